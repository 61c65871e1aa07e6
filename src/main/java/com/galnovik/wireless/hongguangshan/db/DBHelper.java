/*
 * Stores scenic areas, their pictures and routes in a local SQLite database and rebuilds
 * ScenicArea objects from it. insertScenicList writes the downloaded JSON inside one transaction,
 * replacing each area by s_ID and its picture rows as a whole. The read methods all go through
 * queryScenic, which loads each area's pictures with getAttachment and maps every column through
 * text, so a missing value becomes an empty string. Routes are written with insertRoute; no method
 * here reads them back.
 */
package com.galnovik.wireless.hongguangshan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnovik.wireless.hongguangshan.entity.Route;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.Attachment;
import com.galnovik.wireless.hongguangshan.module.mainpage.scenicspot.ScenicArea;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据库：景区（含酒店等其他类型）、景区图片和路线。景区数据由启动时下载的离线数据写入
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String T_SCENIC = "scenic";
	public static final String T_ATTACHMENT = "attachment";
	public static final String T_ROUTE = "route";
	/**
	 * Used both as table columns and as JSON keys in insertScenicList, so each name must match a
	 * column created in onCreate.
	 */
	private static final String[] SCENIC_COLUMNS = { "s_ID", "s_CnName", "s_ScenicType", "s_ScenicStar", "s_LowPrice", "s_SuggestTime", "s_CnIntro",
			"s_CnAddress", "s_Telephone", "s_WebSite", "s_Longitude", "s_Latitude" };

	public DBHelper(Context context) {
		// Database file name and version 1; onUpgrade has an empty body, so raising the version
		// runs no migration.
		super(context, "hongguangshan.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, including price, star rating and coordinates, so numbers are
		// stored and returned as strings.
		db.execSQL("CREATE TABLE " + T_SCENIC + " (s_ID TEXT PRIMARY KEY, s_CnName TEXT, s_ScenicType TEXT, s_ScenicStar TEXT, s_LowPrice TEXT,"
				+ " s_SuggestTime TEXT, s_CnIntro TEXT, s_CnAddress TEXT, s_Telephone TEXT, s_WebSite TEXT, s_Longitude TEXT, s_Latitude TEXT)");
		// The picture table has no key; rows are tied to an area only by s_ScenicID, and the
		// delete in insertScenicList is what keeps pictures from piling up on repeated downloads.
		db.execSQL("CREATE TABLE " + T_ATTACHMENT + " (s_ScenicID TEXT, s_Url TEXT, s_ThumbnailUrl TEXT)");
		// days and isWarm are stored as integers; scenicAreaIdList keeps the raw joined id string
		// described on Route.
		db.execSQL("CREATE TABLE " + T_ROUTE + " (id TEXT PRIMARY KEY, scenicAreaIdList TEXT, days INTEGER, isWarm INTEGER, scenicAreaType TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<ScenicArea> getScenicList() {
		return queryScenic(null, null);
	}

	/** 未找到时为 null */
	public ScenicArea getScenicById(String id) {
		// s_ID is the primary key, so at most one row can match.
		ArrayList<ScenicArea> list = queryScenic("s_ID = ?", id);
		return list.isEmpty() ? null : list.get(0);
	}

	/** 未找到时为 null */
	public ScenicArea getScenicByName(String name) {
		// Names are not unique in the table, so when several rows match, the first row the cursor
		// yields is returned.
		ArrayList<ScenicArea> list = queryScenic("s_CnName = ?", name);
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<ScenicArea> queryScenic(String selection, String arg) {
		ArrayList<ScenicArea> list = new ArrayList<ScenicArea>();
		// With a null selection the argument array is also null and every row is returned;
		// otherwise the single arg is bound to the one placeholder.
		Cursor c = getReadableDatabase().query(T_SCENIC, null, selection, arg == null ? null : new String[] { arg }, null, null, null);
		while (c.moveToNext()) {
			ScenicArea s = new ScenicArea();
			s.s_ID = text(c, "s_ID");
			s.s_CnName = text(c, "s_CnName");
			s.s_ScenicType = text(c, "s_ScenicType");
			s.s_ScenicStar = text(c, "s_ScenicStar");
			s.s_LowPrice = text(c, "s_LowPrice");
			s.s_SuggestTime = text(c, "s_SuggestTime");
			s.s_CnIntro = text(c, "s_CnIntro");
			s.s_CnAddress = text(c, "s_CnAddress");
			s.s_Telephone = text(c, "s_Telephone");
			s.s_WebSite = text(c, "s_WebSite");
			s.s_Longitude = text(c, "s_Longitude");
			s.s_Latitude = text(c, "s_Latitude");
			// One more query per area, so listing N areas runs N + 1 queries.
			s.setS_AttachmentList(getAttachment(s.s_ID));
			list.add(s);
		}
		c.close();
		return list;
	}

	/**
	 * Returns an empty list when the area has no pictures.
	 */
	public ArrayList<Attachment> getAttachment(String scenicId) {
		ArrayList<Attachment> list = new ArrayList<Attachment>();
		Cursor c = getReadableDatabase().query(T_ATTACHMENT, null, "s_ScenicID = ?", new String[] { scenicId }, null, null, null);
		while (c.moveToNext()) {
			Attachment a = new Attachment();
			a.s_Url = text(c, "s_Url");
			a.s_ThumbnailUrl = text(c, "s_ThumbnailUrl");
			list.add(a);
		}
		c.close();
		return list;
	}

	/** 离线数据：每个景区以 id 插入或替换，其图片（listAttachmentData）整体替换；全部写入或全不写入 */
	public void insertScenicList(JSONArray list) throws JSONException {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.length(); i++) {
				JSONObject scenic = list.getJSONObject(i);
				ContentValues values = new ContentValues();
				for (String column : SCENIC_COLUMNS) {
					// optString yields an empty string for an absent key, so missing fields are
					// stored as empty text rather than NULL.
					values.put(column, scenic.optString(column));
				}
				// CONFLICT_REPLACE swaps out any existing row with the same s_ID, so a re-download
				// updates an area in place.
				db.insertWithOnConflict(T_SCENIC, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				// getString throws JSONException when s_ID is absent; that skips
				// setTransactionSuccessful and rolls back the whole list.
				db.delete(T_ATTACHMENT, "s_ScenicID = ?", new String[] { scenic.getString("s_ID") });
				JSONArray pictures = scenic.optJSONArray("listAttachmentData");
				// The null check lets an area without listAttachmentData end up with zero pictures
				// after the delete above.
				for (int j = 0; pictures != null && j < pictures.length(); j++) {
					ContentValues picture = new ContentValues();
					picture.put("s_ScenicID", scenic.getString("s_ID"));
					picture.put("s_Url", pictures.getJSONObject(j).optString("UrlOriginal"));
					picture.put("s_ThumbnailUrl", pictures.getJSONObject(j).optString("UrlReduce"));
					db.insert(T_ATTACHMENT, null, picture);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; any exception
			// before it leaves the database as it was.
			db.endTransaction();
		}
	}

	/** 以路线 id 插入或替换 */
	public void insertRoute(Route route) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("id", route.getId());
		values.put("scenicAreaIdList", route.getScenicAreaIdList());
		values.put("days", route.getDays());
		values.put("isWarm", route.getIsWarm());
		values.put("scenicAreaType", route.getScenicAreaType());
		// A route with an existing id replaces the stored row.
		getWritableDatabase().insertWithOnConflict(T_ROUTE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Looks up the column by name and throws if it does not exist; SQL NULL becomes an empty
	 * string, so ScenicArea fields keep their non-null defaults.
	 */
	private static String text(Cursor c, String column) {
		String s = c.getString(c.getColumnIndexOrThrow(column));
		return s == null ? "" : s;
	}
}
