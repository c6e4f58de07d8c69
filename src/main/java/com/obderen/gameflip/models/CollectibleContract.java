/*
 * Holds the impl, address, blockchain, name and creation and update dates, built from a JSON
 * object or restored from a Parcel. parseCollectibleContractJSON turns a JSON array into a list by
 * constructing one instance per entry, and writeToParcel with the Parcel constructor carries
 * instances between Android components. There are no setters, so values are set only by these
 * constructors.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectibleContract implements Parcelable {
    private String impl;
    private String address;
    private String blockchain;
    private Date created;
    private Date updated;
    private String name;

    /**
     * Each value is read with optString, so missing keys become empty strings before parsing; name
     * is not read here and stays null.
     */
    public CollectibleContract(JSONObject obj) {
        impl = obj.optString("impl");
        blockchain = obj.optString("blockchain");
        address = obj.optString("address");
        updated = Utils.parseDateTime(obj.optString("updated"));
        created = Utils.parseDateTime(obj.optString("created"));
    }

    /**
     * Reads in the same order writeToParcel writes: impl, address, blockchain, created, name,
     * updated. Dates travel as strings made by Utils.formatDateToString, so that format must be
     * one that Utils.parseDateTime reads back.
     */
    protected CollectibleContract(Parcel in) {
        impl = in.readString();
        address = in.readString();
        blockchain = in.readString();
        created = Utils.parseDateTime(in.readString());
        name = in.readString();
        updated = Utils.parseDateTime(in.readString());
    }

    public static final Creator<CollectibleContract> CREATOR = new Creator<CollectibleContract>() {
        @Override
        public CollectibleContract createFromParcel(Parcel in) {
            return new CollectibleContract(in);
        }

        @Override
        public CollectibleContract[] newArray(int size) {
            return new CollectibleContract[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(impl);
        parcel.writeString(address);
        parcel.writeString(blockchain);
        parcel.writeString(Utils.formatDateToString(created));
        parcel.writeString(name);
        parcel.writeString(Utils.formatDateToString(updated));
    }

    /**
     * Builds one contract per array index, keeping array order; an empty array gives an empty
     * list.
     */
    public static ArrayList<CollectibleContract> parseCollectibleContractJSON(JSONArray arr) {
        ArrayList<CollectibleContract> collectibleContracts = new ArrayList<>();
        for (int i=0; i<arr.length(); i++) {
            collectibleContracts.add(new CollectibleContract(arr.optJSONObject(i)));
        }

        return collectibleContracts;
    }

    public String getImpl() {
        return impl;
    }

    public String getAddress() {
        return address;
    }

    public String getBlockchain() {
        return blockchain;
    }

    public Date getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public Date getUpdated() {
        return updated;
    }

}
