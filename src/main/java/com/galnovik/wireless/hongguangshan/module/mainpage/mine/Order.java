/*
 * Order record passed between screens as a Parcelable. The ten strings travel as one string array
 * and the rest as ints and floats, with the boolean written as 1 or 0. The private constructor
 * reads them back in exactly the write order, so a new field must go at the same position in both
 * places. Strings start empty; the default constructor leaves the numbers at 0 and b_isDel false.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.mine;

import android.os.Parcel;
import android.os.Parcelable;

/** 订单 */
public class Order implements Parcelable {
	public String s_order_id = "";
	public String s_order_num = "";
	public String s_ticket_name = "";
	public String s_ticket_time = "";
	public String s_order_time = "";
	public String s_order_starttime = "";
	public String s_order_endtime = "";
	public String s_url_reduce = "";
	public String s_user_name = "";
	public String s_user_phone = "";
	public int i_ticket_num;
	public int i_order_state;
	public int i_trade_state;
	public float f_ticket_price;
	public float f_order_price;
	public boolean b_isDel;

	public Order() {
	}

	private Order(Parcel in) {
		// Indices 0 to 9 follow the array order built in writeToParcel.
		String[] s = in.createStringArray();
		s_order_id = s[0];
		s_order_num = s[1];
		s_ticket_name = s[2];
		s_ticket_time = s[3];
		s_order_time = s[4];
		s_order_starttime = s[5];
		s_order_endtime = s[6];
		s_url_reduce = s[7];
		s_user_name = s[8];
		s_user_phone = s[9];
		i_ticket_num = in.readInt();
		i_order_state = in.readInt();
		i_trade_state = in.readInt();
		f_ticket_price = in.readFloat();
		f_order_price = in.readFloat();
		// Only 1 reads back as true; any other value gives false.
		b_isDel = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[] { s_order_id, s_order_num, s_ticket_name, s_ticket_time, s_order_time, s_order_starttime, s_order_endtime,
				s_url_reduce, s_user_name, s_user_phone });
		dest.writeInt(i_ticket_num);
		dest.writeInt(i_order_state);
		dest.writeInt(i_trade_state);
		dest.writeFloat(f_ticket_price);
		dest.writeFloat(f_order_price);
		dest.writeInt(b_isDel ? 1 : 0);
	}

	@Override
	public int describeContents() {
		// The order holds no file descriptors, so no content flags are reported.
		return 0;
	}

	/**
	 * Parcelable requires this public static CREATOR; getParcelableExtra uses it to rebuild the
	 * order.
	 */
	public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {

		@Override
		public Order createFromParcel(Parcel in) {
			return new Order(in);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};
}
