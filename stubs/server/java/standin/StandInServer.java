package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the shopping servers the app calls on its fixed *.example addresses, which can't
 * be had here. It serves them as an HTTP proxy on 127.0.0.1: the app's requests reach it through
 * the http.proxyHost/http.proxyPort settings, arrive with their absolute address, and are routed
 * by path and "model". Every answer is computed from standin/data.json and the request.
 */
public class StandInServer implements HttpHandler {
	private static final int CATALOG_PAGE = 30;
	private static final int FEED_PAGE = 20;
	private static final String JKJ_LIST = "http://jkjby.dealsapp.example/jkjby/view/etao99.php?cid=";

	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> items = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> categories = new HashMap<String, JSONObject>();
	private final Map<String, int[]> keywordCounts = new HashMap<String, int[]>();
	private final byte[] placeholder;

	private StandInServer() throws Exception {
		data = new JSONObject(new String(resource("standin/data.json"), "UTF-8"));
		placeholder = resource("standin/placeholder.png");
		JSONArray array = data.getJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		array = data.getJSONArray("categories");
		for (int i = 0; i < array.length(); i++) {
			categories.put(array.getJSONObject(i).getString("cid"), array.getJSONObject(i));
		}
		array = data.getJSONArray("keywords");
		for (int i = 0; i < array.length(); i++) {
			JSONObject k = array.getJSONObject(i);
			keywordCounts.put(k.getString("word"), new int[] { k.getInt("today"), k.getInt("week") });
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server on a free port of 127.0.0.1 and points the JVM's http proxy at it. */
	public static StandInServer start() throws Exception {
		StandInServer s = new StandInServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		Map<String, String> q = query(uri.getRawQuery());
		String path = uri.getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.endsWith(".png")) {
				body = placeholder;
				type = "image/png";
			} else {
				Object answer = route(path, q);
				if (answer == null) {
					status = 404;
					answer = new JSONObject().put("error", "no route for " + path);
				}
				body = answer.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private Object route(String path, Map<String, String> q) throws Exception {
		String model = q.get("model");
		if (path.equals("/api/show.php")) {
			return new JSONObject().put("list", data.getJSONArray("ads"));
		} else if (path.equals("/view/tmzk_api.php")) {
			return catalogPage(byCategory(q.get("cid"), q.get("price")), q.get("sort"), num(q.get("start"), 0));
		} else if (path.equals("/view/search.php")) {
			String word = q.get("q") == null ? "" : q.get("q");
			countSearch(word);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject item : items) {
				if (item.getString("title").contains(word)) {
					found.add(item);
				}
			}
			// The search counts start as 30 x page, with pages from 1.
			return catalogPage(found, q.get("sort"), Math.max(0, num(q.get("start"), CATALOG_PAGE) - CATALOG_PAGE));
		} else if (path.equals("/view/keywords.php")) {
			return new JSONArray().put(new JSONObject().put("list", ranking(0))).put(
					new JSONObject().put("list", ranking(1)));
		} else if (path.equals("/view/remen.php")) {
			JSONObject groups = new JSONObject();
			JSONArray array = data.getJSONArray("categories");
			for (int i = 0; i < array.length(); i++) {
				JSONObject c = array.getJSONObject(i);
				if (!groups.has(c.getString("group"))) {
					groups.put(c.getString("group"), new JSONArray());
				}
				groups.getJSONArray(c.getString("group")).put(
						new JSONObject().put("name", c.getString("name")).put("cid", c.getString("cid")));
			}
			return groups;
		} else if (path.equals("/api/index.php") && "xihuan".equals(model)) {
			List<JSONObject> list = new ArrayList<JSONObject>(items);
			Collections.sort(list, comparator("d"));
			return dataOf(list.subList(0, Math.min(list.size(), CATALOG_PAGE)), false);
		} else if (path.equals("/api/index.php") && "miaosha_cate".equals(model)) {
			TreeSet<Integer> hours = new TreeSet<Integer>();
			for (JSONObject item : flashItems(num(q.get("time"), 0), -1)) {
				hours.add(item.getJSONArray("flash").getInt(1));
			}
			JSONArray array = new JSONArray();
			for (int hour : hours) {
				array.put(new JSONObject().put("title", hour + ":00").put("id", String.valueOf(hour)));
			}
			return new JSONObject().put("data", array);
		} else if (path.equals("/api/index.php") && "miaosha_data".equals(model)) {
			return dataOf(flashItems(num(q.get("time"), 0), num(q.get("id"), -1)), true);
		} else if (path.equals("/jkjby/view/etao99.php")) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject item : menuItems("jkj", q.get("cid"))) {
				if (Double.parseDouble(item.getString("now")) <= 9.9) {
					list.add(item);
				}
			}
			return feed(list, 1, false);
		} else if (path.equals("/cnine/api/index.php") && "cate_list".equals(model)) {
			JSONArray names = data.getJSONObject("menus").getJSONArray("jkj");
			JSONArray array = new JSONArray();
			for (int i = 0; i < names.length(); i++) {
				array.put(new JSONObject().put("name", names.getString(i)).put("url", JKJ_LIST + (i + 1)));
			}
			return new JSONObject().put("data", array);
		} else if (path.endsWith("/api/index.php") && model != null && model.endsWith("_cate_list")) {
			JSONArray names = data.getJSONObject("menus").getJSONArray(model.substring(0, model.indexOf('_')));
			JSONArray array = new JSONArray();
			for (int i = 0; i < names.length(); i++) {
				array.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", names.getString(i)));
			}
			return new JSONObject().put("data", array);
		} else if (path.endsWith("/api/index.php") && "tttj_data".equals(model)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject item : menuItems("tttj", q.get("id"))) {
				if (Double.parseDouble(item.getString("now")) * 2 <= Double.parseDouble(item.getString("price"))) {
					list.add(item);
				}
			}
			return feed(list, num(q.get("page"), 1), true);
		} else if (path.endsWith("/api/index.php") && "jhs_data".equals(model)) {
			return feed(menuItems("jhs", q.get("id")), num(q.get("page"), 1), true);
		}
		return null;
	}

	private List<JSONObject> byCategory(String cid, String price) throws Exception {
		double lo = 0, hi = Double.MAX_VALUE;
		if (price != null && price.contains(",")) {
			lo = Double.parseDouble(price.split(",")[0]);
			hi = Double.parseDouble(price.split(",")[1]);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			double now = Double.parseDouble(item.getString("now"));
			if (item.getString("cid").equals(cid) && now >= lo && now <= hi) {
				list.add(item);
			}
		}
		return list;
	}

	/** Items of the menu entry numbered id (from 1); the first entry, or none, is everything. */
	private List<JSONObject> menuItems(String menu, String id) throws Exception {
		int index = num(id, 1) - 1;
		if (index <= 0 && !"jkj".equals(menu)) {
			return items;
		}
		JSONArray names = data.getJSONObject("menus").getJSONArray(menu);
		String name = id == null ? null : names.optString(index);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (name == null || categories.get(item.getString("cid")).getString(menu).equals(name)) {
				list.add(item);
			}
		}
		return list;
	}

	private List<JSONObject> flashItems(int day, int hour) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			JSONArray flash = item.optJSONArray("flash");
			if (flash != null && flash.getInt(0) == day && (hour < 0 || flash.getInt(1) == hour)) {
				list.add(item);
			}
		}
		return list;
	}

	private JSONObject catalogPage(List<JSONObject> list, String sort, int start) throws Exception {
		list = new ArrayList<JSONObject>(list);
		if (sort != null) {
			Collections.sort(list, comparator(sort));
		}
		JSONArray array = new JSONArray();
		for (int i = start; i < Math.min(list.size(), start + CATALOG_PAGE); i++) {
			JSONObject item = list.get(i);
			array.put(new JSONObject().put("title", item.getString("title"))
					.put("sold", String.valueOf(item.getInt("sold")))
					.put("pic_path", picture(item)).put("price", item.getString("price"))
					.put("price_with_rate", item.getString("now")).put("discount", discount(item))
					.put("item_id", item.getString("id")));
		}
		return new JSONObject().put("is_end", start + CATALOG_PAGE >= list.size() ? "1" : "0")
				.put("list", array);
	}

	private JSONObject feed(List<JSONObject> list, int page, boolean paged) throws Exception {
		int from = paged ? (page - 1) * FEED_PAGE : 0;
		int to = paged ? Math.min(list.size(), from + FEED_PAGE) : list.size();
		JSONArray array = new JSONArray();
		for (int i = Math.max(from, 0); i < to; i++) {
			JSONObject item = list.get(i);
			array.put(new JSONObject().put("id", item.getString("id"))
					.put("title", item.getString("title")).put("pic_url", picture(item))
					.put("now_price", item.getString("now"))
					.put("origin_price", item.getString("price")).put("discount", discount(item)));
		}
		JSONObject answer = new JSONObject().put("data", array);
		if (paged) {
			answer.put("totalPage", String.valueOf((list.size() + FEED_PAGE - 1) / FEED_PAGE));
		}
		return answer;
	}

	/** num_iid rows for the "guess you like" and flash-sale lists. */
	private JSONObject dataOf(List<JSONObject> list, boolean flash) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject item : list) {
			JSONObject row = new JSONObject().put("num_iid", item.getString("id"))
					.put("title", item.getString("title")).put("pic_url", picture(item))
					.put("now_price", item.getString("now"))
					.put("origin_price", item.getString("price")).put("discount", discount(item));
			if (flash) {
				row.put("deal_num", String.valueOf(item.getInt("sold")))
						.put("status", String.valueOf(item.getJSONArray("flash").getInt(2)));
			}
			array.put(row);
		}
		return new JSONObject().put("data", array);
	}

	private Comparator<JSONObject> comparator(final String sort) {
		return new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				double x, y;
				if (sort.startsWith("p")) {
					x = Double.parseDouble(a.optString("now"));
					y = Double.parseDouble(b.optString("now"));
					return "pd".equals(sort) ? Double.compare(y, x) : Double.compare(x, y);
				} else if (sort.equals("s")) {
					return b.optInt("sold") - a.optInt("sold");
				}
				x = Double.parseDouble(discount(a));
				y = Double.parseDouble(discount(b));
				return Double.compare(x, y);
			}
		};
	}

	private static String discount(JSONObject item) {
		double d = Double.parseDouble(item.optString("now")) * 10 / Double.parseDouble(item.optString("price"));
		return String.valueOf(Math.round(d * 10) / 10.0);
	}

	private static String picture(JSONObject item) {
		return "http://img.catalog.example/pic/" + item.optString("id") + ".png";
	}

	private synchronized void countSearch(String word) {
		int[] counts = keywordCounts.get(word);
		if (counts == null && word.length() > 0) {
			keywordCounts.put(word, new int[] { 1, 0 });
		} else if (counts != null) {
			counts[0]++;
		}
	}

	/** [[rank, word], ...] by today's (0) or this week's (1) count, highest first. */
	private synchronized JSONArray ranking(final int which) {
		List<String> words = new ArrayList<String>(keywordCounts.keySet());
		Collections.sort(words, new Comparator<String>() {
			public int compare(String a, String b) {
				return keywordCounts.get(b)[which] - keywordCounts.get(a)[which];
			}
		});
		JSONArray array = new JSONArray();
		for (int i = 0; i < words.size(); i++) {
			array.put(new JSONArray().put(String.valueOf(i + 1)).put(words.get(i)));
		}
		return array;
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}
}
