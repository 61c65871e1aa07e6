/*
 * AQuery subclass bound to an Activity; it adds nothing of its own.
 */
package com.galnovik.wireless.hongguangshan.module.base;

import android.app.Activity;

import com.androidquery.AQuery;

public class MyQuery extends AQuery {

	public MyQuery(Activity act) {
		super(act);
	}
}
