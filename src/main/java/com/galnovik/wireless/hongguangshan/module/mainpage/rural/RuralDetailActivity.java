/*
 * Shows one rural scenic area passed in the "Rural" intent extra: its name, address, phone, a
 * collapsible introduction, an optional buy link and a swipeable image gallery. onCreate runs the
 * setup steps in a fixed order because initPagerView builds its pages from the image list that
 * initData fills. Each gallery page is inflated up front, handed to the inner ImagePagerAdapter,
 * and paired with a dot in the indicator row. onPageSelected moves the focused dot as pages
 * change, and tapping a page opens the full image list in GalnovikPhotoActivity.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.rural;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.GalnovikPhotoActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.WebActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RuralDetailActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	private ScenicArea rural;
	/**
	 * Tracks whether the introduction is expanded; onClick flips it together with the label, the
	 * line limit and the arrow icon.
	 */
	private boolean isOpened = false;
	private TextView tv_introduce;
	private ViewPager mViewPager;  
    private ImageView[] mDots;  
    private LinearLayout mMainSpotContainer;
    /**
     * Index of the page whose dot is focused; starts at 0 to match the dot that initDots
     * highlights first.
     */
    private int mCurIndex;  
    private ArrayList<String> mImageList;  
    private List<View> mViews; 

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_detail_2);
		rural=(ScenicArea)getIntent().getSerializableExtra("Rural");
		initTitle();
		initView();
		initData();
		initPagerView();
	}
	
	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("详情");	
	}
	
	
	private void initView() {
		mQ.id(R.id.jianjie_open).clicked(this);
		mQ.id(R.id.ll_buy).clicked(this);
		tv_introduce=(TextView) findViewById(R.id.tv_introduce);
		
		// The buy row is shown only when the area has a non-null, non-empty website, which is the
		// url the row opens.
		if(rural.getS_WebSite()!=null&&!rural.getS_WebSite().equals("")){
			mQ.id(R.id.ll_buy).visibility(View.VISIBLE);
		}else{
			mQ.id(R.id.ll_buy).visibility(View.GONE);
		}
		
	}
	
	private void initData() {
		mQ.id(R.id.tv_name).text(rural.getName());
		mQ.id(R.id.tv_introduce).text(rural.getS_CnIntro());
		mQ.id(R.id.tv_address).text(rural.getS_CnAddress());
		mQ.id(R.id.tv_phone).text(rural.getS_Telephone());
		
		mImageList=new ArrayList<String>();  
		// The pager uses the full-size s_Url of each attachment; the list rows use thumbnails.
		// A null attachment list, which the list rows also allow, gives no pages.
		if(rural.getS_AttachmentList()!=null){
			for(int i=0;i<rural.getS_AttachmentList().size();i++){
				mImageList.add(rural.getS_AttachmentList().get(i).s_Url);
			}
		}
	}
	
	private void initPagerView(){  
        mViewPager=(ViewPager)findViewById(R.id.main_viewpager);  
        mViewPager.setOnPageChangeListener(this);  
        mMainSpotContainer=(LinearLayout) findViewById(R.id.main_spot_container);  
        initDataAndDots();     
	}  
	
	private void initDataAndDots(){  
        mViews=new ArrayList<View>();  
       
        // A separate MyQuery is made here so recycling it onto each page does not move the
        // activity's mQ; the inherited mImageLoader is replaced with one bound to it.
        MyQuery mQuery=new MyQuery(this);
        mImageLoader = new ImageLoader(mQuery);
        // With no images, no pages, adapter or dots are created, and mDots stays null.
        if(mImageList==null||mImageList.size()<=0){  
          return;  
        }else{  
            for(int i=0;i<mImageList.size();i++){  
                View view=getLayoutInflater().inflate(R.layout.demo_page_item, null); 
                // Rebinding the query to the fresh page makes the id lookup below find this page's
                // ImageView.
                mQuery.recycle(view);
                mImageLoader.setImageView(mQuery.id(R.id.pictorial_item), mImageList.get(i));
                view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every page opens the viewer with the whole list, not just its own image.
						startActivity(new Intent(RuralDetailActivity.this, GalnovikPhotoActivity.class).putExtra("list", mImageList));
					}
				});
                mViews.add(view);  
            }  
            mViewPager.setAdapter(new ImagePagerAdapter(mViews));  
            initDots();  
        }  
          
    }  
	
	private void initDots(){  
        mDots=new ImageView[mViews.size()];  
        for(int i=0;i<mViews.size();i++){  
            // Each dot is 12 by 12 pixels, since LayoutParams takes raw pixels, with 5 pixels of
            // margin on each side.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(12,12);  
            params.setMargins(5, 0, 5, 0);  
              
            ImageView imageView=new ImageView(this);  
            imageView.setLayoutParams(params);  
            mDots[i]=imageView;  
              
            if(i==0){  
                mDots[i].setBackgroundResource(R.drawable.page_indicator_focused);  
            }else{  
                mDots[i].setBackgroundResource(R.drawable.page_indicator);    
            }  
              
            mMainSpotContainer.addView(mDots[i]);  
        }  
          
    } 	 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Navigateleft:
				this.finish();
				break;
			case R.id.jianjie_open:
				// The collapsed state shows at most three lines; expanding lifts the limit with
				// Integer.MAX_VALUE.
				if (isOpened) {
					mQ.id(R.id.open_or_close).text("更多文字介绍");
					tv_introduce.setMaxLines(3);
					mQ.id(R.id.jianjie_openorclose).image(R.drawable.icon_down);
					isOpened = false;
				} else {
					mQ.id(R.id.open_or_close).text("收起更多详情");
					tv_introduce.setMaxLines(Integer.MAX_VALUE);
					mQ.id(R.id.jianjie_openorclose).image(R.drawable.icon_up);
					isOpened = true;
				}
				break;
			case R.id.ll_buy:
				// Type 2 and the display name are passed to WebActivity alongside the website url.
				startActivity(new Intent(this, WebActivity.class).putExtra("URL", rural.getS_WebSite()).putExtra("type", 2).putExtra("name", "商品购买"));
				break;
		}
	}
	
	@Override  
    public void onPageScrollStateChanged(int state) {  
          
    }  
  
    @Override  
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
          
    }  
  
    @Override  
    public void onPageSelected(int position) {  
        // Ignores out-of-range positions and reselection of the current page. Otherwise the new
        // dot is focused before the old one is cleared: moving from page 0 to 2 focuses dot 2,
        // clears dot 0 and stores 2.
        if(position<0||position>=mDots.length||mCurIndex==position){  
            return;  
        }else{  
            mDots[position].setBackgroundResource(R.drawable.page_indicator_focused);  
            mDots[mCurIndex].setBackgroundResource(R.drawable.page_indicator);  
            mCurIndex=position;  
        }  
    }  

	/**
	 * Serves the prebuilt page views; each view object is its own page key, so isViewFromObject is
	 * a plain identity check.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private List<View> mViews;

		public ImagePagerAdapter(List<View> views) {
			this.mViews = views;
		}

		@Override
		public int getCount() {
			return this.mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view when the pager drops a page lets instantiateItem add the same view
			// back later, since a view can have only one parent.
			container.removeView(this.mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(this.mViews.get(position));
			return this.mViews.get(position);
		}
	}
	
	
	
}
