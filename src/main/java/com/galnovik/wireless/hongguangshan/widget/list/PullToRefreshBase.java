/*
 * Detects a pull-up at the end of the list from raw touch events. ACTION_DOWN records the finger's
 * height, and a later move that has risen more than the touch slop while the last row is visible
 * fires onPullUpToRefresh once. The refreshing flag blocks further calls until onRefreshComplete
 * clears it, so callers must call it even when loading fails. This class never calls
 * onPullDownToRefresh.
 */
package com.galnovik.wireless.hongguangshan.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可上拉加载的列表：在列表末尾向上拖动时回调 onPullUpToRefresh，直到 onRefreshComplete 前不再回调
 */
public abstract class PullToRefreshBase<T extends View> extends ListView {

	public enum Mode {
		PULL_FROM_END
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mode;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && listener != null) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Example: down at y 800 and a move to 770 with slop 24 give 30 > 24, so it fires if
			// the last row is visible; a mode that is not PULL_FROM_END, null included, never
			// fires.
			if (mode == Mode.PULL_FROM_END && downY - ev.getY() > slop && getLastVisiblePosition() == getCount() - 1) {
				refreshing = true;
				listener.onPullUpToRefresh(this);
			}
		}
		return super.onTouchEvent(ev);
	}
}
