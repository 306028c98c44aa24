/*
 * Turns JSON into a Group by handing each element to the sub-parser given to the constructor. The
 * JSONObject form treats the object as a set of arrays and merges the elements of every array into
 * one Group. The JSONArray form fills a new Group from a single array. Both forms end in the
 * private loop, which adds one sub-parser result per element.
 */
package com.telravan.haier.gradewine.bean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends AbstractParser<Group> {

    private Parser<? extends KachaType> mSubParser;

    public GroupParser(Parser<? extends KachaType> subParser) {
        mSubParser = subParser;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Group<KachaType> parse(JSONObject json) throws JSONException {
        Group<KachaType> group = new Group<KachaType>();
        Object value = null;
        final Iterator<String> keys = json.keys();
        // Every key must map to an array, so a key with any other value stops the whole parse with
        // a JSONException. An empty object yields an empty Group. Example:
        // {"a":[o1,o2],"b":[[o3]]} gives three entries: two beans and one nested Group.
        while (keys.hasNext()) {
            value = json.get(keys.next());
            if (value instanceof JSONArray) {
                parse(group, (JSONArray) value);
            } else {
                throw new JSONException("Could not parse data.");
            }
        }

        return group;
    }

    @Override
    public Group parse(JSONArray jsonArray) throws JSONException {
        final Group group = new Group();
        parse(group, jsonArray);
        return group;
    }

    @SuppressWarnings({  "rawtypes", "unchecked" })
    private void parse(Group group, JSONArray jsonArray) throws JSONException {
        final int length = jsonArray.length();
        Object object = null;
        for (int i = 0; i < length; i++) {
            object = jsonArray.get(i);
            // An element that is itself an array is added as one nested Group entry and is not
            // flattened. An element that is neither an array nor an object fails the JSONObject
            // cast.
            group.add((object instanceof JSONArray) ? mSubParser.parse((JSONArray) object)
                    : mSubParser.parse((JSONObject) object));
        }
    }

}
