// Replacement for the maker's common library (com.galdarix.library): builds a flat JSON text.
package com.galdarix.library.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {
    private final JSONObject json = new JSONObject();

    public JsonMap put(String name, String value) {
        try {
            json.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
