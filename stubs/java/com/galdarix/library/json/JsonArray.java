// Replacement for the maker's common library (com.galdarix.library): a JSON array of objects.
package com.galdarix.library.json;

import org.json.JSONArray;

public class JsonArray {
    private final JSONArray json = new JSONArray();

    public JsonArray(int capacity) {
    }

    public JsonArray add(JsonObject object) {
        json.put(object.json);
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }
}
