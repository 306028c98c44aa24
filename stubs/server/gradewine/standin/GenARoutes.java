/*
 * Stand-in server: the calls of the older generation (A): net.IssRequest / IssNetLib calls (uHome account
 * service, PMS gateway lookup, the appwine content service under /appwine/m/), the smartwater device REST
 * calls (/commonapp/users/{uid}/devices...) and the 9kacha label service (search_wineinfo.php,
 * recevice_json.php). Every answer is computed from the Store: the seed of seed-a.json (collections "a_*")
 * and what the app did (users registered, passwords, SMS codes issued, sessions, favourites, browsed wines,
 * the cabinet's wine, bound devices, uploaded avatars, feedback).
 */
package gradewine.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import gradewine.standin.StandInServer.Call;
import gradewine.standin.StandInServer.Reply;

/**
 * Answers the HTTP calls of an Android wine app's account, device, content and label-recognition
 * services from the JSON collections of one shared Store. register binds each path to a handler,
 * and each handler reads the Call (path, method, headers, parameters, raw body), reads or changes
 * Store records and builds a Reply. Account and device calls answer {retCode, retInfo}, content
 * calls {result, message, data} and label calls {command, status, description}. Handlers that
 * check and then write lock the Store object itself, and they edit the records that all and
 * st.first return in place. A session made by login is named by the accessToken header that later
 * account and device calls check through sessionUserId.
 */
final class GenARoutes {

	/** The appwine content service (IssRequest.main_domain + "/appwine"). */
	private static final String M = "/appwine/m/";
	/** Page size of every appwine list (the screens stop loading at a page shorter than 10). */
	private static final int PAGE = 10;
	/** Largest resource (avatar) accepted, in bytes; also the quota reported by assignUri. */
	private static final int QUOTA = 2 * 1024 * 1024;
	/**
	 * One generator for hex (session tokens, transaction ids) and for the six-digit SMS codes of
	 * issueCode.
	 */
	private static final Random RANDOM = new SecureRandom();

	private GenARoutes() {
	}

	static void register(StandInServer server) {
		final Store st = server.store;

		// uHome account service (IssRequest.uhome / uhome1) and the PMS gateway lookup (sdkClound)
		server.on("/security/userlogin", c -> login(st, c));
		server.on("/security/userlogout", c -> logout(st, c));
		server.on("/commonapp/users/register", c -> registerUser(st, c));
		server.on("/commonapp/uvcs", c -> issueCode(st, c));
		server.on("/commonapp/uvcs/*", c -> verifyCode(st, c));
		server.on("/commonapp/users/*", c -> users(st, c));
		server.on("/commonapp/resources/assignUri", c -> assignUri(st, c));
		server.on("/commonapp/resources/data/*", c -> resource(st, c));
		server.on("/pms/aas/*", c -> pms(st, c));

		// appwine content: home, articles, brands, chateaux, merchants
		server.on(M + "appHomePage", c -> home(st, c));
		server.on(M + "appnewsList", c -> articles(st, c, "a_news"));
		server.on(M + "appzypjList", c -> articles(st, c, "a_zypj"));
		server.on(M + "apppjxdList", c -> articles(st, c, "a_pjxd"));
		server.on(M + "appnews", c -> article(st, c, "a_news", "news"));
		server.on(M + "appzypj", c -> article(st, c, "a_zypj", "zypj"));
		server.on(M + "apppjxd", c -> article(st, c, "a_pjxd", "pjxd"));
		server.on(M + "appbrandList", c -> brands(st, c));
		server.on(M + "appBrandDetail", c -> estate(st, c, "a_brands", "brand", "brandId"));
		server.on(M + "appchateaulist", c -> chateaux(st, c));
		server.on(M + "appchateau", c -> estate(st, c, "a_chateaux", "chateau", "chateauId"));
		server.on(M + "appmerchantlist", c -> merchantsOfGoods(st, c));
		server.on(M + "appmerchant", c -> merchant(st, c));
		server.on(M + "appwhiteboardList", c -> whiteboard(st, c));
		server.on(M + "seeAdminCompany", c -> settled(st, c));
		server.on("/appwine/settled", c -> settledPage(st, c));

		// wines: detail, search, scan, favourites, browsed, cabinet
		server.on(M + "appgoods", c -> goodsDetail(st, c));
		server.on(M + "appgoodsFW", c -> antifake(st, c));
		server.on(M + "appgoodsCJDP", c -> collocation(st, c));
		server.on(M + "appgoodssearch", c -> search(st, c));
		server.on(M + "appgoodssearchTJ", c -> searchRecommend(st, c));
		server.on(M + "appscanwine", c -> scan(st, c));
		server.on(M + "appstow", c -> addFavourite(st, c));
		server.on(M + "appstowquery", c -> favourites(st, c));
		server.on(M + "appstowdel", c -> deleteByIds(st, c, "a_favourites"));
		server.on(M + "appstowRm", c -> removeFavourite(st, c));
		server.on(M + "appgoodsseeadd", c -> addBrowsed(st, c));
		server.on(M + "appgoodsseequery", c -> browsed(st, c));
		server.on(M + "appgoodsseedel", c -> deleteByIds(st, c, "a_browsed"));
		server.on(M + "winecabinetgoodsave", c -> setCabinet(st, c, false));
		server.on(M + "winecabinetgoodsEdit", c -> setCabinet(st, c, true));
		server.on(M + "winecabinetgoodsQuall", c -> cabinet(st, c));
		server.on(M + "winecabinetgoodsDel", c -> clearCabinet(st, c));

		// app: start pictures, versions, help, feedback, agreement, areas
		server.on(M + "appFlashPicAction", c -> flash(st, c));
		server.on(M + "appLogo", c -> logo(st, c));
		// Both version paths answer the same way, from the config's version object.
		server.on(M + "appupgrade", c -> version(st, c));
		server.on(M + "appedition", c -> version(st, c));
		server.on("/appwine/download/*", c -> download(st, c));
		server.on(M + "apphelplist", c -> help(st, c));
		server.on(M + "appUserFeedback", c -> feedback(st, c));
		server.on(M + "appAgreement", c -> agreement(st, c));
		server.on(M + "appprovince", c -> areas(st, c, "a_provinces", null));
		// The parent is read from the call's id parameter on each request; a missing id becomes
		// "", which only matches cities whose provinceId is empty.
		server.on(M + "appcitybyproid", c -> areas(st, c, "a_cities", c.p("id") == null ? "" : c.p("id")));
		server.on(M + "hotappcity", c -> hotCities(st, c));
		// Every picture URL that img builds points under this path, so each image a reply names is
		// drawn by image when fetched.
		server.on("/appwine/img/*", c -> image(st, c));

		// 9kacha label service
		server.on("/search_wineinfo.php", c -> kachaInfo(st, c));
		server.on("/recevice_json.php", c -> kachaRecognise(st, c));
	}

	// ---------------------------------------------------------------- uHome account service

	private static Reply login(Store st, Call c) throws JSONException {
		// A body that is missing or not JSON reads as an empty object, so loginId is "" and
		// userByLogin finds nothing, giving 22106.
		JSONObject b = body(c);
		JSONObject u = userByLogin(st, b.optString("loginId"));
		if (u == null) {
			return uhome("22106", "用户不存在");
		}
		// Passwords are kept and compared as the exact strings sent; the checks run in the order
		// unknown user, wrong password, not activated.
		if (!b.optString("password").equals(u.optString("password"))) {
			return uhome("22107", "密码错误");
		}
		// registerUser stores status "0" and only verifyCode with scene "1" sets "1", so a fresh
		// account cannot log in before activation.
		if (!"1".equals(u.optString("status"))) {
			return uhome("22108", "账号未激活");
		}
		// 16 random bytes give 32 hex characters; the session record ties the token to the user,
		// and sessionUserId finds it again from the accessToken request header.
		String token = hex(16);
		JSONObject session = new JSONObject().put("token", token).put("userId", u.getString("userId"))
				.put("sequenceId", b.optString("sequenceId")).put("time", now());
		st.add("a_sessions", session);
		Reply r = Reply.json(uhomeJson("00000", "登录成功").put("userId", u.getString("userId")));
		// The token goes back as a response header, not in the JSON body.
		r.headers.put("accessToken", token);
		return r;
	}

	/** Ends the session of the accessToken header; ending an unknown session is a no-op. */
	private static Reply logout(Store st, Call c) throws JSONException {
		String token = c.headers.get("accessToken");
		if (token != null && token.length() > 0) {
			// Removes the session records holding this token; without the header nothing is
			// removed and the reply is still success.
			st.remove("a_sessions", "token", token);
		}
		return uhome("00000", "退出成功");
	}

	private static Reply registerUser(Store st, Call c) throws JSONException {
		// The expected body is {password, user:{userBase:{loginName, mobile, email, accType}}}; a
		// missing user or userBase is treated as empty.
		JSONObject b = body(c);
		JSONObject user = b.optJSONObject("user");
		JSONObject base = user == null ? null : user.optJSONObject("userBase");
		if (base == null) {
			base = new JSONObject();
		}
		String mobile = base.optString("mobile");
		String email = base.optString("email");
		// The login name falls back to mobile, then email; a body with only mobile "5550001"
		// registers loginName "5550001".
		String loginName = firstNonEmpty(base.optString("loginName"), mobile, email);
		String password = b.optString("password");
		if (loginName.length() == 0 || password.length() == 0) {
			return uhome("22101", "用户名或密码为空");
		}
		// The duplicate check and the add run under the Store lock, so two concurrent
		// registrations of the same name cannot both pass.
		synchronized (st) {
			// userByLogin also matches email and userId, so a name equal to another user's email
			// or id is refused too.
			if (userByLogin(st, loginName) != null || (mobile.length() > 0 && userByLogin(st, mobile) != null)) {
				return uhome("22105", "手机号已存在");
			}
			// Ids are 18-digit strings: nextId 7 gives "100000000000000007".
			String userId = String.valueOf(100000000000000000L + st.nextId());
			JSONObject profile = new JSONObject().put("nickName", "").put("gender", "").put("mobilePhone", mobile)
					.put("address", "").put("age", "").put("avatarUrl", "");
			// New accounts start with status "0" (not activated) and an all-empty profile; accType
			// defaults to "0".
			st.add("a_users", new JSONObject().put("userId", userId).put("loginName", loginName).put("mobile", mobile)
					.put("email", email).put("password", password).put("accType", base.optString("accType", "0"))
					.put("status", "0").put("profile", profile));
			return Reply.json(uhomeJson("00000", "注册成功").put("userId", userId));
		}
	}

