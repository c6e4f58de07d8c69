/*
 * Turns a config object into a map tree: each entry of its "items" array becomes a child keyed by
 * its "id" and is built the same way, recursively. The node's own JSON is kept for field lookups.
 */
package com.obderen.gameflip.models;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A config object as a tree by id: its "items" (each with an "id") become children, and its
 * fields are kept. GFConfig walks it as category → platform/genre level → item.
 */
public class SimpleCategoryObject extends HashMap<String, SimpleCategoryObject> {
    private final JSONObject mJson;

    /**
     * An empty node with no children, whose getters return "".
     */
    public SimpleCategoryObject() {
        mJson = new JSONObject();
    }

    public SimpleCategoryObject(JSONObject json) {
        mJson = json;
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Items without an id are skipped; a repeated id replaces the earlier child.
                if (item != null && !item.optString("id").isEmpty()) {
                    put(item.optString("id"), new SimpleCategoryObject(item));
                }
            }
        }
    }

    /** The "category" level of the tree. */
    public SimpleCategoryObject getCategory() {
        // Null when no child has the id "category".
        return get("category");
    }

    /** The id of the config list holding this category's platforms. */
    public String getPlatform() {
        return mJson.optString("platform");
    }

    /** The id of the config list holding this category's genres. */
    public String getGenre() {
        return mJson.optString("genre");
    }
}
