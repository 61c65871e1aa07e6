package com.galnovik.wireless.hongguangshan.module.mainpage.vedio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.entity.Video;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;

import java.util.ArrayList;

/**
 * 视频格子：缩略图和名称，点击播放视频
 */
public class VideoGridAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Video> dataList;
	private LayoutInflater inflater;
	private MyQuery mQuery;
	private ImageLoader mImageLoader;

	public VideoGridAdapter(Activity activity, ArrayList<Video> dataList) {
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
		// The position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Video video = dataList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridlist_video, parent, false);
		}
		// Rebinds the shared query to this cell, so the id lookups below find views inside it
		// rather than in the last cell bound.
		mQuery.recycle(convertView);
		mImageLoader.setImageView(mQuery.id(R.id.iv_image), video.getImageUrl(), R.drawable.default_pic1);
		mQuery.id(R.id.tv_name).text(video.getName());
		// A new listener is set on every bind and replaces the previous item's one, so a recycled
		// cell plays its current video.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// If no installed app handles this intent, startActivity throws
				// ActivityNotFoundException.
				intent.setDataAndType(Uri.parse(video.getVedioUrl()), "video/*");
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
