/*
 * Shows one order passed in by OrderActivity as the parcelable extra "order". It fills the detail
 * layout from that order and draws the order number as a 2D code built with zxing through
 * ImageUtil.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.os.Bundle;
import android.view.View;

import com.google.zxing.WriterException;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;
import com.galnovik.wireless.hongguangshan.util.ImageUtil;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private Order order;
	private MyQuery mQuery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Reads the Order that OrderActivity's item click stores under the key "order".
		order = getIntent().getExtras().getParcelable("order");

		mQuery = new MyQuery(this);
		// mQuery and mImageLoader must be set before initView, which uses both.
		mImageLoader = new ImageLoader(mQuery);

		initView();
	}

	private void initView() {
		// 完成按钮
		mQuery.id(R.id.Navigateleft).visibility(View.VISIBLE).clicked(this);
		mQuery.id(R.id.NavigateTitle).text("订单详情");

		if (order != null) {
			mImageLoader.setImageView(mQuery.id(R.id.iv), order.s_url_reduce,
					R.drawable.default_pic1);
			mQuery.id(R.id.tv_name).text(order.s_ticket_name);
			mQuery.id(R.id.tv_ticket).text(order.i_ticket_num + "张");
			// Shows the total as quantity times unit price, which rebuilds the order amount.
			mQuery.id(R.id.tv_ticket_price).text(order.i_ticket_num
					* order.f_ticket_price + "元");
			mQuery.id(R.id.tv_order_num).text(order.s_order_num);
			mQuery.id(R.id.tv_order_time_num)
					.text(order.s_order_time);
			mQuery.id(R.id.tv_order_xztime_num)
					.text(order.s_order_endtime);

			// Encodes the order number into the code image; if encoding fails, the stack trace is
			// printed and the image view is left as it was.
			try {
				mQuery.id(R.id.iv_ewm)
						.image(ImageUtil.Create2DCode(order.s_order_num));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Navigateleft:
			finish();
			break;
		}
	}
}