	/** Issues an SMS code to a registered user (activation, password reset) and logs it for the tester. */
	private static Reply issueCode(Store st, Call c) throws JSONException {
		JSONObject b = body(c);
		String loginName = b.optString("loginName");
		// sendTo defaults to loginName, and the user is looked up by loginName first, else by
		// sendTo.
		String sendTo = firstNonEmpty(b.optString("sendTo"), loginName);
		JSONObject u = userByLogin(st, firstNonEmpty(loginName, sendTo));
		if (u == null) {
			return uhome("22106", "用户不存在");
		}
		// Six digits with leading zeros: nextInt 4217 gives "004217".
		String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
		String transactionId = hex(12);
		// The lifetime comes from the config's smsCodeMinutes, 10 when absent; 10 minutes puts the
		// expiry 600000 ms ahead.
		long minutes = config(st).optLong("smsCodeMinutes", 10);
		// verified and used start false; verifyCode sets verified, and activation or resetPassword
		// sets used.
		st.add("a_smsCodes", new JSONObject().put("transactionId", transactionId).put("userId", u.getString("userId"))
				.put("sendTo", sendTo).put("scene", b.optString("validateScene")).put("code", code)
				.put("expires", System.currentTimeMillis() + minutes * 60000L).put("verified", false).put("used", false));
		// The code is only printed to standard output, where a tester reads it.
		System.out.println("[stand-in] SMS code for " + sendTo + ": " + code);
		return Reply.json(uhomeJson("00000", "验证码已发送").put("transactionId", transactionId));
	}

	/** POST /commonapp/uvcs/{code}/verify: checks the code of the transaction (or of the newest one of the user). */
	private static Reply verifyCode(Store st, Call c) throws JSONException {
		// For /commonapp/uvcs/123456/verify the split gives ["", "commonapp", "uvcs", "123456",
		// "verify"], so the sent code is parts[3].
		String[] parts = c.path.split("/");
		if (parts.length != 5 || !"verify".equals(parts[4])) {
			return notFound();
		}
		String uvc = parts[3];
		JSONObject b = body(c);
		String tid = b.optString("transactionId");
		// Without a transactionId the codes of the user named by loginName are checked instead.
		JSONObject u = userByLogin(st, b.optString("loginName"));
		synchronized (st) {
			// The list is a copy, reversed so the newest codes come first; any live code of the
			// transaction or user that equals the sent one succeeds, not only the newest.
			List<JSONObject> codes = all(st, "a_smsCodes");
			Collections.reverse(codes);
			boolean any = false;
			for (JSONObject rec : codes) {
				boolean mine = tid.length() > 0 ? tid.equals(rec.optString("transactionId"))
						: u != null && u.optString("userId").equals(rec.optString("userId"));
				if (!mine || rec.optBoolean("used")) {
					continue;
				}
				// Expired and used codes are skipped and do not count as live.
				if (rec.optLong("expires") < System.currentTimeMillis()) {
					continue;
				}
				any = true;
				if (uvc.equals(rec.optString("code"))) {
					rec.put("verified", true);
					// Scene "1" activates the owning account and consumes the code at once; other
					// scenes leave it unused so resetPassword can consume it later.
					if ("1".equals(rec.optString("scene"))) {
						// activation of a registered account
						JSONObject owner = st.first("a_users", "userId", rec.optString("userId"));
						if (owner != null) {
							owner.put("status", "1");
						}
						rec.put("used", true);
					}
					return uhome("00000", "验证成功");
				}
			}
			// 22801 when at least one live code existed but none matched; 22802 when none was
			// live, which includes an unknown transactionId or user.
			return any ? uhome("22801", "验证码错误") : uhome("22802", "验证码已过期，请重新获取");
		}
	}

	/** Everything under /commonapp/users/{id}...: user info, profile, passwords, devices, messages. */
	private static Reply users(Store st, Call c) throws Exception {
		// For /commonapp/users/42/devices/abc/name, p is [42, devices, abc, name]: id 42, sub
		// devices and device abc.
		String[] p = c.path.substring("/commonapp/users/".length()).split("/");
		String id = p[0];
		String sub = p.length > 1 ? p[1] : "";
		if (p.length == 1) {
			// Only GET reads a user; any other method on the bare id is not found.
			return "GET".equals(c.method) ? userInfo(st, id) : notFound();
		}
		if ("profile".equals(sub) && p.length == 2) {
			return setProfile(st, c, id);
		}
		if ("resetPwd".equals(sub) && p.length == 2) {
			return resetPassword(st, c, id);
		}
		if ("changePwd".equals(sub) && p.length == 2) {
			return changePassword(st, c, id);
		}
		if ("originalMessages".equals(sub) && p.length == 2) {
			return messages(st, c, id);
		}
		if ("devices".equals(sub)) {
			// GET lists the user's devices; any other method binds the devices in the body.
			if (p.length == 2) {
				return "GET".equals(c.method) ? devices(st, c, id) : bindDevices(st, c, id);
			}
			if (p.length == 3 && "DELETE".equals(c.method)) {
				return unbindDevice(st, c, id, p[2]);
			}
			// The rename route does not look at the method.
			if (p.length == 4 && "name".equals(p[3])) {
				return renameDevice(st, c, id, p[2]);
			}
		}
		return notFound();
	}

	private static Reply userInfo(Store st, String id) throws JSONException {
		// The path id is matched against userId only, unlike the wider userByLogin.
		JSONObject u = st.first("a_users", "userId", id);
		if (u == null) {
			return uhome("22106", "用户不存在");
		}
		JSONObject base = new JSONObject().put("loginName", u.optString("loginName")).put("email", u.optString("email"))
				.put("mobile", u.optString("mobile")).put("accType", u.optString("accType")).put("id", id)
				.put("status", u.optString("status"));
		JSONObject profile = u.optJSONObject("profile");
		// The profile is copied through its JSON text so the reply does not share the stored
		// record.
		JSONObject user = new JSONObject().put("userBase", base)
				.put("userProfile", profile == null ? new JSONObject() : new JSONObject(profile.toString()));
		return Reply.json(uhomeJson("00000", "").put("user", user));
	}

	private static Reply setProfile(Store st, Call c, String id) throws JSONException {
		// The body's userProfile is read before the session check; a missing userProfile changes
		// nothing yet still answers success.
		JSONObject in = body(c).optJSONObject("userProfile");
		// The accessToken session must belong to the user of the path; sessionUserId gives null
		// without a session, so that case also answers 22109.
		if (!id.equals(sessionUserId(st, c))) {
			return uhome("22109", "登录已失效，请重新登录");
		}
		synchronized (st) {
			JSONObject u = st.first("a_users", "userId", id);
			if (u == null) {
				return uhome("22106", "用户不存在");
			}
			JSONObject profile = u.optJSONObject("profile");
			if (profile == null) {
				profile = new JSONObject();
				u.put("profile", profile);
			}
			if (in != null) {
				// Only these six keys are copied, each stored as a string through optString; other
				// keys of the body are ignored.
				for (String key : new String[] {"nickName", "address", "age", "avatarUrl", "gender", "mobilePhone"}) {
					if (in.has(key)) {
						profile.put(key, in.optString(key));
					}
				}
			}
		}
		return uhome("00000", "修改成功");
	}

	/** POST /commonapp/users/{loginName}/resetPwd: needs a verified SMS transaction of that user. */
	private static Reply resetPassword(Store st, Call c, String loginName) throws JSONException {
		JSONObject b = body(c);
		String password = b.optString("newPassword");
		synchronized (st) {
			// The path segment goes through userByLogin, so a login name, mobile, email or user id
			// all name the account.
			JSONObject u = userByLogin(st, loginName);
			JSONObject rec = st.first("a_smsCodes", "transactionId", b.optString("transactionId"));
			if (u == null) {
				return uhome("22106", "用户不存在");
			}
			// The transaction must be verified by verifyCode, not yet used and issued to this same
			// user; activation codes are already used and cannot reset a password.
			if (rec == null || !rec.optBoolean("verified") || rec.optBoolean("used")
					|| !u.optString("userId").equals(rec.optString("userId"))) {
				return uhome("22804", "请先验证短信验证码");
			}
			if (password.length() == 0) {
				return uhome("22101", "密码为空");
			}
			u.put("password", password);
			// Marking the code used makes one verified SMS good for a single reset.
			rec.put("used", true);
		}
		return uhome("00000", "密码已重置");
	}

	private static Reply changePassword(Store st, Call c, String id) throws JSONException {
		JSONObject b = body(c);
		if (!id.equals(sessionUserId(st, c))) {
			return uhome("22109", "登录已失效，请重新登录");
		}
		synchronized (st) {
			JSONObject u = st.first("a_users", "userId", id);
			if (u == null) {
				return uhome("22106", "用户不存在");
			}
			// The old password must match exactly; an empty new password is refused only after
			// that check.
			if (!b.optString("oldPassword").equals(u.optString("password"))) {
				return uhome("22107", "原密码错误");
			}
			if (b.optString("newPassword").length() == 0) {
				return uhome("22101", "新密码为空");
			}
			u.put("password", b.optString("newPassword"));
		}
		return uhome("00000", "密码已修改");
	}

