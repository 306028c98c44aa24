// Replacement for the maker's common library (com.galdarix.library): collects call parameters and
// writes them as a JSON text (used in trace records). Null values are left out.
package com.galdarix.library.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {
    private final JSONObject json = new JSONObject();

    public ParamsBuilder put(String name, Object value) {
        if (name != null && value != null) {
            try {
                json.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return this;
    }

    public String build() {
        return json.toString();
    }
}
