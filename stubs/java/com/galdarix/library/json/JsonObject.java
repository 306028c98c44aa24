// Replacement for the maker's common library (com.galdarix.library): a JSON object of string values.
package com.galdarix.library.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    final JSONObject json = new JSONObject();

    public JsonObject(int capacity) {
    }

    public JsonObject putValue(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }
}
