/*
 * Stand-in for the app's own web API (api.tourapp.example, www.tourapp.example, mapsource.example), which cannot be
 * had here: one small HTTP server on port 80 of this machine. Its starting data is data.json beside this file; what
 * the app changes (orders, favourites, sign-ups, passwords) is kept while it runs. The map picture (city_pic.jpg) and every
 * other picture (pic.jpg) are plain placeholders beside it. The JVM's hosts file (stubs/hosts) points the API's host names
 * at 127.0.0.1.
 */
package tourapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer implements HttpHandler {
	private static ApiServer instance;
	private final JSONObject data;
	private final JSONArray orders = new JSONArray();
	private final Set<String> actions = new HashSet<String>();
	private int orderSeq;

	private ApiServer(JSONObject data) throws Exception {
		this.data = data;
		JSONArray seed = data.getJSONArray("orders");
		for (int i = 0; i < seed.length(); i++) {
			JSONObject o = seed.getJSONObject(i);
			Map<String, String> p = new HashMap<String, String>();
			for (String key : new String[] { "uId", "pId", "Qty", "ChooseTime" }) {
				p.put(key, o.getString(key));
			}
			placeOrder(p).put("Status", o.getInt("Status"));
		}
	}

	/** Starts the server once; a second call (or a server already on the port) leaves it as it is. */
	public static synchronized void start() throws Exception {
		if (instance != null) {
			return;
		}
		InputStream in = ApiServer.class.getResourceAsStream("/tourapp/data.json");
		instance = new ApiServer(new JSONObject(new String(readAll(in), "UTF-8")));
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", instance);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		} catch (BindException e) {
			System.out.println("port 80 is taken: the server already running there answers");
		}
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			p.putAll(parse(new String(readAll(ex.getRequestBody()), "UTF-8")));
			Object answer;
			synchronized (this) {
				answer = answer(ex.getRequestURI().getPath(), p);
			}
			if (answer == null) {
				send(ex, 404, "text/plain", "not found");
			} else if (answer instanceof byte[]) {
				send(ex, 200, "image/jpeg", (byte[]) answer);
			} else if (answer instanceof String) {
				send(ex, 200, "text/plain; charset=utf-8", (String) answer);
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	private Object answer(String path, Map<String, String> p) throws Exception {
		if (path.equals("/City/GetCityVideoList")) {
			return ok(data.getJSONArray("videos"));
		} else if (path.equals("/Scenics/GetOffLineData")) {
			return ok(data.getJSONArray("places"));
		} else if (path.equals("/MapSource/city_pic.jpg")) {
			return readAll(ApiServer.class.getResourceAsStream("/tourapp/city_pic.jpg"));
		} else if (path.startsWith("/pic/")) {
			return readAll(ApiServer.class.getResourceAsStream("/tourapp/pic.jpg"));
		} else if (path.equals("/MapSource/quyu.txt")) {
			StringBuilder sb = new StringBuilder("\uFEFF");
			JSONArray lines = data.getJSONArray("mapConfig");
			for (int i = 0; i < lines.length(); i++) {
				sb.append(i == 0 ? "" : "\r\n").append(lines.getString(i));
			}
			return sb.toString();
		} else if (path.equals("/ScheduleOptimization/GetScheduleOptimization")) {
			return schedule(p.get("ScenicList"), Integer.parseInt(p.get("Days")));
		} else if (path.equals("/AppUser/LoginAppUser")) {
			JSONObject user = find("users", "UserName", p.get("userName"));
			if (user == null || !user.getString("Password").equals(p.get("password"))) {
				return fail("用户名或密码错误");
			}
			return ok(new JSONObject().put("ID", user.getString("ID")).put("UserName", user.getString("UserName")));
		} else if (path.equals("/AppUser/PostModifyPassword")) {
			JSONObject user = find("users", "ID", p.get("ID"));
			if (user == null || !user.getString("Password").equals(p.get("OldPassword"))) {
				return fail("原密码错误");
			}
			user.put("Password", p.get("NewPassword"));
			return ok("修改成功");
		} else if (path.equals("/Order/PlaceTheOrder")) {
			if (find("products", "ID", p.get("pId")) == null || find("users", "ID", p.get("uId")) == null) {
				return fail("产品或用户不存在");
			}
			return ok(placeOrder(p));
		} else if (path.equals("/Order/GetUserOrders")) {
			if (find("users", "ID", p.get("uId")) == null) {
				return fail("用户不存在");
			}
			return ok(userOrders(p.get("uId"), Integer.parseInt(p.get("pIndex")), Integer.parseInt(p.get("pSize")), p.get("flag")));
		} else if (path.equals("/Order/UserDeleteOrder")) {
			Set<String> ids = new HashSet<String>(java.util.Arrays.asList(p.get("oId").split(",")));
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject o = orders.getJSONObject(i);
				if (ids.contains(o.getString("ID")) && o.getString("uId").equals(p.get("uId"))) {
					orders.remove(i);
				}
			}
			return ok("删除成功");
		} else if (path.equals("/Information/GetNewsDetail")) {
			JSONObject event = find("events", "ID", p.get("id"));
			return event == null ? fail("活动不存在") : ok(event);
		} else if (path.equals("/UserActions/CheckUserAction")) {
			return ok(actions.contains(p.get("appUserId") + "|" + p.get("relationId") + "|" + p.get("actionType")));
		} else if (path.matches("/UserActions/.*|/Information/Participate")
				&& find("users", "ID", p.get("AppUserID")) == null) {
			return fail("用户不存在");
		} else if (path.equals("/UserActions/PostFavorite")) {
			actions.add(p.get("AppUserID") + "|" + p.get("RelationID") + "|1");
			return ok("收藏成功");
		} else if (path.equals("/Information/Participate")) {
			JSONObject event = find("events", "ID", p.get("RelationID"));
			if (event == null) {
				return fail("活动不存在");
			}
			if (actions.add(p.get("AppUserID") + "|" + p.get("RelationID") + "|2")) {
				event.put("Participance", event.getInt("Participance") + 1);
			}
			return ok("报名成功");
		}
		return null;
	}

	/** The ids in their order, over the days (at least one, at most one a place) as evenly as they go. */
	private JSONObject schedule(String list, int days) throws JSONException {
		String[] ids = list == null || list.isEmpty() ? new String[0] : list.split(",");
		if (ids.length == 0) {
			return fail("请选择景区");
		}
		days = Math.max(1, Math.min(days, ids.length));
		JSONArray plan = new JSONArray();
		int next = 0;
		for (int d = 0; d < days; d++) {
			int count = ids.length / days + (d < ids.length % days ? 1 : 0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				sb.append(i == 0 ? "" : ",").append(ids[next++]);
			}
			plan.put(new JSONObject().put("Days", d + 1).put("ScenicID", sb.toString()));
		}
		return ok(plan);
	}

	private JSONObject placeOrder(Map<String, String> p) throws Exception {
		JSONObject product = find("products", "ID", p.get("pId"));
		int qty = Integer.parseInt(p.get("Qty"));
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Calendar start = Calendar.getInstance();
		try {
			start.setTime(new SimpleDateFormat("yyyy年M月d日").parse(p.get("ChooseTime")));
		} catch (Exception e) {
			start.setTime(new Date());
		}
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.SECOND, 24 * 3600 - 1);
		orderSeq++;
		JSONObject order = new JSONObject().put("ID", String.valueOf(orderSeq)).put("Code", "HGS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", orderSeq))
				.put("uId", p.get("uId")).put("ProductName", product.getString("Name")).put("Qty", qty).put("Amount", product.getDouble("Price") * qty)
				.put("Status", 2).put("TradeStatus", 0).put("CreateTime", iso.format(new Date())).put("EffectiveStartDate", iso.format(start.getTime()))
				.put("EffectiveEndDate", iso.format(end.getTime())).put("UrlReduce", product.getString("UrlReduce"));
		orders.put(order);
		return order;
	}

	/** One page of the user's orders of the statuses in flag (0: all), newest first. */
	private JSONArray userOrders(String uId, int pIndex, int pSize, String flag) throws JSONException {
		Set<String> statuses = new HashSet<String>(java.util.Arrays.asList(flag.split(",")));
		JSONArray page = new JSONArray();
		int seen = 0;
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("uId").equals(uId) && (statuses.contains("0") || statuses.contains(String.valueOf(o.getInt("Status"))))) {
				if (seen >= pIndex * pSize && seen < (pIndex + 1) * pSize) {
					page.put(o);
				}
				seen++;
			}
		}
		return page;
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		JSONArray rows = data.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject ok(Object value) throws JSONException {
		return new JSONObject().put("Result", 1).put("ReturnValue", value);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("Result", 0).put("ReturnValue", message);
	}

	private static Map<String, String> parse(String query) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws Exception {
		send(ex, code, type, body.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
