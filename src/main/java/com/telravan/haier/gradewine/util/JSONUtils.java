package com.telravan.haier.gradewine.util;

import com.telravan.haier.gradewine.bean.KachaType;
import com.telravan.haier.gradewine.bean.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON helpers: bean mapping through Gson, and the config parsers over org.json.
 */
public class JSONUtils {

    /**
     * Reads the first JSON value of content (an object or an array; text after it is ignored,
     * so a file may hold several values in a row) and hands it to the parser.
     *
     * @throws JSONException when content does not start with a JSON object or array
     */
    public static KachaType consume(Parser<? extends KachaType> parser, String content)
            throws JSONException {
        Object value = new JSONTokener(content).nextValue();
        if (value instanceof JSONObject) {
            return parser.parse((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return parser.parse((JSONArray) value);
        }
        throw new JSONException("Expected a JSON object or array: " + value);
    }

    /** Maps a JSON reply onto the bean class; null for null or malformed text. */
    public static <T> T toBean(String json, Class<T> clazz) {
        return AppUtil.fromJson(json, clazz);
    }
}
