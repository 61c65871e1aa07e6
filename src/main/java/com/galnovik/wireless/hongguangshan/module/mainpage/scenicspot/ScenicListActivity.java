/*
 * onCreate runs once: it shows the back button, puts the type word in the title bar, walks every
 * place returned by mDB.getScenicList() and gives the matching ones to RuralListAdapter, the same
 * row adapter the rural lists use. Subclasses change only getType(), and onClick only closes the
 * screen.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.module.base.BaseActivity;
import com.galnovik.wireless.hongguangshan.module.mainpage.rural.RuralListAdapter;

import java.util.ArrayList;

/**
 * 景区列表：本地数据库中类型含有 getType() 的地点。酒店、美食、购物、娱乐列表只给出各自的类型词
 */
public class ScenicListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rural_list);

		mQ.id(R.id.Navigateleft).visibility(View.VISIBLE);
		mQ.id(R.id.Navigateleft).clicked(this);
		mQ.id(R.id.NavigateTitle).text(getType());

		ArrayList<ScenicArea> dataList = new ArrayList<ScenicArea>();
		for (ScenicArea area : mDB.getScenicList()) {
			// contains is a substring test, not equality, so a place whose type text holds several
			// words appears in each matching list; the start test expects three scenic places and
			// one of each other kind.
			if (area.getS_ScenicType().contains(getType())) {
				dataList.add(area);
			}
		}
		((ListView) findViewById(R.id.list)).setAdapter(new RuralListAdapter(this, dataList));
	}

	/** 类型词，也是标题 */
	protected String getType() {
		return "景区";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Navigateleft) {
			finish();
		}
	}
}
