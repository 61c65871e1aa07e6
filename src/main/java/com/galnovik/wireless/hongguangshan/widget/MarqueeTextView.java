/*
 * Reports itself as always focused, because a TextView's marquee scrolls only while the view is
 * focused or selected.
 */
package com.galnovik.wireless.hongguangshan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 长标题滚动显示的 TextView */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
