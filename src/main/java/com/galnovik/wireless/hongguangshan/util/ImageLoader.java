/*
 * Adds a fallback to AQuery image loading: an empty or null address shows the default resource
 * directly, and anything else is fetched.
 */
package com.galnovik.wireless.hongguangshan.util;

import android.text.TextUtils;

import com.androidquery.AQuery;

/**
 * 图片加载：把网络图片载入 AQuery 当前指向的 ImageView，地址为空或加载失败时显示默认图片
 */
public class ImageLoader {
	private AQuery aQuery;

	public ImageLoader(AQuery aQuery) {
		this.aQuery = aQuery;
	}

	public void setImageView(AQuery aq, String url) {
		setImageView(aq, url, 0);
	}

	public void setImageView(AQuery aq, String url, int defaultRes) {
		if (TextUtils.isEmpty(url)) {
			aq.image(defaultRes);
		} else {
			// AQuery arguments: memory cache on, file cache on, target width 0, then the fallback
			// resource.
			aq.image(url, true, true, 0, defaultRes);
		}
	}
}
