/* Stand-in for the AMap (Gaode) search service, which cannot be had here: POI search answers from the data file amap_pois.txt in stubs/. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** Finds the POIs of the query's category within the bound's radius; the page asked for is delivered on the main thread with code 0. */
public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}

	public static class Query {
		private final String query;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 1;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query q = (Query) o;
			return query.equals(q.query) && category.equals(q.category) && city.equals(q.city) && pageSize == q.pageSize && pageNum == q.pageNum;
		}

		@Override
		public int hashCode() {
			return (query + category + city).hashCode() * 31 + pageSize * 7 + pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		/**
		 * isDistanceSort is ignored, so results keep the data file's order, whereas AMap sorts
		 * them by distance when it is true.
		 */
		public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
			this.center = center;
			this.radius = radius;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;
	private SearchBound bound;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(PoiSearch.class.getResourceAsStream("/amap_pois.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.split("\t");
				// Only the category is matched; the query text and city are not used, unlike
				// AMap's search.
				if (f.length < 4 || !f[1].equals(query.category)) {
					continue;
				}
				LatLonPoint p = new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
				if (bound == null || distance(bound.center, p) <= bound.radius) {
					found.add(new PoiItem(f[0], p));
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
		final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// The code is always 0, even when the data file could not be read, whereas AMap
				// reports failures with nonzero codes.
				listener.onPoiSearched(result, 0);
			}
		});
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLonPoint a, LatLonPoint b) {
		double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
		double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
