/*
 * Full-screen picture viewer. It reads the address list from the launching Intent and feeds a
 * ViewPager. The adapter inflates one page per address, adds it to the container itself and loads
 * the image through the shared ImageLoader, showing the default picture until the image arrives.
 * The back button in the title bar closes the screen.
 */
package com.galnovik.wireless.hongguangshan.module.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galnovik.wireless.hongguangshan.R;

import java.util.ArrayList;

/**
 * 图片浏览：传入 "list"（图片地址），全屏一页一张
 */
public class GalnovikPhotoActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<String> mImageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		mImageList = getIntent().getStringArrayListExtra("list");

		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("图片");

		((ViewPager) findViewById(R.id.main_viewpager)).setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				// A missing extra leaves the list null; the count is then 0 and the pager stays
				// empty instead of failing.
				return mImageList == null ? 0 : mImageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages were added by instantiateItem, so they must be removed here as well.
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = getLayoutInflater().inflate(R.layout.demo_page_item, container, false);
				// A fresh MyQuery bound to the page view makes the pictorial_item lookup find this
				// page's image rather than a view in the activity layout.
				mImageLoader.setImageView(new MyQuery(GalnovikPhotoActivity.this).recycle(view).id(R.id.pictorial_item), mImageList.get(position), R.drawable.default_pic);
				container.addView(view);
				return view;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Navigateleft) {
			finish();
		}
	}
}
