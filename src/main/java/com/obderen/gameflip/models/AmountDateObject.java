/*
 * Holds one held amount of a balance and the time it is released, parsed from JSON and
 * Serializable so it can be passed along as a serialized value.
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/** A pending or held amount of a balance entry and the time it is held until. */
public class AmountDateObject implements Serializable {
    private final long amount;
    private final Date heldUntil;

    public AmountDateObject(JSONObject json) {
        amount = json.optLong("amount");
        Date date = Utils.parseDateTime(json.optString("held_until"));
        // No date: not held any longer.
        heldUntil = date != null ? date : new Date(0);
    }

    public long getAmount() {
        return amount;
    }

    public Date getHeldUntil() {
        return heldUntil;
    }
}
