/*
 * Data holder for one news or activity entry, created empty by the default constructor and filled
 * through setters. Every field is null or 0 until its setter runs, and no setter checks or
 * converts its argument.
 */
package com.galnovik.wireless.hongguangshan.entity;

import java.util.ArrayList;

/** 资讯/活动 */
public class News {
	private String id;
	private String scenicID;
	private String scenicName;
	private String title;
	private String subTitle;
	private String content;
	private String imageUrl;
	private String startDate;
	private String endDate;
	/**
	 * Kept as a plain int, like isParticipation and participance; no range is enforced in this
	 * class.
	 */
	private int infoTypeId;
	private int isParticipation;
	private String authorName;
	/**
	 * The price is kept as text and is not parsed here.
	 */
	private String salePrice;
	/**
	 * Held as text, like startDate and endDate; no date format is checked in this class.
	 */
	private String activityEndTime;
	private String relationScenicId;
	private int participance;
	/**
	 * Holds whatever list setImgurl received, by reference, and stays null until then, so callers
	 * of getImgurl must handle null.
	 */
	private ArrayList<String> imgurl;

	public void setId(String id) {
		this.id = id;
	}

	public void setScenicID(String scenicID) {
		this.scenicID = scenicID;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getInfoTypeId() {
		return infoTypeId;
	}

	public void setInfoTypeId(int infoTypeId) {
		this.infoTypeId = infoTypeId;
	}

	public int getIsParticipation() {
		return isParticipation;
	}

	public void setIsParticipation(int isParticipation) {
		this.isParticipation = isParticipation;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public void setActivityEndTime(String activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public String getRelationScenicId() {
		return relationScenicId;
	}

	public void setRelationScenicId(String relationScenicId) {
		this.relationScenicId = relationScenicId;
	}

	public int getParticipance() {
		return participance;
	}

	public void setParticipance(int participance) {
		this.participance = participance;
	}

	public ArrayList<String> getImgurl() {
		return imgurl;
	}

	public void setImgurl(ArrayList<String> imgurl) {
		this.imgurl = imgurl;
	}
}
