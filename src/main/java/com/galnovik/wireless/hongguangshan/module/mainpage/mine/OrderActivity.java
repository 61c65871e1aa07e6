/*
 * Shows the signed-in user's orders in a list that loads more pages on pull-up, filtered by one of
 * five tabs, and lets the user select orders and delete them. Each tab maps through setTabView to
 * a status filter in s_flag. requestValue builds a page request from s_flag and the current list
 * size. The list request and the delete request both send their responses to initData, which tells
 * them apart by comparing the URL with the last one stored. Switching tabs or a successful delete
 * clears al_order first, so the next request starts again at page 0. i_state_del decides whether
 * tapping a row opens the order's detail screen or toggles its delete selection.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;
import com.galnovik.wireless.hongguangshan.util.TypeUtil;
import com.galnovik.wireless.hongguangshan.widget.list.PullToRefreshBase;
import com.galnovik.wireless.hongguangshan.widget.list.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Status filters sent as the flag parameter of the order request; a filter can list several
	 * statuses separated by commas, such as the three in S_REQUEST_WFK.
	 */
	private static final String S_REQUEST_QB = "0";
	private static final String S_REQUEST_WFK = "1,2,3";
	private static final String S_REQUEST_DFK = "4";
	private static final String S_REQUEST_TKD = "5,6";
	private static final String S_REQUEST_YXF = "7";
	/**
	 * Tab indices held in tabIndex; setTabView pairs each one with an S_REQUEST_ filter and an
	 * underline view, so ORDER_YXF is the fourth tab and ORDER_TKD the fifth.
	 */
	private static final int ORDER_ALL = 0;
	private static final int ORDER_WFK = ORDER_ALL + 1;
	private static final int ORDER_DFK = ORDER_ALL + 2;
	private static final int ORDER_YXF = ORDER_ALL + 3;
	private static final int ORDER_TKD = ORDER_ALL + 4;
	/**
	 * tabIndex and s_flag start on the all-orders pair and change together only in setTabView, so
	 * they stay matched.
	 */
	private int tabIndex = ORDER_ALL;
	private String s_flag = S_REQUEST_QB;
	/**
	 * Last URLs sent; initData compares an incoming URL against these to decide which kind of
	 * response it is.
	 */
	private String s_url_order;
	private String s_url_order_del;
	private String S_USER_ID;
	private PullToRefreshListView mListView;
	private OrderAdapter adapter_order;
	private ArrayList<Order> al_order;
	/**
	 * Set only by a pull-up and cleared once its response is handled; initData uses it to drop a
	 * repeated final page.
	 */
	private boolean b_pull_refresh;// 上拉加载更多

	/**
	 * 0 means tapping a row opens its detail screen and the row checkboxes are hidden; 1 means
	 * tapping toggles the row's delete selection.
	 */
	private int i_state_del = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		S_USER_ID = KApplication.s_preferences.getUserId();
		// 完成按钮
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE).clicked(this);
		mQ.id(R.id.NavigateTitle).text("订单管理");
		mQ.id(R.id.rl_tab1).clicked(this);
		mQ.id(R.id.rl_tab2).clicked(this);
		mQ.id(R.id.rl_tab3).clicked(this);
		mQ.id(R.id.rl_tab4).clicked(this);
		mQ.id(R.id.rl_tab5).clicked(this);

		mQ.id(R.id.Navigaterighttext).text("编辑");
		mQ.id(R.id.Navigaterighttext).visibility(View.VISIBLE);
		mQ.id(R.id.Navigaterighttext).clicked(this);
		mQ.id(R.id.btn_del).clicked(this);

		mListView = (PullToRefreshListView) findViewById(R.id.list);
		al_order = new ArrayList<Order>();
		adapter_order = new OrderAdapter(OrderActivity.this, 0, al_order);
		mListView.setAdapter(adapter_order);
		// The first page loads here with the default filter; the list is still empty, so the page
		// index is 0.
		requestValue();

		// Only pulling from the end is enabled, so the pull-down callback stays empty and each
		// pull-up fetches the next page.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				b_pull_refresh = true;
				requestValue();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions from the list are treated as one past the matching al_order index.
				Order order = al_order.get(position - 1);

				if (i_state_del == 0) {
					Log.i("OrderActivity", "onItemClick=================tabIndex:"
							+ tabIndex);

					Intent intent = new Intent(OrderActivity.this,
							OrderDetailActivity.class);
					Bundle bundler = new Bundle();
					bundler.putParcelable("order", order);
					intent.putExtras(bundler);
					startActivity(intent);
				} else if (i_state_del == 1) {
					// Only orders in status 1, 2, 6 or 7 can be selected, matching the same check
					// in the delete button and the adapter; tapping any other order leaves it
					// unchanged.
					if (order.i_order_state == 1 || order.i_order_state==2 || order.i_order_state==7 || order.i_order_state==6) {
						order.b_isDel = !(order.b_isDel);
					}
					adapter_order.notifyDataSetChanged();
				}

			}
		});
	}

	/**
	 * Hides all five tab underlines, then shows the one for tabIndex and sets s_flag to that tab's
	 * filter; it must run before requestValue, which reads s_flag.
	 */
	private void setTabView() {
		mQ.id(R.id.v_line_tab1).visibility(View.INVISIBLE);
		mQ.id(R.id.v_line_tab2).visibility(View.INVISIBLE);
		mQ.id(R.id.v_line_tab3).visibility(View.INVISIBLE);
		mQ.id(R.id.v_line_tab4).visibility(View.INVISIBLE);
		mQ.id(R.id.v_line_tab5).visibility(View.INVISIBLE);

		switch (tabIndex) {
		case ORDER_ALL:
			s_flag = S_REQUEST_QB;
			mQ.id(R.id.v_line_tab1).visibility(View.VISIBLE);
			break;
		case ORDER_WFK:
			s_flag = S_REQUEST_WFK;
			mQ.id(R.id.v_line_tab2).visibility(View.VISIBLE);
			break;
		case ORDER_DFK:
			s_flag = S_REQUEST_DFK;
			mQ.id(R.id.v_line_tab3).visibility(View.VISIBLE);
			break;
		case ORDER_YXF:
			s_flag = S_REQUEST_YXF;
			mQ.id(R.id.v_line_tab4).visibility(View.VISIBLE);
			break;
		case ORDER_TKD:
			s_flag = S_REQUEST_TKD;
			mQ.id(R.id.v_line_tab5).visibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_tab1:
			// Tapping the current tab does nothing; otherwise the list is cleared before the
			// request, so the page index computed from its size falls back to 0.
			if (tabIndex != ORDER_ALL) {
				tabIndex = ORDER_ALL;
				setTabView();
				al_order.clear();
				adapter_order.notifyDataSetChanged();
				requestValue();
			}

			break;
		case R.id.rl_tab2:
			if (tabIndex != ORDER_WFK) {
				tabIndex = ORDER_WFK;
				setTabView();
				al_order.clear();
				adapter_order.notifyDataSetChanged();
				requestValue();
			}

			break;
		case R.id.rl_tab3:
			if (tabIndex != ORDER_DFK) {
				tabIndex = ORDER_DFK;
				setTabView();
				al_order.clear();
				adapter_order.notifyDataSetChanged();
				requestValue();
			}

			break;
		case R.id.rl_tab4:
			if (tabIndex != ORDER_YXF) {
				tabIndex = ORDER_YXF;
				setTabView();
				al_order.clear();
				adapter_order.notifyDataSetChanged();
				requestValue();
			}

			break;
		case R.id.rl_tab5:
			if (tabIndex != ORDER_TKD) {
				tabIndex = ORDER_TKD;
				setTabView();
				al_order.clear();
				adapter_order.notifyDataSetChanged();
				requestValue();
			}

			break;
		case R.id.btn_del:
			StringBuffer sb_buffer = new StringBuffer();
			// Collects the IDs of selected, deletable orders as a comma list with a trailing
			// comma; a selection flag left on a non-deletable order is ignored.
			for (Order order : al_order) {
				if (order.i_order_state == 1 || order.i_order_state==2 || order.i_order_state==7 || order.i_order_state==6) {
					if (order.b_isDel)
						sb_buffer.append(order.s_order_id).append(",");
				} 
			}
			if(sb_buffer.length()==0){
				Toast.makeText(this, "请选择需要删除的订单！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Drops the trailing comma, so 12,15, becomes 12,15; the empty case has already
			// returned above.
			sb_buffer.deleteCharAt(sb_buffer.length() - 1);
			Log.e("OrderActivity",
					"onClick=====================s_url_order_del:"
							+ s_url_order_del);
			s_url_order_del = UrlSource.UserDeleteOrder(sb_buffer.toString(),
					S_USER_ID);
			// The delete response also goes to initData, which recognises it by s_url_order_del.
			sendRequestWithDialog(s_url_order_del, null, "initData");
			break;
		case R.id.Navigateleft:
			finish();
			break;
		case R.id.Navigaterighttext:
			// 编辑
			if (v instanceof TextView) {
				String s_value = ((TextView) v).getText().toString();
				// The right-hand label doubles as the mode switch: its current text decides
				// whether to enter selection mode or leave it.
				if (s_value.equals("编辑")) {
					i_state_del = 1;
					mQ.id(R.id.Navigaterighttext).text("取消");
					mQ.id(R.id.rl_del)
							.visibility(View.VISIBLE);
				} else if (s_value.equals("取消")) {
					// Leaving selection mode clears every selection, so a later edit session
					// starts with nothing checked.
					for (Order order : al_order) {
						order.b_isDel = false;
					}
					i_state_del = 0;
					mQ.id(R.id.Navigaterighttext).text("编辑");
					mQ.id(R.id.rl_del).visibility(View.GONE);
				}
				// Redraws the list so each row shows or hides its checkbox area for the new mode.
				adapter_order.notifyDataSetChanged();
			}

			break;
		}
	}

	/**
	 * The page index is the number of loaded orders divided by the page size 8, using integer
	 * division. With 16 loaded it asks for page 2, and with 20 loaded it also asks for page 2,
	 * which is the partial page already shown.
	 */
	private void requestValue() {
		s_url_order = UrlSource.GetUserOrders(S_USER_ID,
				al_order.size() / 8, 8, s_flag);
		sendRequestWithDialog(s_url_order, null, "initData");
	}

	public void initData(String url, JSONObject jo, AjaxStatus status) {

		if (url.equalsIgnoreCase(s_url_order)) {
			if (jo != null) {
				int code = jo.optInt("Result");
				if (code == 1) {
					JSONArray ja = jo.optJSONArray("ReturnValue");

					// Rejects a repeat of the partial last page. With 20 orders loaded, 20 % 8 is
					// 4, so a pull-up answer of 4 orders counts as that same page again and only
					// the end-of-list toast shows. With 16 loaded, an empty answer matches 0 and
					// also reaches the end. A tab's first load and any request not started by a
					// pull-up are always accepted.
					int i_ignore = al_order.size() % 8;// 上拉加载更多 出现多次刷新
					if (i_ignore != ja.length() || al_order.size() == 0
							|| !b_pull_refresh) {

						ArrayList<Order> ol = new ArrayList<Order>();
						for (int i = 0; i < ja.length(); i++) {
							Order order = new Order();
							JSONObject jo_ = ja.optJSONObject(i);
							order.s_order_id = jo_.optString("ID");
							order.s_order_num = jo_.optString("Code");
							order.i_trade_state = jo_
									.optInt("TradeStatus");
							order.i_ticket_num = jo_.optInt("Qty");
							order.f_order_price = (float) jo_
									.optDouble("Amount");
							// Amount is the order's total, so the unit price is Amount / Qty.
							order.f_ticket_price = order.f_order_price / order.i_ticket_num;
							order.s_order_starttime = jo_
									.optString("EffectiveStartDate");
							// parseSqlDateTime reformats the raw date text; the adapter later
							// keeps only the part of the creation time before its first space.
							order.s_order_starttime = TypeUtil
									.parseSqlDateTime(order.s_order_starttime);
							order.s_order_endtime = jo_
									.optString("EffectiveEndDate");
							order.s_order_endtime = TypeUtil
									.parseSqlDateTime(order.s_order_endtime);
							order.s_order_time = jo_.optString("CreateTime");
							order.s_order_time = TypeUtil
									.parseSqlDateTime(order.s_order_time);
							order.i_order_state = jo_.optInt("Status");
							order.s_ticket_name = jo_
									.optString("ProductName");
							order.s_url_reduce = jo_.optString("UrlReduce");
							ol.add(order);
						}

						// New orders are appended, keeping earlier pages in place.
						al_order.addAll(ol);
						adapter_order.notifyDataSetChanged();
						mListView.onRefreshComplete();
						b_pull_refresh = false;
					} else {
						MakeToast(getString(R.string.up_to_end));
						mListView.onRefreshComplete();
						b_pull_refresh = false;
					}

				}
			}
			// A failed or refused request also ends the pull, so the next pull-up asks again.
			mListView.onRefreshComplete();
			b_pull_refresh = false;
		} else if (url.equalsIgnoreCase(s_url_order_del)) {
			if (jo != null) {
				int code = jo.optInt("Result");
				if (code == 1) {
					// The list is emptied so the reload below starts from page 0 and shows the
					// orders without the deleted ones.
					al_order.clear();
					adapter_order.notifyDataSetChanged();
					Toast.makeText(this, "删除订单成功！", Toast.LENGTH_SHORT).show();

					i_state_del = 0;
					mQ.id(R.id.Navigaterighttext).text("编辑");
					mQ.id(R.id.rl_del).visibility(View.GONE);
					requestValue();
				}

			}
		}
	}

	/**
	 * Binds each Order in the shared al_order list to a row view; the activity's i_state_del
	 * decides whether the selection column shows.
	 */
	class OrderAdapter extends BaseAdapter {
		private int i_type;
		private Context _context;
		private ArrayList<Order> al_data;
		private ImageLoader mImageLoader;
		private MyQuery mq;

		public OrderAdapter(Context context, int type, ArrayList<Order> data) {
			super();
			i_type = type;
			al_data = data;
			_context = context;
			// The context must be an Activity because of this cast; mq and mImageLoader are shared
			// by all rows.
			mq = new MyQuery((Activity) context);
			mImageLoader = new ImageLoader(mq);
		}

		@Override
		public int getCount() {
			return al_data == null ? 0 : al_data.size();
		}

		@Override
		public Object getItem(int position) {
			return al_data == null ? 0 : al_data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Order order = al_data.get(position);
			ViewHolder holder = null;
			// A row is inflated and its child views cached in a ViewHolder tag only when no view
			// is passed in; recycled rows reuse their holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(_context).inflate(
						R.layout.adapter_order, null);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				holder.tv_ticket_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_ticket_price = (TextView) convertView
						.findViewById(R.id.tv_ticket);
				holder.tv_ticket_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_ticket_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_order_time = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.tv_order_num = (TextView) convertView
						.findViewById(R.id.tv_order_num);
				holder.tv_order = (TextView) convertView
						.findViewById(R.id.btn_fk);
				holder.fl_left = (FrameLayout) convertView
						.findViewById(R.id.fl_left);
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tv_suoding = (TextView) convertView
						.findViewById(R.id.tv_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (i_state_del == 1) {
				holder.fl_left.setVisibility(View.VISIBLE);
			} else if (i_state_del == 0) {
				holder.fl_left.setVisibility(View.GONE);
			}

			mq.recycle(convertView);
			holder.tv_ticket_name.setText(order.s_ticket_name);
			// The total is unit price times quantity, which gives back Amount: Qty 3 and Amount 90
			// give a unit price of 30 and a shown total of 90.
			holder.tv_ticket_price.setText(order.i_ticket_num + "张    总价：￥"
					+ order.i_ticket_num * order.f_ticket_price);
			holder.tv_ticket_time.setText(order.s_ticket_time);
			String s_ticket_state = "";
			// Status codes 1 to 9 each get a fixed label; any other code shows an empty label.
			switch (order.i_order_state) {
			case 1:
				s_ticket_state = "预定中";
				break;
			case 2:
				s_ticket_state = "未付款";
				break;
			case 3:
				s_ticket_state = "转账中";
				break;
			case 4:
				s_ticket_state = "已付款";
				break;
			case 5:
				s_ticket_state = "退款中";
				break;
			case 6:
				s_ticket_state = "已退款";
				break;
			case 7:
				s_ticket_state = "已消费";
				break;
			case 8:
				s_ticket_state = "已取消";
				break;
			case 9:
				s_ticket_state = "已关闭";
				break;
			}
			holder.tv_ticket_state.setText(s_ticket_state);
			// Status 6 is drawn in orange and every other status in the dim text colour.
			if (order.i_order_state == 6) {
				holder.tv_ticket_state.setTextColor(getResources().getColor(
						R.color.my_orange));
			} else {
				holder.tv_ticket_state.setTextColor(getResources().getColor(
						R.color.order_text_dim));
			}
			// The action button shows only for statuses 1 and 2, with a different background for
			// each; its click toast fires only for status 2.
			if (order.i_order_state == 2) {
				holder.tv_order.setVisibility(View.VISIBLE);
				holder.tv_order.setBackgroundResource(R.drawable.login_dl);
			} else if (order.i_order_state == 1) {
				holder.tv_order.setVisibility(View.VISIBLE);
				holder.tv_order.setBackgroundResource(R.drawable.login_dl_1);
			} else {
				holder.tv_order.setVisibility(View.GONE);
			}

			// Deletable statuses 1, 2, 6 and 7 show a checked or unchecked icon taken from
			// b_isDel; all other statuses show tv_suoding instead.
			if (order.i_order_state==1 || order.i_order_state==2 || order.i_order_state==7 || order.i_order_state==6) {
				if (order.b_isDel) {
					holder.iv_icon
							.setImageResource(R.drawable.icon_order_checked);
				} else {
					holder.iv_icon
							.setImageResource(R.drawable.icon_order_unchecked);
				}
				holder.iv_icon.setVisibility(View.VISIBLE);
				holder.tv_suoding.setVisibility(View.GONE);
			} else {
				holder.iv_icon.setVisibility(View.GONE);
				holder.tv_suoding.setVisibility(View.VISIBLE);
			}

			// Keeps only the text before the first space of the formatted creation time.
			holder.tv_order_time
					.setText("订单生成："
							+ order.s_order_time.substring(0,
									order.s_order_time.indexOf(" ")));
			holder.tv_order_num.setText(order.s_order_num);
			// A new listener is set on every bind, so a recycled row acts on the order it now
			// shows.
			holder.tv_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (order.i_order_state == 2) {
						Toast.makeText(_context, "付款", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			// Loads the order image from s_url_reduce, with default_pic1 as the placeholder.
			mImageLoader.setImageView(mq.id(holder.iv), order.s_url_reduce,
					R.drawable.default_pic1);
			return convertView;
		}

		/**
		 * Caches a row's child views so findViewById runs only when the row is first inflated.
		 */
		private class ViewHolder {
			ImageView iv, iv_icon;
			TextView tv_ticket_name, tv_ticket_price, tv_ticket_time,
					tv_order_time, tv_order_num, tv_order, tv_ticket_state,
					tv_suoding;
			FrameLayout fl_left;
		}

	}
}
