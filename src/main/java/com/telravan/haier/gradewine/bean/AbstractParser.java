/*
 * Base for parsers that read a single JSON object into a KachaType; the array overload here only
 * rejects arrays by throwing JSONException.
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends KachaType>
        implements Parser<T> {

    @Override
    public abstract T parse(JSONObject object) throws JSONException;

    @Override
    public Group parse(JSONArray jsonArray) throws JSONException {
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }
}
