/*
 * Mutable longitude and latitude pair held as doubles.
 */
package com.galnovik.wireless.hongguangshan.entity;

public class Coordinate {
	private double dLongitude;
	private double dLatitude;

	/**
	 * Leaves both values at 0.0 until the setters run.
	 */
	public Coordinate() {
	}

	public Coordinate(double dLongitude, double dLatitude) {
		this.dLongitude = dLongitude;
		this.dLatitude = dLatitude;
	}

	public double getdLongitude() {
		return dLongitude;
	}

	public void setdLongitude(double dLongitude) {
		this.dLongitude = dLongitude;
	}

	public double getdLatitude() {
		return dLatitude;
	}

	public void setdLatitude(double dLatitude) {
		this.dLatitude = dLatitude;
	}
}
