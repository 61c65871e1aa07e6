/*
 * Serializable record for one place of any kind, told apart by s_ScenicType, as rebuilt by
 * DBHelper from its scenic table. Text fields default to empty strings and DBHelper turns SQL
 * nulls into empty strings too, so readers can rely on non-null values. Coordinates, price and
 * star rating stay as text and must be parsed by code that needs numbers.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

import java.io.Serializable;
import java.util.ArrayList;

/** 景区（酒店、美食、购物、娱乐也以类型区分存于此） */
public class ScenicArea implements Serializable {
	private static final long serialVersionUID = 1L;
	public String s_ID = "";
	public String s_CnName = "";
	public String s_ScenicType = "";
	public String s_ScenicStar = "";
	public String s_LowPrice = "";
	public String s_SuggestTime = "";
	public String s_CnIntro = "";
	public String s_CnAddress = "";
	public String s_Telephone = "";
	public String s_WebSite = "";
	public String s_Longitude = "";
	public String s_Latitude = "";
	/**
	 * Replaced by reference through the setter; DBHelper sets a freshly queried list on each
	 * loaded area, and the pictures serialize with the area.
	 */
	private ArrayList<Attachment> s_AttachmentList = new ArrayList<Attachment>();

	/**
	 * Returns s_CnName; MakeRouteDayListAdapter joins these names for each day row.
	 */
	public String getName() {
		return s_CnName;
	}

	public String getS_ID() {
		return s_ID;
	}

	public String getS_ScenicType() {
		return s_ScenicType;
	}

	public String getS_ScenicStar() {
		return s_ScenicStar;
	}

	public String getS_LowPrice() {
		return s_LowPrice;
	}

	public String getS_SuggestTime() {
		return s_SuggestTime;
	}

	public String getS_CnIntro() {
		return s_CnIntro;
	}

	public String getS_CnAddress() {
		return s_CnAddress;
	}

	public String getS_Telephone() {
		return s_Telephone;
	}

	public String getS_WebSite() {
		return s_WebSite;
	}

	public ArrayList<Attachment> getS_AttachmentList() {
		return s_AttachmentList;
	}

	public void setS_AttachmentList(ArrayList<Attachment> s_AttachmentList) {
		this.s_AttachmentList = s_AttachmentList;
	}
}
