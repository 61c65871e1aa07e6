/*
 * Feeds a list of rural scenic areas into rows that show a thumbnail, name, star rating and a call
 * button, and hides the distance, price and count views of the row layout. Each row stores its
 * ScenicArea as its tag, and one shared listener reads that tag to open RuralDetailActivity under
 * the "Rural" key that the activity reads back.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.rural;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.util.DeviceInfo;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;

import java.util.ArrayList;

public class RuralListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ScenicArea> dataList = new ArrayList<ScenicArea>();
	private MyQuery mQuery;
	private ImageLoader mImageLoader;
	private Activity activity;
	
	/**
	 * Acts only on views whose id is scenic_list, so a row tap navigates only if the row root
	 * carries that id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.scenic_list:
					activity.startActivity(new Intent(activity,RuralDetailActivity.class).putExtra("Rural", (ScenicArea)v.getTag()));
					break;
			}
		}
	};
	
	/**
	 * The given list is kept by reference, replacing the empty default, so later changes by the
	 * caller appear on the next refresh.
	 */
	public RuralListAdapter(Activity activity,ArrayList<ScenicArea> dataList) {
		this.activity=activity;
		this.dataList = dataList;
		inflater= LayoutInflater.from(activity);
		mQuery=new MyQuery(activity);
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
			convertView = inflater.inflate(R.layout.listitem_rural, parent, false);
		}
		// Points the shared query at this row, reused or new, before any id lookups.
		mQuery.recycle(convertView);
		if(data.getS_AttachmentList() == null  || data.getS_AttachmentList().size() == 0 ){
			mImageLoader.setImageView(mQuery.id(R.id.iv_image), null, R.drawable.default_pic1);
		}else{
			mImageLoader.setImageView(mQuery.id(R.id.iv_image), data.getS_AttachmentList().get(0).s_ThumbnailUrl, R.drawable.default_pic1);
		}					
		
		mQuery.id(R.id.tv_name).text(data.getName());
		// A star text of "null" or "0" shows the unrated label; any other value gets the star
		// suffix, so "4" shows 4星级.
		if(data.getS_ScenicStar().equals("null")||data.getS_ScenicStar().equals("0")){
			mQuery.id(R.id.tv_level).text("未评级");
		}else{
			mQuery.id(R.id.tv_level).text(data.getS_ScenicStar()+"星级");
		}
		mQuery.id(R.id.tv_distance).visibility(View.GONE);
		mQuery.id(R.id.tv_price).visibility(View.GONE);
		mQuery.id(R.id.tv_num).visibility(View.GONE);
		mQuery.id(R.id.ll_call).visibility(View.VISIBLE);
		mQuery.id(R.id.ll_call).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only on a phone device. A null or empty number shows a toast; otherwise
				// ACTION_DIAL opens the dialer with the number filled in, without placing the
				// call.
				if(DeviceInfo.isPhoneDevice()){
					if(data.getS_Telephone()==null||data.getS_Telephone().equals("")){
						Toast.makeText(activity, "暂无电话", Toast.LENGTH_SHORT).show();
					}else{
						activity.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+data.getS_Telephone())));
					}
				}
			}
		});
		// The tag is reset on every bind, so a reused row opens the area it now shows.
		convertView.setTag(data);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}

}
