/*
 * Abstract pop-up content: the constructor inflates the given layout with no parent view, and each
 * subclass implements onCreate to fill _view and return itself. Inflating without a parent means
 * the layout's root layout parameters only take effect once the view is attached somewhere.
 */
package com.galnovik.wireless.hongguangshan.module.handmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 标记上方的弹窗：构造时载入布局，onCreate 绑定数据并返回自身
 */
public abstract class PopWindow {
	protected View _view;
	protected Object _data;

	public PopWindow(Context context, int layout) {
		_view = LayoutInflater.from(context).inflate(layout, null);
	}

	abstract PopWindow onCreate();

	public View getView() {
		return _view;
	}
}
