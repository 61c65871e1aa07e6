/*
 * Wraps one thumbnail address, set in the constructor and never changed.
 */
package com.galnovik.wireless.hongguangshan.entity;

public class Image {
	private String thumbnailUrl;

	public Image(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
