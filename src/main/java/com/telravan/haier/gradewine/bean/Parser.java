package com.telravan.haier.gradewine.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroupParser calls either form on its sub-parser, depending on the element type.
 */
public interface Parser<T extends KachaType> {

    /**
     * Parse a Bean object from JSONObject.
     * 
     */
    public T parse(JSONObject json) throws JSONException;

    /**
     * Parse Group object from JSONArray.
     */
    public Group parse(JSONArray jsonArray) throws JSONException;

}
