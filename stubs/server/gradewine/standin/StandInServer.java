/*
 * Stand-in for the app's own servers (which can't be had here): a small working HTTP server on 127.0.0.1 that
 * answers each call the app makes from state it keeps in memory (Store), seeded from seed.json beside this file.
 * Started by the start command (Start) and by the tests; the app reaches it through its settings
 * (assets/resource/*.ini, System property gradewine.server).
 */
package gradewine.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StandInServer {

	public static final int PORT = Integer.getInteger("gradewine.server.port", 18080);
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** One call of the app: method, path, query and form parameters, body, headers. */
	public static final class Call {
		public String method, path, body;
		public byte[] raw;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

		public String p(String name) {
			return params.get(name);
		}

		public Store store() {
			return instance.store;
		}
	}

	/** The answer: status, content type and body. */
	public static final class Reply {
		public int status = 200;
		public String type = "application/json;charset=UTF-8";
		public byte[] body;
		public final Map<String, String> headers = new LinkedHashMap<String, String>();

		public static Reply json(Object o) {
			Reply r = new Reply();
			r.body = String.valueOf(o).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Reply bytes(String type, byte[] body) {
			Reply r = new Reply();
			r.type = type;
			r.body = body;
			return r;
		}

		public static Reply status(int status, String text) {
			Reply r = json(text);
			r.status = status;
			return r;
		}
	}

	public interface Route {
		Reply handle(Call call) throws Exception;
	}

	private static StandInServer instance;

	private final HttpServer http;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	public final Store store;

	private StandInServer() throws IOException {
		store = Store.seeded();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::serve);
		Routes.registerAll(this);
		http.start();
	}

	/** Starts the server once per JVM; later calls hand back the running one. */
	public static synchronized StandInServer ensureStarted() {
		if (instance == null) {
			try {
				instance = new StandInServer();
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
			}
			System.setProperty("gradewine.server", BASE);
		}
		return instance;
	}

	/** Registers a route for an exact path, or for a path prefix when it ends with '*'. */
	public void on(String path, Route route) {
		routes.put(path, route);
	}

	private Route find(String path) {
		Route r = routes.get(path);
		if (r != null) {
			return r;
		}
		String best = null;
		for (String key : routes.keySet()) {
			if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
					&& (best == null || key.length() > best.length())) {
				best = key;
			}
		}
		return best == null ? null : routes.get(best);
	}

	private void serve(HttpExchange ex) throws IOException {
		Call call = new Call();
		call.method = ex.getRequestMethod();
		call.path = ex.getRequestURI().getPath();
		for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
			if (!h.getValue().isEmpty()) {
				call.headers.put(h.getKey(), h.getValue().get(0));
			}
		}
		parseForm(ex.getRequestURI().getRawQuery(), call.params);
		call.raw = readAll(ex.getRequestBody());
		call.body = new String(call.raw, StandardCharsets.UTF_8);
		String ct = call.headers.get("Content-Type");
		if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
			parseForm(call.body, call.params);
		} else if (ct != null && ct.startsWith("multipart/form-data")) {
			Multipart.parse(ct, call.raw, call.params);
		}
		Reply reply;
		Route route = find(call.path);
		try {
			reply = route == null ? Reply.status(404, "{\"retCode\":\"404\",\"retInfo\":\"no such call\"}") : route.handle(call);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.status(500, "{\"retCode\":\"500\",\"retInfo\":\"" + e + "\"}");
		}
		System.out.println("[stand-in] " + call.method + " " + ex.getRequestURI() + " -> " + reply.status);
		ex.getResponseHeaders().set("Content-Type", reply.type);
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		byte[] body = reply.body == null ? new byte[0] : reply.body;
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				into.put(k, v);
			} catch (Exception ignored) {
				// a malformed pair is skipped, as a lenient server would
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
