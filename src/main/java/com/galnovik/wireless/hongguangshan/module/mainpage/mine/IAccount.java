/*
 * Implemented by helpers that bind a host screen's views; loadView must run after the host's
 * setContentView.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

/** 账户相关界面的一部分：loadView 绑定宿主界面中的控件 */
interface IAccount {
	void loadView();
}
