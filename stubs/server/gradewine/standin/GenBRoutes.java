/*
 * Stand-in server: the calls of the newer generation (B): http.GradeApi / BaseHttp / FileApi calls (paths from assets/resource/*.ini).
 * Four families, as system.ini names them: /kacha/* (wines, label search, favourites, cabinets, messages,
 * feedback; form fields with the kacha session), /uhome/* (older account API and devices; JSON body,
 * accessToken header), /uc/* (user center of the new login; form fields, Bearer token) and /daping/*
 * (cabinet with screen). All answers are computed from the Store (collections "b_*", seeded from
 * seed-b.json); pictures and archives are made on request.
 */
package gradewine.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import gradewine.standin.StandInServer.Call;
import gradewine.standin.StandInServer.Reply;

final class GenBRoutes {

	/** Where the app's asset ini files are read from (served back as the config update). */
	static final String ASSETS_PROPERTY = "gradewine.assets";
	/** The address written in the asset ini files; replaced by this server's address when served. */
	private static final String INI_ADDRESS = "http://127.0.0.1:18080";

	private static final String OK_CODE = "KC_0000";
	private static final SecureRandom RANDOM = new SecureRandom();

	private final StandInServer server;
	private final Store store;
	/** Uploaded and generated binary content (label photos, avatars, pictures), by key. */
	private final Map<String, byte[]> blobs = new ConcurrentHashMap<String, byte[]>();
	private Map<String, String> codeTexts;

	private GenBRoutes(StandInServer server) {
		this.server = server;
		this.store = server.store;
	}

	static void register(StandInServer server) {
		new GenBRoutes(server).registerAll();
	}

	/** Handler of a kacha call: the form fields, the session's user (may be null) and the ok reply to fill. */
	private interface KachaRoute {
		JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception;
	}

	private interface PlainRoute {
		Reply handle(Call call, Map<String, String> p) throws Exception;
	}

	// =====================================================================================
	// registration

	private void registerAll() {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		JSONObject defaults = settingsDefaults();
		for (Iterator<String> it = defaults.keys(); it.hasNext(); ) {
			String key = it.next();
			if (store.setting(key, null) == null) {
				store.setSetting(key, defaults.optString(key));
			}
		}
		// seeded messages name pictures and pages on the default address: point them at this server
		JSONArray messages = store.list("b_messages");
		for (int i = 0; i < messages.length(); i++) {
			try {
				String text = messages.getJSONObject(i).toString()
						.replace(INI_ADDRESS.replace("/", "\\/"), StandInServer.BASE.replace("/", "\\/"))
						.replace(INI_ADDRESS, StandInServer.BASE);
				messages.put(i, new JSONObject(text));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		registerConfig();
		registerKachaAccount();
		registerLabels();
		registerWines();
		registerCabinets();
		registerMessages();
		registerDaping();
		registerUhome();
		registerUserCenter();
		registerFiles();
	}

	private JSONObject settingsDefaults() {
		JSONArray a = store.list("b_settings");
		return a.length() > 0 && a.optJSONObject(0) != null ? a.optJSONObject(0) : new JSONObject();
	}

	/** Every handler runs with the store locked, so one call sees and leaves consistent state. */
	private void plain(String path, final PlainRoute route) {
		server.on(path, new StandInServer.Route() {
			@Override
			public Reply handle(Call call) throws Exception {
				synchronized (store) {
					return route.handle(call, in(call));
				}
			}
		});
	}

	private void kacha(String path, final String command, final boolean needUser, final KachaRoute route) {
		plain(path, new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String sid = p.get("session_id");
				JSONObject user = empty(sid) ? null : sessionUser(sid);
				if (needUser && user == null) {
					return Reply.json(fail(command, empty(sid) ? "KC_1002" : "APP_1_20013"));
				}
				return Reply.json(route.handle(p, user, ok(command)));
			}
		});
	}

	// =====================================================================================
	// config files and boot picture

