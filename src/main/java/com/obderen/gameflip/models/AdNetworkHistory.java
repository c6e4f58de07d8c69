/*
 * Turns the ad-reward history response into objects. parseAdRewardHistoryList builds one object
 * per object entry of the array. Each constructor flattens the nested "award" object into strings,
 * so the amount can be read as a BigDecimal of cents or as raw FLP digits, depending on the ledger
 * type.
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reward earned by watching an ad: its category ("currency" or "coupon"), the ledger type of a
 * currency award (credit_bonus in cents, credit_bonus_flp in FLP base units) or the coupon code.
 */
public class AdNetworkHistory {
    private final String awardCategory;
    private final String awardLedgerType;
    /**
     * Kept as the server's string, because at 10^18 base units a FLP, an amount above about 9 FLP
     * no longer fits in a long.
     */
    private final String awardAmount;
    private final String awardCouponCode;
    private final Date created;

    public AdNetworkHistory(JSONObject json) {
        JSONObject award = json.optJSONObject("award");
        // A missing award is replaced by an empty object, so category, ledger type and coupon code
        // become "" and the amount "0".
        if (award == null) {
            award = new JSONObject();
        }
        awardCategory = award.optString("category");
        awardLedgerType = award.optString("ledger_type");
        awardAmount = award.optString("amount", "0");
        awardCouponCode = award.optString("coupon_code");
        created = Utils.parseDateTime(json.optString("created"));
    }

    public static ArrayList<AdNetworkHistory> parseAdRewardHistoryList(JSONArray array) {
        ArrayList<AdNetworkHistory> list = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new AdNetworkHistory(item));
            }
        }
        return list;
    }

    public String getAwardCategory() { return awardCategory; }
    public String getAwardLedgerType() { return awardLedgerType; }
    /** A credit_bonus amount in cents. */
    public BigDecimal getAwardAmount() { return new BigDecimal(awardAmount); }
    /** A credit_bonus_flp amount in FLP base units (10^18 a FLP), as the server's digits. */
    public String getAwardAmountFLP() { return awardAmount; }
    public String getAwardCouponCode() { return awardCouponCode; }
    public Date getCreated() { return created; }
}
