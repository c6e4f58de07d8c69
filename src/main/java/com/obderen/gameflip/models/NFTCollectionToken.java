/*
 * Extends the collection item with per-token data: owner, parent item id, status, serial number
 * and a trade-hold date. The JSON constructor and the Parcel constructor each run the parent's
 * version first and then read the token fields. writeToParcel appends the token fields after the
 * parent's, so the parent's fields are always first in the parcel. parseNFTCollectionTokenList
 * builds one token per element of a JSON array.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFTCollectionToken extends NFTCollectionItem implements Parcelable {
    public static final String TRADE_HOLD_UNTIL = "trade_hold_until";

    public static final String SERIAL = "serial";
    public static final String ITEM_ID = "item_id";
    public static final String STATUS = "status";
    public static final String OWNER = "owner";
    /**
     * Status strings named by this class for comparison with status.
     */
    public static final String TOKEN_STATUS_PENDING_ONCHAIN = "pending_onchain";
    public static final String TOKEN_STATUS_STORED = "stored";

    private final static String TAG = "NFTCollectionItem";

    private String owner;
    private String itemId;

    private Date tradeHoldUntil;
    private String status;
    private int serial;

    public NFTCollectionToken(JSONObject jsonObject) {
        super(jsonObject);
        itemId = jsonObject.optString(ITEM_ID);
        owner = jsonObject.optString(OWNER);
        status = jsonObject.optString(STATUS);
        // serial falls back to 0 when the key is missing or its value is not numeric.
        serial = jsonObject.optInt(SERIAL, 0);
        tradeHoldUntil = Utils.parseDateTime(jsonObject.optString(TRADE_HOLD_UNTIL));
    }

    /**
     * Package-private, so outside code reaches it through CREATOR. That CREATOR hides the
     * parent's, so tokens are read back as NFTCollectionToken.
     */
    NFTCollectionToken(Parcel in) {
        super(in);
        itemId = in.readString();
        owner = in.readString();
        status = in.readString();
        serial = in.readInt();
        tradeHoldUntil = Utils.parseDateTime(in.readString());
    }

    public static final Creator<NFTCollectionToken> CREATOR = new Creator<NFTCollectionToken>() {
        @Override
        public NFTCollectionToken createFromParcel(Parcel in) {
            return new NFTCollectionToken(in);
        }

        @Override
        public NFTCollectionToken[] newArray(int size) {
            return new NFTCollectionToken[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(itemId);
        dest.writeString(owner);
        dest.writeString(status);
        dest.writeInt(serial);

        // A null date is written as an empty string so the slot is always present and the read in
        // the Parcel constructor stays aligned.
        if (tradeHoldUntil != null) {
            dest.writeString(Utils.formatDateToString(tradeHoldUntil));
        } else {
            dest.writeString("");
        }

    }
    public String getOwner() {
        return owner;
    }

    public String getItemId() {
        return itemId;
    }

    public String getStatus() {
        return status;
    }

    public int getSerial() {
        return serial;
    }

    public Date getTradeHoldUntil() {
        return tradeHoldUntil;
    }

    public static final List<NFTCollectionToken> parseNFTCollectionTokenList(JSONArray jsonArray){
        List<NFTCollectionToken> mCollectionList = new ArrayList<>();
        try {
            int length = jsonArray.length();
            // An element that is not an object stops the loop. The exception is logged and the
            // tokens built so far are returned.
            for (int i = 0; i < length; i++) {
                JSONObject responseObject = jsonArray.getJSONObject(i);
                mCollectionList.add(new NFTCollectionToken(responseObject));
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return mCollectionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
