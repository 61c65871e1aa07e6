/*
 * Binds each ScenicArea in the list to one grid cell that shows a thumbnail, name, price, star
 * level and suggested visiting time. getView reuses convertView when one is given and points the
 * shared MyQuery at it with recycle. It then sets each child view through mQuery.id(...), so every
 * lookup applies to the cell being bound. The list passed in is kept by reference, so the caller's
 * changes appear after notifyDataSetChanged.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.journey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;
import com.galnovik.wireless.hongguangshan.util.TextUtil;

import java.util.ArrayList;

/**
 * @Title: ChooseScenicGridAdapter.java
 * @Package com.galnovik.wireless.hongguangshan.module.mainpage.journey
 * @Description: 旅程中，开始制定路线
 */
public class ChooseScenicGridAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ScenicArea> dataList = new ArrayList<ScenicArea>();
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private LayoutInflater inflater;
	/**
	 * One instance serves all cells; recycle in getView repoints it at the current cell.
	 */
	private MyQuery mQuery;
	private ImageLoader mImageLoader;
	private TextView tv_num;

	public ChooseScenicGridAdapter(Activity activity, ArrayList<ScenicArea> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = LayoutInflater.from(activity);
		mQuery = new MyQuery(activity);
		mImageLoader = new ImageLoader(mQuery);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ScenicArea data = dataList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridlist_choose_scenic, parent, false);
		}
		// Must run before any mQuery.id call below, otherwise the lookups would reach the
		// previously bound cell.
		mQuery.recycle(convertView);

		// Only the first attachment's thumbnail is shown; a null or empty list falls back to the
		// default picture.
		if (data.getS_AttachmentList() == null || data.getS_AttachmentList().size() == 0) {
			mImageLoader.setImageView(mQuery.id(R.id.iv_scenic_pic), null, R.drawable.default_pic1);
		} else {
			mImageLoader.setImageView(mQuery.id(R.id.iv_scenic_pic), data.getS_AttachmentList().get(0).s_ThumbnailUrl, R.drawable.default_pic1);
		}
		mQuery.id(R.id.tv_name).text(data.getName());

		// An empty price, or one that parses to zero such as "0.00", shows the free label;
		// otherwise the raw string follows the yuan sign, so "80" becomes ￥80.
		if (data.s_LowPrice.equals("") || Double.parseDouble(data.s_LowPrice) == 0) {
			mQuery.id(R.id.tv_price).text("免费");
		} else {
			mQuery.id(R.id.tv_price).text("￥" + data.s_LowPrice);
		}

		// Numeric stars 1 to 5 map to that many A letters, and any other number such as "6" counts
		// as unrated. Non-numeric text is shown as-is unless it is empty or the literal "null".
		if (TextUtil.isNumeric(data.s_ScenicStar)) {
			if (data.s_ScenicStar.equals("1")) {
				mQuery.id(R.id.tv_level).text("A");
			} else if (data.s_ScenicStar.equals("2")) {
				mQuery.id(R.id.tv_level).text("AA");
			} else if (data.s_ScenicStar.equals("3")) {
				mQuery.id(R.id.tv_level).text("AAA");
			} else if (data.s_ScenicStar.equals("4")) {
				mQuery.id(R.id.tv_level).text("AAAA");
			} else if (data.s_ScenicStar.equals("5")) {
				mQuery.id(R.id.tv_level).text("AAAAA");
			} else {
				mQuery.id(R.id.tv_level).text("未评级");
			}
		} else {
			if (data.s_ScenicStar.equals("null") || data.s_ScenicStar.equals("")) {
				mQuery.id(R.id.tv_level).text("未评级");
			} else {
				mQuery.id(R.id.tv_level).text(data.s_ScenicStar);
			}
		}

		if (data.s_SuggestTime.equals("")) {
			mQuery.id(R.id.tv_time).text("建议游玩0小时");
		} else {
			// The int cast truncates, so "2.5" is shown as 2 hours.
			mQuery.id(R.id.tv_time).text("建议游玩" + (int) Double.parseDouble(data.s_SuggestTime) + "小时");
		}

		// Reads back the level text set above, so this must stay after the star block; the label
		// is hidden only for this one named area when it is unrated.
		if (data.getName().equals("汉口江滩公园") && mQuery.id(R.id.tv_level).getText().toString().equals("未评级")) {
			mQuery.id(R.id.tv_level).visibility(View.GONE);
		} else {
			mQuery.id(R.id.tv_level).visibility(View.VISIBLE);
		}

		return convertView;
	}

}
