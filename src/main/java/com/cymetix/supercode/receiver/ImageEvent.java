/*
 * Pairs a list of Photo objects with an int position; both are set in the constructor and only
 * read afterwards.
 */
package com.cymetix.supercode.receiver;

import com.cymetix.supercode.litepal.entity.node.Photo;

import java.util.List;

public class ImageEvent {
	private List<Photo> photos;
	private int position;
	public ImageEvent(List<Photo> photos,int position){
		this.photos = photos;
		this.position = position;
	}
	
	public List<Photo> getPhotos() {
		return photos;
	}

	public int getPosition() {
		return position;
	}

	

}
