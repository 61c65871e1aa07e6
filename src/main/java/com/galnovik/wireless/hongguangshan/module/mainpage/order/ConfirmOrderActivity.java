/*
 * Shows the order passed in the "Order" Parcelable extra and opens its payment page. onCreate
 * fills the labels from the order, formatting the validity range with TypeUtil.parseSqlDateTime.
 * The pay button starts WebActivity with the payment address built from the order number and a
 * type of 1.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.WebActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.Order;
import com.galnovik.wireless.hongguangshan.util.TypeUtil;

/**
 * 确认订单：显示下单结果，去支付打开支付页
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
	private Order order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_confirm_order);
		// Callers must put an Order under "Order"; every label below reads it.
		order = getIntent().getParcelableExtra("Order");

		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("确认订单");

		mQ.id(R.id.tv_name).text(order.s_ticket_name);
		mQ.id(R.id.tv_num).text("数量：" + order.i_ticket_num + "张");
		// The float is printed with Java's default formatting, so a price of 25 shows as "￥25.0".
		mQ.id(R.id.tv_price).text("总价：￥" + order.f_order_price);
		mQ.id(R.id.tv_order_num).text("订单号：" + order.s_order_num);
		mQ.id(R.id.tv_time).text("有效期：" + TypeUtil.parseSqlDateTime(order.s_order_starttime) + " 至 " + TypeUtil.parseSqlDateTime(order.s_order_endtime));
		mQ.id(R.id.tv_username).text("姓名：" + order.s_user_name);
		mQ.id(R.id.tv_phone).text("电话：" + order.s_user_phone);
		mQ.id(R.id.bt_pay).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;
		case R.id.bt_pay:
			// Only the order number goes into the payment address; the rest of the order is not
			// sent.
			startActivity(new Intent(this, WebActivity.class).putExtra("URL", UrlSource.PayOrder(order.s_order_num)).putExtra("type", 1));
			break;
		}
	}
}
