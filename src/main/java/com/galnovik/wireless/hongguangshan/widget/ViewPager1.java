/*
 * Adds nothing to ViewPager; it only supplies the constructor needed to inflate it from layout
 * XML.
 */
package com.galnovik.wireless.hongguangshan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPager1 extends ViewPager {

	public ViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
