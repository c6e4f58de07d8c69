/*
 * Parses one fee tier from a JSON object: the "gte" number becomes the breakpoint, and the
 * optional "fee" object becomes a Fee holding a percentage and an amount string, both read back
 * through getters.
 */
package com.obderen.gameflip.models;

import org.json.JSONObject;

public class FlpTransferFee {

    public static final String BREAKPOINT = "gte";
    public static final String VALUE = "fee";

    public static final String PERCENT = "pct";
    public static final String AMOUNT = "amt";

    private double mBreakpoint;
    private Fee mFee;

    @SuppressWarnings("unused")
    private FlpTransferFee() {

    }

    /**
     * A missing "gte" gives a breakpoint of 0, and a missing "fee" object leaves getFee()
     * returning null, so callers must check it.
     */
    public FlpTransferFee(JSONObject jsonObject) {
        mBreakpoint = jsonObject.optInt(BREAKPOINT);
        JSONObject feeObject = jsonObject.optJSONObject(VALUE);
        if (feeObject != null) {
            mFee = new Fee(feeObject.optDouble(PERCENT), feeObject.optString(AMOUNT));
        }
    }

    public Fee getFee() {
        return mFee;
    }

    public double getBreakPoint() {
        return mBreakpoint;
    }

    /*==============
      Inner Classes
      ==============*/

    public class Fee {

        private double mPct;
        private String mAmt;

        public Fee(double pct, String amt) {
            mPct = pct;
            mAmt = amt;
        }

        public double getPct() {
            return mPct;
        }

        public String getAmt() {
            return mAmt;
        }
    }
}
