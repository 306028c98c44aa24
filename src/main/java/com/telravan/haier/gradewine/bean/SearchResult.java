/*
 * Parses a search reply: the superclass reads the result and message, then each object in
 * data.list becomes a SearchBean appended to getBigPicList().
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search reply: result and message as FeedbackResult, plus the hits of data.list (id, name, url).
 */
public class SearchResult extends FeedbackResult {

	@Override
	public SearchResult parseJSON(JSONObject jsonObj) {
		super.parseJSON(jsonObj);
		JSONObject data = jsonObj.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		// A missing data object or list leaves the hit list as it was, and the status is still
		// parsed.
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				// Entries that are not objects, such as a number in the array, are skipped rather
				// than failing the whole parse.
				if (item == null) {
					continue;
				}
				SearchBean bean = new SearchBean();
				bean.setId(item.optString("id"));
				bean.setName(item.optString("name"));
				bean.setUrl(item.optString("url"));
				getBigPicList().add(bean);
			}
		}
		return this;
	}
}
