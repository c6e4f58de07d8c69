/*
 * Holds a transfer quote read from one JSON object: its id, source, amounts, rate, fee, provider,
 * creation and delivery times, and allowed profile types. Utils.parseDateTime parses the dates,
 * and Utils.notEmpty filters the profile types. Setters let callers change most values after
 * parsing.
 */
package com.obderen.gameflip.models;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WiseTransferQuote {
    private Date deliveryEstimate;
    /**
     * An absent id reads as 0 through optInt.
     */
    private int id;
    private String target;
    /**
     * optDouble without a fallback gives NaN when the key is absent or not numeric, so a missing
     * targetAmount, sourceAmount or fee is NaN, not 0. Because NaN never equals itself, test these
     * values with Double.isNaN.
     */
    private double targetAmount;
    /**
     * Read with optDouble, keeping a fractional rate such as 0.79; absent gives 0.
     */
    private double rate;
    private String provider;
    private double fee;
    private Date createdTime;
    private double sourceAmount;
    private String source;
    private List<String> allowedProfileTypes;

    public static final String ID                    = "id";
    public static final String TARGET_AMOUNT         = "targetAmount";
    public static final String RATE                  = "rate";
    public static final String PROVIDER              = "provider";
    public static final String SOURCE_AMOUNT         = "sourceAmount";
    public static final String CREATED_TIME          = "createdTime";
    public static final String DELIVERY_ESTIMATE     = "deliveryEstimate";
    public static final String FEE                   = "fee";
    public static final String SOURCE                = "source";
    public static final String ALLOWED_PROFILE_TYPES = "allowedProfileTypes";
    public static final String TARGET                = "target";

    /**
     * Both dates are passed to Utils.parseDateTime as raw strings, which are empty when the key is
     * absent.
     */
    public WiseTransferQuote(JSONObject jsonObject) {
        id = jsonObject.optInt(ID);
        targetAmount = jsonObject.optDouble(TARGET_AMOUNT);
        rate = jsonObject.optDouble(RATE, 0);
        provider = jsonObject.optString(PROVIDER);
        sourceAmount = jsonObject.optDouble(SOURCE_AMOUNT);
        createdTime = Utils.parseDateTime(jsonObject.optString(CREATED_TIME));
        deliveryEstimate = Utils.parseDateTime(jsonObject.optString(DELIVERY_ESTIMATE));
        fee = jsonObject.optDouble(FEE);
        source = jsonObject.optString(SOURCE);

        // A missing array leaves an empty list. Each element is read with an empty fallback and
        // kept only when Utils.notEmpty accepts it, so the list can be shorter than the array and
        // indexes need not line up.
        JSONArray jsonArray = jsonObject.optJSONArray(ALLOWED_PROFILE_TYPES);
        allowedProfileTypes = new ArrayList<>();

        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (Utils.notEmpty(jsonArray.optString(i, ""))) {
                    allowedProfileTypes.add(jsonArray.optString(i));
                }
            }
        }
    }

    public Date getDeliveryEstimate() {
        return deliveryEstimate;
    }

    public void setTargetAmount(double targetAmount) {
        this.targetAmount = targetAmount;
    }

    public double getTargetAmount() {
        return targetAmount;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getFee() {
        return fee;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setSourceAmount(double sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    public double getSourceAmount() {
        return sourceAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * Replaces the list reference itself, dropping the list built in the constructor.
     */
    public void setAllowedProfileTypes(List<String> allowedProfileTypes) {
        this.allowedProfileTypes = allowedProfileTypes;
    }

    public List<String> getAllowedProfileTypes() {
        return allowedProfileTypes;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