	private void registerConfig() {
		kacha("/kacha/config/info", "config_info", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject config = new JSONObject()
						.put("file_name", "config.tar.gz")
						.put("file_version", store.setting("b.config.version", "1.0.0"))
						.put("download_url", StandInServer.BASE + "/kacha/config/download");
				return reply.put("init", new JSONObject().put("accept", "1").put("config", config));
			}
		});
		plain("/kacha/config/download/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
				for (String name : new String[] {"system.ini", "application.ini", "wine.ini"}) {
					String text = iniText(name);
					if (text == null) {
						return Reply.status(404, "{\"error\":\"" + name + " not found\"}");
					}
					files.put(name, text.getBytes(StandardCharsets.UTF_8));
				}
				return Reply.bytes("application/gzip", tarGz(files));
			}
		});
		kacha("/kacha/boot/image", "boot_image", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONArray pics = new JSONArray();
				if (!"false".equals(store.setting("b.boot.enabled", "true"))) {
					int w = clamp(toInt(p.get("width"), 720), 16, 720);
					int h = clamp(toInt(p.get("height"), 1280), 16, 1280);
					pics.put(StandInServer.BASE + "/kacha/res/boot/" + w + "x" + h + ".png");
				}
				return reply.put("pic_list", pics);
			}
		});
		plain("/kacha/res/boot/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String size = tail(call.path, "/kacha/res/boot/").replace(".png", "");
				String[] wh = size.split("x");
				int w = clamp(toInt(wh[0], 720), 16, 720);
				int h = clamp(toInt(wh.length > 1 ? wh[1] : null, 1280), 16, 1280);
				return Reply.bytes("image/png", plainPicture(w, h, color(store.setting("b.boot.color", "#7b1e3a"))));
			}
		});
	}

	/** An asset ini file, with this server's address in place of the address written in the file. */
	private String iniText(String name) throws IOException {
		File file = new File(System.getProperty(ASSETS_PROPERTY, "src/main/assets"), "resource/" + name);
		if (!file.isFile()) {
			return null;
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.replace(INI_ADDRESS, StandInServer.BASE);
	}

	/** Descriptions of the result codes, from the app's application.ini (same texts as the app shows). */
	private String codeText(String code) {
		if (codeTexts == null) {
			Map<String, String> m = new HashMap<String, String>();
			try {
				String text = iniText("application.ini");
				if (text != null) {
					JSONArray a = new JSONObject(text).getJSONArray("application");
					for (int i = 0; i < a.length(); i++) {
						JSONObject o = a.getJSONObject(i);
						m.put(o.optString("err_code_id"), o.optString("err_code_description"));
					}
				}
			} catch (Exception e) {
				// descriptions stay empty; the app then reads its own copy
			}
			codeTexts = m;
		}
		String t = codeTexts.get(code);
		return t == null ? "" : t;
	}

	// =====================================================================================
	// kacha session: user login, guest login, push token

	private void registerKachaAccount() {
		kacha("/kacha/user/login", "user_login", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject owner = tokenUser(p.get("access_token"));
				if (owner == null || !owner.optString("user_id").equals(p.get("uhome_user_id"))) {
					return fail("user_login", "APP_1_20013");
				}
				return reply.put("user", newSession(owner));
			}
		});
		kacha("/kacha/user/guest", "guest_login", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				String account = p.get("account");
				if (empty(account)) {
					return fail("guest_login", "KC_1001");
				}
				JSONObject guest = store.first("b_users", "account", account);
				if (guest == null) {
					guest = new JSONObject().put("user_id", "g" + store.nextId()).put("account", account)
							.put("guest", true).put("nickname", "游客").put("created", now());
					store.add("b_users", guest);
				}
				return reply.put("user", newSession(guest));
			}
		});
		kacha("/kacha/push/token", "push_token", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				user.put("push_token", nz(p.get("token")));
				return reply;
			}
		});
	}

	private JSONObject newSession(JSONObject user) throws JSONException {
		String sid = randomHex(16);
		store.add("b_sessions", new JSONObject().put("session_id", sid).put("user_id", user.optString("user_id"))
				.put("created", now()));
		return new JSONObject().put("user_id", user.optString("user_id")).put("session_id", sid);
	}

	private JSONObject sessionUser(String sid) {
		JSONObject s = store.first("b_sessions", "session_id", sid);
		return s == null ? null : store.first("b_users", "user_id", s.optString("user_id"));
	}

	// =====================================================================================
	// label upload, search, history

	private void registerLabels() {
		kacha("/kacha/label/upload", "upload_label", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				String content = p.get("img.content");
				if (content == null || content.isEmpty()) {
					return fail("upload_label", "KC_1008");
				}
				byte[] picture = content.getBytes(StandardCharsets.ISO_8859_1);
				String text = decodeLabel(picture);
				List<JSONObject> matches = matchLabel(text);
				String searchId = String.valueOf(store.nextId());
				StringBuilder ids = new StringBuilder();
				for (JSONObject w : matches) {
					ids.append(ids.length() == 0 ? "" : ";").append(w.optString("wine_id"));
				}
				blobs.put("label/" + searchId, picture);
				System.out.println("[stand-in] label " + searchId + " read as " + (text == null ? "(nothing)" : "\"" + text + "\"")
						+ " -> " + (matches.isEmpty() ? "no wine" : ids));
				store.add("b_searches", new JSONObject()
						.put("search_id", searchId).put("group_id", searchId)
						.put("user_id", user.optString("user_id"))
						.put("client", nz(p.get("client")))
						.put("status", matches.isEmpty() ? "1" : "2")
						.put("classify", "0")
						.put("match_wineId", ids.toString())
						.put("label_text", text == null ? "" : text)
						.put("req_str", StandInServer.BASE + "/kacha/label/img/" + searchId + ".jpg")
						.put("stime", now()));
				return reply.put("search_id", searchId);
			}
		});
		kacha("/kacha/label/search", "search_wine", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject search = ownSearch(user, p.get("search_id"));
				if (search == null) {
					return fail("search_wine", "KC_1009");
				}
				List<JSONObject> wines = winesOf(search.optString("match_wineId"));
				if (wines.isEmpty()) {
					return fail("search_wine", "KC_1005").put("range_return", 0);
				}
				JSONArray similar = new JSONArray();
				int red = 0, white = 0, other = 0;
				for (int i = 0; i < wines.size(); i++) {
					JSONObject w = wines.get(i);
					String type = w.optString("wine_type");
					if ("red".equals(type)) {
						red++;
					} else if ("white".equals(type)) {
						white++;
					} else {
						other++;
					}
					if (i > 0) {
						similar.put(similar(w));
					}
				}
				return reply.put("range_return", wines.size()).put("match", similar(wines.get(0)))
						.put("similar", similar).put("red_count", String.valueOf(red))
						.put("white_count", String.valueOf(white)).put("other_count", String.valueOf(other));
			}
		});
		kacha("/kacha/history/list", "history_list", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				List<JSONObject> all = newestFirst(store.where("b_searches", "user_id", user.optString("user_id")), "stime");
				String classify = p.get("classify");
				if (!empty(classify)) {
					all = filter(all, "classify", classify);
				}
				List<JSONObject> part = slice(all, p.get("range"));
				return reply.put("total_count", String.valueOf(all.size())).put("range_return", part.size())
						.put("search_list", historyRows(part));
			}
		});
		kacha("/kacha/history/update", "history_update", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				List<JSONObject> all = newestFirst(store.where("b_searches", "user_id", user.optString("user_id")), "stime");
				int known = Math.max(0, toInt(p.get("count"), 0));
				List<JSONObject> fresh = all.subList(0, Math.max(0, all.size() - known));
				return reply.put("total_count", String.valueOf(all.size())).put("range_return", fresh.size())
						.put("search_list", historyRows(fresh));
			}
		});
		kacha("/kacha/history/delete", "history_delete", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject search = ownSearch(user, p.get("search_id"));
				if (search == null) {
					search = ownSearch(user, p.get("group_id"));
				}
				if (search == null) {
					return fail("history_delete", "KC_1009");
				}
				store.remove("b_searches", "search_id", search.optString("search_id"));
				blobs.remove("label/" + search.optString("search_id"));
				return reply;
			}
		});
		kacha("/kacha/wine/byids", "wines_by_ids", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONArray match = new JSONArray();
				for (JSONObject w : winesOf(p.get("wineid_str"))) {
					match.put(similar(w));
				}
				return match.length() == 0 ? fail("wines_by_ids", "KC_1003") : reply.put("match", match);
			}
		});
	}

	private JSONObject ownSearch(JSONObject user, String searchId) {
		JSONObject s = store.first("b_searches", "search_id", nz(searchId));
		return s != null && s.optString("user_id").equals(user.optString("user_id")) ? s : null;
	}

	private JSONArray historyRows(List<JSONObject> searches) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject s : searches) {
			JSONObject row = new JSONObject(s.toString());
			row.remove("label_text");
			JSONArray match = new JSONArray();
			for (JSONObject w : winesOf(s.optString("match_wineId"))) {
				match.put(similar(w));
			}
			row.put("match", match).put("title", match.length() > 1 ? "酒标相似的酒款" : "")
					.put("notes", "").put("read_check", "1").put("state", s.optString("status"))
					.put("showTime", "1").put("curtimeCount", "");
			rows.put(row);
		}
		return rows;
	}

	/**
	 * Reads a barcode or QR code in the picture (the label photo). Null when the picture can't be
	 * read or holds no code.
	 */
	static String decodeLabel(byte[] picture) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
			if (img == null) {
				return null;
			}
			int w = img.getWidth(), h = img.getHeight();
			int[] px = img.getRGB(0, 0, w, h, null, 0, w);
			LuminanceSource source = new RGBLuminanceSource(w, h, px);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			MultiFormatReader reader = new MultiFormatReader();
			try {
				return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
			} catch (ReaderException e) {
				return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
			}
		} catch (ReaderException | IOException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * The wines a label text names: a barcode names one wine; else a winery names all its wines;
	 * else a wine's Chinese or English name names that wine.
	 */
	private List<JSONObject> matchLabel(String text) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (empty(text)) {
			return out;
		}
		String t = text.trim();
		JSONArray wines = store.list("b_wines");
		for (String field : new String[] {"barcode", "winery", "name_ch", "name_en"}) {
			for (int i = 0; i < wines.length(); i++) {
				JSONObject w = wines.optJSONObject(i);
				if (w != null && t.equalsIgnoreCase(w.optString(field).trim())) {
					out.add(w);
				}
			}
			if (!out.isEmpty()) {
				return out;
			}
		}
		return out;
	}

	// =====================================================================================
	// wines: detail, comments, likes, favourites

	private void registerWines() {
		plain("/kacha/wine/detail", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return Reply.status(404, fail("wine_detail", "KC_1003").toString());
				}
				return Reply.json(wineDetail(w));
			}
		});
		kacha("/kacha/wine/more", "wine_more", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("wine_more", "KC_1003");
				}
				String wineId = w.optString("wine_id");
				List<JSONObject> comments = newestFirst(store.where("b_comments", "wine_id", wineId), "time");
				JSONArray rows = new JSONArray();
				for (JSONObject c : slice(comments, p.get("range"))) {
					JSONObject author = store.first("b_users", "user_id", c.optString("user_id"));
					rows.put(new JSONObject().put("headpath", "avatar/" + c.optString("user_id"))
							.put("nick", author == null ? "" : author.optString("nickname"))
							.put("evaluate", c.optString("evaluate")).put("time", c.optString("time")));
				}
				return reply.put("scans", String.valueOf(scans(wineId)))
						.put("total_count", String.valueOf(comments.size())).put("comment", rows);
			}
		});
		kacha("/kacha/wine/comment", "comment_add", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("comment_add", "KC_1003");
				}
				String text = nz(p.get("evaluate")).trim();
				if (text.isEmpty()) {
					return fail("comment_add", "KC_1001");
				}
				store.add("b_comments", new JSONObject().put("comment_id", String.valueOf(store.nextId()))
						.put("wine_id", w.optString("wine_id")).put("user_id", user.optString("user_id"))
						.put("evaluate", text).put("time", now()));
				return reply;
			}
		});
		kacha("/kacha/wine/likeinfo", "wine_like_info", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("wine_like_info", "KC_1003");
				}
				return reply.put("info", likeInfo(w.optString("wine_id"), user));
			}
		});
		kacha("/kacha/wine/like", "wine_like", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("wine_like", "KC_1003");
				}
				String wineId = w.optString("wine_id");
				String uid = user.optString("user_id");
				boolean liked = likedBy(wineId, uid) != null;
				if ("1".equals(p.get("state")) && !liked) {
					store.add("b_likes", new JSONObject().put("like_id", String.valueOf(store.nextId()))
							.put("wine_id", wineId).put("user_id", uid).put("time", now()));
				} else if ("0".equals(p.get("state")) && liked) {
					store.remove("b_likes", "like_id", likedBy(wineId, uid).optString("like_id"));
				}
				return reply.put("info", likeInfo(wineId, user));
			}
		});
		kacha("/kacha/collect/add", "collect_add", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("collect_add", "KC_1003");
				}
				JSONObject c = collectOf(user, w.optString("wine_id"));
				if (c == null) {
					c = new JSONObject().put("cellar_wineid", String.valueOf(store.nextId()))
							.put("cellar_sign", randomHex(4)).put("user_id", user.optString("user_id"))
							.put("wine_id", w.optString("wine_id")).put("create_time", now());
					store.add("b_collects", c);
				}
				return reply.put("cellar", collectRow(c, user));
			}
		});
		kacha("/kacha/collect/remove", "collect_remove", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject c = store.first("b_collects", "cellar_wineid", nz(p.get("cellar_wineid")));
				if (c == null || !c.optString("user_id").equals(user.optString("user_id"))) {
					c = collectOf(user, nz(p.get("wine_id")));
				}
				if (c == null) {
					return fail("collect_remove", "KC_1009");
				}
				store.remove("b_collects", "cellar_wineid", c.optString("cellar_wineid"));
				return reply;
			}
		});
		kacha("/kacha/collect/list", "collect_list", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				List<JSONObject> all = newestFirst(store.where("b_collects", "user_id", user.optString("user_id")), "create_time");
				JSONArray rows = new JSONArray();
				for (JSONObject c : slice(all, p.get("range"))) {
					rows.put(collectRow(c, user));
				}
				return reply.put("all_counts", all.size()).put("range_return", rows.length()).put("cellar", rows);
			}
		});
		kacha("/kacha/collect/state", "collect_state", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONArray ids = new JSONArray();
				for (JSONObject c : store.where("b_collects", "user_id", user.optString("user_id"))) {
					ids.put(c.optString("wine_id"));
				}
				return reply.put("cellar", ids);
			}
		});
	}

	private JSONObject wine(String wineId, String sign) {
		JSONObject w = store.first("b_wines", "wine_id", nz(wineId));
		return w != null && (empty(sign) || sign.equals(w.optString("sign"))) ? w : null;
	}

	/** Wines of a ';'-separated id list, in list order (unknown ids are left out). */
	private List<JSONObject> winesOf(String ids) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String id : nz(ids).split(";")) {
			JSONObject w = id.trim().isEmpty() ? null : store.first("b_wines", "wine_id", id.trim());
			if (w != null) {
				out.add(w);
			}
		}
		return out;
	}

	private int scans(String wineId) {
		int n = 0;
		JSONArray a = store.list("b_searches");
		for (int i = 0; i < a.length(); i++) {
			JSONObject s = a.optJSONObject(i);
			if (s != null && java.util.Arrays.asList(s.optString("match_wineId").split(";")).contains(wineId)) {
				n++;
			}
		}
		JSONObject w = store.first("b_wines", "wine_id", wineId);
		// scans_before: recognitions before this server's own history (seeded)
		return n + (w == null ? 0 : w.optInt("scans_before", 0));
	}

	private JSONObject likedBy(String wineId, String uid) {
		for (JSONObject l : store.where("b_likes", "wine_id", wineId)) {
			if (l.optString("user_id").equals(uid)) {
				return l;
			}
		}
		return null;
	}

	private JSONObject likeInfo(String wineId, JSONObject user) throws JSONException {
		boolean mine = user != null && likedBy(wineId, user.optString("user_id")) != null;
		return new JSONObject().put("count", String.valueOf(store.where("b_likes", "wine_id", wineId).size()))
				.put("state", mine ? "1" : "0");
	}

	private JSONObject collectOf(JSONObject user, String wineId) {
		for (JSONObject c : store.where("b_collects", "user_id", user.optString("user_id"))) {
			if (c.optString("wine_id").equals(wineId)) {
				return c;
			}
		}
		return null;
	}

	private JSONObject collectRow(JSONObject c, JSONObject user) throws JSONException {
		JSONObject w = store.first("b_wines", "wine_id", c.optString("wine_id"));
		JSONObject row = w == null ? new JSONObject() : similar(w);
		String wineId = c.optString("wine_id");
		return row.put("cellar_wineid", c.optString("cellar_wineid")).put("cellar_sign", c.optString("cellar_sign"))
				.put("create_time", c.optString("create_time")).put("showTime", "1").put("find_flag", "1")
				.put("zan_count", String.valueOf(store.where("b_likes", "wine_id", wineId).size()))
				.put("zan_state", likedBy(wineId, user.optString("user_id")) == null ? "0" : "1");
	}

	/** A wine in the list form of the beans (SimilarBean, CellarBean, MyKachaSearchMatchBean). */
	private JSONObject similar(JSONObject w) throws JSONException {
		return new JSONObject().put("wine_id", w.optString("wine_id")).put("sign", w.optString("sign"))
				.put("year", w.optString("year")).put("wine_name", w.optString("name_ch"))
				.put("wine_name_en", w.optString("name_en")).put("name", w.optString("name_ch"))
				.put("name_ch", w.optString("name_ch")).put("name_en", w.optString("name_en"))
				.put("country", w.optString("country")).put("region", w.optString("region"))
				.put("sub_region", w.optString("sub_region")).put("village_region", w.optString("village_region"))
				.put("winery", w.optString("winery")).put("price", w.optString("price"))
				.put("currency", w.optString("currency")).put("wtable_url", wineImageUrl(w, "small.jpg"));
	}

	private static String wineImageUrl(JSONObject w, String file) {
		return StandInServer.BASE + "/kacha/wineimg/" + w.optString("wine_id") + "/" + w.optString("sign") + "/" + file;
	}

	/** WineDetailBean: the seeded wine record with its lists. */
	private JSONObject wineDetail(JSONObject w) throws JSONException {
		JSONObject d = new JSONObject();
		for (String f : new String[] {"name_ch", "name_en", "wine_type", "country", "region", "sub_region",
				"village_region", "winery", "level", "sugar", "taste_temp", "occasion", "recipe_pair", "wine_desc"}) {
			d.put(f, w.optString(f));
		}
		String page = StandInServer.BASE + "/kacha/page/wine/" + w.optString("wine_id") + "?field=";
		for (String f : new String[] {"country", "region", "sub_region", "village_region", "winery", "level", "sugar"}) {
			d.put(f + "_url", page + f);
		}
		JSONArray grapes = new JSONArray();
		JSONArray g = w.optJSONArray("grapes");
		for (int i = 0; g != null && i < g.length(); i++) {
			grapes.put(new JSONObject().put("grape_name", g.optString(i))
					.put("grape_url", StandInServer.BASE + "/kacha/page/grape?name=" + g.optString(i)));
		}
		d.put("grape_variety_arr", grapes);
		d.put("grade", w.optJSONArray("grades") == null ? new JSONArray() : w.optJSONArray("grades"));
		d.put("year_list", w.optJSONArray("years") == null ? new JSONArray() : w.optJSONArray("years"));
		return d;
	}

	// =====================================================================================
	// cabinets (kacha side), push settings

	private void registerCabinets() {
		kacha("/kacha/cabinet/wines", "cabinet_wines", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject device = ownDevice(user.optString("user_id"), p.get("mac"));
				if (device == null) {
					return fail("cabinet_wines", "KC_1004");
				}
				List<JSONObject> all = newestFirst(cabinetWines(device), "create_time");
				JSONArray rows = new JSONArray();
				for (JSONObject cw : slice(all, p.get("range"))) {
					rows.put(cabinetRow(cw));
				}
				JSONArray rfid = new JSONArray();
				for (JSONObject cw : all) {
					rfid.put(rfidRow(cw));
				}
				return reply.put("code", "00000").put("msg", "").put("all_counts", all.size())
						.put("range_return", rows.length()).put("cabinet", rows).put("data", rfid);
			}
		});
		kacha("/kacha/cabinet/slots", "cabinet_slots", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject device = ownDevice(user.optString("user_id"), p.get("mac"));
				if (device == null) {
					return fail("cabinet_slots", "KC_1004");
				}
				int capacity = Math.max(0, toInt(p.get("capacity"), capacity(device)));
				JSONObject[] slots = new JSONObject[capacity];
				List<JSONObject> loose = new ArrayList<JSONObject>();
				for (JSONObject cw : cabinetWines(device)) {
					int pos = toInt(cw.optString("position"), -1);
					if (pos >= 0 && pos < capacity && slots[pos] == null) {
						slots[pos] = cw;
					} else {
						loose.add(cw);
					}
				}
				JSONArray rows = new JSONArray();
				int all = 0;
				for (int i = 0; i < capacity; i++) {
					if (slots[i] == null && !loose.isEmpty()) {
						slots[i] = loose.remove(0);
					}
					if (slots[i] == null) {
						rows.put(new JSONObject().put("cabinet_wineid", "").put("wine_id", "").put("status", "0"));
					} else {
						rows.put(cabinetRow(slots[i]));
						all++;
					}
				}
				return reply.put("all_counts", all).put("range_return", capacity).put("cabinet", rows);
			}
		});
		kacha("/kacha/cabinet/add", "cabinet_add", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject device = ownDevice(user.optString("user_id"), p.get("mac"));
				if (device == null) {
					return fail("cabinet_add", "KC_1004");
				}
				JSONObject w = wine(p.get("wine_id"), p.get("sign"));
				if (w == null) {
					return fail("cabinet_add", "KC_1003");
				}
				List<JSONObject> inside = cabinetWines(device);
				int capacity = capacity(device);
				String position = nz(p.get("position"));
				if (capacity > 0 && inside.size() >= capacity) {
					return fail("cabinet_add", "KC_1007");
				}
				if (!position.isEmpty()) {
					int pos = toInt(position, -1);
					if (pos < 0 || (capacity > 0 && pos >= capacity)) {
						return fail("cabinet_add", "KC_1001");
					}
					for (JSONObject cw : inside) {
						if (position.equals(cw.optString("position"))) {
							return fail("cabinet_add", "KC_1007");
						}
					}
				}
				store.add("b_cabinet_wines", new JSONObject().put("cabinet_wineid", String.valueOf(store.nextId()))
						.put("mac", device.optString("mac")).put("wine_id", w.optString("wine_id"))
						.put("sign", w.optString("sign"))
						.put("year", empty(p.get("year")) ? w.optString("year") : p.get("year"))
						.put("status", "0").put("position", position).put("layers", "1").put("create_time", now()));
				return reply.put("all_counts", inside.size() + 1);
			}
		});
		kacha("/kacha/cabinet/open", "cabinet_open", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject cw = ownCabinetWine(user, p.get("mac"), p.get("cabinet_wineid"));
				if (cw == null) {
					return fail("cabinet_open", "KC_1009");
				}
				String status = p.get("status");
				if (!"0".equals(status) && !"1".equals(status)) {
					return fail("cabinet_open", "KC_1001");
				}
				cw.put("status", status);
				return reply;
			}
		});
		kacha("/kacha/cabinet/delete", "cabinet_delete", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject device = ownDevice(user.optString("user_id"), p.get("mac"));
				if (device == null) {
					return fail("cabinet_delete", "KC_1004");
				}
				String ids = nz(p.get("cabinet_wineid"));
				int removed = 0;
				for (JSONObject cw : cabinetWines(device)) {
					boolean hit = "All".equalsIgnoreCase(ids)
							|| java.util.Arrays.asList(ids.split(";")).contains(cw.optString("cabinet_wineid"));
					if (hit) {
						removed += store.remove("b_cabinet_wines", "cabinet_wineid", cw.optString("cabinet_wineid"));
					}
				}
				if (removed == 0 && !"All".equalsIgnoreCase(ids)) {
					return fail("cabinet_delete", "KC_1009");
				}
				return reply.put("all_counts", cabinetWines(device).size());
			}
		});
		kacha("/kacha/cabinet/summary", "cabinet_summary", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONArray rows = new JSONArray();
				for (JSONObject d : store.where("b_devices", "user_id", user.optString("user_id"))) {
					rows.put(new JSONObject().put("cabinet_type", d.optString("type"))
							.put("cabinet_name", d.optString("name")).put("cabinet_mac", d.optString("mac"))
							.put("wineCount", String.valueOf(cabinetWines(d).size())));
				}
				return reply.put("cabinet", rows);
			}
		});
		kacha("/kacha/cabinet/binding", "cabinet_binding", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				String mac = nz(p.get("mac"));
				if (mac.isEmpty()) {
					return fail("cabinet_binding", "KC_1001");
				}
				String uid = user.optString("user_id");
				if ("off".equals(p.get("state"))) {
					JSONObject d = ownDevice(uid, mac);
					if (d != null) {
						removeDevice(d);
					}
					return reply;
				}
				JSONObject d = deviceByMac(mac);
				if (d != null && !d.optString("user_id").equals(uid)) {
					return fail("cabinet_binding", "KC_1004");
				}
				d = upsertDevice(uid, mac);
				if (!empty(p.get("name"))) {
					d.put("name", p.get("name"));
				}
				if (!empty(p.get("type"))) {
					d.put("type", p.get("type"));
				}
				return reply;
			}
		});
		kacha("/kacha/push/set", "push_set", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				JSONObject push = pushOf(user);
				if (onOff(p.get("status")) != null) {
					push.put("status", p.get("status"));
				}
				if (onOff(p.get("open_status")) != null) {
					push.put("openStatus", p.get("open_status"));
				}
				// only a whole number of days is a reminder period
				if (nz(p.get("cycle_time")).matches("\\d{1,3}")) {
					push.put("cycleTime", p.get("cycle_time"));
				}
				return reply;
			}
		});
		kacha("/kacha/push/get", "push_get", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				return reply.put("pushsetting", new JSONObject(pushOf(user).toString()));
			}
		});
	}

	private static String onOff(String s) {
		return "on".equals(s) || "off".equals(s) ? s : null;
	}

	private JSONObject pushOf(JSONObject user) throws JSONException {
		JSONObject push = user.optJSONObject("push");
		if (push == null) {
			push = new JSONObject().put("status", "on").put("openStatus", "on")
					.put("cycleTime", store.setting("b.push.cycle_days", "7"));
			user.put("push", push);
		}
		return push;
	}

	private JSONObject deviceByMac(String mac) {
		JSONArray a = store.list("b_devices");
		for (int i = 0; i < a.length(); i++) {
			JSONObject d = a.optJSONObject(i);
			if (d != null && d.optString("mac").equalsIgnoreCase(nz(mac))) {
				return d;
			}
		}
		return null;
	}

	private JSONObject ownDevice(String uid, String mac) {
		JSONObject d = deviceByMac(mac);
		return d != null && d.optString("user_id").equals(uid) ? d : null;
	}

	private JSONObject upsertDevice(String uid, String mac) throws JSONException {
		JSONObject d = ownDevice(uid, mac);
		if (d == null) {
			d = new JSONObject().put("user_id", uid).put("id", mac).put("mac", mac).put("name", "酒柜")
					.put("type", "").put("online", true).put("cityCode", "").put("bound_at", now());
			store.add("b_devices", d);
		}
		return d;
	}

	private void removeDevice(JSONObject d) {
		JSONArray a = store.list("b_devices");
		for (int i = a.length() - 1; i >= 0; i--) {
			if (a.optJSONObject(i) == d) {
				a.remove(i);
			}
		}
	}

	private List<JSONObject> cabinetWines(JSONObject device) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = store.list("b_cabinet_wines");
		for (int i = 0; i < a.length(); i++) {
			JSONObject cw = a.optJSONObject(i);
			if (cw != null && cw.optString("mac").equalsIgnoreCase(device.optString("mac"))) {
				out.add(cw);
			}
		}
		return out;
	}

	private JSONObject ownCabinetWine(JSONObject user, String mac, String id) {
		JSONObject device = ownDevice(user.optString("user_id"), mac);
		if (device == null) {
			return null;
		}
		for (JSONObject cw : cabinetWines(device)) {
			if (cw.optString("cabinet_wineid").equals(id)) {
				return cw;
			}
		}
		return null;
	}

	/** Bottles a cabinet model holds (seeded per model; 0 = no limit known). */
	private int capacity(JSONObject device) {
		JSONArray a = store.list("b_capacities");
		JSONObject caps = a.length() > 0 ? a.optJSONObject(0) : null;
		return caps == null ? 0 : caps.optInt(device.optString("type"), 0);
	}

	private JSONObject cabinetRow(JSONObject cw) throws JSONException {
		JSONObject w = store.first("b_wines", "wine_id", cw.optString("wine_id"));
		JSONObject row = w == null ? new JSONObject() : similar(w);
		return row.put("cabinet_wineid", cw.optString("cabinet_wineid")).put("status", cw.optString("status"))
				.put("year", cw.optString("year")).put("create_time", cw.optString("create_time"))
				.put("showTime", "1").put("find_flag", "1");
	}

	private JSONObject rfidRow(JSONObject cw) throws JSONException {
		JSONObject w = store.first("b_wines", "wine_id", cw.optString("wine_id"));
		String name = w == null ? "" : (w.optString("name_ch").isEmpty() ? w.optString("name_en") : w.optString("name_ch"));
		return new JSONObject().put("id", toInt(cw.optString("cabinet_wineid"), 0))
				.put("goodsName", name).put("goodsId", cw.optString("wine_id"))
				.put("rfid", cw.optString("cabinet_wineid"))
				.put("goodsImage", w == null ? "" : wineImageUrl(w, "small.jpg"))
				.put("joinDate", cw.optString("create_time"))
				.put("producingArea", w == null ? "" : (w.optString("country") + " " + w.optString("region")).trim())
				.put("layers", cw.optString("layers", "1"));
	}

	// =====================================================================================
	// messages, feedback, share counts, error logs

	private void registerMessages() {
		kacha("/kacha/message/list", "message_list", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				List<JSONObject> mine = visibleMessages(user);
				int size = Math.max(1, toInt(p.get("size"), 10));
				int page = Math.max(1, toInt(p.get("page"), 1));
				JSONArray rows = new JSONArray();
				for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
					JSONObject m = mine.get(i);
					rows.put(new JSONObject().put("msg_id", m.optString("msg_id")).put("msg_type", m.optString("msg_type"))
							.put("text", m.optString("text")).put("createtime", m.optString("createtime"))
							.put("articles", m.optJSONArray("articles") == null ? new JSONArray() : m.optJSONArray("articles")));
				}
				return reply.put("message", rows);
			}
		});
		kacha("/kacha/message/delete", "message_delete", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				int n = 0;
				List<String> ids = java.util.Arrays.asList(nz(p.get("msg_id")).split(";"));
				for (JSONObject m : visibleMessages(user)) {
					if (ids.contains(m.optString("msg_id"))) {
						messageState(m, user).put("deleted", true);
						n++;
					}
				}
				return n == 0 ? fail("message_delete", "KC_1009") : reply;
			}
		});
		kacha("/kacha/message/read", "message_read", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				for (JSONObject m : visibleMessages(user)) {
					messageState(m, user).put("read", true);
				}
				return reply;
			}
		});
		kacha("/kacha/message/unread", "message_unread", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				int unread = 0;
				for (JSONObject m : visibleMessages(user)) {
					if (!messageState(m, user).optBoolean("read")) {
						unread++;
					}
				}
				return reply.put("info", new JSONObject().put("suser_id", user.optString("user_id"))
						.put("unreadCount", String.valueOf(unread)));
			}
		});
		kacha("/kacha/feedback/list", "feedback_list", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				List<JSONObject> all = newestFirst(store.where("b_feedback", "user_id", user.optString("user_id")), "createTime");
				int size = Math.max(1, toInt(p.get("size"), 20));
				int page = Math.max(1, toInt(p.get("page"), 1));
				JSONArray rows = new JSONArray();
				for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
					JSONObject f = all.get(i);
					rows.put(new JSONObject().put("user_id", f.optString("user_id")).put("content", f.optString("content"))
							.put("createTime", f.optString("createTime"))
							.put("reply_list", new JSONObject().put("replyContent", f.optString("replyContent"))
									.put("replyTime", f.optString("replyTime"))));
				}
				return reply.put("range_return", String.valueOf(rows.length()))
						.put("total_count", String.valueOf(all.size())).put("msg_list", rows);
			}
		});
		kacha("/kacha/feedback/send", "feedback_send", true, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				String content = nz(p.get("content")).trim();
				if (content.isEmpty()) {
					return fail("feedback_send", "KC_1001");
				}
				store.add("b_feedback", new JSONObject().put("feedback_id", String.valueOf(store.nextId()))
						.put("user_id", user.optString("user_id")).put("content", content).put("createTime", now())
						.put("replyContent", "").put("replyTime", ""));
				return reply;
			}
		});
		kacha("/kacha/share/count", "share_count", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				store.add("b_shares", new JSONObject().put("url", nz(p.get("url"))).put("platform", nz(p.get("platform")))
						.put("user_id", user == null ? "" : user.optString("user_id")).put("time", now()));
				return reply.put("share_count", String.valueOf(store.where("b_shares", "url", nz(p.get("url"))).size()));
			}
		});
		kacha("/kacha/log/error", "error_log", false, new KachaRoute() {
			@Override
			public JSONObject handle(Map<String, String> p, JSONObject user, JSONObject reply) throws Exception {
				store.add("b_error_logs", new JSONObject(p).put("time", now()));
				System.out.println("[stand-in] app error log: " + p.get("where") + ":" + p.get("line") + " " + p.get("message"));
				return reply;
			}
		});
	}

	/** The user's messages and the messages to everyone ("*"), not deleted by the user, newest first. */
	private List<JSONObject> visibleMessages(JSONObject user) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = store.list("b_messages");
		for (int i = 0; i < a.length(); i++) {
			JSONObject m = a.optJSONObject(i);
			if (m == null) {
				continue;
			}
			String to = m.optString("user_id");
			if (("*".equals(to) || to.equals(user.optString("user_id"))) && !messageState(m, user).optBoolean("deleted")) {
				out.add(m);
			}
		}
		return newestFirst(out, "createtime");
	}

	/** Read/deleted state of a message for one user. */
	private JSONObject messageState(JSONObject m, JSONObject user) throws JSONException {
		String key = m.optString("msg_id") + "/" + user.optString("user_id");
		JSONObject s = store.first("b_message_state", "key", key);
		if (s == null) {
			s = new JSONObject().put("key", key).put("read", false).put("deleted", false);
			store.add("b_message_state", s);
		}
		return s;
	}

	private void addMessage(String uid, String text) throws JSONException {
		store.add("b_messages", new JSONObject().put("msg_id", String.valueOf(store.nextId())).put("user_id", uid)
				.put("msg_type", "text").put("text", text).put("createtime", now()));
	}

	// =====================================================================================
	// cabinet with screen (jc310): classes, wines, delete

	private void registerDaping() {
		plain("/daping/classes", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject device = dapingDevice(p);
				if (device == null) {
					return Reply.json(new JSONObject().put("code", "22800").put("msg", codeText("22800")));
				}
				List<String> types = new ArrayList<String>();
				for (JSONObject cw : cabinetWines(device)) {
					JSONObject w = store.first("b_wines", "wine_id", cw.optString("wine_id"));
					types.add(w == null ? "other" : w.optString("wine_type"));
				}
				JSONArray data = new JSONArray();
				JSONArray classes = store.list("b_classes");
				for (int i = 0; i < classes.length(); i++) {
					JSONObject c = classes.optJSONObject(i);
					if (c != null && types.contains(c.optString("wine_type"))) {
						data.put(new JSONObject().put("id", c.optInt("id")).put("className", c.optString("className")));
					}
				}
				return Reply.json(new JSONObject().put("code", "00000").put("msg", "").put("data", data));
			}
		});
		plain("/daping/wines", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject device = dapingDevice(p);
				if (device == null) {
					return Reply.json(new JSONObject().put("code", "22800").put("msg", codeText("22800")));
				}
				int classId = toInt(p.get("class_id"), 0);
				JSONObject cls = store.first("b_classes", "id", classId);
				JSONArray data = new JSONArray();
				for (JSONObject cw : newestFirst(cabinetWines(device), "create_time")) {
					JSONObject w = store.first("b_wines", "wine_id", cw.optString("wine_id"));
					String type = w == null ? "other" : w.optString("wine_type");
					if (classId == 0 || (cls != null && cls.optString("wine_type").equals(type))) {
						data.put(rfidRow(cw));
					}
				}
				return Reply.json(new JSONObject().put("code", "00000").put("msg", "").put("data", data));
			}
		});
		plain("/daping/delete", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject device = dapingDevice(p);
				int n = 0;
				if (device != null) {
					for (JSONObject cw : cabinetWines(device)) {
						if (cw.optString("cabinet_wineid").equals(p.get("id"))) {
							n += store.remove("b_cabinet_wines", "cabinet_wineid", p.get("id"));
						}
					}
				}
				return Reply.json(new JSONObject().put("code", n > 0 ? "00000" : "KC_1009")
						.put("msg", codeText(n > 0 ? "00000" : "KC_1009")));
			}
		});
	}

	/** The session user's cabinet named by mac, or null. */
	private JSONObject dapingDevice(Map<String, String> p) {
		JSONObject user = empty(p.get("session_id")) ? null : sessionUser(p.get("session_id"));
		return user == null ? null : ownDevice(user.optString("user_id"), p.get("mac"));
	}

	// =====================================================================================
	// uHome: older account API, profile, resources, version, devices

	private void registerUhome() {
		plain("/uhome/security/userlogin", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = userByPhone(p.get("loginId"));
				if (user == null || !user.optString("password").equals(p.get("password"))) {
					return ret("22101");
				}
				if (!user.optBoolean("activated", true)) {
					return ret("22113");
				}
				return loggedIn(user);
			}
		});
		plain("/uhome/security/thirdlogin", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String type = socialType(p.get("accType"));
				if (type == null || empty(p.get("loginId")) || empty(p.get("thirdAccessToken"))) {
					return ret("22101");
				}
				JSONObject user = userBySocial(type, p.get("loginId"));
				if (user == null) {
					user = newUser(null, null);
					addSocial(user, type, p.get("loginId"), p.get("thirdAccessToken"));
				}
				return loggedIn(user);
			}
		});
		plain("/uhome/security/userlogout", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null) {
					return ret("22109");
				}
				String uid = user.optString("user_id");
				store.remove("b_tokens", "user_id", uid);
				store.remove("b_sessions", "user_id", uid);
				return ret("00000");
			}
		});
		plain("/uhome/uvcs/apply", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String phone = nz(p.get("phone"));
				if (!phone.matches("1\\d{10}")) {
					return ret("22103");
				}
				// No text message reaches the phone here: sendSms only stores the six-digit code
				// in "b_sms" and prints it to the console, so whoever tests activation must read
				// the code from the server's output.
				JSONObject sms = sendSms(phone, "activate");
				return Reply.json(retJson("00000").put("transactionId", sms.optString("transaction_id")));
			}
		});
		plain("/uhome/uvcs/verify", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject sms = store.first("b_sms", "transaction_id", nz(p.get("transactionId")));
				if (sms == null || !sms.optString("phone").equals(p.get("phone"))
						|| checkSms(p.get("phone"), "activate", p.get("uvc")) != null) {
					return ret("22102");
				}
				JSONObject user = userByPhone(p.get("phone"));
				if (user != null) {
					user.put("activated", true);
				}
				return Reply.json(retJson("00000").put("retInfo", "激活成功"));
			}
		});
		plain("/uhome/users/info", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null) {
					return ret("22109");
				}
				JSONObject base = new JSONObject().put("loginName", user.optString("phone")).put("email", "")
						.put("mobile", user.optString("phone")).put("accType", "0")
						.put("id", user.optString("user_id")).put("status", user.optBoolean("activated", true) ? "1" : "0");
				JSONObject profile = new JSONObject().put("avatarUrl", user.optString("avatar"))
						.put("nickName", user.optString("nickname"))
						.put("gender", "female".equals(user.optString("gender")) ? "1" : "0")
						.put("mobilePhone", user.optString("phone")).put("address", user.optString("address"))
						.put("birthday", user.optString("birthday"));
				return Reply.json(retJson("00000").put("user", new JSONObject().put("userBase", base).put("userProfile", profile)));
			}
		});
		plain("/uhome/users/update", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null || !user.optString("user_id").equals(p.get("userId"))) {
					return ret("22109");
				}
				boolean changed = false;
				if (p.containsKey("nickName")) {
					String nick = p.get("nickName").trim();
					if (nick.isEmpty() || nick.length() > 20) {
						return Reply.json(retJson("22101").put("retInfo", "昵称不合要求"));
					}
					user.put("nickname", nick);
					changed = true;
				}
				if (p.containsKey("gender")) {
					user.put("gender", "1".equals(p.get("gender")) || "female".equals(p.get("gender")) ? "female" : "male");
					changed = true;
				}
				for (String[] f : new String[][] {{"birthday", "birthday"}, {"address", "address"}, {"avatarUrl", "avatar"}}) {
					if (p.containsKey(f[0])) {
						user.put(f[1], p.get(f[0]));
						changed = true;
					}
				}
				return changed ? Reply.json(retJson("00000").put("retInfo", "修改成功")) : ret("22101");
			}
		});
		plain("/uhome/app/version", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String name = store.setting("b.version.name", "v1.0.0");
				return Reply.json(retJson("00000").put("version", store.setting("b.version.code", "1"))
						.put("versionName", name)
						.put("description", store.setting("b.version.description", ""))
						.put("resId", StandInServer.BASE + "/uhome/app/download/gradewine-" + name + ".apk"));
			}
		});
		plain("/uhome/app/download/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String file = tail(call.path, "/uhome/app/download/");
				if (!file.equals("gradewine-" + store.setting("b.version.name", "v1.0.0") + ".apk")) {
					return Reply.status(404, "{\"error\":\"no such version\"}");
				}
				// The body is an empty zip archive, not an installable Android package. A device
				// that downloads this "update" gets a file the package installer cannot install,
				// even though the name matches the reported version.
				return Reply.bytes("application/vnd.android.package-archive", emptyZip());
			}
		});
		plain("/uhome/resources/assign", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null) {
					return ret("22109");
				}
				String resId = String.valueOf(store.nextId());
				String uri = StandInServer.BASE + "/uhome/resources/data/" + resId;
				store.add("b_resources", new JSONObject().put("resId", resId).put("user_id", user.optString("user_id"))
						.put("fileName", nz(p.get("fileName"))).put("uri", uri).put("stored", false));
				return Reply.json(retJson("00000").put("resId", resId).put("quota", "2097152").put("uri", uri));
			}
		});
		plain("/uhome/resources/data/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String resId = tail(call.path, "/uhome/resources/data/");
				JSONObject res = store.first("b_resources", "resId", resId);
				if (res == null) {
					return Reply.status(404, "{\"error\":\"no such resource\"}");
				}
				if ("PUT".equals(call.method) || "POST".equals(call.method)) {
					if (call.raw.length == 0 || call.raw.length > 2097152) {
						return Reply.status(400, "{\"error\":\"empty or too large\"}");
					}
					blobs.put("res/" + resId, call.raw);
					res.put("stored", true);
					Reply r = Reply.json(retJson("00000").put("resId", resId));
					r.status = 201;
					return r;
				}
				byte[] data = blobs.get("res/" + resId);
				return data == null ? Reply.status(404, "{\"error\":\"not uploaded\"}") : Reply.bytes("image/jpeg", data);
			}
		});
		plain("/uhome/devices/list", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null) {
					return ret("22109");
				}
				JSONArray devices = new JSONArray();
				for (JSONObject d : store.where("b_devices", "user_id", user.optString("user_id"))) {
					devices.put(deviceRow(d));
				}
				return Reply.json(retJson("00000").put("devices", devices));
			}
		});
		plain("/uhome/gateway", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				if (tokenUser(call.headers.get("accessToken")) == null) {
					return ret("22109");
				}
				return Reply.json(retJson("00000").put("agAddr", store.setting("b.gateway", "http://127.0.0.1:56811")));
			}
		});
		uhomeDevice("/uhome/devices/unbind", new DeviceRoute() {
			@Override
			public Reply handle(Map<String, String> p, JSONObject d) throws Exception {
				removeDevice(d);
				return Reply.json(retJson("00000").put("retInfo", "解绑成功"));
			}
		});
		uhomeDevice("/uhome/devices/rename", new DeviceRoute() {
			@Override
			public Reply handle(Map<String, String> p, JSONObject d) throws Exception {
				String name = nz(p.get("name")).trim();
				if (name.isEmpty()) {
					return Reply.json(retJson("22101").put("retInfo", "名称不能为空"));
				}
				d.put("name", name);
				return Reply.json(retJson("00000").put("retInfo", "修改成功"));
			}
		});
		uhomeDevice("/uhome/devices/location", new DeviceRoute() {
			@Override
			public Reply handle(Map<String, String> p, JSONObject d) throws Exception {
				d.put("cityCode", nz(p.get("cityCode"))).put("latitude", nz(p.get("latitude")))
						.put("longitude", nz(p.get("longitude")));
				return ret("00000");
			}
		});
	}

	private interface DeviceRoute {
		Reply handle(Map<String, String> p, JSONObject device) throws Exception;
	}

	/** A uHome call on one of the token user's devices (named by mac): 22109 without a session, 22800 for another's. */
	private void uhomeDevice(String path, final DeviceRoute route) {
		plain(path, new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(call.headers.get("accessToken"));
				if (user == null) {
					return ret("22109");
				}
				JSONObject d = ownDevice(user.optString("user_id"), p.get("mac"));
				return d == null ? ret("22800") : route.handle(p, d);
			}
		});
	}

	private Reply loggedIn(JSONObject user) throws JSONException {
		String token = newToken(user, "user");
		Reply r = Reply.json(retJson("00000").put("userId", user.optString("user_id")));
		r.headers.put("accessToken", token);
		return r;
	}

	private JSONObject retJson(String code) throws JSONException {
		return new JSONObject().put("retCode", code).put("retInfo", codeText(code));
	}

	private Reply ret(String code) throws JSONException {
		return Reply.json(retJson(code));
	}

	private JSONObject deviceRow(JSONObject d) throws JSONException {
		return new JSONObject().put("id", d.optString("id", d.optString("mac"))).put("mac", d.optString("mac"))
				.put("name", d.optString("name"))
				.put("location", new JSONObject().put("cityCode", d.optString("cityCode")))
				.put("type", new JSONObject().put("typeIdentifier", d.optString("type")))
				.put("status", new JSONObject().put("online", d.optBoolean("online", true)))
				.put("version", new JSONObject().put("eProtocolVer", d.optString("eProtocolVer", "2.15"))
						.put("smartlink", new JSONObject()
								.put("smartLinkSoftwareVersion", d.optString("smartLinkSoftwareVersion", "e_2.5.16"))
								.put("smartLinkHardwareVersion", d.optString("smartLinkHardwareVersion", "1.0.00"))
								.put("smartLinkDevfileVersion", d.optString("smartLinkDevfileVersion", "20150101"))
								.put("smartLinkPlatform", d.optString("smartLinkPlatform", "UDISCOVERY_UWT"))));
	}

	// =====================================================================================
	// user center: tokens, password and social login, captcha, register, SMS codes, binding

	private void registerUserCenter() {
		plain("/uc/oauth/apptoken", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				if (empty(p.get("client_id"))) {
					return ucError(400, "invalid_client", "缺少客户端标识");
				}
				String token = randomHex(16);
				store.add("b_tokens", new JSONObject().put("token", token).put("user_id", "")
						.put("client_id", p.get("client_id")).put("kind", "app").put("created", now()));
				// Any non-empty client_id gets a token; no client secret is checked. The reply
				// announces expires_in 7200, but tokenUser and checkAppToken never look at
				// "created", so tokens issued here never expire.
				return Reply.json(new JSONObject().put("access_token", token).put("token_type", "bearer")
						.put("expires_in", 7200));
			}
		});
		plain("/uc/oauth/token", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				Reply bad = checkAppToken(call);
				if (bad != null) {
					return bad;
				}
				String username = nz(p.get("username"));
				int failures = failures(username);
				int limit = toInt(store.setting("b.login.captcha_after", "3"), 3);
				if (failures >= limit) {
					JSONObject cap = store.first("b_captchas", "captcha_token", nz(p.get("captcha_token")));
					boolean right = cap != null && cap.optString("code").equalsIgnoreCase(nz(p.get("captcha")).trim());
					if (cap != null) {
						store.remove("b_captchas", "captcha_token", cap.optString("captcha_token"));
					}
					if (!right) {
						return captchaRequired(empty(p.get("captcha")) ? "请输入图片验证码" : "图片验证码不正确");
					}
				}
				JSONObject user = userByPhone(username);
				if (user == null) {
					return ucError(401, "username_not_found", "您的手机号码还未注册");
				}
				if (!user.optString("password").equals(p.get("password")) || empty(p.get("password"))) {
					setFailures(username, failures + 1);
					if (failures + 1 >= limit) {
						return captchaRequired("密码不正确，请输入图片验证码");
					}
					return ucError(401, "bad_credentials", "密码不正确");
				}
				setFailures(username, 0);
				return Reply.json(loginResult(user));
			}
		});
		plain("/uc/captcha", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				return Reply.json(newCaptcha());
			}
		});
		plain("/uc/oauth/social", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				Reply bad = checkAppToken(call);
				if (bad != null) {
					return bad;
				}
				String type = socialType(p.get("social_type"));
				if (type == null || empty(p.get("social_id")) || empty(p.get("social_token"))) {
					return ucError(400, "invalid_request", "第三方登录信息不完整");
				}
				JSONObject user = userBySocial(type, p.get("social_id"));
				if (user == null) {
					return ucError(401, "social_connection_null", "请先绑定手机号");
				}
				addSocial(user, type, p.get("social_id"), p.get("social_token"));
				return Reply.json(loginResult(user));
			}
		});
		plain("/uc/oauth/social/bind", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				Reply bad = checkAppToken(call);
				if (bad != null) {
					return bad;
				}
				String type = socialType(p.get("social_type"));
				String phone = nz(p.get("phone_number"));
				if (type == null || empty(p.get("social_id")) || empty(p.get("social_token")) || !phone.matches("1\\d{10}")) {
					return ucError(400, "invalid_request", "绑定信息不完整");
				}
				if (checkSms(phone, "bind", p.get("verification_code")) != null) {
					return ucError(400, "bad_credentials", "验证码不正确");
				}
				JSONObject user = userByPhone(phone);
				if (user == null) {
					user = newUser(phone, null);
				} else {
					JSONObject other = socialOf(user, type);
					if (other != null && !other.optString("id").equals(p.get("social_id"))) {
						return ucError(409, "uhome_equipment_move_failed", "此手机号已被使用");
					}
				}
				addSocial(user, type, p.get("social_id"), p.get("social_token"));
				return Reply.json(loginResult(user));
			}
		});
		plain("/uc/userinfo", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(bearer(call));
				if (user == null) {
					return ucError(401, "invalid_token", "登录已失效，请重新登录");
				}
				return Reply.json(new JSONObject().put("user_id", user.optString("user_id"))
						.put("username", user.optString("nickname")).put("phone_number", user.optString("phone"))
						.put("avatar_url", user.optString("avatar")).put("gender", user.optString("gender", "male"))
						.put("birthdate", user.optString("birthday"))
						.put("address", new JSONObject().put("line1", user.optString("address"))));
			}
		});
		plain("/uc/users/check", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				if (!nz(p.get("username")).matches("1\\d{10}")) {
					return ucError(400, "invalid_username", "手机号码格式不正确");
				}
				return Reply.json(new JSONObject().put("available", userByPhone(p.get("username")) == null));
			}
		});
		plain("/uc/users/register", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				Reply bad = checkAppToken(call);
				if (bad != null) {
					return bad;
				}
				String phone = nz(p.get("phone_number"));
				String password = nz(p.get("password"));
				if (!phone.matches("1\\d{10}")) {
					return ucError(400, "invalid_username", "手机号码格式不正确");
				}
				if (userByPhone(phone) != null) {
					return Reply.json(new JSONObject().put("success", false).put("error", "phone_number_occupied")
							.put("error_description", "此用户名已注册，请更换后重试"));
				}
				if (password.length() < 6 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*")) {
					return ucError(400, "invalid_password", "密码需为6位以上字母和数字的组合");
				}
				String smsError = checkSms(phone, "register", p.get("verification_code"));
				if (smsError != null) {
					return ucError(400, smsError, "短信激活码有误，请重新获取激活码");
				}
				JSONObject user = newUser(phone, password);
				addMessage(user.optString("user_id"), "欢迎加入，" + phone + "！拍下酒标即可识酒。");
				return Reply.json(new JSONObject().put("success", true).put("user_id", user.optString("user_id")));
			}
		});
		plain("/uc/sms/code", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String phone = nz(p.get("phone_number"));
				String purpose = "bind".equals(p.get("purpose")) ? "bind" : "register";
				if (!phone.matches("1\\d{10}")) {
					return Reply.json(new JSONObject().put("success", false).put("error", "invalid_phone_number").put("delay", 0));
				}
				if ("register".equals(purpose) && userByPhone(phone) != null) {
					return Reply.json(new JSONObject().put("success", false).put("error", "phone_number_occupied").put("delay", 0));
				}
				int interval = toInt(store.setting("b.sms.interval", "60"), 60);
				JSONObject last = lastSms(phone, purpose);
				long age = last == null ? Long.MAX_VALUE : (System.currentTimeMillis() - last.optLong("time")) / 1000;
				if (age < interval) {
					return Reply.json(new JSONObject().put("success", false).put("error", "too.often")
							.put("delay", (int) (interval - age)));
				}
				sendSms(phone, purpose);
				return Reply.json(new JSONObject().put("success", true).put("delay", interval));
			}
		});
		plain("/uc/devices/bind", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				JSONObject user = tokenUser(bearer(call));
				if (user == null || !user.optString("user_id").equals(p.get("uhome_user_id"))) {
					return ucError(401, "invalid_token", "登录已失效，请重新登录");
				}
				String deviceId = nz(p.get("device_id"));
				if (deviceId.isEmpty()) {
					return Reply.json(retJson("22800"));
				}
				String mac = deviceId;
				String type = null;
				try {
					JSONObject info = new JSONObject(nz(p.get("bind_info")));
					mac = info.optString("mac", info.optString("deviceMac", mac));
					type = info.optString("typeIdentifier", null);
				} catch (JSONException notJson) {
					// bind info is the device's own token text: the device id is its mac
				}
				JSONObject d = deviceByMac(mac);
				if (d != null && !d.optString("user_id").equals(user.optString("user_id"))) {
					return Reply.json(retJson("22801"));
				}
				d = upsertDevice(user.optString("user_id"), mac);
				d.put("id", deviceId).put("bind_info", nz(p.get("bind_info")));
				if (!empty(p.get("device_name"))) {
					d.put("name", p.get("device_name"));
				}
				if (!empty(type)) {
					d.put("type", type);
				}
				return Reply.json(retJson("00000").put("retInfo", "绑定成功"));
			}
		});
		plain("/uc/page/retrieve", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String phone = nz(p.get("phone")).trim();
				String note = "";
				if ("code".equals(p.get("action"))) {
					note = userByPhone(phone) == null ? "该手机号码还未注册" : "验证码已发送";
					if (userByPhone(phone) != null) {
						sendSms(phone, "reset");
					}
				} else if ("reset".equals(p.get("action"))) {
					JSONObject user = userByPhone(phone);
					String pass = nz(p.get("password"));
					if (user == null) {
						note = "该手机号码还未注册";
					} else if (pass.length() < 6) {
						note = "密码至少6位";
					} else if (checkSms(phone, "reset", p.get("code")) != null) {
						note = "验证码不正确";
					} else {
						user.put("password", pass);
						setFailures(phone, 0);
						note = "密码已重置，请返回登录";
					}
				}
				String html = "<html><head><meta charset=\"utf-8\"><title>找回密码</title></head><body>"
						+ "<h3>找回密码</h3><p id=\"note\">" + esc(note) + "</p>"
						+ "<form method=\"post\"><input name=\"phone\" value=\"" + esc(phone) + "\" placeholder=\"手机号\">"
						+ "<button name=\"action\" value=\"code\">获取验证码</button><br>"
						+ "<input name=\"code\" placeholder=\"验证码\"><br>"
						+ "<input name=\"password\" type=\"password\" placeholder=\"新密码\"><br>"
						+ "<button name=\"action\" value=\"reset\">重置密码</button></form></body></html>";
				return Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/** A token sent as Authorization must be one this server issued. */
	private Reply checkAppToken(Call call) throws JSONException {
		String token = bearer(call);
		if (token != null && store.first("b_tokens", "token", token) == null) {
			return ucError(401, "invalid_token", "应用令牌无效");
		}
		return null;
	}

	private static String bearer(Call call) {
		String auth = call.headers.get("Authorization");
		return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
	}

	private JSONObject loginResult(JSONObject user) throws JSONException {
		return new JSONObject().put("access_token", newToken(user, "user")).put("token_type", "bearer")
				.put("expires_in", 7200).put("uhome_access_token", newToken(user, "uhome"))
				.put("uhome_user_id", user.optString("user_id"));
	}

	private static Reply ucError(int status, String error, String description) throws JSONException {
		return Reply.status(status, new JSONObject().put("error", error).put("error_description", description).toString());
	}

	private Reply captchaRequired(String description) throws JSONException, IOException {
		JSONObject cap = newCaptcha();
		return Reply.status(401, new JSONObject().put("error", "captcha_required").put("error_description", description)
				.put("captcha_token", cap.optString("captcha_token"))
				.put("captcha_image", cap.optString("captcha_image")).toString());
	}

	private JSONObject newCaptcha() throws JSONException, IOException {
		String token = randomHex(12);
		String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
		store.add("b_captchas", new JSONObject().put("captcha_token", token).put("code", code));
		// The captcha answer is printed to the console with its token, so a tester can pass the
		// picture check without reading the image.
		System.out.println("[stand-in] captcha " + token + ": " + code);
		return new JSONObject().put("captcha_token", token)
				.put("captcha_image", Base64.getEncoder().encodeToString(captchaPicture(code)));
	}

	private int failures(String username) {
		JSONObject f = store.first("b_login_failures", "username", username);
		return f == null ? 0 : f.optInt("count");
	}

	private void setFailures(String username, int count) throws JSONException {
		store.remove("b_login_failures", "username", username);
		if (count > 0) {
			store.add("b_login_failures", new JSONObject().put("username", username).put("count", count));
		}
	}

	// ---- users, tokens, SMS codes

	private JSONObject userByPhone(String phone) {
		return empty(phone) ? null : store.first("b_users", "phone", phone.trim());
	}

	private JSONObject newUser(String phone, String password) throws JSONException {
		JSONObject user = new JSONObject().put("user_id", String.valueOf(100000 + store.nextId()))
				.put("phone", phone == null ? "" : phone).put("password", password == null ? "" : password)
				.put("nickname", phone == null ? "酒友" : phone).put("gender", "male").put("birthday", "")
				.put("address", "").put("avatar", "").put("activated", true).put("guest", false)
				.put("socials", new JSONArray()).put("created", now());
		store.add("b_users", user);
		return user;
	}

	private static String socialType(String type) {
		if (type == null) {
			return null;
		}
		switch (type) {
			case "qq":
			case "1":
				return "qq";
			case "wechat":
			case "2":
				return "wechat";
			case "weibo":
			case "3":
				return "weibo";
			default:
				return null;
		}
	}

	private JSONObject userBySocial(String type, String id) {
		JSONArray users = store.list("b_users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.optJSONObject(i);
			JSONObject s = u == null ? null : socialOf(u, type);
			if (s != null && s.optString("id").equals(id)) {
				return u;
			}
		}
		return null;
	}

	private static JSONObject socialOf(JSONObject user, String type) {
		JSONArray a = user.optJSONArray("socials");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject s = a.optJSONObject(i);
			if (s != null && type.equals(s.optString("type"))) {
				return s;
			}
		}
		return null;
	}

	private static void addSocial(JSONObject user, String type, String id, String token) throws JSONException {
		JSONObject s = socialOf(user, type);
		if (s == null) {
			s = new JSONObject().put("type", type);
			JSONArray a = user.optJSONArray("socials");
			if (a == null) {
				a = new JSONArray();
				user.put("socials", a);
			}
			a.put(s);
		}
		s.put("id", id).put("token", token);
	}

	private String newToken(JSONObject user, String kind) throws JSONException {
		String token = randomHex(16);
		store.add("b_tokens", new JSONObject().put("token", token).put("user_id", user.optString("user_id"))
				.put("kind", kind).put("created", now()));
		return token;
	}

	/** The user of a user (or uHome) token. */
	private JSONObject tokenUser(String token) {
		JSONObject t = empty(token) ? null : store.first("b_tokens", "token", token.trim());
		if (t == null || t.optString("user_id").isEmpty()) {
			return null;
		}
		return store.first("b_users", "user_id", t.optString("user_id"));
	}

	private JSONObject sendSms(String phone, String purpose) throws JSONException {
		String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
		JSONObject sms = new JSONObject().put("phone", phone).put("purpose", purpose).put("code", code)
				.put("time", System.currentTimeMillis()).put("transaction_id", randomHex(10)).put("used", false);
		store.add("b_sms", sms);
		// Printing the code is the only delivery: no SMS gateway is called, and nothing limits how
		// many codes a phone collects beyond the interval check in /uc/sms/code.
		System.out.println("[stand-in] SMS code for " + phone + ": " + code);
		return sms;
	}

	private JSONObject lastSms(String phone, String purpose) {
		JSONObject last = null;
		for (JSONObject s : store.where("b_sms", "phone", phone)) {
			if (purpose.equals(s.optString("purpose"))) {
				last = s;
			}
		}
		return last;
	}

	/** Null when code is the newest unused code sent to the phone for purpose (then used up), else the error. */
	private String checkSms(String phone, String purpose, String code) throws JSONException {
		JSONObject last = lastSms(nz(phone), purpose);
		if (last == null || last.optBoolean("used") || !last.optString("code").equals(nz(code).trim())) {
			return "verification_code_not_match";
		}
		long ttl = toInt(store.setting("b.sms.ttl_seconds", "600"), 600) * 1000L;
		if (System.currentTimeMillis() - last.optLong("time") > ttl) {
			return "verification_code_expired";
		}
		last.put("used", true);
		return null;
	}

	// =====================================================================================
	// pictures and pages

	private void registerFiles() {
		plain("/kacha/wineimg/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String[] parts = tail(call.path, "/kacha/wineimg/").split("/");
				JSONObject w = parts.length >= 2 ? wine(parts[0], parts[1]) : null;
				if (w == null) {
					return Reply.status(404, "{\"error\":\"no such wine\"}");
				}
				boolean small = parts.length > 2 && parts[2].startsWith("small");
				String key = "wine/" + w.optString("wine_id") + (small ? "/s" : "/l");
				byte[] png = blobs.get(key);
				if (png == null) {
					png = labelPicture(w, small ? 300 : 600, small ? 400 : 800);
					blobs.put(key, png);
				}
				return Reply.bytes("image/png", png);
			}
		});
		plain("/kacha/userimg/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String path = tail(call.path, "/kacha/userimg/");
				if (path.startsWith("avatar/")) {
					JSONObject user = store.first("b_users", "user_id", path.substring(7));
					String avatar = user == null ? "" : user.optString("avatar");
					String resId = avatar.startsWith(StandInServer.BASE + "/uhome/resources/data/")
							? avatar.substring(avatar.lastIndexOf('/') + 1) : null;
					byte[] data = resId == null ? null : blobs.get("res/" + resId);
					if (data != null) {
						return Reply.bytes("image/jpeg", data);
					}
				}
				return Reply.bytes("image/png", plainPicture(96, 96, color("#9e9e9e")));
			}
		});
		plain("/kacha/label/img/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String id = tail(call.path, "/kacha/label/img/").replace(".jpg", "");
				byte[] data = blobs.get("label/" + id);
				return data == null ? Reply.status(404, "{\"error\":\"no such picture\"}") : Reply.bytes("image/jpeg", data);
			}
		});
		plain("/kacha/page/*", new PlainRoute() {
			@Override
			public Reply handle(Call call, Map<String, String> p) throws Exception {
				String name = tail(call.path, "/kacha/page/");
				String body;
				String title;
				if ("recommend".equals(name)) {
					title = "推荐";
					body = recommendList();
				} else if (name.startsWith("wine/")) {
					JSONObject w = store.first("b_wines", "wine_id", name.substring(5));
					if (w == null) {
						return Reply.status(404, "{\"error\":\"no such wine\"}");
					}
					title = w.optString("name_ch");
					body = "<p>" + esc(w.optString(nz(p.get("field")))) + "</p><p>" + esc(w.optString("wine_desc")) + "</p>";
				} else if ("grape".equals(name)) {
					title = nz(p.get("name"));
					StringBuilder sb = new StringBuilder("<ul>");
					JSONArray wines = store.list("b_wines");
					for (int i = 0; i < wines.length(); i++) {
						JSONObject w = wines.optJSONObject(i);
						if (w != null && w.optJSONArray("grapes") != null && w.optJSONArray("grapes").toString().contains("\"" + title + "\"")) {
							sb.append("<li>").append(esc(w.optString("name_ch"))).append("</li>");
						}
					}
					body = sb.append("</ul>").toString();
				} else {
					JSONObject page = store.first("b_pages", "name", name);
					if (page == null) {
						return Reply.status(404, "{\"error\":\"no such page\"}");
					}
					title = page.optString("title");
					body = page.optString("html");
				}
				String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
						+ esc(title) + "</h3>" + body + "</body></html>";
				return Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/** The recommend tab: wines by likes, then favourites, then recognitions. */
	private String recommendList() {
		List<JSONObject> wines = new ArrayList<JSONObject>();
		JSONArray a = store.list("b_wines");
		for (int i = 0; i < a.length(); i++) {
			if (a.optJSONObject(i) != null) {
				wines.add(a.optJSONObject(i));
			}
		}
		final Map<String, Integer> score = new HashMap<String, Integer>();
		for (JSONObject w : wines) {
			String id = w.optString("wine_id");
			score.put(id, store.where("b_likes", "wine_id", id).size() * 10000
					+ store.where("b_collects", "wine_id", id).size() * 100 + scans(id));
		}
		Collections.sort(wines, (x, y) -> score.get(y.optString("wine_id")) - score.get(x.optString("wine_id")));
		StringBuilder sb = new StringBuilder("<ol>");
		for (JSONObject w : wines) {
			String id = w.optString("wine_id");
			sb.append("<li><a href=\"").append(StandInServer.BASE).append("/kacha/page/wine/").append(id)
					.append("?field=wine_desc\">").append(esc(w.optString("name_ch"))).append("</a> ")
					.append(esc(w.optString("year"))).append(" · ").append(store.where("b_likes", "wine_id", id).size())
					.append(" 赞</li>");
		}
		return sb.append("</ol>").toString();
	}

	/** A wine label: the wine's colour with a white panel holding its barcode (readable by decodeLabel). */
	private static byte[] labelPicture(JSONObject w, int width, int height) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int bg = color(w.optString("color", "#5a1a2a"));
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, bg);
			}
		}
		String code = w.optString("barcode");
		if (!code.isEmpty()) {
			BarcodeFormat format = code.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.CODE_128;
			int pw = width * 4 / 5, ph = height / 3;
			int x0 = (width - pw) / 2, y0 = (height - ph) / 2;
			BitMatrix m = new MultiFormatWriter().encode(code, format, pw, ph);
			for (int y = 0; y < ph; y++) {
				for (int x = 0; x < pw; x++) {
					img.setRGB(x0 + x, y0 + y, m.get(x * m.getWidth() / pw, y * m.getHeight() / ph) ? 0x000000 : 0xFFFFFF);
				}
			}
		}
		return png(img);
	}

	private static byte[] plainPicture(int width, int height, int rgb) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		return png(img);
	}

	/** 3x5 pixel digits, one row of bits per string, drawn 6 times larger. */
	private static final String[][] DIGITS = {
			{"111", "101", "101", "101", "111"}, {"010", "110", "010", "010", "111"},
			{"111", "001", "111", "100", "111"}, {"111", "001", "111", "001", "111"},
			{"101", "101", "111", "001", "001"}, {"111", "100", "111", "001", "111"},
			{"111", "100", "111", "101", "111"}, {"111", "001", "010", "010", "010"},
			{"111", "101", "111", "101", "111"}, {"111", "101", "111", "001", "111"}};

	private static byte[] captchaPicture(String code) throws IOException {
		int scale = 6, w = code.length() * 4 * scale + scale, h = 7 * scale;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, RANDOM.nextInt(12) == 0 ? 0xC8C8C8 : 0xFFFFFF);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			String[] glyph = DIGITS[code.charAt(i) - '0'];
			for (int r = 0; r < 5; r++) {
				for (int c = 0; c < 3; c++) {
					if (glyph[r].charAt(c) == '1') {
						for (int dy = 0; dy < scale; dy++) {
							for (int dx = 0; dx < scale; dx++) {
								img.setRGB(scale + (i * 4 + c) * scale + dx, scale + r * scale + dy, 0x303F9F);
							}
						}
					}
				}
			}
		}
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static int color(String hex) {
		try {
			return Integer.parseInt(hex.replace("#", ""), 16) & 0xFFFFFF;
		} catch (NumberFormatException e) {
			return 0x5a1a2a;
		}
	}

	/** A tar.gz (ustar) of the files, as AppUtil.unTarGz reads it. */
	static byte[] tarGz(Map<String, byte[]> files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(bytes);
		long mtime = System.currentTimeMillis() / 1000;
		for (Map.Entry<String, byte[]> f : files.entrySet()) {
			byte[] h = new byte[512];
			put(h, 0, f.getKey());
			put(h, 100, "0000644");
			put(h, 108, "0000000");
			put(h, 116, "0000000");
			put(h, 124, String.format("%011o", f.getValue().length));
			put(h, 136, String.format("%011o", mtime));
			for (int i = 148; i < 156; i++) {
				h[i] = ' ';
			}
			h[156] = '0';
			put(h, 257, "ustar");
			put(h, 263, "00");
			int sum = 0;
			for (byte b : h) {
				sum += b & 0xff;
			}
			put(h, 148, String.format("%06o", sum));
			h[155] = ' ';
			gz.write(h);
			gz.write(f.getValue());
			int pad = (512 - f.getValue().length % 512) % 512;
			gz.write(new byte[pad]);
		}
		gz.write(new byte[1024]);
		gz.close();
		return bytes.toByteArray();
	}

	private static void put(byte[] header, int at, String text) {
		byte[] b = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(b, 0, header, at, b.length);
	}

	/** An empty zip archive (the update download's body). */
	private static byte[] emptyZip() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new java.util.zip.ZipOutputStream(out).close();
		return out.toByteArray();
	}

	// =====================================================================================
	// small helpers

	/** Query and form fields, plus the fields of a JSON body (uHome calls). */
	private static Map<String, String> in(Call call) throws JSONException {
		Map<String, String> m = new LinkedHashMap<String, String>(call.params);
		String type = call.headers.get("Content-Type");
		if (type != null && type.startsWith("application/json") && call.body != null && call.body.trim().startsWith("{")) {
			JSONObject o = new JSONObject(call.body);
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				m.put(k, o.optString(k));
			}
		}
		return m;
	}

	private JSONObject ok(String command) throws JSONException {
		return new JSONObject().put("command", command).put("result",
				new JSONObject().put("accept", "1").put("code", OK_CODE).put("description", codeText(OK_CODE)));
	}

	private JSONObject fail(String command, String code) throws JSONException {
		return new JSONObject().put("command", command).put("result",
				new JSONObject().put("accept", "0").put("code", code).put("description", codeText(code)));
	}

	/** The part "from,to" (counted from 1, both included) of a list; all of it when range is blank. */
	static List<JSONObject> slice(List<JSONObject> all, String range) {
		int from = 1, to = all.size();
		if (!empty(range)) {
			String[] r = range.split(",");
			from = Math.max(1, toInt(r[0].trim(), 1));
			to = r.length > 1 ? toInt(r[1].trim(), to) : from;
		}
		if (from > all.size() || to < from) {
			return new ArrayList<JSONObject>();
		}
		return new ArrayList<JSONObject>(all.subList(from - 1, Math.min(to, all.size())));
	}

	private static List<JSONObject> filter(List<JSONObject> list, String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			if (value.equals(o.optString(field))) {
				out.add(o);
			}
		}
		return out;
	}

	/** Sorted by a "yyyy-MM-dd HH:mm:ss" field, newest first; equal times keep the later-added first. */
	private static List<JSONObject> newestFirst(List<JSONObject> list, final String timeField) {
		List<JSONObject> out = new ArrayList<JSONObject>(list);
		Collections.reverse(out);
		Collections.sort(out, (a, b) -> b.optString(timeField).compareTo(a.optString(timeField)));
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	private static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private static String tail(String path, String prefix) {
		return path.length() > prefix.length() ? path.substring(prefix.length()) : "";
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static int clamp(int v, int lo, int hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	private static String esc(String s) {
		return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
