/*
 * Mutable bean holding a video's address in vedioUrl, a picture address and a name; each is null
 * until its setter runs, and none is checked.
 */
package com.galnovik.wireless.hongguangshan.entity;

public class Video {
	private String vedioUrl;
	private String imageUrl;
	private String name;

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
