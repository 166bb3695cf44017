/*
 * Reads the default display's width and height in pixels once, in the constructor, and the getters
 * return those stored values, so later rotation or resizing is not reflected.
 */
package com.serenegiant.vo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Used only to look up the window service during construction.
	 */
	private Context context;
	public ScreenUtils(Context context){
		this.context = context;
		initScreenMetrics();
	}
	
	private void initScreenMetrics() {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
	public int getScreenWidth(){
		return screenWidth;
	}
	public int getScreenHeight(){
		return screenHeight;
	}
	
	
}
