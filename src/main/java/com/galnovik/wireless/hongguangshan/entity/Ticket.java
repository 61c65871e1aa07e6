/*
 * Immutable ticket whose id, name and float price are fixed in the constructor; being Serializable
 * lets it and HotTicket be stored in a Bundle or Intent.
 */
package com.galnovik.wireless.hongguangshan.entity;

import java.io.Serializable;

/** 景区门票 */
public class Ticket implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private float price;

	public Ticket(String id, String name, float price) {
		this.id = id;
		this.name = name;
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}
}
