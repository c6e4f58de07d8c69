/*
 * Parses subscription plans from the server's JSON: parseSubscriptionPlans walks the "plans" array
 * and hands each object to the constructor. The constructor copies the scalar fields and turns the
 * "display" object into a map of heading to line array. Missing numbers read as 0 and missing
 * strings as "", so a plan never holds null fields.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plan one can subscribe to: its cost in cents, free trial days, the date it retires after (""
 * if it doesn't), and display lines (a heading to its lines).
 */
public class SubscriptionPlan {
    private final String id;
    private final String name;
    private final String description;
    private final int cost;
    private final int trialDays;
    private final String retireAfter;
    /**
     * A LinkedHashMap keeps headings in the order the JSON object's keys were iterated, so a
     * screen listing them follows that order.
     */
    private final Map<String, String[]> display = new LinkedHashMap<>();

    public SubscriptionPlan(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        description = json.optString("description");
        // Cost is an int of cents, so 499 means 4.99.
        cost = json.optInt("cost");
        trialDays = json.optInt("trial_days");
        retireAfter = json.optString("retire_after");
        JSONObject jsonDisplay = json.optJSONObject("display");
        if (jsonDisplay != null) {
            Iterator<String> keys = jsonDisplay.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray lines = jsonDisplay.optJSONArray(key);
                // A heading whose value is not an array gets an empty array, so the loop never
                // runs and lines is only read when it is non-null.
                String[] values = new String[lines != null ? lines.length() : 0];
                for (int i = 0; i < values.length; i++) {
                    values[i] = lines.optString(i);
                }
                display.put(key, values);
            }
        }
    }

    /** The plans of the server's {"plans": [...]}. */
    public static List<SubscriptionPlan> parseSubscriptionPlans(JSONObject json) {
        List<SubscriptionPlan> plans = new ArrayList<>();
        // A null response or one without "plans" gives an empty list; entries that are not objects
        // are skipped.
        JSONArray array = json != null ? json.optJSONArray("plans") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject plan = array.optJSONObject(i);
            if (plan != null) {
                plans.add(new SubscriptionPlan(plan));
            }
        }
        return plans;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getCost() { return cost; }
    public int getTrialDays() { return trialDays; }
    public String getRetireAfter() { return retireAfter; }
    public Map<String, String[]> getDisplay() { return display; }
}
