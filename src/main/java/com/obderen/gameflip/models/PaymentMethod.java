/*
 * Holds one payment method: its id, group, provider, display type, flow, label and icon, the
 * currencies it accepts, an availability flag, two security flags, and return and cancel URLs. It
 * is built from one element of the JSON "methods" array, with absent keys falling back to empty
 * strings or false. It also round-trips through a Parcel. writeToParcel and the parcel constructor
 * handle the same thirteen values in the same order, so adding or moving a field means changing
 * both together.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod implements Parcelable {

    private static final String TAG = "PaymentMethod";

    /** Payment method fields */
    private String mId = "";
    private String mGroup = "";
    private String mProvider = "";
    private boolean mThreeDsEnabled = false;
    private boolean mDeviceDataEnabled = false;
    /**
     * Several fields share one declaration, and each one starts as an empty string.
     */
    private String mType = "", mFlow = "", mLabel = "", mIcon = "";
    /**
     * Set to an empty list by the JSON constructor, even when the "currencies" key is missing.
     * Payment.getPaymentMethodArrayListByCurrency calls contains on it.
     */
    private ArrayList<String> mCurrencies;
    private boolean mAvailable = false;
    private String mReturnUrl = "", mCancelUrl = "";

    //#####    Constructors    #####
    protected PaymentMethod(Parcel in) {
        // The reads must mirror writeToParcel one for one. A shifted order would put values into
        // the wrong fields or misread the bytes that follow.
        mId = in.readString();
        mGroup = in.readString();
        mProvider = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        mThreeDsEnabled = in.readByte() != 0;
        mDeviceDataEnabled = in.readByte() != 0;
        mType = in.readString();
        mFlow = in.readString();
        mLabel = in.readString();
        mIcon = in.readString();
        mCurrencies = in.createStringArrayList();
        mAvailable = in.readByte() != 0;
        mReturnUrl = in.readString();
        mCancelUrl = in.readString();
    }

    public PaymentMethod(JSONObject json) {
        // optString returns an empty string for a missing key and converts non-string values to
        // text, so these fields are not left null by missing keys.
        mId = json.optString("id");
        mGroup = json.optString("group");
        mProvider = json.optString("provider");
        // An explicit false default covers both a missing key and a value that cannot be read as a
        // boolean.
        mThreeDsEnabled = json.optBoolean("three_ds_enabled", false);
        mDeviceDataEnabled = json.optBoolean("device_data_enabled", false);
        mType = json.optString("type");
        mFlow = json.optString("flow");
        mLabel = json.optString("label");
        mIcon = json.optString("icon");

        mCurrencies = new ArrayList<String>();
        //  Parse currencies
        try{
            JSONArray arrayOfCurrencies = json.getJSONArray("currencies");
            for (int idx = 0; idx < arrayOfCurrencies.length(); idx++){
                mCurrencies.add(arrayOfCurrencies.optString(idx));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

        // Read after the currencies block, so a bad currency array does not change availability.
        mAvailable = json.optBoolean("available", false);

        mReturnUrl = json.optString("return_url");
        mCancelUrl = json.optString("cancel_url");
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mGroup);
        dest.writeString(mProvider);
        dest.writeByte((byte) (mThreeDsEnabled ? 1 : 0));
        dest.writeByte((byte) (mDeviceDataEnabled ? 1 : 0));
        dest.writeString(mType);
        dest.writeString(mFlow);
        dest.writeString(mLabel);
        dest.writeString(mIcon);
        // A null list is written as a null marker, and createStringArrayList then returns null on
        // the reading side.
        dest.writeStringList(mCurrencies);
        dest.writeByte((byte) (mAvailable ? 1 : 0));
        dest.writeString(mReturnUrl);
        dest.writeString(mCancelUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //  Getters & Setters
    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String mGroup) {
        this.mGroup = mGroup;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String mProvider) {
        this.mProvider = mProvider;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getFlow() {
        return mFlow;
    }

    public void setFlow(String mFlow) {
        this.mFlow = mFlow;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public ArrayList<String> getCurrencies() {
        return mCurrencies;
    }

    public void setCurrencies(ArrayList<String> mCurrencies) {
        this.mCurrencies = mCurrencies;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    public void setAvailable(boolean mAvailable) {
        this.mAvailable = mAvailable;
    }

    public String getReturnUrl() {
        return mReturnUrl;
    }

    public void setReturnUrl(String mReturnUrl) {
        this.mReturnUrl = mReturnUrl;
    }

    public String getCancelUrl() {
        return mCancelUrl;
    }

    public void setCancelUrl(String mCancelUrl) {
        this.mCancelUrl = mCancelUrl;
    }

    public boolean ismThreeDsEnabled() {
        return mThreeDsEnabled;
    }

    public void setmThreeDsEnabled(boolean mThreeDsEnabled) {
        this.mThreeDsEnabled = mThreeDsEnabled;
    }

    public boolean ismDeviceDataEnabled() {
        return mDeviceDataEnabled;
    }

    public void setmDeviceDataEnabled(boolean mDeviceDataEnabled) {
        this.mDeviceDataEnabled = mDeviceDataEnabled;
    }
}
