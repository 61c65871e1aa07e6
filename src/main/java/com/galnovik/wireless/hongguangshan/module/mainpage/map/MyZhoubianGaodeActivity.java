/*
 * Shows points of interest of one category around a start point on an AMap 2D map. The start point
 * is a scenic area passed in the intent (type 1) or the app's stored position (type 0), and only
 * type 0 turns on live location through activate(), deactivate() and onLocationChanged. onCreate
 * runs the first search. Each category button changes flag and deepType and searches again through
 * doSearchQuery. onPoiSearched clears the map and hands the items to initpoi, which adds one
 * marker per item. Tapping a marker opens an info window whose navigation button starts route
 * planning to that marker.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.gaodemap.MapUtil;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.module.map.RoutePlanActivityForCity;

import java.util.List;

/**
 * 用高德地图实现周边(景区详情页面调用;我的周边题调用)
 */
public class MyZhoubianGaodeActivity extends BaseActivity implements 
		View.OnClickListener, AMap.OnMapLoadedListener, LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnInfoWindowClickListener,
		PoiSearch.OnPoiSearchListener, AMap.InfoWindowAdapter {

	private MapView mapView;
	private AMap aMap;
	private LocationManagerProxy mAMapLocationManager;// 定位
	private ScenicArea area;// 景区详情对象
	private LinearLayout ll_second_menu, ll_shaixuan;// 分类筛选触发
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * x holds a longitude and y a latitude; for type 0 each location fix overwrites them with the
	 * MapUtil.bd_encrypt result.
	 */
	private double x, y;//我的坐标位置;景区坐标位置
	/**
	 * Camera target in onMapLoaded and position of the scenic-area marker redrawn after each
	 * search.
	 */
	private LatLng centerLl;
	private String scenicZhoubianUrl = "";
	private String subTypeUrl = "";// 二级菜单列表
	private Marker detailMarker;
	private int r = 1000;// 周边半径

	// 分类筛选布局
	private LinearLayout ll_choose_type, ll_jq, ll_jd, ll_ms, ll_gw, ll_yl;

	private String scenicAreaId = "";
	private int zhouBiantype = 7;// 周边分类类型
	private String[] l_string = { "景区", "美食", "酒店", "购物", "娱乐", "生活" };// 分类筛选关键词
	/**
	 * 1 when opened from scenic detail, otherwise 0; it picks the title, whether live location
	 * runs, and whether the scenic marker is redrawn.
	 */
	private int type;
	/**
	 * Replaced on every search; onPoiSearched compares each reply's query with it, so a reply to
	 * an older search is ignored.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private List<PoiItem> poiItems;
	private PoiResult poiResult; // poi返回的结果
	private int p = 0;

	private boolean isMenuFirst = true;
	/**
	 * Last marker tapped, so a map tap can close its info window; null until a marker is tapped.
	 */
	private Marker currentMarker = null;

	/**
	 * Chooses the marker icon in initpoi; values 1 to 5 match the five category buttons, and the
	 * starting pair 1 and "风景名胜" makes the first search draw scenic markers.
	 */
	private int flag = 1;
	private String deepType = "风景名胜";
	private PoiSearch poiSearch;
	/**
	 * Centre of every POI search; built once in onCreate from the coordinates as received and
	 * never reassigned.
	 */
	private LatLonPoint lp;
	private PoiOverlay poiOverlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenearea_zhoubian_gaode);

		// A missing extra gives 0, so the screen then behaves as "我的周边".
		type = getIntent().getIntExtra("type", 0);// 判断状态 是从景区详情进入周边(1)还是 我的界面进入周边(0)

		if (type == 1) {// 景区详情进入
			area = (ScenicArea) getIntent().getSerializableExtra("ScenicArea");
			// parseDouble throws on a null or malformed coordinate string, so onCreate fails for
			// such an area.
			x = Double.parseDouble(area.s_Longitude);// 景区坐标经纬度
			y = Double.parseDouble(area.s_Latitude);
			scenicAreaId = area.s_ID;
		} else {
			// 从Application获取当前位置坐标
			x = KApplication.aMapCoordinate.getdLongitude();
			y = KApplication.aMapCoordinate.getdLatitude();
		}
		// LatLonPoint and LatLng both take latitude first, hence y before x; lp keeps the raw
		// values, while centerLl goes through MapUtil.bd_decrypt before the camera and marker use
		// it.
		lp = new LatLonPoint( y, x);
		centerLl = new LatLng(y, x);// 界面中心点
		// 转化为高德地图定位
		centerLl = MapUtil.bd_decrypt(centerLl);

		scenicZhoubianUrl = UrlSource.getUserCircumList(x, y, r, zhouBiantype);// 获取所有周边信息
		subTypeUrl = UrlSource.getSubTypeList();// 2级菜单分类
		mapView = (MapView) findViewById(R.id.map);
		// Has to run before init() calls mapView.getMap(), and it hands savedInstanceState to the
		// MapView.
		mapView.onCreate(savedInstanceState);// 必须要写

		
		initTitle();
		initView();
		// init() assigns aMap, so it must come before the listener calls below; doSearchQuery runs
		// last because it needs lp and its reply draws on aMap.
		init();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		
		doSearchQuery();
	}

	// 设置标题栏
	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		if (type == 1)
			mQ.id(R.id.NavigateTitle).text("景区周边");
		else
			mQ.id(R.id.NavigateTitle).text("我的周边");
	}

	// 初始化布局
	private void initView() {
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);// 点击分类筛选
		ll_shaixuan.setOnClickListener(this);
		ll_choose_type = (LinearLayout) findViewById(R.id.ll_choose_type);// 弹出分类选择类别
		ll_jq = (LinearLayout) findViewById(R.id.ll_jq);// 景区
		ll_jd = (LinearLayout) findViewById(R.id.ll_jd);// 酒店
		ll_ms = (LinearLayout) findViewById(R.id.ll_ms);// 美食
		ll_gw = (LinearLayout) findViewById(R.id.ll_gw);// 购物
		ll_yl = (LinearLayout) findViewById(R.id.ll_yl);// 娱乐

		ll_jq.setOnClickListener(this);
		ll_jd.setOnClickListener(this);
		ll_ms.setOnClickListener(this);
		ll_gw.setOnClickListener(this);
		ll_yl.setOnClickListener(this);
	}

	// 获取地图;若为我的周边,开启定位
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// Only type 0 enables the location layer; for type 1 no fix arrives, lastLocation stays
		// null, and the camera stays on the scenic area.
		if (type == 0) {
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Enabling the layer makes the map call activate() with its listener, which starts the
		// location requests.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		deactivate();
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The manager is created once; a repeated activate() only swaps the listener. Fixes are
		// requested every 60000 ms or 10 m and arrive in onLocationChanged(AMapLocation).
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			mAMapLocationManager.requestLocationData(
					"lbs", 60 * 1000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Runs from the map and from onDestroy; nulling the fields makes a second call do nothing
		// and makes later fixes and initpoi skip the listener.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;
		// Each category case pairs a flag (icon) with deepType (the POI type string for
		// PoiSearch.Query), closes the panel, shows the label and searches again; a new category
		// needs a case here and one in initpoi.
		case R.id.ll_jq:
			flag = 1;
			deepType = "风景名胜";
			ll_choose_type.setVisibility(View.GONE);
			mQ.id(R.id.Navigaterighttext).text("景区");
			doSearchQuery();
			break;
		case R.id.ll_jd:
			flag = 2;
			deepType = "住宿服务";
			ll_choose_type.setVisibility(View.GONE);
			mQ.id(R.id.Navigaterighttext).text("酒店");
			doSearchQuery();
			break;
		case R.id.ll_ms:
			flag = 3;
			deepType = "餐饮服务";
			ll_choose_type.setVisibility(View.GONE);
			mQ.id(R.id.Navigaterighttext).text("美食");
			doSearchQuery();
			break;
		case R.id.ll_gw:
			flag = 4;
			deepType = "购物服务";
			ll_choose_type.setVisibility(View.GONE);
			mQ.id(R.id.Navigaterighttext).text("购物");
			doSearchQuery();
			break;
		case R.id.ll_yl:
			flag = 5;
			deepType = "体育休闲服务";
			ll_choose_type.setVisibility(View.GONE);
			mQ.id(R.id.Navigaterighttext).text("娱乐");
			doSearchQuery();
			break;
		case R.id.ll_shaixuan:
			// The filter button toggles the category panel; choosing a category or tapping the map
			// also closes it.
			if (ll_choose_type.getVisibility() == View.GONE) {
				ll_choose_type.setVisibility(View.VISIBLE);
			} else {
				ll_choose_type.setVisibility(View.GONE);// 筛选条件
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 地图加载完成后,移动地图中心点
	 */
	@Override
	public void onMapLoaded() {
		// Zoom 15 around centerLl; for type 0 each later fix moves the camera again.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLl, 15));

	}

	AMapLocation lastLocation=null;
	/**
	 * 定位完成后,移动中心点
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// An error code of 0 marks a usable fix; anything else only shows a toast.
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				lastLocation = amapLocation;
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				x = amapLocation.getLongitude();
				y = amapLocation.getLatitude();

				// The camera follows the raw fix, while centerLl, x and y then take the bd_encrypt
				// values; lp is not touched, so category searches keep the starting centre.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(y,
						x), 15));
				centerLl = new LatLng(y, x);// 界面中心点
				centerLl=MapUtil.bd_encrypt(centerLl);
				x = centerLl.longitude;
				y = centerLl.latitude;
				
			} else {
				MakeToast("定位失败");
			}
		} else
			MakeToast("定位失败");
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onMapClick(LatLng latLng) {
		if(currentMarker!=null){
			currentMarker.hideInfoWindow();
		}
		ll_choose_type.setVisibility(View.GONE);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		currentMarker = marker;
		// Returning false leaves the map's default marker handling in place, so the adapter's info
		// window still opens.
		return false;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		
	}
	 /**
	  * 开始进行poi搜索
	  */
	  protected void doSearchQuery() {
		  showDialog("搜索中...");
		  // An empty keyword and empty city leave deepType as the only filter inside the bound set
		  // below; only page 1, up to 100 items, is ever requested.
		  query = new PoiSearch.Query("", deepType,"");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		  query.setPageSize(100);// 设置每页最多返回多少条poiitem
		  query.setPageNum(1);
		  if(lp!=null){
			  poiSearch = new PoiSearch(this, query);
			  poiSearch.setOnPoiSearchListener(this);
			  // A circle of 10000 m around lp.
			  poiSearch.setBound(new PoiSearch.SearchBound(lp, 10000, true)); // 设置搜索区域为以lp点为圆心，其周围10000米范围
			  poiSearch.searchPOIAsyn();// 异步搜索
		  }

	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
	}
	  @Override
	  public void onPoiSearched(PoiResult result, int rCode) {
		// Runs for every reply, including stale ones, so a superseded search still closes the
		// dialog.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// For example, tapping 酒店 and then 美食 quickly: the 酒店 reply no longer equals query
				// and is dropped, so only 美食 markers are drawn.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得poiitem数据
					// clear() also removes the scenic-area marker, so it is added again below for
					// type 1. An empty result clears the previous category's markers too.
					aMap.clear();
					// 清除上次搜索结果
					if(type==1){
					aMap.addMarker(new MarkerOptions()
						.position(centerLl)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.scenic_poi))
						.title(area.getName()));
					}
					if (poiItems != null && poiItems.size() > 0) {
						initpoi(flag,poiItems);
					} else {
						MakeToast("对不起，没有搜索到相关数据！");
					}
				}
			} else {
				MakeToast("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			MakeToast("搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			MakeToast("key验证无效！");
		} else {
			MakeToast("未知错误，请稍后重试!错误码为" + rCode);
		}
  }
  // 按分类图标添加poi标记
  private  void initpoi(int flag,List<PoiItem> poiItems) {
	  // Runs right after aMap.clear() and re-sends the last successful fix to the map's location
	  // listener. lastLocation stays null until a fix arrives, which only happens for type 0, and
	  // mListener is null once deactivate() has run, as when a reply comes after the screen closed.
	  if(lastLocation!=null&&mListener!=null)mListener.onLocationChanged(lastLocation);
	  // Only the drawable differs between cases; a flag outside 1 to 5 adds no markers. setObject
	  // attaches each PoiItem to its marker.
	  switch (flag) {
		case 1:
			if (aMap != null) {
				for (int i = 0; i < poiItems.size(); i++) {
					PoiItem aoi = poiItems.get(i);
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(aoi.getLatLonPoint()
											.getLatitude(), aoi
											.getLatLonPoint().getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.scenic_poi))
							.title(aoi.getTitle()));
					marker.setObject(aoi);
				}
			}
			break;
		case 2:
			if (aMap != null) {
				for (int i = 0; i < poiItems.size(); i++) {
					PoiItem aoi = poiItems.get(i);
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(aoi.getLatLonPoint()
											.getLatitude(), aoi
											.getLatLonPoint().getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.hotel_poi))
							.title(aoi.getTitle()));
					marker.setObject(aoi);
				}
			}
			break;
		case 3:
			if (aMap != null) {
				for (int i = 0; i < poiItems.size(); i++) {
					PoiItem aoi = poiItems.get(i);
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(aoi.getLatLonPoint()
											.getLatitude(), aoi
											.getLatLonPoint().getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.food_poi))
							.title(aoi.getTitle()));
					marker.setObject(aoi);
				}
			}
			break;
		case 4:
			if (aMap != null) {
				for (int i = 0; i < poiItems.size(); i++) {
					PoiItem aoi = poiItems.get(i);
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(aoi.getLatLonPoint()
											.getLatitude(), aoi
											.getLatLonPoint().getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.store_poi))
							.title(aoi.getTitle()));
					marker.setObject(aoi);
				}
			}
			break;
		case 5:
			if (aMap != null) {
				for (int i = 0; i < poiItems.size(); i++) {
					PoiItem aoi = poiItems.get(i);
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(aoi.getLatLonPoint()
											.getLatitude(), aoi
											.getLatLonPoint().getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.entertainment_poi))
							.title(aoi.getTitle()));
					marker.setObject(aoi);
				}
			}
			break;
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Both adapter callbacks inflate the same layout and fill it through render, so the window
		// looks the same whichever one the map uses.
		View view = getLayoutInflater().inflate(
				R.layout.zhoubian_poi, null);

		render(marker, view);
		return view;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = getLayoutInflater().inflate(
				R.layout.zhoubian_poi, null);
		render(marker, view);
		return view;
	}

	/**
	 * 自定义infowindow窗口
	 */
	public void render(final Marker marker, View view) {
			// Shows the marker title, which is the POI title or, for the scenic marker, the area
			// name.
			TextView tv = ((TextView) view.findViewById(R.id.tv_name));
			tv.setText(marker.getTitle());
			LinearLayout ll_navi = (LinearLayout) view
					.findViewById(R.id.ll_navi);
			ll_navi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The final marker parameter lets each window's button route to its own
					// marker, passing its map position as lon and lat together with type 1.
					startActivity(new Intent(MyZhoubianGaodeActivity.this,
							RoutePlanActivityForCity.class)
							.putExtra("lon",
									marker.getPosition().longitude).putExtra("lat",
									marker.getPosition().latitude).putExtra(
									"type", 1));
				}
			});
	}

}
