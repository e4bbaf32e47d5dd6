// Stand-in for the app's backend server: in-memory tables behind a local HTTP server reached through the JVM proxy settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

public class Backend {

	public interface Route {
		JsonElement handle(Request r) throws Exception;
	}

	public static class Request {
		public final String path;
		public JsonObject body = new JsonObject();
		public String[] params = new String[0];
		/** Paths under which the uploaded file parts are served, in request order. */
		public final List<String> files = new ArrayList<>();

		Request(String path) {
			this.path = path;
		}

		/** The body field as text; "" when absent or null. */
		public String str(String key) {
			String s = text(body.get(key));
			return s == null ? "" : s;
		}

		/** The body field as a number (numeric text too); 0 when absent or empty. */
		public long num(String key) {
			String s = str(key).trim();
			return s.isEmpty() ? 0 : new java.math.BigDecimal(s).longValue();
		}
	}

	private static Backend instance;

	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, Long> lastIds = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int uploadCount;

	public static synchronized Backend start() {
		if (instance != null) {
			return instance;
		}
		Backend b = new Backend();
		AccountRoutes.register(b);
		StoreRoutes.register(b);
		FeedbackRoutes.register(b);
		MessageRoutes.register(b);
		HomeRoutes.register(b);
		ShopRoutes.register(b);
		MarketRoutes.register(b);
		LegalRoutes.register(b);
		CarRoutes.register(b);
		OrderRoutes.register(b);
		UserRoutes.register(b);
		NewsRoutes.register(b);
		String seed = System.getProperty("backend.seed");
		if (seed != null && !seed.isEmpty()) {
			b.load(seed);
		}
		try {
			int port = Integer.getInteger("backend.port", 18765);
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", b::serve);
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		instance = b;
		return b;
	}

	public void route(String key, Route r) {
		routes.put(key, r);
	}

	public synchronized void clear() {
		tables.clear();
		lastIds.clear();
		uploads.clear();
		uploadCount = 0;
	}

	public synchronized void load(String seedJsonPath) {
		try {
			String text = new String(Files.readAllBytes(Paths.get(seedJsonPath)), StandardCharsets.UTF_8);
			JsonObject all = JsonParser.parseString(text).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : all.entrySet()) {
				for (JsonElement rec : e.getValue().getAsJsonArray()) {
					table(e.getKey()).add(rec.getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized JsonObject insert(String table, JsonObject rec, String idField) {
		List<JsonObject> rows = table(table);
		if (!rec.has(idField) || rec.get(idField).isJsonNull()) {
			long id = lastIds.getOrDefault(table, 0L);
			for (JsonObject row : rows) {
				if (row.has(idField) && row.get(idField).isJsonPrimitive()) {
					id = Math.max(id, row.get(idField).getAsLong());
				}
			}
			rec.addProperty(idField, id + 1);
			lastIds.put(table, id + 1);
		}
		rows.add(rec);
		return rec;
	}

	public static JsonObject ok(JsonElement list) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 200);
		o.addProperty("msg", "成功");
		o.addProperty("stat", "ok");
		if (list != null) {
			o.add("list", list);
		}
		return o;
	}

	public static JsonObject fail(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.addProperty("stat", "fail");
		return o;
	}

	/** The time a record is written, as the app shows it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Page pageNo (from 1) of pageSize rows; all rows when either is below 1. */
	public static JsonArray page(List<JsonObject> rows, int pageNo, int pageSize) {
		JsonArray out = new JsonArray();
		int from = 0;
		int to = rows.size();
		if (pageNo >= 1 && pageSize >= 1) {
			from = Math.min(rows.size(), (pageNo - 1) * pageSize);
			to = Math.min(rows.size(), from + pageSize);
		}
		for (JsonObject row : rows.subList(from, to)) {
			out.add(row);
		}
		return out;
	}

	/** The first row, or null when there is none. */
	public static JsonObject first(List<JsonObject> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** All the rows, in the ok envelope. */
	public static JsonObject list(List<JsonObject> rows) {
		return ok(page(rows, 0, 0));
	}

	/** Sorts the rows by the key, from high to low when highFirst. */
	public static void sort(List<JsonObject> rows, ToDoubleFunction<JsonObject> key, boolean highFirst) {
		Comparator<JsonObject> by = Comparator.comparingDouble(key);
		rows.sort(highFirst ? by.reversed() : by);
	}

	/** Sorts the rows by the time in the field, newest first. */
	public static void newestFirst(List<JsonObject> rows, String field) {
		rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(text(row.get(field)))).reversed());
	}

	/** The field's number (numeric text too); 0 when absent or empty. */
	public static double number(JsonElement e) {
		String s = text(e);
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	/** The text escaped for an HTML page; "" for null. */
	public static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Rows whose fields equal the given values, as (field, value, field, value, ...); compared as text. */
	public static List<JsonObject> filter(List<JsonObject> rows, Object... fieldValues) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : rows) {
			boolean match = true;
			for (int i = 0; i + 1 < fieldValues.length && match; i += 2) {
				Object v = fieldValues[i + 1];
				String want = v instanceof JsonElement ? text((JsonElement) v) : v == null ? null : String.valueOf(v);
				String have = text(row.get((String) fieldValues[i]));
				match = want == null ? have == null : want.equals(have);
			}
			if (match) {
				out.add(row);
			}
		}
		return out;
	}

	static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] file;
			synchronized (this) {
				file = uploads.get(path);
			}
			if (file != null && "GET".equals(ex.getRequestMethod())) {
				String type = URLConnection.guessContentTypeFromName(path);
				send(ex, 200, type == null ? "application/octet-stream" : type, file);
				return;
			}
			Request req = new Request(path);
			Route route = find(path.startsWith("/") ? path.substring(1) : path, req);
			if (route == null) {
				send(ex, 404, fail(404, "no route"));
				return;
			}
			JsonElement reply;
			try {
				byte[] raw = ex.getRequestBody().readAllBytes();
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				synchronized (this) {
					if (type != null && type.startsWith("multipart/form-data")) {
						multipart(raw, type, req);
					} else {
						String text = new String(raw, StandardCharsets.UTF_8).trim();
						if (!text.isEmpty()) {
							req.body = JsonParser.parseString(text).getAsJsonObject();
						}
					}
					// A query string's fields join the body (GET pages such as ...Dtail?shopRentId=1).
					String query = ex.getRequestURI().getRawQuery();
					for (String pair : query == null ? new String[0] : query.split("&")) {
						String[] kv = pair.split("=", 2);
						req.body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
					}
					reply = route.handle(req);
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, fail(500, String.valueOf(e)));
				return;
			}
			send(ex, 200, reply);
		} finally {
			ex.close();
		}
	}

	/** Exact tail, longest prefix on the tail, then the same on the whole path; fills req.params. */
	private Route find(String whole, Request req) {
		int slash = whole.indexOf('/');
		if (slash >= 0) {
			Route r = match(whole.substring(slash + 1), req);
			if (r != null) {
				return r;
			}
		}
		return match(whole, req);
	}

	private Route match(String key, Request req) {
		Route exact = routes.get(key);
		if (exact != null) {
			return exact;
		}
		String best = null;
		for (String k : routes.keySet()) {
			if (k.endsWith("/") && key.startsWith(k) && (best == null || k.length() > best.length())) {
				best = k;
			}
		}
		if (best == null) {
			return null;
		}
		String rest = key.substring(best.length());
		req.params = rest.isEmpty() ? new String[0] : rest.split("/");
		return routes.get(best);
	}

	/** Text parts go into req.body; file parts are stored and their paths added to req.files. */
	private void multipart(byte[] raw, String type, Request req) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(raw, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
				break;
			}
			int next = indexOf(raw, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename != null) {
				String stored = "/upload/" + (++uploadCount) + "/" + filename.substring(filename.replace('\\', '/').lastIndexOf('/') + 1);
				uploads.put(stored, content);
				req.files.add(stored);
			} else if (name != null) {
				req.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf("; " + key + "=\"");
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 4;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A reply that is a bare string (a JsonPrimitive) goes out as an HTML page; anything else as JSON. */
	private static void send(HttpExchange ex, int status, JsonElement reply) throws IOException {
		if (reply != null && reply.isJsonPrimitive()) {
			send(ex, status, "text/html;charset=UTF-8", reply.getAsString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		String text = reply == null ? "" : reply.toString();
		send(ex, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
