/*
 * Holds a transfer quote read from a JSON object: amounts, rate, fee, provider, source and target,
 * and the allowed profile types. It is Parcelable, and writeToParcel writes fields in the same
 * order the Parcel constructor reads them, so the two lists must change together. Getters return
 * the stored values. Three of the getters return Object, which autoboxes the stored double to a
 * Double.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.List;

import org.json.JSONObject;

public class TransferQuote implements Parcelable{
    private String deliveryEstimate;
    private double targetAmount;
    private double rate;
    private String provider;
    private double fee;
    private String createdTime;
    private double sourceAmount;
    private int id;
    private String source;
    private List<String> allowedProfileTypes;
    private String target;

    public TransferQuote(JSONObject jsonQuote) {
        // optDouble without a default gives NaN for a missing or non-numeric key, so targetAmount,
        // fee and sourceAmount can be NaN. Only rate defaults to 0. id becomes 0 when missing, and
        // the strings become "".
        deliveryEstimate = jsonQuote.optString("deliveryEstimate");
        targetAmount = jsonQuote.optDouble("targetAmount");
        rate = jsonQuote.optDouble("rate", 0);
        provider = jsonQuote.optString("provider");
        fee = jsonQuote.optDouble("fee");
        createdTime = jsonQuote.optString("createdTime");
        sourceAmount = jsonQuote.optDouble("sourceAmount");
        id = jsonQuote.optInt("id");
        source = jsonQuote.optString("source");
        allowedProfileTypes = Utils.jsonArrayToStringList(jsonQuote.optJSONArray("allowedProfileTypes"));
        target = jsonQuote.optString("target");
    }

    /**
     * Reads in the order writeToParcel writes. allowedProfileTypes comes back as an ArrayList
     * built by createStringArrayList, or as null if a null list was written.
     */
    protected TransferQuote(Parcel in) {
        deliveryEstimate = in.readString();
        targetAmount = in.readDouble();
        rate = in.readDouble();
        provider = in.readString();
        fee = in.readDouble();
        createdTime = in.readString();
        sourceAmount = in.readDouble();
        id = in.readInt();
        source = in.readString();
        allowedProfileTypes = in.createStringArrayList();
        target = in.readString();
    }

    public static final Creator<TransferQuote> CREATOR = new Creator<TransferQuote>() {
        @Override
        public TransferQuote createFromParcel(Parcel in) {
            return new TransferQuote(in);
        }

        @Override
        public TransferQuote[] newArray(int size) {
            return new TransferQuote[size];
        }
    };

    public void setDeliveryEstimate(String deliveryEstimate) {
        this.deliveryEstimate = deliveryEstimate;
    }

    public String getDeliveryEstimate() {
        return this.deliveryEstimate;
    }

    public void setTargetAmount(double targetAmount) {
        this.targetAmount = targetAmount;
    }

    /**
     * Returns the double autoboxed to Double, so callers must cast to Double rather than Integer
     * or Float.
     */
    public Object getTargetAmount() {
        return this.targetAmount;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return this.rate;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    /**
     * Boxes the double fee the same way as getTargetAmount.
     */
    public Object getFee() {
        return this.fee;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setSourceAmount(double sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    /**
     * Boxes the double source amount the same way as getTargetAmount.
     */
    public Object getSourceAmount() {
        return this.sourceAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public void setAllowedProfileTypes(List<String> allowedProfileTypes) {
        this.allowedProfileTypes = allowedProfileTypes;
    }

    public List<String> getAllowedProfileTypes() {
        return this.allowedProfileTypes;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryEstimate);
        dest.writeDouble(targetAmount);
        dest.writeDouble(rate);
        dest.writeString(provider);
        dest.writeDouble(fee);
        dest.writeString(createdTime);
        dest.writeDouble(sourceAmount);
        dest.writeInt(id);
        dest.writeString(source);
        // writeStringList records the list size first, which createStringArrayList reads back; a
        // null list is written as a marker that reads back as null.
        dest.writeStringList(allowedProfileTypes);
        dest.writeString(target);
    }
}
