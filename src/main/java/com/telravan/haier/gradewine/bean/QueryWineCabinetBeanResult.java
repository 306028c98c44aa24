package com.telravan.haier.gradewine.bean;

import org.json.JSONObject;

/**
 * Reply of the cabinet query: result ("0" = a wine is bound) and message as FeedbackResult, plus
 * data.id (the bound wine) and data.type ("0" standard wine, "1" other).
 */
public class QueryWineCabinetBeanResult extends FeedbackResult {

	private String id;
	private String type;

	@Override
	public QueryWineCabinetBeanResult parseJSON(JSONObject jsonObj) {
		super.parseJSON(jsonObj);
		JSONObject data = jsonObj.optJSONObject("data");
		if (data != null) {
			id = data.optString("id");
			type = data.optString("type");
		}
		return this;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
