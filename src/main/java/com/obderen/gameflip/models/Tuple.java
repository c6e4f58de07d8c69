/*
 * Pairs two strings so they can pass between Android components as a Parcelable; string1 is always
 * written and read before string2.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Tuple implements Parcelable {
    private String string1 = "";
    private String string2 = "";

    /**
     * Must read in the order writeToParcel writes; a null string written there comes back as null.
     */
    protected Tuple(Parcel in) {
        string1 = in.readString();
        string2 = in.readString();
    }

    /**
     * Stores the arguments as given, so a null argument replaces the "" default.
     */
    public Tuple(String string1, String string2) {
        this.string1 = string1;
        this.string2 = string2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(string1);
        dest.writeString(string2);
    }

    public static final Parcelable.Creator<Tuple> CREATOR = new Parcelable.Creator<Tuple>() {
        @Override
        public Tuple createFromParcel(Parcel in) {
            return new Tuple(in);
        }

        @Override
        public Tuple[] newArray(int size) {
            return new Tuple[size];
        }
    };

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
