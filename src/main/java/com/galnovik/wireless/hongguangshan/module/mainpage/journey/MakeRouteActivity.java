/*
 * Lets the user build a multi-day route by picking scenic areas from a grid into per-day lists,
 * showing running totals of days, price and hours. dayList holds one list per day plus a trailing
 * null entry, so the day count is dayList.size() - 1 and loops over real days stop one short.
 * setChooseSence records which day is being filled and shows the chooser, and a grid click then
 * appends the picked area to that day. Save flattens the days into an ID string and stores the
 * route locally; optimize sends the IDs to a server, and initOptimization rebuilds dayList from
 * the reply.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.journey;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.entity.Route;
import com.galnovik.wireless.hongguangshan.entity.SceneArea;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.Attachment;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;
import com.galnovik.wireless.hongguangshan.util.GenerateSequenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: MakeRouteActivity.java
 * @Package com.galnovik.wireless.hongguangshan.module.mainpage.journey
 * @Description: 制定路线
 */
public class MakeRouteActivity extends BaseActivity implements View.OnClickListener {

	private GridView gv_scenic;
	private ListView lv_route;
	private MakeRouteDayListAdapter makeRouteDayListAdapter;
	private ArrayList<ArrayList<ScenicArea>> dayList = new ArrayList<ArrayList<ScenicArea>>();
	/**
	 * Single empty day used when the route arrives with no saved days.
	 */
	private ArrayList<ScenicArea> firstDay = new ArrayList<ScenicArea>(2);
	private ArrayList<SceneArea> dataList2 = new ArrayList<SceneArea>(2);
	private ArrayList<ScenicArea> dataList = new ArrayList<ScenicArea>();
	private ArrayList<ScenicArea> copydataList = new ArrayList<ScenicArea>();
	private ArrayList<ScenicArea> _dataList;
	private ChooseScenicGridAdapter chooseScenicGridAdapter;
	private ScenicArea sa = new ScenicArea();
	private View v_choose;
	private Route route;
	private String scenicAreaIdList = "";
	private String ScenicType;
	private String ScheduleOptimizationUrl="";
	private TextView tv_days, tv_price, tv_hours;
	/**
	 * Running totals; hours add up the truncated suggested time of each area.
	 */
	private float price = 0;
	private int hours = 0;
	private int days = 0;
	/**
	 * Day that receives the next grid pick; set by setChooseSence.
	 */
	private int i_index_position;
	private double lo,la;
	/**
	 * Save and optimize set this to false once any day holds an area, and go ahead only when it is
	 * false.
	 */
	boolean isempty=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_route_detail);

		route = (Route) getIntent().getSerializableExtra("route");
		// Current position, later sent with the optimization request.
		lo=KApplication.aMapCoordinate.getdLongitude();
		la=KApplication.aMapCoordinate.getdLatitude();

		ScenicType = route.getScenicAreaType();

		// 数据初始化
		if (route.getDataList().size() != 0) {
			dayList.addAll(route.getDataList());
			dayList.add(dayList.size(), null);// 末尾追加 null 占位项
		} else {
			initData();
		}
		// Order matters: dataList and its attachments must be ready before initView builds the
		// grid adapter on them.
		initDateListAttachment();
		initTitle();
		initView();
	}

	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("制定路线");
	}

	/**
	 * 当进入制定路线界面，初始化一天的数据
	 */
	private void initData() {
		dayList.add(firstDay);
		dayList.add(dayList.size(), null);// 末尾追加 null 占位项
	}

	private void initDateListAttachment() {
		copydataList.addAll(mDB.getScenicList());
		if (!ScenicType.equals("全部")) {
			for (int i = 0; i < copydataList.size(); i++) {
				// Substring match, so an area whose type text contains the route's type is kept.
				if (copydataList.get(i).getS_ScenicType().contains(ScenicType)) {
					dataList.add(copydataList.get(i));
				}
			}
		} else {
			dataList.addAll(copydataList);
		}

		// Loads each area's attachments from the database so the grid can show the first
		// thumbnail.
		for (int i = 0; i < dataList.size(); i++) {
			ArrayList<Attachment> atList = mDB.getAttachment(dataList.get(i).s_ID);
			dataList.get(i).setS_AttachmentList(atList);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_days = (TextView) findViewById(R.id.tv_days);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		v_choose = findViewById(R.id.rl_choose);
		lv_route = (ListView) findViewById(R.id.lv_route);
		makeRouteDayListAdapter = new MakeRouteDayListAdapter(this, dayList, route);
		lv_route.setAdapter(makeRouteDayListAdapter);
		gv_scenic = (GridView) findViewById(R.id.gv_scenic);
		chooseScenicGridAdapter = new ChooseScenicGridAdapter(this, dataList);
		gv_scenic.setAdapter(chooseScenicGridAdapter);
		gv_scenic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appends the chosen area to the day at i_index_position and adds its price and
				// truncated hours to the totals; price "30" with time "1.5" adds 30 and 1.
				sa = dataList.get(position);
				v_choose.setVisibility(View.GONE);
				Log.e("i_index_position========================", i_index_position + "");
				Log.e("ScenicName========================", sa.getName());

				dayList.get(i_index_position).add(sa);
				makeRouteDayListAdapter.notifyDataSetChanged();
				tv_days.setText(dayList.size() - 1 + "");
				if(sa.getS_LowPrice()!=null && !sa.getS_LowPrice().equals("")){
					price += Float.parseFloat(sa.getS_LowPrice());
				}
				if(sa.getS_SuggestTime().equals("")){
					hours+=0;
				}else{
					hours += (int) Double.parseDouble(sa.getS_SuggestTime());
				}
				tv_price.setText("￥" + price + "元");
				tv_days.setText(dayList.size() - 1 + "");
				tv_hours.setText(hours + "");

			}
		});
		if (route.getScenicAreaIdList() != null) {
			// Saved IDs use '#' between days and ',' within a day; replacing '#' turns "1,2#3"
			// into 1, 2, 3, so the totals cover all days, and empty pieces are skipped.
			String[] scenicids = route.getScenicAreaIdList().replace("#", ",").split(",");
			for (int i = 0; i < scenicids.length; i++) {
				if (scenicids[i] == null || scenicids[i].equals("")) {

				} else {
					if (mDB.getScenicById(scenicids[i]).getS_SuggestTime().equals("")) {
						hours += 0;
					} else {
						hours += (int) Double.parseDouble(mDB.getScenicById(scenicids[i]).getS_SuggestTime());
					}
					if(mDB.getScenicById(scenicids[i]).getS_LowPrice()!=null && !mDB.getScenicById(scenicids[i]).getS_LowPrice().equals("")){
						price += Float.parseFloat(mDB.getScenicById(scenicids[i]).getS_LowPrice());
					}
				}
			}
		}
		mQ.id(R.id.tv_days).text(dayList.size() - 1 + "");
		mQ.id(R.id.tv_hours).text(hours + "");
		mQ.id(R.id.tv_price).text("￥" + price + "元");

		mQ.id(R.id.bt_cancel).clicked(this);
		mQ.id(R.id.bt_save).clicked(this);
		mQ.id(R.id.bt_optimize).clicked(this);
	}

	void setChooseSence(int position) {
		i_index_position = position;
		v_choose.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Navigateleft:
			finish();
			break;
		case R.id.bt_cancel:
			mQ.id(R.id.rl_choose).visibility(View.GONE);
			break;
		case R.id.bt_save:
			try {
				scenicAreaIdList = "";
				for(int i=0;i<dayList.size();i++){
					// Scans every entry, including the trailing null, which the null test skips.
					if(dayList.get(i)!=null&&dayList.get(i).size()!=0){
						isempty=false;
					}
				}
				if(isempty==false){
				Log.e("dayList.size============", dayList.size() + "");
				// Stops before the trailing null. Days [[a,b],[c],null] with IDs 1, 2 and 3 give
				// "1,2#3": commas join areas within a day, and '#' follows each day except the
				// last real one at index size-2.
				for (int i = 0; i < dayList.size() - 1; i++) {
					Log.e("i============" + i, dayList.get(i).size() + "");
					for (int j = 0; j < dayList.get(i).size(); j++) {
						if (j == 0) {
							scenicAreaIdList += dayList.get(i).get(j).getS_ID();
						} else {
							scenicAreaIdList = scenicAreaIdList + "," + dayList.get(i).get(j).getS_ID();
						}
					}
					if (i != dayList.size() - 2)
						scenicAreaIdList += "#";
				}

				Log.e("scenicAreaIdList======================", scenicAreaIdList);
				route.setScenicAreaIdList(scenicAreaIdList);
				route.setDays(dayList.size() - 1);
				// A new id is generated only for a route without one, so saving an existing route
				// keeps its id.
				if (route.getId() == null) {
					route.setId(GenerateSequenceUtil.generateSequenceNo());
				}
				route.setIsWarm(0);
				Log.e("route.getId()==============", route.getId());
				mDB.insertRoute(route);
				MakeToast("保存成功");
				// RESULT_OK tells the calling screen that the route was saved.
				MakeRouteActivity.this.setResult(RESULT_OK);
				finish();
				}else{
					MakeToast("请选择景区");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt_optimize:
			scenicAreaIdList = "";
			for(int i=0;i<dayList.size();i++){
				if(dayList.get(i)!=null&&dayList.get(i).size()!=0){
					isempty=false;
				}
			}
			if(isempty==false){
			Log.e("dayList.size============", dayList.size() + "");
			for (int i = 0; i < dayList.size() - 1; i++) {
				Log.e("i============" + i, dayList.get(i).size() + "");
				for (int j = 0; j < dayList.get(i).size(); j++) {
					// Every ID gets a trailing comma; the next line collapses comma runs and trims
					// the ends, so "1,2,3," becomes "1 2 3 " and then "1,2,3".
					scenicAreaIdList += dayList.get(i).get(j).getS_ID() + ",";
				}
			}
			scenicAreaIdList = scenicAreaIdList.replaceAll(",+", " ").trim().replaceAll(" ", ",");
			Log.e("scenicAreaIdList======================", scenicAreaIdList);

			// The reply goes to initOptimization, whose name is passed as the callback and which
			// takes the (url, JSONObject, AjaxStatus) shape.
			sendRequestWithDialog(UrlSource.GetScheduleOptimization(scenicAreaIdList, route.getDays(), 1, lo, la, true), null, "initOptimization");
			}else{
				MakeToast("请选择景区");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Result 0 shows a failure toast, 1 replaces every day with the server's grouping, and other
	 * values change nothing; a null result means no response arrived.
	 */
	public void initOptimization(String url, JSONObject result, AjaxStatus stat) {
		Log.e("result==============initOptimization", result + "");
		if (result != null) {
			try {
				switch (result.getInt("Result")) {
				case 0:
					MakeToast("获取失败");
					break;
				case 1:
					dayList.clear();
					JSONArray jsonArray = result.getJSONArray("ReturnValue");
					String[] scenicids;
					ArrayList<String> scenicIDList = new ArrayList<String>();
					// Each ReturnValue element becomes one day, its comma-separated ScenicID
					// string being looked up ID by ID; scenicIDList is cleared after each day so
					// IDs do not carry over.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject childobject = jsonArray.getJSONObject(i);
						childobject.getString("Days");
						scenicids = childobject.getString("ScenicID").split(",");
						for (String AreaId : scenicids) {
							scenicIDList.add(AreaId);
						}

						_dataList = new ArrayList<ScenicArea>();
						for (int j = 0; j < scenicIDList.size(); j++) {
							_dataList.add(mDB.getScenicById(scenicIDList.get(j)));
						}
						dayList.add(_dataList);
						scenicIDList.clear();
					}
					// The areas are freshly loaded objects, so their attachments are fetched
					// again; null lookups are skipped.
					for (int i = 0; i < dayList.size(); i++) {
						for (int j = 0; j < dayList.get(i).size(); j++) {
							if (dayList.get(i).get(j) != null) {
								ArrayList<Attachment> atList = mDB.getAttachment(dayList.get(i).get(j).s_ID);
								dayList.get(i).get(j).setS_AttachmentList(atList);
							}
						}
					}
					// Restores the trailing null entry that the day counting and loops rely on.
					dayList.add(dayList.size(), null);
					makeRouteDayListAdapter.notifyDataSetChanged();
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

}
