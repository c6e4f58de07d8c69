/*
 * Turns the server's list of transfers into payout records, keeping only those in the requested
 * currency. Each record holds the debited amount in cents, the status string and a Date parsed by
 * Utils.parseDateTime.
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A payout (transfer) of the user's balance: amount in cents, status and when it was made. */
public class WithdrawalHistory {
    private final int amount;
    private final String status;
    private final Date created;

    public WithdrawalHistory(JSONObject json) {
        // The amount comes from "debit_amount"; a missing value reads as 0.
        amount = json.optInt("debit_amount");
        status = json.optString("status");
        created = Utils.parseDateTime(json.optString("created"));
    }

    /** The transfers paid out in the given currency. */
    public static List<WithdrawalHistory> parseWithdrawals(JSONArray array, String currency) {
        List<WithdrawalHistory> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // An entry without a "currency" key falls back to the requested currency and so is
            // kept; asked for "USD", an entry marked "EUR" is dropped. currency must not be null.
            if (item != null && currency.equals(item.optString("currency", currency))) {
                list.add(new WithdrawalHistory(item));
            }
        }
        return list;
    }

    public int getAmount() { return amount; }
    public String getStatus() { return status; }
    public Date getCreated() { return created; }
}
