/*
 * Serializable holder pairing a picture's path and note with its loaded Drawable.
 */
package com.cymetix.Basic;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PictureInfo implements Serializable {
	public String strPath; // 图片url
	public String strNote; // 图片备注
	public Drawable image; // 图片

}
