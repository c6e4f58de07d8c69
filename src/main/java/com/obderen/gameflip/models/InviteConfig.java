/*
 * Holds four integer referral settings, a signup credit and cap and a buy credit and cap, read
 * from a JSON object.
 */
package com.obderen.gameflip.models;

import org.json.JSONObject;

public class InviteConfig {
    public static final String SIGNUP_CREDIT = "signup_credit";
    public static final String SIGNUP_MAX = "signup_max";
    public static final String BUY_CREDIT = "buy_credit";
    public static final String BUY_MAX = "buy_max";

    private int signupCredit = 0;
    private int signupMax = 0;
    private int buyCredit = 0;
    private int buyMax = 0;

    /**
     * Leaves every value at zero.
     */
    public InviteConfig(){

    }

    /**
     * optInt yields 0 for any key that is missing or cannot be read as a number, so a partial
     * object still builds; e.g. {"signup_credit": 5} gives signupCredit 5 and the other three 0.
     */
    public InviteConfig(JSONObject j){
        this.setSignupCredit(j.optInt(SIGNUP_CREDIT, 0));
        this.setSignupMax(j.optInt(SIGNUP_MAX, 0));
        this.setBuyCredit(j.optInt(BUY_CREDIT, 0));
        this.setBuyMax(j.optInt(BUY_MAX, 0));
    }

    public int getSignupCredit() {
        return signupCredit;
    }

    public void setSignupCredit(int signupCredit) {
        this.signupCredit = signupCredit;
    }

    public int getSignupMax() {
        return signupMax;
    }

    public void setSignupMax(int signupMax) {
        this.signupMax = signupMax;
    }

    public int getBuyCredit() {
        return buyCredit;
    }

    public void setBuyCredit(int buyCredit) {
        this.buyCredit = buyCredit;
    }

    public int getBuyMax() {
        return buyMax;
    }

    public void setBuyMax(int buyMax) {
        this.buyMax = buyMax;
    }
}
