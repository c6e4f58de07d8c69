/*
 * Reads the currency section of the config once: the constructor keeps the visible flag and the
 * currencies of a single environment set, and the lookups answer by id or by type from that map,
 * so another environment needs a new instance.
 */
package com.obderen.gameflip.models;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The currencies listings may be priced in, from the config's "accept_currency":
 * {"visible": true, "live": {"FLP": {currency info}, ...}, "test": {...}}; the live or the test set
 * is taken by the environment.
 */
public class AcceptCurrency {
    private final boolean mVisible;
    /**
     * Insertion-ordered, so getCurrencyInfoByType returns currencies in the order keys() gave
     * them.
     */
    private final Map<String, CurrencyInfo> mCurrencies = new LinkedHashMap<>();

    public AcceptCurrency(JSONObject json, boolean liveEnv) {
        mVisible = json.optBoolean("visible", false);
        // A missing set leaves the map empty, and every lookup then finds nothing.
        JSONObject currencies = json.optJSONObject(liveEnv ? "live" : "test");
        if (currencies != null) {
            Iterator<String> ids = currencies.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                JSONObject info = currencies.optJSONObject(id);
                // Entries whose value is not an object are skipped.
                if (info != null) {
                    mCurrencies.put(id, new CurrencyInfo(info));
                }
            }
        }
    }

    /** Whether the app offers currencies other than USD at all. */
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Null when the id is not in the chosen set.
     */
    public CurrencyInfo getCurrencyInfoById(String id) {
        return mCurrencies.get(id);
    }

    /** The currencies of one type ("crypto" or "fiat"), by id. */
    public Map<String, CurrencyInfo> getCurrencyInfoByType(String type) {
        // A new map each call; editing it does not change this object.
        Map<String, CurrencyInfo> result = new LinkedHashMap<>();
        for (Map.Entry<String, CurrencyInfo> entry : mCurrencies.entrySet()) {
            if (type.equals(entry.getValue().getType())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
