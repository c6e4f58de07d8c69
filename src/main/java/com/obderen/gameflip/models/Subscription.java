/*
 * Builds a read-only record of one subscription from the server's JSON, turning its date strings
 * into Dates through Utils.parseDateTime and each object in its "uses" array into a
 * SubscriptionUses. addSubscription is the entry point for gathering several subscriptions into a
 * map keyed by plan.
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's subscription to a plan: its status, dates and the use periods it grants. */
public class Subscription {
    private final String subId;
    private final String planId;
    private final String status;
    private final Date created;
    private final Date expires;
    private final Date paymentDue;
    private final List<SubscriptionUses> uses = new ArrayList<>();

    public Subscription(JSONObject json) {
        subId = json.optString("sub_id");
        planId = json.optString("plan_id");
        status = json.optString("status");
        created = Utils.parseDateTime(json.optString("created"));
        expires = Utils.parseDateTime(json.optString("expires"));
        paymentDue = Utils.parseDateTime(json.optString("payment_due"));
        // A missing "uses" array leaves the list empty, and entries that are not objects are
        // skipped rather than failing the parse.
        JSONArray array = json.optJSONArray("uses");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject use = array.optJSONObject(i);
            if (use != null) {
                uses.add(new SubscriptionUses(use));
            }
        }
    }

    /** Puts the subscription in the map under its plan id. */
    public static void addSubscription(JSONObject json, Map<String, Subscription> subscriptions) {
        Subscription subscription = new Subscription(json);
        // A second subscription with the same plan id replaces the first, so the map holds at most
        // one per plan.
        subscriptions.put(subscription.planId, subscription);
    }

    public String getSubId() { return subId; }
    public String getStatus() { return status; }
    public Date getCreated() { return created; }
    public Date getExpires() { return expires; }
    public Date getPaymentDue() { return paymentDue; }
    /**
     * Returns the live list, so changes a caller makes show up in this subscription.
     */
    public List<SubscriptionUses> getUses() { return uses; }
}
