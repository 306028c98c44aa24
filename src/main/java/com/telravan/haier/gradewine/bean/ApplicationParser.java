/*
 * Maps a JSON object onto a new ApplicationBean, copying each of the three keys only when present,
 * so an absent key leaves its field null.
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationParser extends AbstractParser<ApplicationBean> {

	@Override
	public ApplicationBean parse(JSONObject object)
			throws JSONException {
		ApplicationBean app = new ApplicationBean();
		if (object.has("err_code_id")) {
			app.setCodeId(object.getString("err_code_id"));
		}
		if (object.has("module_name")) {
			app.setModuleName(object.getString("module_name"));
		}
		if (object.has("err_code_description")) {
			app.setCodeDescription(object.getString("err_code_description"));
		}
		return app;
	}

}
