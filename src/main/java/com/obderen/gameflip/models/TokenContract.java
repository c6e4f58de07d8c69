/*
 * Describes a token contract, read from a JSON object and carried between Android components as a
 * Parcel. It holds a symbol, chain, address, name, network and a list of interface strings. The
 * JSON constructor copies the interfaces array element by element into the list. writeToParcel and
 * the Parcel constructor move the same values in the same order. There are no setters, so after
 * construction the values change only through the list that getInterfaces returns.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokenContract implements Parcelable {

    //region Fields
    private String symbol;
    /**
     * Starts empty so that an absent or empty interfaces array still leaves a usable list. The
     * Parcel constructor replaces it with the list it reads.
     */
    private ArrayList<String> interfaces = new ArrayList<>();
    private String chain;
    private String address;
    private String name;
    private String network;
    //endregion

    //region Constructors
    protected TokenContract(Parcel in) {
        symbol = in.readString();
        // createStringArrayList pairs with writeStringList in writeToParcel, so the string list
        // must stay second on both sides.
        interfaces = in.createStringArrayList();
        chain = in.readString();
        address = in.readString();
        name = in.readString();
        network = in.readString();
    }

    public TokenContract(JSONObject item) {
        symbol = item.optString("symbol");
        JSONArray array = item.optJSONArray("interfaces");
        // optJSONArray returns null when the key is missing or is not an array; the loop is then
        // skipped and the list stays empty.
        if (array != null
                && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                interfaces.add(array.optString(i));
            }
        }
        chain = item.optString("chain");
        address = item.optString("address");
        name = item.optString("name");
        network = item.optString("network");
    }
    //endregion

    //region Public instance methods
    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object and what it
     * later writes to a Parcel.
     */
    public List<String> getInterfaces() {
        return interfaces;
    }

    public String getChain() {
        return chain;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }
    //endregion

    //region Parcel members
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeStringList(interfaces);
        dest.writeString(chain);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(network);
    }

    public static final Creator<TokenContract> CREATOR = new Creator<TokenContract>() {
        @Override
        public TokenContract createFromParcel(Parcel in) {
            return new TokenContract(in);
        }

        @Override
        public TokenContract[] newArray(int size) {
            return new TokenContract[size];
        }
    };
    //endregion
}
