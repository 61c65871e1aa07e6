/*
 * The blank header is added with null data and marked unselectable, so it cannot be clicked;
 * getCount and getLastVisiblePosition both count it, which keeps the base class's end-of-list
 * check consistent.
 */
package com.galnovik.wireless.hongguangshan.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** 带一个表头行的上拉加载列表，条目位置因此从 1 开始 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context), null, false);
	}
}
