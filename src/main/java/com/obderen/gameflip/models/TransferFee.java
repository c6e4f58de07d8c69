/*
 * Describes one fee tier: the amount from which the tier applies, plus a fee made of a percentage
 * and a fixed amount. The JSON type of the gte value picks one of two forms. A numeric gte gives
 * an int breakpoint and an int fixed amount. A string gte gives an flp tier, whose breakpoint and
 * fixed amount stay strings scaled by 10^18.
 */
package com.obderen.gameflip.models;

import java.math.BigDecimal;

import org.json.JSONObject;

public class TransferFee {
    public static final String BREAKPOINT = "gte";
    public static final String VALUE = "fee";
    public static final String PERCENT = "pct";
    public static final String AMOUNT = "amt";

    private double mBreakpoint = 0;
    private String mFlpBreakPoint = "";
    private Fee mFee;

    private TransferFee() {}

    /**
     * If there is no fee object, mFee stays null. A string gte fills mFlpBreakPoint and leaves
     * mBreakpoint at 0. A numeric gte is read with optInt, so a fractional breakpoint loses its
     * fraction.
     */
    public TransferFee(JSONObject json) {
        if(json.opt(BREAKPOINT) instanceof String){
            mFlpBreakPoint = json.optString(BREAKPOINT);
        } else {
            mBreakpoint = json.optInt(BREAKPOINT);
        }
        JSONObject feeJson = json.optJSONObject(VALUE);
        if(feeJson != null) {
            if(!mFlpBreakPoint.isEmpty()){
                mFee = new Fee(feeJson.optDouble(PERCENT),
                        feeJson.optString(AMOUNT));
            } else {
                mFee = new Fee(feeJson.optDouble(PERCENT),
                        feeJson.optInt(AMOUNT));
            }

        }
    }

    public int getTransferFee(int amount) {
        // Percentage of the amount plus the fixed part, truncated toward zero. Example: amount
        // 1010, pct 0.025, amt 30 gives 25.25 + 30 = 55.25, returned as 55.
        double fee = (amount*mFee.getPct()) + mFee.getAmt();
        return Double.valueOf(fee).intValue();
    }

    public BigDecimal getFlpTransferFee(double amount){
        BigDecimal fee;

        // The fixed part must be a numeric string, or new BigDecimal throws NumberFormatException.
        // Example: "500000000000000000" / 10^18 = 0.50; with amount 10 and pct 0.01 the percentage
        // part 0.1 is added, giving about 0.60 before any caller rounding.
        String formatedFlpAmt = mFee.getFlpAmt();
        BigDecimal flp = new BigDecimal(formatedFlpAmt);
        BigDecimal power = new BigDecimal("1e18");
        Double dblFee = amount*mFee.getPct();
        fee = flp.divide(power, 2, BigDecimal.ROUND_HALF_UP).add(new BigDecimal(dblFee));
        
        return  fee;
    }

    public Fee getFee() {
        return mFee;
    }

    public double getBreakPoint() {
        return mBreakpoint;
    }

    public String getFlpBreakPoint(){
        return mFlpBreakPoint;
    }

    /**
     * Non-static inner class, so each Fee is tied to its TransferFee instance. Each constructor
     * sets only one of mAmt or mFlpAmt; the other keeps 0 or "".
     */
    public class Fee {
        private double mPct;
        private int mAmt = 0;
        private String mFlpAmt = "";
        public Fee(double pct, int atm) {
            mPct = pct;
            mAmt = atm;
        }

        public Fee(double pct, String atm) {
            mPct = pct;
            mFlpAmt = atm;
        }

        public double getPct() {
            return mPct;
        }

        public int getAmt() {
            return mAmt;
        }

        public String getFlpAmt() {return mFlpAmt;}
    }
}
