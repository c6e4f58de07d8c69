/*
 * Holds a reward coupon parsed from JSON; a missing code or description becomes "", and the end
 * date is whatever Utils.parseDateTime returns for "end_date".
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.util.Date;

import org.json.JSONObject;

/** A reward coupon: its code, what it gives and when it ends (null: never). */
public class Coupon {
    private final String code;
    private final String description;
    private final Date endDate;

    public Coupon(JSONObject json) {
        code = json.optString("code");
        description = json.optString("description");
        endDate = Utils.parseDateTime(json.optString("end_date"));
    }

    public String getCode() { return code; }
    public String getDescription() { return description; }
    public Date getEndDate() { return endDate; }
}
