/*
 * Holds one account's wallet balances, read from a JSON response, and carries them between Android
 * components as a Parcelable. Whole-cent amounts (USD, cash, gbux, bonus and held cash) are kept
 * as ints. Token balances are kept as the strings the JSON gave, and default to "0.0". The Parcel
 * constructor and writeToParcel must list the same fields in the same order. getBalance and
 * getHeldBalance look up token balances by asset code, and the static getDollarPrice helpers turn
 * cent amounts into dollars.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceObject implements Parcelable {

    //-----<Constants>-----
    private static final String TAG = "BalanceObject";

    //-----<Json Constants>-----
    public static final String BALANCE = "balance";
    public static final String BONUS_BALANCE = "bonus_balance";
    public static final String BONUS_FLP_BALANCE = "bonus_flp_balance";
    public static final String CASH_BALANCE = "cash_balance";
    public static final String FLP_BALANCE = "flp_balance";
    public static final String GBUX_BALANCE = "gbux_balance";
    public static final String HELD_CASH_BALANCE = "held_cash_balance";
    public static final String HELD_FLP_BALANCE = "held_flp_balance";
    public static final String OWNER = "owner";
    //-----</Json Constants>-----

    //-----</Constants>-----

    //-----<Variables>-----
    private String owner = "";

    /**
     * Set from the "USD" entry when "balance" is an object, or from "balance" itself when it is a
     * plain number; zero when neither is present.
     */
    private int USDAccountBalance;
    /**
     * Changes from "0.0" only when "balance" is an object that carries an "FLP" entry.
     */
    private String FLPAccountBalance = "0.0";

    private int cashBalance;
    private int gbuxBalance;
    private int bonusBalance;
    private int heldCashBalance;

    /**
     * Token amounts stay strings, so callers parse them themselves; "0.0" is the value whenever
     * the key is missing from the JSON.
     */
    private String flpBalance = "0.0";
    private String bonusFlpBalance = "0.0";
    private String heldFlpBalance = "0.0";

    private String heldUsdtBalance = "0.0";
    private String usdtBalance = "0.0";

    private String heldUsdcBalance = "0.0";
    private String usdcBalance = "0.0";

    /**
     * The JSON constructor does not read these two, so there they stay "0.0"; only a parcel
     * restores other values.
     */
    private String heldGcBalance = "0.0";
    private String gcBalance = "0.0";

    private String heldGoalBalance = "0.0";
    private String goalBalance = "0.0";

    private String heldWethBalance = "0.0";
    private String wethBalance = "0.0";

    private String heldGemBalance = "0.0";
    private String gemBalance = "0.0";
    //-----</Variables>-----

    //-----<Public>-----
    public BalanceObject(){

    }

    public BalanceObject(JSONObject json){
        owner = json.optString(OWNER);

        try {
            // "balance" comes in two shapes. An object such as {"FLP":"1.5","USD":250} gives FLP
            // "1.5" and USD 250. A bare number such as 250 goes straight into USDAccountBalance,
            // and FLP stays "0.0".
            if (json.opt(BALANCE) instanceof JSONObject) {
                JSONObject balanceObject = json.getJSONObject(BALANCE);
                FLPAccountBalance = balanceObject.optString("FLP", "0.0");
                USDAccountBalance = balanceObject.optInt("USD");

            }
            else {
                USDAccountBalance = json.optInt(BALANCE);
            }

        } catch (JSONException e) {
            Log.e(TAG, "No balance value found");
        }

        // optInt yields 0 for a missing key, so absent cash fields read as zero instead of failing
        // the parse.
        cashBalance = json.optInt(CASH_BALANCE);
        gbuxBalance = json.optInt(GBUX_BALANCE);
        bonusBalance = json.optInt(BONUS_BALANCE);
        heldCashBalance = json.optInt(HELD_CASH_BALANCE);

        flpBalance = json.optString(FLP_BALANCE, "0.0");
        bonusFlpBalance = json.optString(BONUS_FLP_BALANCE, "0.0");
        heldFlpBalance = json.optString(HELD_FLP_BALANCE, "0.0");

        heldUsdtBalance = json.optString("held_usdt_balance", "0.0");
        usdtBalance = json.optString("usdt_balance", "0.0");

        heldUsdcBalance = json.optString("held_usdc_balance", "0.0");
        usdcBalance = json.optString("usdc_balance", "0.0");

        heldGoalBalance = json.optString("held_goal_balance", "0.0");
        goalBalance = json.optString("goal_balance", "0.0");

        heldWethBalance = json.optString("held_weth_balance", "0.0");
        wethBalance = json.optString("weth_balance", "0.0");

        heldGemBalance = json.optString("held_gem_balance", "0.0");
        gemBalance = json.optString("gem_balance", "0.0");
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; adding or moving a field
     * on only one side shifts every later value.
     */
    protected BalanceObject(Parcel in) {
        owner = in.readString();
        USDAccountBalance = in.readInt();
        FLPAccountBalance = in.readString();
        cashBalance = in.readInt();
        gbuxBalance = in.readInt();
        bonusBalance = in.readInt();
        heldCashBalance = in.readInt();
        flpBalance = in.readString();
        bonusFlpBalance = in.readString();
        heldFlpBalance = in.readString();

        heldUsdtBalance = in.readString();
        usdtBalance = in.readString();
        heldUsdcBalance = in.readString();
        usdcBalance = in.readString();
        heldGcBalance = in.readString();
        gcBalance = in.readString();

        heldGoalBalance = in.readString();
        goalBalance = in.readString();

        heldWethBalance = in.readString();
        wethBalance = in.readString();

        heldGemBalance = in.readString();
        gemBalance = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor's order. Ints and strings sit at fixed positions, so a new
     * field must go into both methods at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeInt(USDAccountBalance);
        dest.writeString(FLPAccountBalance);
        dest.writeInt(cashBalance);
        dest.writeInt(gbuxBalance);
        dest.writeInt(bonusBalance);
        dest.writeInt(heldCashBalance);
        dest.writeString(flpBalance);
        dest.writeString(bonusFlpBalance);
        dest.writeString(heldFlpBalance);

        dest.writeString(heldUsdtBalance);
        dest.writeString(usdtBalance);

        dest.writeString(heldUsdcBalance);
        dest.writeString(usdcBalance);

        dest.writeString(heldGcBalance);
        dest.writeString(gcBalance);

        dest.writeString(heldGoalBalance);
        dest.writeString(goalBalance);

        dest.writeString(heldWethBalance);
        dest.writeString(wethBalance);

        dest.writeString(heldGemBalance);
        dest.writeString(gemBalance);
    }

    public static final Creator<BalanceObject> CREATOR = new Creator<BalanceObject>() {
        @Override
        public BalanceObject createFromParcel(Parcel in) {
            return new BalanceObject(in);
        }

        @Override
        public BalanceObject[] newArray(int size) {
            return new BalanceObject[size];
        }
    };
    //-----</Public>-----

    //-----<Statics>-----
    public static double getDollarPrice(double mCents) {
        // Dividing by 100.0d turns 250 cents into 2.5. In the int overload, the double divisor
        // keeps 250 from being cut to 2 by integer division.
        return mCents / 100.0d;
    }

    public static double getDollarPrice(int mCents) {
        return mCents / 100.0d;
    }

    /**
     * movePointLeft(2) shifts the decimal point exactly, so 1234 becomes 12.34 with no binary
     * rounding; a null cents throws NullPointerException.
     */
    public static BigDecimal getDollarPrice(BigDecimal cents) {
        return cents.movePointLeft(2);
    }
    //-----</Statics>-----

    // Logic
    public String getHeldBalance(String assetType){
        // Same lookup as getBalance, but it returns the held amount for the asset.
        return getBalance(assetType, true);
    }

    public String getBalance(String assetType){
        return getBalance(assetType, false);
    }

    private String getBalance(String assetType, boolean isHeld){
        // A null assetType throws NullPointerException from the string switch. Codes are
        // case-sensitive, so "flp" falls through to the empty string. Only FLP, USDT and USDC are
        // mapped; the goal, weth, gem and gc amounts come from their own getters.
        switch (assetType){

            case "FLP":
                return (isHeld) ? heldFlpBalance : flpBalance;

            case "USDT":
                return (isHeld) ? heldUsdtBalance : usdtBalance;

            case "USDC":
                return (isHeld) ? heldUsdcBalance : usdcBalance;

        }
        //Any other asset type has no balance here

        return "";
    }

    //-----<Getters/Setter>-----
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getUSDAccountBalance() {
        return USDAccountBalance;
    }

    public void setUSDAccountBalance(int USDAccountBalance) {
        this.USDAccountBalance = USDAccountBalance;
    }

    public String getFLPAccountBalance() {
        return FLPAccountBalance;
    }

    public void setFLPAccountBalance(String FLPAccountBalance) {
        this.FLPAccountBalance = FLPAccountBalance;
    }

    public int getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(int mCashBalance) {
        this.cashBalance = mCashBalance;
    }

    public int getGbuxBalance() {
        return gbuxBalance;
    }

    public void setGbuxBalance(int mGbuxBalance) {
        this.gbuxBalance = mGbuxBalance;
    }

    public int getTotalCashBalance() {
        // Adds the cash, gbux and bonus amounts in cents; heldCashBalance is not counted. Example:
        // 500 + 200 + 100 gives 800.
        return cashBalance + gbuxBalance + bonusBalance;
    }

    public int getBonusBalance() {
        return bonusBalance;
    }

    public void setBonusBalance(int mBonusBalance) {
        this.bonusBalance = mBonusBalance;
    }

    public int getHeldCashBalance() {
        return heldCashBalance;
    }

    public void setHeldCashBalance(int mHeldCashBalance) {
        this.heldCashBalance = mHeldCashBalance;
    }

    public String getFlpBalance() {
        return flpBalance;
    }

    public void setFlpBalance(String mFlpBalance) {
        this.flpBalance = mFlpBalance;
    }

    public String getBonusFlpBalance() {
        return bonusFlpBalance;
    }

    public void setBonusFlpBalance(String mBonusFlpBalance) {
        this.bonusFlpBalance = mBonusFlpBalance;
    }

    public String getHeldFlpBalance() {
        return heldFlpBalance;
    }

    public void setHeldFlpBalance(String mHeldFlpBalance) {
        this.heldFlpBalance = mHeldFlpBalance;
    }

    public String getHeldUsdtBalance() {
        return heldUsdtBalance;
    }

    public String getUsdtBalance() {
        return usdtBalance;
    }

    public String getHeldUsdcBalance() {
        return heldUsdcBalance;
    }

    public String getUsdcBalance() {
        return usdcBalance;
    }

    public String getHeldGcBalance() {
        return heldGcBalance;
    }

    public String getGcBalance() {
        return gcBalance;
    }

    public String getHeldGoalBalance() {
        return heldGoalBalance;
    }

    public String getGoalBalance() {
        return goalBalance;
    }

    public String getHeldWethBalance() {
        return heldWethBalance;
    }

    public String getWethBalance() {
        return wethBalance;
    }

    public String getHeldGemBalance() {
        return heldGemBalance;
    }

    public String getGemBalance() {
        return gemBalance;
    }
    //-----</Getters/Setter>-----
}