	/** The user's messages (addressed to the user or to all); messageIds (comma separated) picks some. */
	private static Reply messages(Store st, Call c, String userId) throws Exception {
		// messageIds "3,7" keeps only messages 3 and 7; an empty or missing list keeps all of this
		// user's messages.
		List<String> ids = csv(c.p("messageIds"));
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject m : all(st, "a_messages")) {
			String to = m.optString("to");
			// A message whose to is "*" goes to every user.
			if (("*".equals(to) || userId.equals(to)) && (ids.isEmpty() || ids.contains(m.optString("id")))) {
				mine.add(m);
			}
		}
		// Paging comes from headers: offset is 1-based (below 1 becomes 1) and max defaults to
		// all; offset 3 with max 2 gives the third and fourth messages.
		int offset = Math.max(1, toInt(c.headers.get("offset"), 1));
		int max = toInt(c.headers.get("max"), mine.size());
		JSONArray data = new JSONArray();
		for (int i = offset - 1; i < mine.size() && data.length() < max; i++) {
			JSONObject m = mine.get(i);
			// The text is URL-encoded as UTF-8, so a space arrives as "+".
			JSONObject content = new JSONObject().put("type", m.optString("source"))
					.put("text", URLEncoder.encode(m.optString("text"), "UTF-8"));
			data.put(new JSONObject().put("messageId", m.optString("id")).put("createTime", m.optString("createTime"))
					.put("body", new JSONObject().put("messageContent", new JSONObject().put("content", content))));
		}
		return Reply.json(uhomeJson("00000", "").put("data", data));
	}

	private static Reply assignUri(Store st, Call c) throws JSONException {
		// Allocates an upload slot: the record is made now, the bytes come later by PUT to the
		// returned uri, which resource serves.
		JSONObject b = body(c);
		String userId = b.optString("userId");
		if (st.first("a_users", "userId", userId) == null) {
			return uhome("22106", "用户不存在");
		}
		// Non-alphanumeric characters are dropped from the extension, so ".jp g" becomes "jpg"; an
		// absent ext means png.
		String ext = b.optString("ext", "png").replaceAll("[^A-Za-z0-9]", "");
		String resId = "r" + st.nextId();
		st.add("a_resources", new JSONObject().put("resId", resId).put("userId", userId).put("type", b.optString("type"))
				.put("ext", ext));
		// quota is sent as the string "2097152", the same limit resource enforces on PUT.
		return Reply.json(uhomeJson("00000", "").put("resId", resId).put("quota", String.valueOf(QUOTA))
				.put("uri", host(c) + "/commonapp/resources/data/" + resId + "." + ext));
	}

	/** PUT stores the bytes of an assigned resource (201); GET gives them back. */
	private static Reply resource(Store st, Call c) throws JSONException {
		String name = c.path.substring("/commonapp/resources/data/".length());
		// The resource id is the name up to its first dot: "r12.png" gives "r12".
		String resId = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
		synchronized (st) {
			JSONObject rec = st.first("a_resources", "resId", resId);
			if (rec == null) {
				return notFound();
			}
			if ("PUT".equals(c.method)) {
				// Empty uploads get 400 and those over QUOTA (2097152 bytes) get 413, both with an
				// account-style JSON body.
				if (c.raw.length == 0) {
					return Reply.status(400, uhomeJson("22101", "内容为空").toString());
				}
				if (c.raw.length > QUOTA) {
					return Reply.status(413, uhomeJson("22110", "超出配额").toString());
				}
				String type = c.headers.get("Content-Type");
				// A missing or JSON content type is replaced with image/ plus the assigned
				// extension, such as image/png.
				rec.put("contentType", type == null || type.startsWith("application/json") ? "image/" + rec.optString("ext") : type);
				// The bytes live inside the JSON record as Base64 and are decoded again on GET.
				rec.put("data", Base64.getEncoder().encodeToString(c.raw));
				return Reply.status(201, uhomeJson("00000", "").put("resId", resId).toString());
			}
			// A GET before any PUT is not found.
			if (!rec.has("data")) {
				return notFound();
			}
			return Reply.bytes(rec.optString("contentType"), Base64.getDecoder().decode(rec.optString("data")));
		}
	}

	/** POST /pms/aas/{appId}/assignAdapter: the device cloud gateway for the app (host:port, no path). */
	private static Reply pms(Store st, Call c) throws JSONException {
		// For /pms/aas/APP/assignAdapter the split gives five parts and the app id is p[3].
		String[] p = c.path.split("/");
		if (p.length != 5 || !"assignAdapter".equals(p[4])) {
			return notFound();
		}
		String hostName = host(c).replaceFirst("^http://", "").replaceFirst(":\\d+$", "");
		JSONObject adapter = new JSONObject().put("id", "adapter-1").put("name", "gateway").put("type", "uSDK")
				.put("uri", "http://" + hostName + ":" + config(st).optString("gatewayPort", "56811"))
				.put("m2mCallbackUri", "");
		return Reply.json(uhomeJson("00000", "").put("appId", p[3]).put("appAdapter", adapter));
	}

	// ---------------------------------------------------------------- smartwater device calls

	private static Reply devices(Store st, Call c, String userId) throws JSONException {
		String typeIdentifier = c.p("typeIdentifier");
		JSONArray list = new JSONArray();
		for (JSONObject d : all(st, "a_devices")) {
			if (!userId.equals(d.optString("userId"))) {
				continue;
			}
			// normal copies the stored type and fills missing or null keys with "", so every
			// listed device has all four type fields.
			JSONObject type = normal(d.optJSONObject("type"), "type", "subType", "specialCode", "typeIdentifier");
			// No filter applies when typeIdentifier is absent, empty or the text "null"; otherwise
			// only devices with an equal type.typeIdentifier are listed.
			if (typeIdentifier != null && typeIdentifier.length() > 0 && !"null".equals(typeIdentifier)
					&& !typeIdentifier.equals(type.optString("typeIdentifier"))) {
				continue;
			}
			JSONObject version = d.optJSONObject("version");
			JSONObject smartlink = normal(version == null ? null : version.optJSONObject("smartlink"),
					"smartLinkSoftwareVersion", "smartLinkHardwareVersion", "smartLinkDevfileVersion", "smartLinkPlatform");
			JSONObject status = d.optJSONObject("status");
			// Each device is rebuilt with every key the list needs; online is true unless the
			// stored status says online false, and a device without status counts as online.
			list.put(new JSONObject().put("id", d.optString("id")).put("mac", d.optString("mac"))
					.put("name", d.optString("name")).put("location", d.optString("location"))
					.put("type", type)
					.put("version", new JSONObject().put("eProtocolVer", version == null ? "" : version.optString("eProtocolVer"))
							.put("smartlink", smartlink))
					.put("attrs", d.optJSONObject("attrs") == null ? new JSONObject() : d.optJSONObject("attrs"))
					.put("status", new JSONObject().put("online", status == null || status.optBoolean("online", true))));
		}
		return Reply.json(uhomeJson("00000", "").put("devices", list));
	}

	/** Binds the devices of the body to the user; a device bound elsewhere moves to this user. */
	private static Reply bindDevices(Store st, Call c, String userId) throws JSONException {
		// Checks run in order: the user exists, the session is this user's, the body has devices.
		if (st.first("a_users", "userId", userId) == null) {
			return uhome("22106", "用户不存在");
		}
		if (!userId.equals(sessionUserId(st, c))) {
			return uhome("22109", "登录已失效，请重新登录");
		}
		JSONArray in = body(c).optJSONArray("devices");
		if (in == null || in.length() == 0) {
			return uhome("22101", "没有设备");
		}
		synchronized (st) {
			for (int i = 0; i < in.length(); i++) {
				JSONObject d = in.optJSONObject(i);
				// The device id is its id, else its mac; a null entry or one with neither answers
				// 22101, and devices earlier in the array stay bound.
				String id = d == null ? "" : firstNonEmpty(d.optString("id"), d.optString("mac"));
				if (id.length() == 0) {
					return uhome("22101", "设备编号为空");
				}
				// The stored record is a copy of the sent device with id and userId set; a missing
				// name defaults to the id.
				JSONObject rec = new JSONObject(d.toString()).put("id", id).put("userId", userId);
				if (rec.optString("name").length() == 0) {
					rec.put("name", id);
				}
				// Removing by id before adding moves a device another user had bound and keeps one
				// record per id.
				st.remove("a_devices", "id", id);
				st.add("a_devices", rec);
			}
		}
		return uhome("00000", "绑定成功");
	}

	private static Reply unbindDevice(Store st, Call c, String userId, String deviceId) throws JSONException {
		if (!userId.equals(sessionUserId(st, c))) {
			return uhome("22109", "登录已失效，请重新登录");
		}
		synchronized (st) {
			JSONObject d = st.first("a_devices", "id", deviceId);
			// A device bound to another user answers 22810, the same as an unknown id.
			if (d == null || !userId.equals(d.optString("userId"))) {
				return uhome("22810", "设备不存在");
			}
			st.remove("a_devices", "id", deviceId);
		}
		return uhome("00000", "解绑成功");
	}

	private static Reply renameDevice(Store st, Call c, String userId, String deviceId) throws JSONException {
		// The name is checked before the session, so an empty name answers 22101 even without a
		// login.
		String name = body(c).optString("name");
		if (name.length() == 0) {
			return uhome("22101", "名称为空");
		}
		if (!userId.equals(sessionUserId(st, c))) {
			return uhome("22109", "登录已失效，请重新登录");
		}
		synchronized (st) {
			JSONObject d = st.first("a_devices", "id", deviceId);
			if (d == null || !userId.equals(d.optString("userId"))) {
				return uhome("22810", "设备不存在");
			}
			d.put("name", name);
		}
		return uhome("00000", "修改成功");
	}

	// ---------------------------------------------------------------- appwine content

	private static Reply home(Store st, Call c) throws JSONException {
		JSONArray lb = new JSONArray();
		// A banner's id field carries its target, while its picture is drawn from the banner's own
		// id.
		for (JSONObject b : all(st, "a_banners")) {
			lb.put(new JSONObject().put("id", b.optString("target")).put("imageurl", img(c, "banner", b.optString("id")))
					.put("type", b.optString("type")).put("typeid", b.optString("typeid")));
		}
		// Three items each: the pjxd key carries a_zypj articles and artice carries a_pjxd
		// articles; chateau and brand are tile pictures titled with the key itself.
		JSONObject data = new JSONObject().put("lb", lb)
				.put("news", brief(c, st, "a_news", "news", 3))
				.put("pjxd", brief(c, st, "a_zypj", "zypj", 3))
				.put("artice", brief(c, st, "a_pjxd", "pjxd", 3))
				.put("chateau", img(c, "tile", "chateau"))
				.put("brand", img(c, "tile", "brand"));
		return result("0", "成功", data);
	}

	/** The first n articles of a collection in list form (id, title, date, imageurl). */
	private static JSONArray brief(Call c, Store st, String name, String kind, int n) throws JSONException {
		// Items are taken in collection order; a collection shorter than n gives a shorter array.
		JSONArray out = new JSONArray();
		for (JSONObject a : all(st, name)) {
			if (out.length() == n) {
				break;
			}
			out.put(articleItem(c, a, kind));
		}
		return out;
	}

	private static JSONObject articleItem(Call c, JSONObject a, String kind) throws JSONException {
		return new JSONObject().put("id", a.optString("id")).put("title", a.optString("title"))
				.put("date", a.optString("date")).put("imageurl", img(c, kind, a.optString("id")));
	}

	/** A page of news, professional tastings (zypj) or tasting experiences (pjxd); "page" counts from 1. */
	private static Reply articles(Store st, Call c, String name) throws JSONException {
		// The kind is the collection name without "a_": "a_news" gives "news", the picture kind
		// that img and imageTitle use.
		String kind = name.substring(2);
		List<JSONObject> all = all(st, name);
		// A missing or non-numeric page reads as 1.
		int page = toInt(c.p("page"), 1);
		JSONArray list = new JSONArray();
		for (JSONObject a : page(all, page)) {
			list.put(articleItem(c, a, kind));
		}
		return pageReply(list, page, all.size());
	}

	private static Reply article(Store st, Call c, String name, String kind) throws JSONException {
		// An unknown or missing id answers result "1" with no data.
		JSONObject a = st.first(name, "id", c.p("id"));
		if (a == null) {
			return result("1", "内容不存在", null);
		}
		JSONObject data = new JSONObject().put("id", a.optString("id")).put("title", a.optString("title"))
				.put("date", a.optString("date")).put("content", a.optString("content"))
				.put("infosource", a.optString("infosource"))
				.put("url", new JSONArray().put(new JSONObject().put("news_pic", img(c, kind, a.optString("id")))));
		return result("0", "成功", data);
	}

	private static Reply brands(Store st, Call c) throws JSONException {
		List<JSONObject> all = all(st, "a_brands");
		int page = toInt(c.p("page"), 1);
		JSONArray list = new JSONArray();
		for (JSONObject b : page(all, page)) {
			// country_img uses the country name as picture id and title; level_pic uses the brand
			// id, which imageTitle resolves through the brand's level when no wine has that id.
			list.put(new JSONObject().put("id", b.optString("id")).put("name", b.optString("name"))
					.put("imageurl", img(c, "brand", b.optString("id"))).put("city", b.optString("city"))
					.put("country", b.optString("country")).put("country_img", img(c, "country", b.optString("country")))
					.put("level", b.optString("level")).put("level_pic", img(c, "level", b.optString("id"))));
		}
		return pageReply(list, page, all.size());
	}

	private static Reply chateaux(Store st, Call c) throws JSONException {
		List<JSONObject> all = all(st, "a_chateaux");
		int page = toInt(c.p("page"), 1);
		JSONArray list = new JSONArray();
		for (JSONObject b : page(all, page)) {
			list.put(new JSONObject().put("id", b.optString("id")).put("name", b.optString("name"))
					.put("imageurl", img(c, "chateau", b.optString("id"))).put("address", b.optString("address"))
					.put("country", b.optString("country")).put("country_img", img(c, "country", b.optString("country")))
					.put("level", b.optString("level")).put("type", b.optString("type")));
		}
		return pageReply(list, page, all.size());
	}

	/** Brand or chateau detail: text, pictures and its wines grouped by class. */
	private static Reply estate(Store st, Call c, String name, String kind, String goodsField) throws JSONException {
		String id = c.p("id");
		JSONObject e = st.first(name, "id", id);
		if (e == null) {
			return result("1", "内容不存在", null);
		}
		JSONArray pics = new JSONArray().put(new JSONObject().put("url", img(c, kind, id)));
		// The wines are those of a_goods whose brandId or chateauId (goodsField) equals the id,
		// shown with their own prices.
		JSONObject data = new JSONObject().put("info", e.optString("info")).put("country", e.optString("country"))
				.put("address", e.optString("address")).put("imageurl", pics)
				.put("list", grouped(c, st.where("a_goods", goodsField, id), null));
		return result("0", "成功", data);
	}

	/** Wines grouped by their class name: [{classname, classlist:[{id, price, winename, s_pic}]}]. */
	private static JSONArray grouped(Call c, List<JSONObject> goods, Map<String, String> prices) throws JSONException {
		// LinkedHashMap keeps classes in the order their first wine appears; wines without
		// classname fall into a group named "".
		Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
		for (JSONObject g : goods) {
			String cls = g.optString("classname");
			if (!groups.containsKey(cls)) {
				groups.put(cls, new JSONArray());
			}
			// With a price map (the merchant view) the merchant's price is shown, without one the
			// wine's own price.
			String price = prices == null ? g.optString("price") : prices.get(g.optString("id"));
			groups.get(cls).put(new JSONObject().put("id", g.optString("id")).put("price", price)
					.put("winename", g.optString("name")).put("s_pic", img(c, "goods", g.optString("id"))));
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
			out.put(new JSONObject().put("classname", e.getKey()).put("classlist", e.getValue()));
		}
		return out;
	}

	/** The merchants selling a wine, with their price. */
	private static Reply merchantsOfGoods(Store st, Call c) throws JSONException {
		String goodsId = c.p("goodsId");
		JSONArray list = new JSONArray();
		for (JSONObject m : all(st, "a_merchants")) {
			// priceAt gives the offer's price even when it is empty, so a merchant whose offer has
			// no price is still listed.
			String price = priceAt(m, goodsId);
			if (price != null) {
				list.put(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name")).put("price", price));
			}
		}
		// No selling merchant gives result "1" rather than an empty list.
		if (list.length() == 0) {
			return result("1", "暂无商家", null);
		}
		return result("0", "成功", new JSONObject().put("list", list));
	}

	private static Reply merchant(Store st, Call c) throws JSONException {
		JSONObject m = st.first("a_merchants", "id", c.p("merchantId"));
		if (m == null) {
			return result("1", "商家不存在", null);
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		Map<String, String> prices = new LinkedHashMap<String, String>();
		JSONArray offers = m.optJSONArray("goods");
		for (int i = 0; offers != null && i < offers.length(); i++) {
			// Offers naming unknown wines are skipped; each kept offer's price is keyed by wine id
			// for grouped.
			JSONObject g = st.first("a_goods", "id", offers.optJSONObject(i).optString("goodsId"));
			if (g != null) {
				goods.add(g);
				prices.put(g.optString("id"), offers.optJSONObject(i).optString("price"));
			}
		}
		JSONObject data = new JSONObject().put("logourl", img(c, "merchant", m.optString("id"))).put("name", m.optString("name"))
				.put("address", m.optString("address")).put("phone", m.optString("phone"))
				.put("disservices", m.optString("disservices")).put("list", grouped(c, goods, prices));
		return result("0", "成功", data);
	}

	private static Reply whiteboard(Store st, Call c) throws JSONException {
		JSONArray colours = new JSONArray();
		for (JSONObject w : all(st, "a_whiteboard")) {
			// Each entry is copied through its JSON text so the reply does not share stored
			// records.
			colours.put(new JSONObject(w.toString()));
		}
		return result("0", "成功", new JSONObject().put("colorlist", colours));
	}

	/** The settled-merchant contacts; an apply address on this server is given with its host, as the app opens it. */
	private static Reply settled(Store st, Call c) throws JSONException {
		JSONObject s = config(st).optJSONObject("settled");
		if (s == null) {
			return result("0", "成功", new JSONObject());
		}
		JSONObject reply = new JSONObject(s.toString());
		String address = s.optString("申请地址");
		// An address such as "/appwine/settled" gets the caller's host in front and is then served
		// by settledPage; absolute addresses pass unchanged.
		return result("0", "成功", reply.put("申请地址", address.startsWith("/") ? host(c) + address : address));
	}

	/** The apply page that the settled-merchant address names. */
	private static Reply settledPage(Store st, Call c) throws JSONException {
		JSONObject s = config(st).optJSONObject("settled");
		// Phone and mail come from the same settled config; without it the page shows both empty.
		String html = "<html><head><meta charset=\"utf-8\"><title>商家入驻申请</title></head><body><h3>商家入驻申请</h3>"
				+ "<p>电话：" + (s == null ? "" : s.optString("phone")) + "</p><p>邮箱：" + (s == null ? "" : s.optString("邮箱"))
				+ "</p></body></html>";
		return Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- wines

	private static Reply goodsDetail(Store st, Call c) throws JSONException {
		JSONObject g = st.first("a_goods", "id", c.p("id"));
		if (g == null) {
			return result("1", "酒品不存在", null);
		}
		// The appId parameter carries the user id here; without it favourite returns null and the
		// wine counts as not collected.
		String userId = c.p("appId");
		boolean collected = favourite(st, userId, g.optString("id")) != null;
		String merchantsId = "";
		// merchantsId is the first merchant in collection order that sells the wine, "" when none
		// does.
		for (JSONObject m : all(st, "a_merchants")) {
			if (priceAt(m, g.optString("id")) != null) {
				merchantsId = m.optString("id");
				break;
			}
		}
		JSONObject lv = g.optJSONObject("level") == null ? new JSONObject() : g.optJSONObject("level");
		JSONArray grapes = g.optJSONArray("grapes");
		// grape_name is the first entry of grapes, and grape_content repeats grape_type.
		String firstGrape = grapes == null || grapes.length() == 0 ? "" : grapes.optString(0);
		// map and sound are always empty; wwmc carries the English name and every picture URL is
		// drawn by image.
		JSONObject data = new JSONObject().put("id", g.optString("id")).put("map", "").put("sound", "")
				.put("introduction", g.optString("introduction")).put("temperature", g.optString("temperature"))
				.put("year", g.optString("year")).put("grape_type", g.optString("grape_type"))
				.put("goods_type", g.optString("goods_type")).put("netcontent", g.optString("netcontent"))
				.put("alcohol", g.optString("alcohol")).put("occasion", g.optString("occasion"))
				.put("wwmc", g.optString("name_en")).put("country", g.optString("country")).put("city", g.optString("city"))
				.put("Ecountry", g.optString("Ecountry")).put("Ecity", g.optString("Ecity"))
				.put("imported", g.optString("imported")).put("agent", g.optString("agent"))
				.put("foreign_merchant", g.optString("foreign_merchant"))
				.put("images", new JSONArray().put(new JSONObject().put("goods_pic", img(c, "goods", g.optString("id")))
						.put("gname", g.optString("name"))))
				.put("level", new JSONObject().put("level_name", lv.optString("level_name"))
						.put("level_content", lv.optString("level_content"))
						.put("level_pic", img(c, "level", g.optString("id"))).put("level_switch", lv.optString("level_switch")))
				.put("grape", new JSONObject().put("grape_name", firstGrape).put("grape_content", g.optString("grape_type"))
						.put("grape_pic", img(c, "grape", g.optString("id"))));
		// collectState is "0" when the user has this wine as a favourite and "1" otherwise.
		JSONObject reply = new JSONObject().put("result", "0").put("message", "成功").put("merchantsId", merchantsId)
				.put("collectState", collected ? "0" : "1").put("data", data);
		return Reply.json(reply);
	}

	private static Reply antifake(Store st, Call c) throws JSONException {
		JSONObject g = st.first("a_goods", "id", c.p("id"));
		if (g == null) {
			return result("1", "酒品不存在", null);
		}
		// The picture's title is the wine's barcode, per imageTitle's antifake row.
		JSONArray url = new JSONArray().put(new JSONObject().put("security_traceability_pic", img(c, "antifake", g.optString("id"))));
		return result("0", "成功", new JSONObject().put("url", url));
	}

	/** Food pairing of a wine: its description and one picture per dish. */
	private static Reply collocation(Store st, Call c) throws JSONException {
		JSONObject g = st.first("a_goods", "id", c.p("id"));
		if (g == null) {
			return result("1", "酒品不存在", null);
		}
		JSONArray url = new JSONArray();
		// Dishes split on 、 , or ，, so "beef、cheese" gives two pictures with ids "{id}-0" and
		// "{id}-1".
		String[] foods = g.optString("food").split("[、,，]");
		for (int i = 0; i < foods.length; i++) {
			// Empty pieces get no picture but still use up their index, which keeps the same split
			// and index valid in imageTitle.
			if (foods[i].trim().length() > 0) {
				url.put(new JSONObject().put("recommend", img(c, "food", g.optString("id") + "-" + i)));
			}
		}
		return result("0", "成功", new JSONObject().put("foodDesc", "推荐搭配：" + g.optString("food")).put("url", url));
	}

	/** GET appgoodssearch?name=(Base64 of the text): wines whose name, English name or brand holds the text. */
	private static Reply search(Store st, Call c) throws JSONException {
		// The text is decoded, trimmed and lower-cased, then tested as a substring of the
		// lower-cased name, English name and brand name of each wine.
		String text = decodeSearchName(c.p("name")).trim().toLowerCase(Locale.ROOT);
		JSONArray hits = new JSONArray();
		// Blank text finds nothing and falls through to the recommended list.
		if (text.length() > 0) {
			for (JSONObject g : all(st, "a_goods")) {
				JSONObject brand = st.first("a_brands", "id", g.optString("brandId"));
				String hay = (g.optString("name") + " " + g.optString("name_en") + " "
						+ (brand == null ? "" : brand.optString("name"))).toLowerCase(Locale.ROOT);
				if (hay.contains(text)) {
					hits.put(searchItem(c, g));
				}
			}
		}
		if (hits.length() > 0) {
			return result("0", "成功", new JSONObject().put("list", hits));
		}
		// nothing found: result "1" with the recommended wines
		JSONArray recommended = new JSONArray();
		for (JSONObject g : all(st, "a_goods")) {
			if (g.optBoolean("recommend")) {
				recommended.put(searchItem(c, g));
			}
		}
		// Result "1" still carries data: every wine whose recommend is true.
		return result("1", "没有找到相关酒品", new JSONObject().put("list", recommended));
	}

	private static JSONObject searchItem(Call c, JSONObject g) throws JSONException {
		return new JSONObject().put("id", g.optString("id")).put("name", g.optString("name"))
				.put("url", img(c, "goods", g.optString("id")));
	}

	private static Reply searchRecommend(Store st, Call c) throws JSONException {
		JSONArray list = new JSONArray();
		String nameDefault = "";
		for (JSONObject g : all(st, "a_goods")) {
			if (g.optBoolean("recommend")) {
				// nameDefault is the first recommended wine's name, "" when none is recommended.
				if (nameDefault.length() == 0) {
					nameDefault = g.optString("name");
				}
				list.put(new JSONObject().put("id", g.optString("id")).put("name", g.optString("name")));
			}
		}
		return result("0", "成功", new JSONObject().put("nameDefault", nameDefault).put("list", list));
	}

	/** appscanwine?codekey=: the wine of a scanned bar code (or of a QR code text that carries it). */
	private static Reply scan(Store st, Call c) throws JSONException {
		String code = c.p("codekey") == null ? "" : c.p("codekey").trim();
		for (JSONObject g : all(st, "a_goods")) {
			String barcode = g.optString("barcode");
			// A code that contains the barcode also matches, so a QR text holding it finds the
			// wine; the first wine in collection order wins, and a blank code or a wine without
			// barcode never matches.
			if (code.length() > 0 && barcode.length() > 0 && (code.equals(barcode) || code.contains(barcode))) {
				return result("0", "成功", new JSONObject().put("id", g.optString("id")));
			}
		}
		return result("1", "未找到该酒品", null);
	}

	private static Reply addFavourite(Store st, Call c) throws JSONException {
		String userId = c.p("appId");
		String goodsId = c.p("goodsId");
		// loggedIn only checks that the user id exists in a_users; no accessToken is read here.
		if (!loggedIn(st, userId)) {
			return result("1", "请先登录", null);
		}
		if (st.first("a_goods", "id", goodsId) == null) {
			return result("1", "酒品不存在", null);
		}
		synchronized (st) {
			// Check and add share the Store lock, so two concurrent adds of the same wine for one
			// user cannot both pass.
			if (favourite(st, userId, goodsId) != null) {
				return result("1", "已经收藏", null);
			}
			// The favourite's own id from nextId is what appstowdel deletes by; merchantsId is ""
			// when not sent.
			st.add("a_favourites", new JSONObject().put("id", String.valueOf(st.nextId())).put("userId", userId)
					.put("goodsId", goodsId).put("merchantsId", c.p("merchantsId") == null ? "" : c.p("merchantsId"))
					.put("time", now()));
		}
		return result("0", "收藏成功", null);
	}

	/** The user's favourites, newest first, a page at a time. */
	private static Reply favourites(Store st, Call c) throws JSONException {
		String userId = c.p("appId");
		// The matches are reversed so the last-stored favourite comes first, then cut into pages
		// of 10.
		List<JSONObject> mine = st.where("a_favourites", "userId", userId == null ? "" : userId);
		Collections.reverse(mine);
		int page = toInt(c.p("page"), 1);
		JSONArray list = new JSONArray();
		for (JSONObject f : page(mine, page)) {
			JSONObject g = st.first("a_goods", "id", f.optString("goodsId"));
			// Favourites whose wine no longer exists are left off the page, though count still
			// includes them.
			if (g != null) {
				list.put(new JSONObject().put("id", f.optString("id")).put("goodsid", g.optString("id"))
						.put("price", g.optString("price")).put("winename", g.optString("name"))
						.put("url", img(c, "goods", g.optString("id"))));
			}
		}
		return pageReply(list, page, mine.size());
	}

	private static Reply removeFavourite(Store st, Call c) throws JSONException {
		synchronized (st) {
			// The favourite is found from user and wine and removed by its own id; none answers
			// result "1".
			JSONObject f = favourite(st, c.p("appId"), c.p("goodsId"));
			if (f == null) {
				return result("1", "没有收藏该酒品", null);
			}
			st.remove("a_favourites", "id", f.optString("id"));
		}
		return result("0", "已取消收藏", null);
	}

	/** Deletes favourite or browsed records by their ids (ids=3,5). */
	private static Reply deleteByIds(Store st, Call c, String name) throws JSONException {
		List<String> ids = csv(c.p("ids"));
		int n = 0;
		synchronized (st) {
			for (String id : ids) {
				// Removals are summed over the ids; ids "3,5" with only 5 present removes one and
				// still succeeds. Ids are matched whichever user the record belongs to.
				n += st.remove(name, "id", id);
			}
		}
		return n > 0 ? result("0", "删除成功", null) : result("1", "记录不存在", null);
	}

	/** Records a look at a wine; a wine looked at again moves to the top. */
	private static Reply addBrowsed(Store st, Call c) throws JSONException {
		// This call reads lower-case appid and goodsid, unlike the favourite calls' appId and
		// goodsId.
		String userId = c.p("appid");
		String goodsId = c.p("goodsid");
		if (!loggedIn(st, userId)) {
			return result("1", "请先登录", null);
		}
		if (st.first("a_goods", "id", goodsId) == null) {
			return result("1", "酒品不存在", null);
		}
		synchronized (st) {
			// Earlier records of the same wine are removed and a new one is appended, so a wine
			// appears once per user, at its latest look.
			for (JSONObject b : st.where("a_browsed", "userId", userId)) {
				if (goodsId.equals(b.optString("goodsId"))) {
					st.remove("a_browsed", "id", b.optString("id"));
				}
			}
			st.add("a_browsed", new JSONObject().put("id", String.valueOf(st.nextId())).put("userId", userId)
					.put("goodsId", goodsId).put("time", now()));
		}
		return result("0", "成功", null);
	}

	private static Reply browsed(Store st, Call c) throws JSONException {
		String userId = c.p("appid");
		List<JSONObject> mine = st.where("a_browsed", "userId", userId == null ? "" : userId);
		// Latest first, all in one list under the key List with a capital L; no paging.
		Collections.reverse(mine);
		JSONArray list = new JSONArray();
		for (JSONObject b : mine) {
			JSONObject g = st.first("a_goods", "id", b.optString("goodsId"));
			if (g != null) {
				list.put(new JSONObject().put("id", b.optString("id")).put("goodsid", g.optString("id"))
						.put("name", g.optString("name")).put("picurl", img(c, "goods", g.optString("id"))));
			}
		}
		return result("0", "成功", new JSONObject().put("List", list));
	}

	/**
	 * Sets the wine kept in the user's cabinet: type "0" a wine of the list (goodId is its id), "1" a
	 * wine kind of the cabinet screen (goodId is the kind id). Edit needs a wine set before.
	 */
	private static Reply setCabinet(Store st, Call c, boolean edit) throws JSONException {
		String userId = c.p("appId");
		String goodId = c.p("goodId");
		String type = c.p("type");
		if (!loggedIn(st, userId)) {
			return result("1", "请先登录", null);
		}
		// goodId must be non-empty and type "0" or "1"; only type "0" is checked against a_goods,
		// a kind id of type "1" is stored as given.
		if (goodId == null || goodId.length() == 0 || !("0".equals(type) || "1".equals(type))) {
			return result("1", "参数错误", null);
		}
		if ("0".equals(type) && st.first("a_goods", "id", goodId) == null) {
			return result("1", "酒品不存在", null);
		}
		synchronized (st) {
			// Edit refuses when the user has no cabinet wine yet; save works either way.
			if (edit && st.first("a_cabinet", "userId", userId) == null) {
				return result("1", "酒柜中还没有酒", null);
			}
			// One record per user: any previous one is removed before the new one is added.
			st.remove("a_cabinet", "userId", userId);
			st.add("a_cabinet", new JSONObject().put("userId", userId).put("id", goodId).put("type", type).put("time", now()));
		}
		return result("0", edit ? "修改成功" : "添加成功", null);
	}

	private static Reply cabinet(Store st, Call c) throws JSONException {
		// A missing appId is looked up as "", which matches no registered user id.
		JSONObject rec = st.first("a_cabinet", "userId", c.p("appId") == null ? "" : c.p("appId"));
		if (rec == null) {
			return result("1", "酒柜中还没有酒", null);
		}
		return result("0", "成功", new JSONObject().put("id", rec.optString("id")).put("type", rec.optString("type")));
	}

	private static Reply clearCabinet(Store st, Call c) throws JSONException {
		// n is the number of records removed; zero answers result "1".
		int n = st.remove("a_cabinet", "userId", c.p("appId") == null ? "" : c.p("appId"));
		return n > 0 ? result("0", "删除成功", null) : result("1", "酒柜中还没有酒", null);
	}

	// ---------------------------------------------------------------- app

	private static Reply flash(Store st, Call c) throws JSONException {
		JSONObject f = config(st).optJSONObject("flash");
		if (f == null) {
			return result("1", "没有启动图", null);
		}
		// Dates compare as yyyy-MM-dd strings, which order like the dates; a missing starttime
		// reads "" and always passes, while a missing endtime reads "" so every day compares later
		// and no picture is given.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		if (today.compareTo(f.optString("starttime")) < 0 || today.compareTo(f.optString("endtime")) > 0) {
			return result("1", "没有启动图", null);
		}
		// picSize picks the variant, "p" by default; the second picture's id adds "-m", giving
		// "p-m".
		String size = c.p("picSize") == null ? "p" : c.p("picSize");
		JSONObject data = new JSONObject().put("flash_pic", img(c, "flash", size)).put("name", f.optString("name"))
				.put("flash_pic_m", img(c, "flash", size + "-m")).put("name_m", f.optString("name_m"))
				.put("starttime", f.optString("starttime")).put("endtime", f.optString("endtime"));
		return result("0", "成功", data);
	}

	private static Reply logo(Store st, Call c) throws JSONException {
		// Two logo pictures whose titles are "0" and "1".
		return result("0", "成功", new JSONObject().put("logo_pic0", img(c, "logo", "0")).put("logo_pic1", img(c, "logo", "1")));
	}

	/** appupgrade / appedition ?type=android: the newest version (no), its download url and what is new. */
	private static Reply version(Store st, Call c) throws JSONException {
		JSONObject versions = config(st).optJSONObject("version");
		// The type parameter picks an entry of the config's version object: type=android reads
		// version.android.
		JSONObject v = versions == null ? null : versions.optJSONObject(c.p("type") == null ? "" : c.p("type"));
		if (v == null) {
			return result("1", "没有版本信息", null);
		}
		String url = v.optString("url");
		// A relative url such as "/appwine/download/app.apk" gets the caller's host in front, and
		// download then serves it.
		return result("0", "成功", new JSONObject().put("no", v.optString("no"))
				.put("url", url.startsWith("/") ? host(c) + url : url).put("uphint", v.optString("uphint")));
	}

	/** The package of the newest version at the url that appupgrade names; any other file is not there. */
	private static Reply download(Store st, Call c) throws Exception {
		JSONObject versions = config(st).optJSONObject("version");
		JSONObject v = versions == null ? null : versions.optJSONObject("android");
		// Only the android entry is served, and only when the request path equals its configured
		// url exactly, so an absolute url in the config never matches here.
		if (v == null || !c.path.equals(v.optString("url"))) {
			return Reply.status(404, "{\"error\":\"no such version\"}");
		}
		// The body is a zip holding one AndroidManifest.xml entry that names the version.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
		zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest package=\"com.telravan.haier.gradewine\" android:versionName=\"" + v.optString("no") + "\"/>")
				.getBytes(StandardCharsets.UTF_8));
		// Closing the ZipOutputStream writes the central directory, so the bytes are read only
		// after it.
		zip.close();
		return Reply.bytes("application/vnd.android.package-archive", out.toByteArray());
	}

	private static Reply help(Store st, Call c) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject h : all(st, "a_help")) {
			list.put(new JSONObject(h.toString()));
		}
		return result("0", "成功", new JSONObject().put("list", list));
	}

	private static Reply feedback(Store st, Call c) throws JSONException {
		// Content is trimmed and must be non-empty; subject, userName and type are stored as sent.
		String content = c.p("content") == null ? "" : c.p("content").trim();
		if (content.length() == 0) {
			return result("1", "反馈内容为空", null);
		}
		st.add("a_feedback", new JSONObject().put("id", String.valueOf(st.nextId())).put("content", content)
				.put("subject", c.p("subject")).put("userName", c.p("userName")).put("type", c.p("type")).put("time", now()));
		return result("0", "感谢您的反馈", null);
	}

	private static Reply agreement(Store st, Call c) throws JSONException {
		return result("0", "成功", new JSONObject().put("content", config(st).optString("agreement")));
	}

	/** Provinces, or the cities of a province (parent = its id). */
	private static Reply areas(Store st, Call c, String name, String parent) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject a : all(st, name)) {
			// With parent null every record is listed (provinces); otherwise only cities whose
			// provinceId equals it.
			if (parent == null || parent.equals(a.optString("provinceId"))) {
				list.put(new JSONObject().put("id", a.optString("id")).put("name", a.optString("name")));
			}
		}
		// An empty city list is an error only when the province itself is unknown; a known
		// province without cities gives an empty list.
		if (parent != null && list.length() == 0 && st.first("a_provinces", "id", parent) == null) {
			return result("1", "省份不存在", null);
		}
		return result("0", "成功", new JSONObject().put("list", list));
	}

	private static Reply hotCities(Store st, Call c) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject h : all(st, "a_hotCities")) {
			data.put(new JSONObject(h.toString()));
		}
		// data is the array itself here, not an object holding list.
		return result("0", "成功", data);
	}

	// ---------------------------------------------------------------- pictures

	/** /appwine/img/{kind}/{id}.png: a drawn picture of the record (a wine's label carries its bar code). */
	private static Reply image(Store st, Call c) throws Exception {
		// For /appwine/img/goods/7.png, p is [goods, 7.png] and id is "7"; anything not exactly
		// two segments ending in .png is not found.
		String[] p = c.path.substring("/appwine/img/".length()).split("/");
		if (p.length != 2 || !p[1].endsWith(".png")) {
			return notFound();
		}
		String kind = p[0];
		String id = p[1].substring(0, p[1].length() - 4);
		String title = imageTitle(st, kind, id);
		// Only pictures that imageTitle can name are drawn; unknown kinds or records give 404.
		if (title == null) {
			return notFound();
		}
		String barcode = null;
		// Wine pictures carry the barcode; imageTitle has already found this wine, so first
		// returns a record here.
		if ("goods".equals(kind)) {
			barcode = st.first("a_goods", "id", id).optString("barcode");
		}
		return Reply.bytes("image/png", drawPicture(title, barcode, kind + "/" + id));
	}

	private static String imageTitle(Store st, String kind, String id) {
		// Each row maps a picture kind to its collection and the field drawn as title; level,
		// grape and antifake pictures are wine pictures titled with other fields.
		String[][] names = {{"news", "a_news", "title"}, {"zypj", "a_zypj", "title"}, {"pjxd", "a_pjxd", "title"},
				{"brand", "a_brands", "name"}, {"chateau", "a_chateaux", "name"}, {"merchant", "a_merchants", "name"},
				{"goods", "a_goods", "name"}, {"level", "a_goods", "name"}, {"grape", "a_goods", "grape_type"},
				{"antifake", "a_goods", "barcode"}, {"banner", "a_banners", "type"}};
		for (String[] n : names) {
			if (n[0].equals(kind)) {
				JSONObject rec = st.first(n[1], "id", id);
				// A level picture whose id is no wine falls back to the brand with that id and its
				// level, which is how a brand's level_pic gets a title.
				if (rec == null && "level".equals(kind)) {
					rec = st.first("a_brands", "id", id);
					return rec == null ? null : rec.optString("level");
				}
				return rec == null ? null : rec.optString(n[2]);
			}
		}
		// Food ids are "{wineId}-{index}", split at the last dash so wine ids with dashes still
		// work; an index outside the split dishes gives null.
		if ("food".equals(kind) && id.contains("-")) {
			JSONObject g = st.first("a_goods", "id", id.substring(0, id.lastIndexOf('-')));
			String[] foods = g == null ? new String[0] : g.optString("food").split("[、,，]");
			int i = toInt(id.substring(id.lastIndexOf('-') + 1), -1);
			return i >= 0 && i < foods.length ? foods[i] : null;
		}
		// These kinds have no record; the id itself is the title, such as a country name.
		if ("country".equals(kind) || "tile".equals(kind) || "flash".equals(kind) || "logo".equals(kind)) {
			return id;
		}
		return null;
	}

	private static byte[] drawPicture(String title, String barcode, String seed) throws Exception {
		// Headless mode is set before AWT is used so drawing works without a display.
		System.setProperty("java.awt.headless", "true");
		// Plain pictures are 320x200 on a colour from the seed; wine labels are 300x400 on white,
		// with room below for the barcode.
		int w = barcode == null ? 320 : 300;
		int h = barcode == null ? 200 : 400;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			int hash = seed.hashCode();
			// The colour comes from the seed's hash, so a picture keeps its colour between calls:
			// red 0x60 plus 0..0x7f (96 to 223), green 48 to 143, blue 64 to 175.
			g.setColor(barcode == null ? new Color(0x60 + (hash & 0x7f), 0x30 + ((hash >> 8) & 0x5f), 0x40 + ((hash >> 16) & 0x6f))
					: Color.WHITE);
			g.fillRect(0, 0, w, h);
			g.setColor(barcode == null ? Color.WHITE : new Color(0x6b1f3a));
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
			// a font without the title's characters (no CJK font installed) shows the picture's key instead
			g.drawString(g.getFont().canDisplayUpTo(title) == -1 ? title : seed, 12, 40);
			if (barcode != null && barcode.length() > 0) {
				// Thirteen digits are encoded as EAN-13, any other text as Code 128.
				BarcodeFormat format = barcode.matches("\\d{13}") ? BarcodeFormat.EAN_13 : BarcodeFormat.CODE_128;
				// The matrix, asked for 240x120, is copied pixel by pixel starting at (30, 240),
				// and the code's text is printed below it at y 385.
				BitMatrix m = new MultiFormatWriter().encode(barcode, format, 240, 120);
				for (int y = 0; y < m.getHeight(); y++) {
					for (int x = 0; x < m.getWidth(); x++) {
						image.setRGB(30 + x, 240 + y, m.get(x, y) ? 0x000000 : 0xffffff);
					}
				}
				g.setColor(Color.BLACK);
				g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
				g.drawString(barcode, 30, 385);
			}
		} finally {
			g.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- 9kacha label service

	/** search_wineinfo.php (command 10001): the information of a wine named by wine_id and its sign. */
	private static Reply kachaInfo(Store st, Call c) throws Exception {
		// jparams carries command, time, rtoken, wine_id and sign.
		JSONObject q = jparams(c);
		// A failed command or token check answers status "2"; an unknown wine or wrong sign
		// answers status "1".
		String bad = kachaCheck(st, q, "10001");
		if (bad != null) {
			return kacha("10001", "2", bad);
		}
		JSONObject g = kachaWine(st, q.optString("wine_id"));
		// The sign must equal the one stored in the wine's kacha object, which kachaRecognise
		// hands out with the wine_id.
		if (g == null || !g.getJSONObject("kacha").optString("sign").equals(q.optString("sign"))) {
			return kacha("10001", "1", "没有该酒款的信息");
		}
		JSONObject k = g.getJSONObject("kacha");
		JSONObject chateau = st.first("a_chateaux", "id", g.optString("chateauId"));
		// Fields with no source (most urls, English level and winery) are sent as ""; search_count
		// is how often kachaRecognise has matched this wine.
		JSONObject r = new JSONObject().put("command", "10001").put("status", "0").put("description", "成功")
				.put("name", g.optString("name")).put("name_en", g.optString("name_en")).put("wyear", g.optString("year"))
				.put("pic_url", img(c, "goods", g.optString("id"))).put("type_ch", g.optString("type_ch"))
				.put("country_ch", g.optString("country")).put("country_en", g.optString("Ecountry"))
				.put("country_url", img(c, "country", g.optString("Ecountry")))
				.put("region_ch", k.optString("region")).put("region_en", k.optString("region_en")).put("region_url", "")
				.put("sub_region_ch", g.optString("city")).put("sub_region_en", g.optString("Ecity")).put("sub_region_url", "")
				.put("village_region_ch", "").put("village_region_en", "")
				.put("winery_ch", chateau == null ? "" : chateau.optString("name")).put("winery_en", "")
				.put("winery_url", chateau == null ? "" : img(c, "chateau", chateau.optString("id")))
				.put("level_ch", g.optJSONObject("level") == null ? "" : g.getJSONObject("level").optString("level_name"))
				.put("level_en", "").put("level_url", "")
				.put("sugar_ch", k.optString("sugar")).put("sugar_url", "")
				.put("taste_temp", g.optString("temperature") + "℃").put("occasion_ch", g.optString("occasion"))
				.put("recipe_pair_ch", g.optString("food")).put("wine_desc_ch", g.optString("introduction"))
				.put("search_count", String.valueOf(k.optInt("searchCount", 0)));
		JSONArray grapes = new JSONArray();
		JSONArray names = g.optJSONArray("grapes");
		for (int i = 0; names != null && i < names.length(); i++) {
			// Each grape name becomes one entry with an empty web_url_ch.
			grapes.put(new JSONObject().put("name_ch", names.optString(i)).put("web_url_ch", ""));
		}
		r.put("list", grapes);
		// grade is passed through from the stored wine, empty when absent.
		r.put("grade", g.optJSONArray("grade") == null ? new JSONArray() : g.getJSONArray("grade"));
		return Reply.json(r);
	}

	/**
	 * recevice_json.php (command 10000): recognises the uploaded label picture (img_binary). The bar code
	 * drawn on a label is decoded from the picture; otherwise a bar code or wine name carried in the upload
	 * (file name, picture bytes, img_url) is looked for. The matching wines are listed.
	 */
	private static Reply kachaRecognise(Store st, Call c) throws Exception {
		JSONObject q = jparams(c);
		String bad = kachaCheck(st, q, "10000");
		if (bad != null) {
			return kacha("10000", "2", bad);
		}
		// The uploaded part arrives as parameters img_binary.content and img_binary.filename;
		// ISO-8859-1 maps each char 0..255 back to one byte.
		String content = c.p("img_binary.content");
		byte[] picture = content == null ? new byte[0] : content.getBytes(StandardCharsets.ISO_8859_1);
		// Without a picture, an img_url other than "" or "0" is still enough to try matching.
		if (picture.length == 0 && ("".equals(q.optString("img_url")) || "0".equals(q.optString("img_url")))) {
			return kacha("10000", "2", "没有上传图片");
		}
		List<String> texts = new ArrayList<String>();
		// Candidate texts, in order: the code decoded from the picture, the file name, img_url,
		// and the picture bytes read as ISO-8859-1 and as UTF-8.
		String decoded = decodeBarcode(picture);
		if (decoded != null) {
			texts.add(decoded);
		}
		texts.add(c.p("img_binary.filename") == null ? "" : c.p("img_binary.filename"));
		texts.add(q.optString("img_url"));
		texts.add(new String(picture, StandardCharsets.ISO_8859_1));
		texts.add(new String(picture, StandardCharsets.UTF_8));
		JSONArray found = new JSONArray();
		// Matching runs under the Store lock because each matched wine's stored searchCount is
		// increased in place.
		synchronized (st) {
			for (JSONObject g : all(st, "a_goods")) {
				// Only wines with a kacha object can be recognised, and every matching wine is
				// listed, not just the first.
				if (g.optJSONObject("kacha") != null && labelMatches(g, texts)) {
					JSONObject k = g.getJSONObject("kacha");
					k.put("searchCount", k.optInt("searchCount", 0) + 1);
					found.put(new JSONObject().put("wine_id", k.optString("wine_id")).put("sign", k.optString("sign"))
							.put("name_ch", g.optString("name")).put("name_en", g.optString("name_en"))
							.put("pic_url", img(c, "goods", g.optString("id"))).put("country", g.optString("country"))
							.put("year", g.optString("year")).put("region", k.optString("region"))
							.put("taste_temp", g.optString("temperature") + "℃"));
				}
			}
		}
		if (found.length() == 0) {
			return kacha("10000", "1", "未能识别该酒标");
		}
		return Reply.json(new JSONObject().put("command", "10000").put("status", "0").put("description", "识别成功")
				.put("wine_list", found));
	}

	private static boolean labelMatches(JSONObject g, List<String> texts) {
		String barcode = g.optString("barcode");
		String nameEn = g.optString("name_en").toLowerCase(Locale.ROOT);
		String name = g.optString("name");
		for (String t : texts) {
			if (t == null || t.length() == 0) {
				continue;
			}
			// A text matches by containing the barcode, the name, or the English name ignoring
			// case; English names of 3 characters or fewer are never used.
			if ((barcode.length() > 0 && t.contains(barcode)) || (name.length() > 0 && t.contains(name))
					|| (nameEn.length() > 3 && t.toLowerCase(Locale.ROOT).contains(nameEn))) {
				return true;
			}
		}
		return false;
	}

	/** The text of a bar or QR code in the picture, or null. */
	private static String decodeBarcode(byte[] picture) {
		if (picture.length == 0) {
			return null;
		}
		try {
			System.setProperty("java.awt.headless", "true");
			// ImageIO.read gives null for bytes it cannot read as an image, and that returns null
			// here.
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
			if (image == null) {
				return null;
			}
			int w = image.getWidth();
			int h = image.getHeight();
			int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			// TRY_HARDER makes ZXing spend more time looking for a code, favouring accuracy over
			// speed.
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
			return r.getText();
		} catch (Exception e) {
			// No code found (ZXing throws) and any other failure give null, so recognition goes on
			// with the other texts.
			return null;
		}
	}

	/** The jparams JSON of a label service call (form/multipart field, or a raw "jparams=" body). */
	private static JSONObject jparams(Call c) throws Exception {
		// A form or multipart field named jparams wins; otherwise the raw body is used.
		String raw = c.p("jparams");
		if (raw == null) {
			raw = c.body == null ? "" : c.body.trim();
			if (raw.startsWith("jparams=")) {
				raw = raw.substring("jparams=".length());
			}
			if (!raw.startsWith("{")) {
				// A body not starting with "{" is URL-decoded:
				// "jparams=%7B%22command%22%3A%2210000%22%7D" becomes {"command":"10000"}.
				raw = URLDecoder.decode(raw, "UTF-8");
			}
		}
		try {
			return new JSONObject(raw);
		} catch (JSONException e) {
			// Unparseable text gives an empty object, which then fails the command check.
			return new JSONObject();
		}
	}

	/** Checks command and token (md5 of time + one of the configured secrets); null when fine. */
	private static String kachaCheck(Store st, JSONObject q, String command) throws Exception {
		if (!command.equals(q.optString("command"))) {
			return "命令错误";
		}
		JSONArray secrets = config(st).optJSONArray("kachaSecrets");
		// With no kachaSecrets configured any token is accepted; only the command has to match.
		if (secrets == null || secrets.length() == 0) {
			return null;
		}
		String time = q.optString("time");
		for (int i = 0; i < secrets.length(); i++) {
			// The token is the MD5 hex of time followed by a secret: time "42" with secret "s"
			// needs md5("42s"), compared ignoring case.
			if (md5(time + secrets.optString(i)).equalsIgnoreCase(q.optString("rtoken"))) {
				return null;
			}
		}
		return "token错误";
	}

	private static JSONObject kachaWine(Store st, String wineId) {
		for (JSONObject g : all(st, "a_goods")) {
			JSONObject k = g.optJSONObject("kacha");
			// The kacha object's wine_id, not the wine's own id, identifies it; the first match
			// wins.
			if (k != null && k.optString("wine_id").equals(wineId)) {
				return g;
			}
		}
		return null;
	}

	private static Reply kacha(String command, String status, String description) throws JSONException {
		return Reply.json(new JSONObject().put("command", command).put("status", status).put("description", description));
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject config(Store st) {
		// The config is the first record of a_config; with none an empty object comes back, so
		// every optX default applies.
		JSONObject c = st.list("a_config").optJSONObject(0);
		return c == null ? new JSONObject() : c;
	}

	/** A copy of the records of a collection (the records themselves are live). */
	private static List<JSONObject> all(Store st, String name) {
		synchronized (st) {
			JSONArray a = st.list(name);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (int i = 0; i < a.length(); i++) {
				// Entries that are not JSON objects are skipped.
				if (a.optJSONObject(i) != null) {
					out.add(a.optJSONObject(i));
				}
			}
			return out;
		}
	}

	private static <T> List<T> page(List<T> all, int page) {
		// Pages are 10 long and count from 1: page 3 of 23 records gives indexes 20..22; page 0 or
		// below starts at 0 like page 1, and past the end gives an empty list.
		int from = Math.max(0, (page - 1) * PAGE);
		// subList is a view of the given list, which callers only read.
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	/** A page of an appwine list: result "0" with data {page, count, list}, or "1" past the end. */
	private static Reply pageReply(JSONArray list, int page, int count) throws JSONException {
		// An empty page answers result "1", even page 1 of an empty collection; count is the whole
		// collection's size, such as "23", not the page's.
		if (list.length() == 0) {
			return result("1", "没有更多数据", null);
		}
		return result("0", "成功", new JSONObject().put("page", String.valueOf(page)).put("count", String.valueOf(count))
				.put("list", list));
	}

	/** The user id of the session that the accessToken header names (null when none). */
	private static String sessionUserId(Store st, Call c) {
		String token = c.headers.get("accessToken");
		JSONObject session = token == null || token.isEmpty() ? null : st.first("a_sessions", "token", token);
		return session == null ? null : session.optString("userId");
	}

	private static JSONObject userByLogin(Store st, String login) {
		if (login == null || login.length() == 0) {
			return null;
		}
		for (JSONObject u : all(st, "a_users")) {
			// One value is tried as loginName, mobile, email (ignoring case) and userId, and the
			// first record in collection order that matches wins.
			if (login.equals(u.optString("loginName")) || login.equals(u.optString("mobile"))
					|| login.equalsIgnoreCase(u.optString("email")) || login.equals(u.optString("userId"))) {
				return u;
			}
		}
		return null;
	}

	private static boolean loggedIn(Store st, String userId) {
		// True for any existing user id; the appwine calls name their user by this parameter
		// alone.
		return userId != null && userId.length() > 0 && st.first("a_users", "userId", userId) != null;
	}

	private static JSONObject favourite(Store st, String userId, String goodsId) {
		// A null user or wine finds nothing, which callers read as not collected.
		if (userId == null || goodsId == null) {
			return null;
		}
		for (JSONObject f : st.where("a_favourites", "userId", userId)) {
			if (goodsId.equals(f.optString("goodsId"))) {
				return f;
			}
		}
		return null;
	}

	/** The price of a wine at a merchant, or null when the merchant does not sell it. */
	private static String priceAt(JSONObject merchant, String goodsId) {
		JSONArray offers = merchant.optJSONArray("goods");
		for (int i = 0; offers != null && i < offers.length(); i++) {
			JSONObject o = offers.optJSONObject(i);
			if (o != null && o.optString("goodsId").equals(goodsId)) {
				return o.optString("price");
			}
		}
		return null;
	}

	/** The search text: Base64 (URL-decoded already) of UTF-8 text; plain text is taken as it is. */
	private static String decodeSearchName(String name) {
		if (name == null) {
			return "";
		}
		// Spaces turn back into '+', since a Base64 '+' becomes a space when the query is
		// URL-decoded, and other whitespace such as line breaks is removed.
		String b64 = name.replace(' ', '+').replaceAll("\\s", "");
		try {
			// The MIME decoder skips characters outside the Base64 alphabet; only when it throws
			// IllegalArgumentException is the name returned unchanged.
			return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return name;
		}
	}

	private static JSONObject normal(JSONObject o, String... keys) throws JSONException {
		// The object is copied through its JSON text, so filling defaults never changes the stored
		// record; missing and null keys become "" so the app always gets strings.
		JSONObject out = o == null ? new JSONObject() : new JSONObject(o.toString());
		for (String k : keys) {
			if (!out.has(k) || out.isNull(k)) {
				out.put(k, "");
			}
		}
		return out;
	}

	private static JSONObject body(Call c) {
		try {
			// A blank or invalid body reads as an empty JSON object, so handlers get optX defaults
			// instead of exceptions.
			return c.body == null || c.body.trim().length() == 0 ? new JSONObject() : new JSONObject(c.body.trim());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private static String host(Call c) {
		String h = c.headers.get("Host");
		// Absolute URLs in replies use the Host header the app sent, so they work with whatever
		// address it reached the server by; without the header StandInServer.BASE is used.
		return h == null || h.length() == 0 ? StandInServer.BASE : "http://" + h;
	}

	private static String img(Call c, String kind, String id) {
		try {
			// URLEncoder writes spaces as '+', turned into %20 so the path keeps the space: id
			// "New Zealand" gives .../country/New%20Zealand.png.
			return host(c) + "/appwine/img/" + kind + "/" + URLEncoder.encode(id, "UTF-8").replace("+", "%20") + ".png";
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply result(String result, String message, Object data) throws JSONException {
		JSONObject o = new JSONObject().put("result", result).put("message", message);
		// data is left out when null, as in the error replies.
		if (data != null) {
			o.put("data", data);
		}
		return Reply.json(o);
	}

	private static JSONObject uhomeJson(String code, String info) throws JSONException {
		// Account-style replies carry retCode "00000" on success and a five-digit error code
		// otherwise, with retInfo as text.
		return new JSONObject().put("retCode", code).put("retInfo", info);
	}

	private static Reply uhome(String code, String info) throws JSONException {
		return Reply.json(uhomeJson(code, info));
	}

	private static Reply notFound() {
		return Reply.status(404, "{\"retCode\":\"404\",\"retInfo\":\"no such call\"}");
	}

	private static List<String> csv(String s) {
		List<String> out = new ArrayList<String>();
		if (s != null) {
			// "3, ,5" gives ["3", "5"]; null gives an empty list.
			for (String part : s.split(",")) {
				if (part.trim().length() > 0) {
					out.add(part.trim());
				}
			}
		}
		return out;
	}

	private static int toInt(String s, int fallback) {
		try {
			// " 7 " gives 7; null or non-numeric text gives the fallback.
			return s == null ? fallback : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String firstNonEmpty(String... values) {
		for (String v : values) {
			if (v != null && v.length() > 0) {
				return v;
			}
		}
		// "" when every value is null or empty.
		return "";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Two lower-case hex digits per byte, so hex(16) is 32 characters and hex(12) is 24.
			sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
		}
		return sb.toString();
	}

	private static String md5(String s) throws Exception {
		// The MD5 of the UTF-8 bytes as 32 lower-case hex characters.
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte x : d) {
			sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
		}
		return sb.toString();
	}
}
