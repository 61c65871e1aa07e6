/*
 * An empty View with the two-argument constructor that layout inflation needs; it adds no drawing
 * or behaviour of its own.
 */
package com.galnovik.wireless.hongguangshan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 概览页上的音乐视图 */
public class PlayMusicView extends View {

	public PlayMusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
