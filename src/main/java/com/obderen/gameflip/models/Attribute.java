package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/***
 * Attribute represent an addisional feature that a listing has associated to it.
 */
public class Attribute implements Parcelable {

    //-----<Variables>-----
    /***
     * key: trait_type.
     * type: string.
     * Description: The name of the trait.
     */
    public static final String TRAIT_TYPE = "trait_type";
    @SerializedName(TRAIT_TYPE)
    private String mTraitType;
    /***
     * key: value.
     * type: string.
     * Description: The value of the trait.
     */
    public static final String VALUE = "value";
    @SerializedName(VALUE)
    private String mValue;
    //-----</Variables>-----

    //-----<Public>-----
    public Attribute(JSONObject json) {
        // optString never throws; a missing key or JSON null gives an empty string here, so both
        // fields are never null after this constructor.
        this.mTraitType = json.optString(TRAIT_TYPE);
        this.mValue = json.optString(VALUE);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side swaps trait
     * type and value.
     */
    protected Attribute(Parcel in) {
        mTraitType = in.readString();
        mValue = in.readString();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTraitType);
        dest.writeString(mValue);
    }

    /***
     * Return the JSONObject with the properties of the object.
     *
     * @return {@link JSONObject}
     */
    public JSONObject toJSONObject() {
        // put only throws for a null key or a non-finite number, neither possible here, so the
        // catch never runs in practice and the object is always returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TRAIT_TYPE, mTraitType);
            jsonObject.put(VALUE, mValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    //-----</Public>-----

    //-----<Getters/Setters>-----
    public String getTraitType() {
        return mTraitType;
    }

    public void setTraitType(String mTraitType) {
        this.mTraitType = mTraitType;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }
    //-----</Getters/Setters>-----

}
