/*
 * Collects the details for one ticket order, sends them to the order endpoint and, on success,
 * opens ConfirmOrderActivity with the order the server returned. The intent's "type" extra picks
 * the product: 0 reads a HotTicket and binds it with its first image, while any other value reads
 * a Ticket and binds it without an image. Both paths wire the same quantity, date, name and phone
 * fields. The type field stays the switch afterwards, choosing which ticket supplies the product
 * id on submit and the unit price in the response handler. Quantity is changed with the minus and
 * plus buttons, the date comes from a picker dialog, and submit needs a stored user id and all
 * four fields filled.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.galnovik.wireless.hongguangshan.KApplication;
import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.UrlSource;
import com.galnovik.wireless.hongguangshan.entity.HotTicket;
import com.galnovik.wireless.hongguangshan.entity.Order;
import com.galnovik.wireless.hongguangshan.entity.Ticket;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.base.MyQuery;
import com.galnovik.wireless.hongguangshan.util.TypeUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WriteOrderActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set once in onCreate, and only the matching one of hotTicket and ticket is filled while the
	 * other stays null, so every later read must go through the same type test.
	 */
	private int type;
	private HotTicket hotTicket;
	private Ticket ticket;
	/**
	 * Last quantity parsed from et_num by the plus and minus buttons; submit reads et_num again
	 * rather than this field.
	 */
	private int num=1;
	private String s_url_order;
	private Order order;
	private EditText et_date;
	private EditText et_num;
	private EditText et_username;
	private EditText et_phonenumber;
	private Calendar calendar=null;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_write_order);		
		type=getIntent().getIntExtra("type", 0);
		// Kept so PlaceTheOrder can match the reply's url against the same endpoint the request
		// used.
		s_url_order=UrlSource.PlaceTheOrder();
		if(type==0){
			hotTicket=(HotTicket) getIntent().getSerializableExtra("HotTicket");
			initView();
		}else{
			ticket=(Ticket) getIntent().getSerializableExtra("Ticket");
			initViewTicket();
		}
		initTitle();
	}
	
	private void initTitle() {
		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text("填写订单");
	}
	
	private void initView(){
		// Falls back to the placeholder drawable when the image list is null, empty or its first
		// entry is empty; otherwise the first url is loaded with the same placeholder.
		if(hotTicket.getImgurl() == null || hotTicket.getImgurl().size() == 0 || TextUtils.isEmpty(hotTicket.getImgurl().get(0))){
			mImageLoader.setImageView(mQ.id(R.id.iv_image), null, R.drawable.icon_zhijiao);
		}else{
			mImageLoader.setImageView(mQ.id(R.id.iv_image), hotTicket.getImgurl().get(0), R.drawable.icon_zhijiao);
		}
		mQ.id(R.id.tv_name).text(hotTicket.getName());
		mQ.id(R.id.tv_price).text("￥"+hotTicket.getPrice());
		mQ.id(R.id.iv_jian).clicked(this);
		mQ.id(R.id.iv_jia).clicked(this);
		et_num=(EditText) findViewById(R.id.et_num);
		et_date=(EditText) findViewById(R.id.et_date);
		et_username=(EditText) findViewById(R.id.et_username);
		et_phonenumber=(EditText) findViewById(R.id.et_phonenumber);
		
		mQ.id(R.id.bt_submit).clicked(this);
		et_date.setOnClickListener(this);
	}
	
	private void initViewTicket(){
		mQ.id(R.id.tv_name).text(ticket.getName());
		mQ.id(R.id.tv_price).text("￥"+ticket.getPrice());
		mQ.id(R.id.iv_jian).clicked(this);
		mQ.id(R.id.iv_jia).clicked(this);
		et_num=(EditText) findViewById(R.id.et_num);
		et_date=(EditText) findViewById(R.id.et_date);
		et_username=(EditText) findViewById(R.id.et_username);
		et_phonenumber=(EditText) findViewById(R.id.et_phonenumber);
		mQ.id(R.id.bt_submit).clicked(this);
		et_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Navigateleft:
				this.finish();
				break;
			case R.id.et_date:
				showDialog(DATE_DIALOG);
				break;
			case R.id.iv_jian:
				// The text is parsed only after isNumInEditText confirms it is all digits; then a
				// value above 1 is decremented and anything else becomes 1, so "3" gives "2" while
				// "1" or "0" gives "1".
				if(isNumInEditText(et_num)){  
		        	 num=Integer.parseInt(et_num.getText().toString());
		        	 if(num>1){
		        		 num--;
		        		 et_num.setText(num+"");
		        	 }else{
		        		 et_num.setText("1");
		        	 }
		         }  
				break;
			case R.id.iv_jia:
				if(isNumInEditText(et_num)){  
		        	 num=Integer.parseInt(et_num.getText().toString());
		        	 // There is no upper bound: "5" becomes "6".
		        	 num++;
		        	 et_num.setText(num+"");
		         }  
				break;
			case R.id.bt_submit:
				// An empty user id means no one is logged in; the order is built only when an id
				// is stored.
				if(!KApplication.s_preferences.getUserId().equals("")){
					// Only the emptiness of the four fields is checked here.
					if(!TextUtils.isEmpty(et_num.getText().toString())
							&&!TextUtils.isEmpty(et_date.getText().toString())
							&&!TextUtils.isEmpty(et_phonenumber.getText().toString())
							&&!TextUtils.isEmpty(et_username.getText().toString())){
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("uId", KApplication.s_preferences.getUserId());
							params.put("uName", et_username.getText().toString());
							params.put("uPhone", et_phonenumber.getText().toString());
							// The product id comes from whichever ticket the type selected in
							// onCreate.
							params.put("pId", (type == 0 ? hotTicket : ticket).getId());
							params.put("Qty", Integer.parseInt(et_num.getText().toString()));
							params.put("ChooseTime", et_date.getText().toString());
							// The last argument matches the name of PlaceTheOrder below, whose
							// (url, JSONObject, AjaxStatus) parameters are the AQuery callback
							// shape.
							sendRequestWithDialog(s_url_order, params, "PlaceTheOrder");
					}else{
						Toast.makeText(this, "请填入具体订单信息！", Toast.LENGTH_SHORT).show();
					}
				}else{
					MakeToast("请登录后操作");
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Handles the order reply and ignores replies for another url or with a null result. A Result
	 * of 1 turns ReturnValue into a mine.Order and opens the confirmation screen; any other Result
	 * shows ReturnValue as a toast.
	 */
	public void PlaceTheOrder(String url, JSONObject result, AjaxStatus status) {
		Log.e("WriteOrderActivity","PlaceTheOrder============================0");
		if (url.equalsIgnoreCase(s_url_order)) {
			Log.e("WriteOrderActivity","PlaceTheOrder============================1");
			if (result != null) {
				Log.e("WriteOrderActivity","PlaceTheOrder============================2");
				if (result.optInt("Result") == 1) {
					Log.e("WriteOrderActivity","PlaceTheOrder============================3");
					JSONObject jObject=result.optJSONObject("ReturnValue");
					com.galnovik.wireless.hongguangshan.module.mainpage.mine.Order order=new com.galnovik.wireless.hongguangshan.module.mainpage.mine.Order();
					// Amount arrives as a JSON number and is narrowed to float.
					order.f_order_price=(float) jObject.optDouble("Amount");

					order.s_order_num=jObject.optString("Code");
					order.s_ticket_name=jObject.optString("ProductName");
					order.s_order_id=jObject.optString("ID");
					order.s_order_starttime=jObject.optString("EffectiveStartDate");
					order.s_order_endtime=jObject.optString("EffectiveEndDate");
					// Unit price comes from the local ticket of the form's type, not from the response.
					order.f_ticket_price=(type == 0 ? hotTicket : ticket).getPrice();
					order.i_ticket_num=jObject.optInt("Qty");

					order.i_order_state=jObject.optInt("Status");
					order.i_trade_state=jObject.optInt("TradeStatus");

					order.s_order_time=jObject.optString("CreateTime");
					// CreateTime is replaced by the form that TypeUtil.parseSqlDateTime returns.
					order.s_order_time=TypeUtil.parseSqlDateTime(order.s_order_time);
					// Name and phone are taken from the form fields, not from the response.
					order.s_user_name=et_username.getText().toString();
					order.s_user_phone=et_phonenumber.getText().toString();
					startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("Order", order));
				}else{
					Toast.makeText(this, result.optString("ReturnValue"), Toast.LENGTH_SHORT).show();
				}
			}
		}  
	}
	
	/**
	 * Returns true only for non-empty text made wholly of digits, since matches() tests the whole
	 * string. Empty text returns false without a message, while any other text also shows a toast.
	 */
	private boolean isNumInEditText(EditText et){
        boolean isNum=false;
        String txt=et.getText().toString();
        if(!txt.equals("")){
	        Pattern pattern=Pattern.compile("[0-9]*"); 
	        Matcher matcher=pattern.matcher(txt); 
	        if(matcher.matches()){
	        	isNum=true;
	        }else{
	        	Toast.makeText(this, "请输入数字", Toast.LENGTH_SHORT).show();
	        }
        }
        return isNum;
        
     }
	
	/**
	 * Android builds a managed dialog here on the first showDialog call for an id and reuses it
	 * after that, so the Calendar read below fixes the picker's starting date at that first
	 * opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		case DATE_DIALOG:
			calendar = Calendar.getInstance();
			
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					// DatePicker months are zero-based like Calendar's, so one is added: picking
					// the fifth of March gives month 2, and the text reads 3月.
					et_date.setText(new StringBuilder()
					.append(year).append("年")
					.append(month + 1).append("月")
					.append(dayOfMonth).append("日"));
				}
			}, 
			calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH)
			);
			
			break;

		case TIME_DIALOG:
			calendar = Calendar.getInstance();
			
			// Writes hour and minute into the same date field, replacing any date text; the final
			// false selects the 12-hour picker display.
			dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					et_date.setText("您选择了："+hourOfDay + "时" + minute + "分");
				}
			}, 
			calendar.get(Calendar.HOUR_OF_DAY),
			calendar.get(Calendar.MINUTE),
			false);
			
			break;
		}
		
		return dialog;
	}

}
