/*
 * Describes a route by its id, day count, scenic area id string and a per-day list of ScenicArea
 * objects. The id string and dataList are independent: nothing here parses one into the other, so
 * code that changes one must update the other itself. scenicAreaType is fixed at construction and
 * has no setter.
 */
package com.galnovik.wireless.hongguangshan.entity;

import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 路线：scenicAreaIdList 中同一天的景区 id 以","分隔，天与天之间以"#"分隔
 */
public class Route implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String scenicAreaIdList;
	private int days;
	/**
	 * An int flag, stored as INTEGER by DBHelper.insertRoute.
	 */
	private int isWarm;
	private String scenicAreaType;
	/**
	 * Created empty, and getDataList returns this same list, so callers fill and edit it in place;
	 * the outer index is the day. ScenicArea is Serializable, so the nested lists serialize with
	 * the route.
	 */
	private ArrayList<ArrayList<ScenicArea>> dataList = new ArrayList<ArrayList<ScenicArea>>();

	public Route(String scenicAreaType) {
		this.scenicAreaType = scenicAreaType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScenicAreaIdList() {
		return scenicAreaIdList;
	}

	public void setScenicAreaIdList(String scenicAreaIdList) {
		this.scenicAreaIdList = scenicAreaIdList;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getIsWarm() {
		return isWarm;
	}

	public void setIsWarm(int isWarm) {
		this.isWarm = isWarm;
	}

	public String getScenicAreaType() {
		return scenicAreaType;
	}

	/** 每天的景区列表 */
	public ArrayList<ArrayList<ScenicArea>> getDataList() {
		return dataList;
	}
}
