/*
 * Binds the list of days to route-day rows; the list is the one passed in by MakeRouteActivity, so
 * changes made here show there as well. A null element renders an "add a day" row, and tapping it
 * inserts an empty day at that position, pushing the null row down. Every other row shows its day
 * number and scenic names, and its button passes the day index to activity.setChooseSence.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.journey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.entity.Route;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;

import java.util.ArrayList;

/**
 * 路线的天数列表：每天一行（第N天及其景区），按钮选择该天的景区；末尾的 null 项是"添加一天"行
 */
public class MakeRouteDayListAdapter extends BaseAdapter {
	private MakeRouteActivity activity;
	private ArrayList<ArrayList<ScenicArea>> days;
	private Route route;
	private LayoutInflater inflater;
	private MyQuery mQuery;

	public MakeRouteDayListAdapter(MakeRouteActivity activity, ArrayList<ArrayList<ScenicArea>> days, Route route) {
		this.activity = activity;
		this.days = days;
		this.route = route;
		inflater = LayoutInflater.from(activity);
		mQuery = new MyQuery(activity);
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_route_day, parent, false);
		}
		// One MyQuery is re-pointed at each row, so its lookups are valid only within this call.
		mQuery.recycle(convertView);
		ArrayList<ScenicArea> day = days.get(position);
		if (day == null) {
			mQuery.id(R.id.tv_day).text("添加一天");
			mQuery.id(R.id.tv_scenic).visibility(View.GONE);
			// Hiding the button also makes any listener left over from a recycled day row
			// unreachable.
			mQuery.id(R.id.bt_add).visibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: days [A, B, null] and a tap on position 2 give [A, B, [], null], so
					// the new day is day 3 and the add row stays last.
					days.add(position, new ArrayList<ScenicArea>());
					notifyDataSetChanged();
				}
			});
		} else {
			StringBuilder names = new StringBuilder();
			for (ScenicArea area : day) {
				// The separator goes only between names; ["X", "Y"] becomes "X、Y", and an empty
				// day shows no names.
				names.append(names.length() == 0 ? "" : "、").append(area.getName());
			}
			mQuery.id(R.id.tv_day).text("第" + (position + 1) + "天");
			mQuery.id(R.id.tv_scenic).text(names).visibility(View.VISIBLE);
			mQuery.id(R.id.bt_add).visibility(View.VISIBLE).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.setChooseSence(position);
				}
			});
			// Clears a click listener this recycled view may still carry from being the add row.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
