/*
 * Shows the detail page for the relationId passed in the Intent. onCreate builds the detail URL
 * and the two post bodies, sets up the title bar and web view, then sends three requests, each
 * naming the handler method below that receives its reply. updatedata parses the detail reply into
 * a News object, and initData then fills the HTML body, end date, header picture, title and join
 * count. initData also loads related scenic areas from the local database into a swipeable pager
 * with indicator dots. The other two replies set isCollect and isJoin, which the collect and join
 * buttons read before posting; successful posts set those flags and restyle the buttons.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.entity.News;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.mine.LoginActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.Attachment;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicDetailActivity;
import com.galnovik.wireless.hongguangshan.util.ImageLoader;
import com.galnovik.wireless.hongguangshan.util.TextUtil;
import com.galnovik.wireless.hongguangshan.widget.MyWebView;
import com.galnovik.wireless.hongguangshan.widget.ViewPager1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity类型的详情页。 传入String relationId，据此得到newsDetailUrl
 */
public class ActivityDetailsWebActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Renders the Content HTML from the detail reply; bound in initView and loaded in initData.
	 */
	private MyWebView webview = null;
	/**
	 * 接口
	 */
	private String newsDetailUrl = "";
	/**
	 * 时间转换对象
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
	/**
	 * 用户ID
	 */
	private String appUserId = KApplication.s_preferences.getUserId();
	/**
	 * 是否收藏
	 */
	private boolean isCollect = false;
	/**
	 * 是否报名
	 */
	private boolean isJoin = false;
	/**
	 * Body of the favorite post: updatedata fills it with AppUserID, RelationID and TopicType, and
	 * onClick refreshes AppUserID before sending.
	 */
	Map<String, Object> data;
	/**
	 * Body of the join post: onCreate fills it with AppUserID and RelationID, and onClick
	 * refreshes AppUserID before sending.
	 */
	Map<String, Object> data_join;

	/**
	 * Ids split from the comma-separated RelationScenicId, e.g. "12,15" gives two entries; stays
	 * null when that field is the text "null".
	 */
	private String[] relationScenicIdList = null;
	/**
	 * Related scenic areas looked up from mDB by those ids; each one becomes a pager page.
	 */
	private ArrayList<ScenicArea> sList = new ArrayList<ScenicArea>();

	private ViewPager1 mViewPager;
	private ArrayList<String> mImageList;
	private ImageView[] mDots;
	/**
	 * One inflated jingqu_item per scenic area, shared with ImagePagerAdapter.
	 */
	private List<View> mViews;
	/**
	 * Index of the focused dot; starts at 0 to match the first dot, which initDots styles as
	 * focused.
	 */
	private int mCurIndex;
	private LinearLayout mMainSpotContainer;
	/**
	 * Parsed detail reply, set in updatedata and read throughout initData.
	 */
	private News n;
	private News news;
	// 活动ID
	private String relationId;

	/**
	 * Order matters: relationId must be read before the URL and maps are built, and initView must
	 * bind the web view before doRequest, because the detail reply leads to initData loading into
	 * webview.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details_activity);
		relationId = getIntent().getStringExtra("relationId");
		newsDetailUrl = UrlSource.getNewsDetail(relationId);
		data = new HashMap<String, Object>();
		data_join = new HashMap<String, Object>();
		data_join.put("AppUserID", appUserId);
		data_join.put("RelationID", relationId);
		initView();
		doRequest();
	}

	/**
	 * Detail request with a progress dialog, then the relation state twice: type 1 is the collect
	 * state handled by initRelation, type 2 the join state handled by initRelation_join.
	 */
	public void doRequest() {
		this.sendRequestWithDialog(newsDetailUrl, null, "initNews");
		this.sendRequest(UrlSource.getRelation(appUserId, relationId, 1), null,
				"initRelation");
		this.sendRequest(UrlSource.getRelation(appUserId, relationId, 2), null,
				"initRelation_join");
	}

	/**
	 * initNews 获取详情
	 * 
	 * @param url
	 * @param result
	 * @param stat
	 */
	public void initNews(String url, JSONObject result, AjaxStatus stat) {
		// Result 1 parses ReturnValue and renders it; 0 shows a failure toast; other values do
		// nothing. A null reply or a different URL shows the network toast, and any exception
		// during parsing or rendering, such as a missing key, shows the failure toast.
		Log.e("result==============", result + "");
		if (url.equals(newsDetailUrl) && result != null) {
			try {
				switch (result.getInt("Result")) {
				case 0:
					MakeToast("获取失败");
					break;
				case 1:
					updatedata(result.getJSONObject("ReturnValue"));

					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				MakeToast("获取失败");
			}
		} else {
			MakeToast("网络不给力");
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	public synchronized void updatedata(JSONObject jsonObject)
			throws JSONException {
		// Every key read below is required: getString and getInt throw JSONException when it is
		// missing, initNews catches it, and initData never runs, so nothing is rendered.
		ArrayList<String> imgurlList = new ArrayList<String>();
		n = new News();
		n.setId(jsonObject.getString("ID"));
		n.setScenicID(jsonObject.getString("ScenicID"));
		n.setScenicName(jsonObject.getString("ScenicName"));
		n.setTitle(jsonObject.getString("Title"));
		n.setSubTitle(jsonObject.getString("SubTitle"));
		n.setContent(jsonObject.getString("Content"));
		n.setImageUrl(jsonObject.getString("PicURL"));
		n.setStartDate(jsonObject.getString("StartTime"));
		n.setEndDate(jsonObject.getString("EndTime"));
		n.setInfoTypeId(jsonObject.getInt("InfoType"));
		n.setIsParticipation(jsonObject.getInt("IsParticipation"));
		n.setAuthorName(jsonObject.getString("AuthorName"));
		n.setSalePrice(jsonObject.getString("SalePrice"));
		n.setActivityEndTime(jsonObject.getString("ActivityEndTime"));
		n.setRelationScenicId(jsonObject.getString("RelationScenicId"));
		n.setParticipance(jsonObject.getInt("Participance"));

		// Collects each attachment's UrlOriginal in order; initData uses the first one as the
		// header picture.
		JSONArray ja_item = jsonObject.getJSONArray("listAttachmentData");
		if (ja_item != null) {
			for (int i = 0; i < ja_item.length(); i++) {
				imgurlList.add(ja_item.getJSONObject(i)
						.getString("UrlOriginal"));
			}
		}
		n.setImgurl(imgurlList);

		// Runs before the favorite body gets its values, so data holds RelationID and TopicType
		// only after rendering has finished without an exception.
		initData();
		Log.e("InfoType===============", n.getInfoTypeId() + "");
		data.put("AppUserID", appUserId);
		data.put("RelationID", relationId);
		data.put("TopicType", n.getInfoTypeId());
	}

	/**
	 * initRelation 获取收藏状态
	 * 
	 * @param url
	 * @param result
	 * @param stat
	 */
	public void initRelation(String url, JSONObject result, AjaxStatus stat) {
		// Acts only on Result 1: ReturnValue true shows the collected icon on the right title
		// button, false the plain icon. Exceptions are only logged, and isCollect keeps its
		// previous value.
		Log.e("result===============", result + "");
		if (url.equals(UrlSource.getRelation(appUserId, relationId, 1))
				&& result != null) {
			try {
				switch (result.getInt("Result")) {
				case 1:
					isCollect = result.getBoolean("ReturnValue");
					Log.e("isCollect============", isCollect + "");
					if (isCollect) {
						mQ.id(R.id.Navigateright).background(
								R.drawable.icon_collected);
					} else {
						mQ.id(R.id.Navigateright).background(
								R.drawable.icon_collect);

					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MakeToast("网络不给力");
		}

	}

	/**
	 * initRelation_join 获取报名状态
	 * 
	 * @param url
	 * @param result
	 * @param stat
	 */
	public void initRelation_join(String url, JSONObject result, AjaxStatus stat) {
		// Acts only on Result 1: true greys ll_join, makes it unclickable and labels it 已报名; false
		// restores the orange, clickable 我要报名 button. Exceptions are only logged.
		Log.e("result===============", result + "");
		if (url.equals(UrlSource.getRelation(appUserId, relationId, 2))
				&& result != null) {
			try {
				switch (result.getInt("Result")) {
				case 1:
					isJoin = result.getBoolean("ReturnValue");
					Log.e("isJoin============", isJoin + "");
					if (isJoin) {
						mQ.id(R.id.ll_join).background(R.color.Gray);
						mQ.id(R.id.ll_join).clickable(false);
						mQ.id(R.id.tv_btn_text).text("已报名");
					} else {
						mQ.id(R.id.ll_join).background(R.color.my_orange);
						mQ.id(R.id.ll_join).clickable(true);
						mQ.id(R.id.tv_btn_text).text("我要报名");
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MakeToast("网络不给力");
		}

	}

	/**
	 * initParticipate 报名
	 * 
	 * @param url
	 * @param result
	 * @param stat
	 */
	public void initParticipate(String url, JSONObject result, AjaxStatus stat) {
		// Result 1 sets isJoin and applies the same greyed, unclickable look as initRelation_join;
		// any other Result leaves the button unchanged with no message.
		Log.e("result===============", result + "");
		if (url.equals(UrlSource.Participate()) && result != null) {
			try {
				switch (result.getInt("Result")) {
				case 1:
					MakeToast("报名成功");
					isJoin = true;
					mQ.id(R.id.ll_join).background(R.color.Gray);
					mQ.id(R.id.ll_join).clickable(false);
					mQ.id(R.id.tv_btn_text).text("已报名");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MakeToast("网络不给力");
		}
	}

	/**
	 * initFavorite 收藏
	 * 
	 * @param url
	 * @param result
	 * @param stat
	 */
	public void initFavorite(String url, JSONObject result, AjaxStatus stat) {
		// Result 1 sets isCollect and shows the collected icon; any other Result gives no
		// feedback.
		Log.e("result===============", result + "");
		if (url.equals(UrlSource.PostFavorite()) && result != null) {
			try {
				switch (result.getInt("Result")) {
				case 1:
					MakeToast("收藏成功");
					isCollect = true;
					mQ.id(R.id.Navigateright).background(
							R.drawable.icon_collected);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MakeToast("网络不给力");
		}
	}

	/**
	 * Both title buttons and the join area route to onClick. JavaScript is enabled for the loaded
	 * content, SINGLE_COLUMN fits its layout to the screen width, and HelloWebViewClient keeps
	 * link navigation inside this view.
	 */
	public void initView() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("活动详情");
		mQ.id(R.id.Navigateright).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateright).clicked(this);
		mQ.id(R.id.tv_btn_text).text("我要报名");
		mQ.id(R.id.ll_join).clicked(this);
		webview = (MyWebView) findViewById(R.id.webView);
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new HelloWebViewClient());
	}

	/**
	 * Called at the end of initData, after sList holds the related areas.
	 */
	private void initPagerView() {
		mViewPager = (ViewPager1) findViewById(R.id.jingqu_viewpager);
		mViewPager.setOnPageChangeListener(this);
		mMainSpotContainer = (LinearLayout) findViewById(R.id.main_spot_container);

		initDataAndDots();
	}

	/**
	 * 初始化数据和小圆点
	 */
	private void initDataAndDots() {
		// With an empty sList the pager gets no adapter and no dots are added.
		mViews = new ArrayList<View>();
		MyQuery mQuery = new MyQuery(this);
		mImageLoader = new ImageLoader(mQuery);
		if (sList == null || sList.size() <= 0) {

		} else {
			for (int i = 0; i < sList.size(); i++) {
				View view = getLayoutInflater()
						.inflate(R.layout.jingqu_item, null);
				mQuery.recycle(view);
				if (sList.get(i).getS_AttachmentList() == null
						|| sList.get(i).getS_AttachmentList().size() <= 0) {
					// An area without attachments gets a null URL; otherwise the first
					// attachment's thumbnail is used.
					mImageLoader.setImageView(mQuery.id(R.id.iv_image), null);
				} else {
					mImageLoader.setImageView(mQuery.id(R.id.iv_image), sList
							.get(i).getS_AttachmentList().get(0).s_ThumbnailUrl);
				}
				mQuery.id(R.id.tv_name).text(sList.get(i).getName());

				// A numeric star of 1 to 5 maps to that many letters A, e.g. "3" gives "AAA"; any
				// other number shows 未评级. A non-numeric value that is the text "null" or empty
				// also shows 未评级, and anything else is shown as is.
				if (TextUtil.isNumeric(sList.get(i).s_ScenicStar)) {
					if (sList.get(i).s_ScenicStar.equals("1")) {
						mQuery.id(R.id.tv_level).text("A");
					} else if (sList.get(i).s_ScenicStar.equals("2")) {
						mQuery.id(R.id.tv_level).text("AA");
					} else if (sList.get(i).s_ScenicStar.equals("3")) {
						mQuery.id(R.id.tv_level).text("AAA");
					} else if (sList.get(i).s_ScenicStar.equals("4")) {
						mQuery.id(R.id.tv_level).text("AAAA");
					} else if (sList.get(i).s_ScenicStar.equals("5")) {
						mQuery.id(R.id.tv_level).text("AAAAA");
					} else {
						mQuery.id(R.id.tv_level).text("未评级");
					}
				} else {
					if (sList.get(i).s_ScenicStar.equals("null")
							|| sList.get(i).s_ScenicStar.equals("")) {
						mQuery.id(R.id.tv_level).text("未评级");
					} else {
						mQuery.id(R.id.tv_level).text(sList.get(i).s_ScenicStar);
					}
				}

				mQuery.id(R.id.tv_type).text(sList.get(i).getS_ScenicType());
				ImageView iv_xiangqing = (ImageView) view
						.findViewById(R.id.iv_xiangqing);
				// i is copied to a final local so each page's listener opens its own area.
				final int ii = i;
				iv_xiangqing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the whole ScenicArea object as the extra rather than its id.
						ActivityDetailsWebActivity.this
								.startActivity(new Intent(
										ActivityDetailsWebActivity.this,
										ScenicDetailActivity.class).putExtra(
										"ScenicArea", sList.get(ii)));
					}
				});
				mViews.add(view);
			}
			// Items are built once above; the adapter only adds and removes these same views.
			mViewPager.setAdapter(new ImagePagerAdapter(mViews));

			initDots();
		}
	}

	private void initDots() {
		// One dot per page, 12×12 px with 5 px margins left and right, appended to
		// mMainSpotContainer in page order.
		mDots = new ImageView[mViews.size()];
		for (int i = 0; i < mViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			ViewGroup.MarginLayoutParams magin = new ViewGroup.MarginLayoutParams(12, 12);
			magin.setMargins(5, 0, 5, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					magin);
			imageView.setLayoutParams(params);
			mDots[i] = imageView;
			if (i == 0) {
				mDots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mDots[i].setBackgroundResource(R.drawable.page_indicator);
			}

			mMainSpotContainer.addView(mDots[i]);
		}
	}

	/**
	 * initData 数据加载
	 */
	private void initData() {
		// Content is HTML loaded against a fixed base URL, so relative links and images in it
		// resolve against that host.
		webview.loadDataWithBaseURL("http://hgs.example/", n.getContent(),
				"text/html", "UTF-8", "");
		Log.e("n.getActivityEndTime()=================", n.getActivityEndTime());
		Date d = null;
		try {
			// A parse failure is only logged; d stays null and the end date label keeps its layout
			// text.
			d = format.parse(n.getActivityEndTime());

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if (d != null) {
			// Rebuilds the date as year-month-day joined with dashes and followed by 截止.
			String year = new SimpleDateFormat("yyyy").format(d.getTime());
			String month = new SimpleDateFormat("MM").format(d.getTime());
			String day = new SimpleDateFormat("dd").format(d.getTime());
			mQ.id(R.id.tv_endDate).text(
					year + "-" + month + "-" + day + "截止");
		}
		// With no attachment URLs the header shows default_pic.
		if (n.getImgurl() == null || n.getImgurl().size() == 0) {
			mImageLoader.setImageView(mQ.id(R.id.iv_header_pic), null,
					R.drawable.default_pic);
		} else {
			mImageLoader.setImageView(mQ.id(R.id.iv_header_pic), n.getImgurl()
					.get(0), R.drawable.default_pic);
		}
		mQ.id(R.id.tv_title).text(n.getTitle());
		mQ.id(R.id.tv_join_num).text(n.getParticipance() + "人参加");
		// The text "null" hides the related-areas section; otherwise each comma-separated id is
		// looked up in mDB, then each area gets its attachments so the pager can show thumbnails.
		if (n.getRelationScenicId().equals("null")) {
			mQ.id(R.id.ll_relative_scenicArea).visibility(View.GONE);
		} else {
			relationScenicIdList = n.getRelationScenicId().split(",");
			for (int i = 0; i < relationScenicIdList.length; i++) {
				sList.add(mDB.getScenicById(relationScenicIdList[i]));
			}

			for (int i = 0; i < sList.size(); i++) {
				ArrayList<Attachment> atList = mDB.getAttachment(sList.get(i).s_ID);
				sList.get(i).setS_AttachmentList(atList);
			}

		}
		// IsParticipation 0 hides the join area; any other value shows it.
		if (n.getIsParticipation() == 0) {
			mQ.id(R.id.ll_join).visibility(View.GONE);
		} else {
			mQ.id(R.id.ll_join).visibility(View.VISIBLE);
		}
		// Built last, after sList is filled above.
		this.initPagerView();
	}

	/**
	 * HelloWebViewClient webview加载
	 * 
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and finishes the activity only when there is none;
		// other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;
		case R.id.Navigateright:
			// An empty user id opens LoginActivity. A logged-in user who has not collected posts
			// data with the current id; otherwise only the 已收藏 toast is shown.
			if (!KApplication.s_preferences.getUserId().equals("")) {
				if (!isCollect) {
					data.put("AppUserID", KApplication.s_preferences.getUserId());
					sendRequest(UrlSource.PostFavorite(), data,
							"initFavorite");
				} else {
					Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.ll_join:
			// Same flow for joining, using data_join; an existing join only shows the 已报名 toast.
			if (!KApplication.s_preferences.getUserId().equals("")) {
				if (!isJoin) {
					data_join.put("AppUserID", KApplication.s_preferences.getUserId());
					sendRequest(UrlSource.Participate(), data_join,
							"initParticipate");
				} else {
					Toast.makeText(this, "已报名", Toast.LENGTH_SHORT).show();
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Serves the prebuilt views: instantiateItem adds the view for a position and returns that
	 * view as its key, isViewFromObject matches by identity, and destroyItem removes it from the
	 * container.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private List<View> mViews;

		public ImagePagerAdapter(List<View> views) {
			super();
			this.mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews.get(position));
			return mViews.get(position);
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
		// Ignores out-of-range positions and reselection of the current page. E.g. moving from
		// page 0 to 2 focuses dot 2, resets dot 0 and sets mCurIndex to 2.
		if (position < 0 || position >= mDots.length || mCurIndex == position) {
			return;
		}
		mDots[position].setBackgroundResource(R.drawable.page_indicator_focused);
		mDots[mCurIndex].setBackgroundResource(R.drawable.page_indicator);
		mCurIndex = position;
	}
}
