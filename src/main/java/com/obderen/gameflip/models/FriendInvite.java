/*
 * Stores three integer values read from the "signup", "buy" and "sell" keys of a JSON object and
 * exposes them through getters and setters.
 */
package com.obderen.gameflip.models;

import org.json.JSONObject;

public class FriendInvite {

    public static final String SIGNUP = "signup";
    public static final String BUY = "buy";
    public static final String SELL = "sell";

    private int signup;
    private int buy;
    private int sell;

    public FriendInvite(){

    }

    /**
     * A missing or non-numeric key yields 0 through optInt rather than an exception.
     */
    public FriendInvite(JSONObject jsonObject){
        setSignup(jsonObject.optInt(SIGNUP));
        setBuy(jsonObject.optInt(BUY));
        setSell(jsonObject.optInt(SELL));
    }

    public int getSignup() {
        return signup;
    }

    public void setSignup(int signup) {
        this.signup = signup;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }
}
