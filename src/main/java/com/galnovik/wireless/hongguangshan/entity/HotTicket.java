/*
 * Extends Ticket with a list of image addresses; the constructor keeps the caller's list by
 * reference, so later changes to it show through getImgurl.
 */
package com.galnovik.wireless.hongguangshan.entity;

import java.util.ArrayList;

/** 热销产品：门票加上图片 */
public class HotTicket extends Ticket {
	private static final long serialVersionUID = 1L;
	private ArrayList<String> imgurl;

	public HotTicket(String id, String name, float price, ArrayList<String> imgurl) {
		super(id, name, price);
		this.imgurl = imgurl;
	}

	public ArrayList<String> getImgurl() {
		return imgurl;
	}
}
