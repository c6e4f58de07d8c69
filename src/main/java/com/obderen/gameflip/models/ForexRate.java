/*
 * Holds one currency's display and exchange data, filled either from a JSON object keyed by the
 * constants below or from a Parcel. The JSON constructor routes every value through its setter,
 * while the Parcel constructor and writeToParcel move the eight fields directly in one fixed
 * order. CREATOR lets Android rebuild instances from a Parcel. Apart from that, all fields are
 * plain mutable properties.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ForexRate implements Parcelable {

    public static final String NAME = "name";
    public static final String ISO_CODE = "iso_code";
    public static final String SUBUNIT = "subunit";
    public static final String SUBUNIT_TO_UNIT = "subunit_to_unit";
    public static final String THOUSANDS_SEPARATOR = "thousands_separator";
    public static final String DECIMAL_MARK = "decimal_mark";
    public static final String XRATE_HIGH = "xrate_high";
    public static final String XRATE_LOW = "xrate_low";

    private String name;
    private String isoCode;
    private String subunit;
    private int subunitToUnit;
    private String thousandsSeparator;
    private String decimalMark;
    private double xRateHigh;
    private double xRateLow;

    public ForexRate() {

    }

    /**
     * Missing keys do not throw: string fields become "", subunitToUnit becomes 0, and both rates
     * become NaN because optDouble is called without a numeric fallback.
     */
    public ForexRate(JSONObject jsonObject) {
        setName(jsonObject.optString(NAME));
        setIsoCode(jsonObject.optString(ISO_CODE));
        setSubunit(jsonObject.optString(SUBUNIT));
        setSubunitToUnit(jsonObject.optInt(SUBUNIT_TO_UNIT));
        setThousandsSeparator(jsonObject.optString(THOUSANDS_SEPARATOR));
        setDecimalMark(jsonObject.optString(DECIMAL_MARK));
        setXRateHigh(jsonObject.optDouble(XRATE_HIGH));
        setXRateLow(jsonObject.optDouble(XRATE_LOW));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, string, int,
     * string, string, double, double. Adding or reordering a field on one side but not the other
     * shifts every later read.
     */
    public ForexRate(Parcel in) {
        name = in.readString();
        isoCode = in.readString();
        subunit = in.readString();
        subunitToUnit = in.readInt();
        thousandsSeparator = in.readString();
        decimalMark = in.readString();
        xRateHigh = in.readDouble();
        xRateLow = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setSubunit(String subunit) {
        this.subunit = subunit;
    }

    public int getSubunitToUnit() {
        return subunitToUnit;
    }

    public void setSubunitToUnit(int subunitToUnit) {
        this.subunitToUnit = subunitToUnit;
    }

    public String getThousandsSeparator() {
        return thousandsSeparator;
    }

    public void setThousandsSeparator(String thousandsSeparator) {
        this.thousandsSeparator = thousandsSeparator;
    }

    public String getDecimalMark() {
        return decimalMark;
    }

    public void setDecimalMark(String decimalMark) {
        this.decimalMark = decimalMark;
    }

    public double getXRateHigh() {
        return xRateHigh;
    }

    public void setXRateHigh(double xRateHigh) {
        this.xRateHigh = xRateHigh;
    }

    public double getXRateLow() {
        return xRateLow;
    }

    public void setXRateLow(double xRateLow) {
        this.xRateLow = xRateLow;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract that the Parcel constructor depends on.
        dest.writeString(name);
        dest.writeString(isoCode);
        dest.writeString(subunit);
        dest.writeInt(subunitToUnit);
        dest.writeString(thousandsSeparator);
        dest.writeString(decimalMark);
        dest.writeDouble(xRateHigh);
        dest.writeDouble(xRateLow);
    }

    /**
     * Android uses this to recreate ForexRate objects and arrays when unparcelling, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<ForexRate> CREATOR = new Creator<ForexRate>() {
        @Override
        public ForexRate createFromParcel(Parcel in) {
            return new ForexRate(in);
        }

        @Override
        public ForexRate[] newArray(int size) {
            return new ForexRate[size];
        }
    };
}
