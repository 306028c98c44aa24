/*
 * Stand-in server state: named collections of JSON records kept in memory, seeded from seed.json
 * (users, wines, comments, favourites, cabinets, messages, versions, ...). Every answer of the
 * stand-in is computed from this state.
 */
package gradewine.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

	private final JSONObject data;
	private final AtomicLong ids = new AtomicLong(1000);

	private Store(JSONObject data) {
		this.data = data;
	}

	/** The seed files: shared settings, then the data of the older (A) and newer (B) generation's calls. */
	private static final String[] SEEDS = {"seed.json", "seed-a.json", "seed-b.json"};

	static Store seeded() {
		JSONObject all = new JSONObject();
		for (String name : SEEDS) {
			try (InputStream in = Store.class.getResourceAsStream(name)) {
				if (in == null) {
					continue;
				}
				JSONObject part = new JSONObject(new String(StandInServer.readAll(in), StandardCharsets.UTF_8));
				for (java.util.Iterator<String> it = part.keys(); it.hasNext(); ) {
					String key = it.next();
					all.put(key, part.get(key));
				}
			} catch (Exception e) {
				throw new IllegalStateException(name + " unreadable", e);
			}
		}
		return new Store(all);
	}

	public synchronized long nextId() {
		return ids.incrementAndGet();
	}

	/** A setting value of the seed (e.g. the newest app version). */
	public synchronized String setting(String name, String fallback) {
		JSONObject s = data.optJSONObject("settings");
		return s == null ? fallback : s.optString(name, fallback);
	}

	public synchronized void setSetting(String name, String value) {
		try {
			JSONObject s = data.optJSONObject("settings");
			if (s == null) {
				s = new JSONObject();
				data.put("settings", s);
			}
			s.put(name, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The live list of a collection (created empty when missing). */
	public synchronized JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			try {
				data.put(name, a);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return a;
	}

	/** Records of a collection whose field equals the value (as text). */
	public synchronized List<JSONObject> where(String name, String field, Object value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = list(name);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && String.valueOf(value).equals(o.optString(field, null))) {
				out.add(o);
			}
		}
		return out;
	}

	public synchronized JSONObject first(String name, String field, Object value) {
		List<JSONObject> l = where(name, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized void add(String name, JSONObject record) {
		list(name).put(record);
	}

	/** Removes the records whose field equals the value; returns how many went. */
	public synchronized int remove(String name, String field, Object value) {
		JSONArray a = list(name);
		int n = 0;
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && String.valueOf(value).equals(o.optString(field, null))) {
				a.remove(i);
				n++;
			}
		}
		return n;
	}

	/** One page of a collection (page counted from 1). */
	public synchronized JSONArray page(String name, int page, int size) {
		JSONArray a = list(name);
		JSONArray out = new JSONArray();
		int from = Math.max(0, (page - 1) * size);
		for (int i = from; i < Math.min(a.length(), from + size); i++) {
			out.put(a.opt(i));
		}
		return out;
	}
}
