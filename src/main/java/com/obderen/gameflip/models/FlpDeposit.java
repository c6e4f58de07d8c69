/*
 * Models one FLP deposit: the transaction hash, from and to addresses, the amount kept as a
 * string, block number, owner, status and timestamps. Instances come from a JSONObject or from a
 * Parcel. parseFlpDepositList turns a JSON array into a list sorted newest first by created date.
 * The parcel layout follows field order, with both dates passed as strings through Utils.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlpDeposit implements Parcelable {

    private static final String TAG = "FlpDeposit";

    /**
     * Status values a deposit may carry; the parsing code does not check status against them.
     */
    public static final String STATUS_CREDITED = "credited";
    public static final String STATUS_PENDING = "pending";

    public static final String TX_HASH = "tx_hash";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String AMOUNT = "amount";
    public static final String BLOCK_NUMBER = "block_number";
    public static final String OWNER = "owner";
    public static final String STATUS = "status";
    public static final String UPDATED = "updated";
    public static final String CREATED = "created";


    private String txHash;

    private String fromAddress;

    private String toAddress;

    /**
     * Kept as the raw JSON string, so no numeric conversion or rounding is applied.
     */
    private String amount;

    private int blockNumber;

    private String owner;

    private String status;

    private Date updated;

    private Date created;

    /**
     * Missing keys give empty strings and a block number of 0.
     */
    public FlpDeposit(JSONObject json) {
        txHash = json.optString(TX_HASH);
        fromAddress = json.optString(FROM);
        toAddress = json.optString(TO);
        amount = json.optString(AMOUNT);
        blockNumber = json.optInt(BLOCK_NUMBER);
        owner = json.optString(OWNER);
        status = json.optString(STATUS);
        updated = Utils.parseDateTime(json.optString(UPDATED));
        created = Utils.parseDateTime(json.optString(CREATED));
    }

    /**
     * Private because outside code reaches it only through CREATOR. Reads in the exact order
     * writeToParcel writes.
     */
    private FlpDeposit(Parcel in) {
        txHash = in.readString();
        fromAddress = in.readString();
        toAddress = in.readString();
        amount = in.readString();
        blockNumber = in.readInt();
        owner = in.readString();
        status = in.readString();
        updated = Utils.parseDateTime(in.readString());
        created = Utils.parseDateTime(in.readString());
    }

    public static final Parcelable.Creator<FlpDeposit> CREATOR = new Parcelable.Creator<FlpDeposit>() {

        @Override
        public FlpDeposit createFromParcel(Parcel source) {
            return new FlpDeposit(source);
        }

        @Override
        public FlpDeposit[] newArray(int size) {
            return new FlpDeposit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txHash);
        dest.writeString(fromAddress);
        dest.writeString(toAddress);
        dest.writeString(amount);
        dest.writeInt(blockNumber);
        dest.writeString(owner);
        dest.writeString(status);
        dest.writeString(Utils.formatDateToString(updated));
        dest.writeString(Utils.formatDateToString(created));
    }

    /**
     * Parses each element in array order, then sorts the result by created date, newest first.
     */
    public static List<FlpDeposit> parseFlpDepositList(JSONArray jsonArray) {
        List<FlpDeposit> flpDeposits = new ArrayList<>();

        try {
            int count = jsonArray.length();
            // If an element is not an object, the exception skips both the remaining elements and
            // the sort, so the entries parsed so far are returned in array order.
            for (int i = 0; i < count; i++) {
                flpDeposits.add(new FlpDeposit(jsonArray.getJSONObject(i)));
            }

            //sort list by date desc
            Collections.sort(flpDeposits, new Comparator<FlpDeposit>() {
                @Override
                public int compare(FlpDeposit lhs, FlpDeposit rhs) {
                    // Comparing rhs to lhs reverses the natural order. A deposit created later
                    // sorts ahead of one created earlier.
                    return rhs.getCreated().compareTo(lhs.getCreated());
                }
            });

        } catch (JSONException e) {
            Log.d(TAG, e.toString(), e);
        }
        return flpDeposits;
    }

    public String getTxHash() {
        return txHash;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getAmount() {
        return amount;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public String getOwner() {
        return owner;
    }

    public String getStatus() {
        return status;
    }

    public Date getUpdated() {
        return updated;
    }

    public Date getCreated() {
        return created;
    }
}
