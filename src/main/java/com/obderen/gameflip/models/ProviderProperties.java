/*
 * Holds a provider's network, address, signature and verification details parsed from a JSON
 * object. It copies them across a Parcel in a fixed field order that writeToParcel and the Parcel
 * constructor share.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.Date;

import org.json.JSONObject;

public class ProviderProperties implements Parcelable {
    private String provider;
    private String network;
    private String address;
    private String chainId;
    private String signature;
    private Date verifiedAt;
    private boolean verified;
    private String stringToSign;

    public ProviderProperties() {
    }

    /**
     * Absent string keys become empty strings through optString, and verified defaults to false.
     * The verification time comes from the camel-case key verifiedAt, unlike the snake-case keys
     * around it, and goes through Utils.parseDateTime.
     */
    public ProviderProperties(JSONObject jsonObject) {
         provider = jsonObject.optString("provider");
         network = jsonObject.optString("network");
         address = jsonObject.optString("address");
         chainId = jsonObject.optString("chain_id");
         signature = jsonObject.optString("signature");
         verifiedAt = Utils.parseDateTime(jsonObject.optString("verifiedAt"));
         verified = jsonObject.optBoolean("verified", false);
         stringToSign = jsonObject.optString("string_to_sign");
    }

    /**
     * Must read in the order writeToParcel writes: five strings, then the date as a string, the
     * flag as one byte and stringToSign last.
     */
    protected ProviderProperties(Parcel in) {
        provider = in.readString();
        network = in.readString();
        address = in.readString();
        chainId = in.readString();
        signature = in.readString();
        verifiedAt = Utils.parseDateTime(in.readString());
        verified = in.readByte() != 0;
        stringToSign = in.readString();
    }

    public static final Creator<ProviderProperties> CREATOR = new Creator<ProviderProperties>() {
        @Override
        public ProviderProperties createFromParcel(Parcel in) {
            return new ProviderProperties(in);
        }

        @Override
        public ProviderProperties[] newArray(int size) {
            return new ProviderProperties[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeString(network);
        dest.writeString(address);
        dest.writeString(chainId);
        dest.writeString(signature);
        // The date travels as the string from Utils.formatDateToString and is turned back into a
        // date by Utils.parseDateTime when read.
        dest.writeString(Utils.formatDateToString(verifiedAt));
        // The flag goes as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(stringToSign);
    }

    public String getProvider() {
        return provider;
    }

    public String getNetwork() {
        return network;
    }

    public String getAddress() {
        return address;
    }

    public String getChainId() {
        return chainId;
    }

    public String getSignature() {
        return signature;
    }

    public Date getVerifiedAt() {
        return verifiedAt;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getStringToSign() {
        return stringToSign;
    }
}
