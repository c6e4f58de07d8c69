/*
 * Carries six string values of a token bridge authorization, read from a JSON object and passed
 * between Android components as a Parcel. The JSON constructor uses optString, so an absent key
 * becomes an empty string instead of an exception. writeToParcel and the Parcel constructor move
 * the same six strings in one fixed order. The plain getters and setters read or replace any of
 * them in between.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TokenBridgeAuthorization implements Parcelable {

    //region Fields
    private String interfaceId;
    private String method;
    private String tokenId;
    private String signature;
    private String tokenAddress;
    private String expiration;
    //endregion

    //region Constructors
    public TokenBridgeAuthorization(JSONObject item) {
        // JSON keys are snake_case while the fields are camelCase. Each optString call returns an
        // empty string rather than throwing when its key is missing.
        interfaceId = item.optString("interface_id");
        method = item.optString("method");
        tokenId = item.optString("token_id");
        signature = item.optString("signature");
        tokenAddress = item.optString("token_address");
        expiration = item.optString("expiration");
    }
    //endregion


    //region Parcel members
    protected TokenBridgeAuthorization(Parcel in) {
        interfaceId = in.readString();
        method = in.readString();
        tokenId = in.readString();
        signature = in.readString();
        tokenAddress = in.readString();
        expiration = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interfaceId);
        dest.writeString(method);
        dest.writeString(tokenId);
        dest.writeString(signature);
        dest.writeString(tokenAddress);
        dest.writeString(expiration);
    }

    /**
     * Required by Parcelable so Android can rebuild instances and arrays; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<TokenBridgeAuthorization> CREATOR = new Creator<TokenBridgeAuthorization>() {
        @Override
        public TokenBridgeAuthorization createFromParcel(Parcel in) {
            return new TokenBridgeAuthorization(in);
        }

        @Override
        public TokenBridgeAuthorization[] newArray(int size) {
            return new TokenBridgeAuthorization[size];
        }
    };
    //endregion

    //region Public instance methods
    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }


    public String getInterfaceId() {
        return interfaceId;
    }


    public void setMethod(String method) {
        this.method = method;
    }


    public String getMethod() {
        return method;
    }


    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }


    public String getTokenId() {
        return tokenId;
    }


    public void setSignature(String signature) {
        this.signature = signature;
    }


    public String getSignature() {
        return signature;
    }


    public void setTokenAddress(String tokenAddress) {
        this.tokenAddress = tokenAddress;
    }


    public String getTokenAddress() {
        return tokenAddress;
    }


    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }


    public String getExpiration() {
        return expiration;
    }
    //endregion
}
