/*
 * Holds one collectible export record read from a JSON object: owner, token identifiers,
 * destination address, transaction hash, chain, status, version, timestamps and an optional
 * token-bridge authorization. Implementing Parcelable lets the record be passed between Android
 * components. The JSON constructor and the static list parser build instances. The Parcel
 * constructor and writeToParcel must handle the fields in the same fixed sequence, and dates
 * travel through the parcel as strings via Utils in both directions. The class has only getters,
 * so a record does not change after construction.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectibleExport implements Parcelable {
    /**
     * These key constants are public, so code outside this class can refer to the same JSON field
     * names that the constructor reads.
     */
    public static final String OWNER = "owner";
    public static final String TOKEN_ID = "token_id";
    public static final String TOKEN = "token";
    public static final String TX_HASH = "tx_hash";
    public static final String BLOCKCHAIN = "blockchain";
    public static final String TOKEN_BRIDGE = "token_bridge";
    public static final String TO_ADDRESS = "to_address";
    public static final String AUTHORIZATION = "authorization";

    public static final String ID = "id"; //uuid
    public static final String UPDATED = "updated"; //datetime
    public static final String SUBMITTED = "submitted"; //datetime
    public static final String CREATED = "created"; //datetime
    public static final String STATUS = "status"; //string
    public static final String VERSION = "version"; //string

    /**
     * string owner
     */
    private String owner;

    /**
     * datetime submitted
     */
    private Date submitted;

    /**
     * string token_id
     */
    private String tokenId;

    /**
     * string token
     */
    private String token;

    /**
     * datetime created
     */
    private Date created;

    /**
     * string to_address
     */
    private String toAddress;

    /**
     * #TokenBridgeAuthorization authorization
     */
    private TokenBridgeAuthorization authorization;

    /**
     * string tx_hash
     */
    private String txHash;

    /**
     * string blockchain
     */
    private String blockChain;

    /**
     * boolean token_bridge
     */
    private boolean tokenBridge;

    /**
     * uuid id
     */
    private String id;

    /**
     * datetime updated
     */
    private Date updated;

    /**
     * string version
     */
    private String version;

    /**
     * string status
     */
    private String status;

    /**
     * optString returns an empty string for an absent key, so the string fields of a JSON-built
     * record are never null and no JSONException is thrown.
     */
    public CollectibleExport(JSONObject object) {
        this.owner = object.optString(OWNER);
        this.tokenId = object.optString(TOKEN_ID);
        this.token = object.optString(TOKEN);
        this.txHash = object.optString(TX_HASH);
        this.blockChain = object.optString(BLOCKCHAIN);
        // token_bridge falls back to true when the key is absent or its value cannot be read as a
        // boolean, so a record without it counts as bridged.
        this.tokenBridge = object.optBoolean(TOKEN_BRIDGE, true);
        this.toAddress = object.optString(TO_ADDRESS);
        // authorization stays null when the key is missing or does not hold an object, so callers
        // of getAuthorization must handle null.
        JSONObject authObject = object.optJSONObject(AUTHORIZATION);
        if (authObject != null) {
            this.authorization = new TokenBridgeAuthorization(authObject);
        }

        this.id = object.optString(ID);
        // An absent date key reaches Utils.parseDateTime as an empty string, because optString
        // supplies that value.
        this.updated = Utils.parseDateTime(object.optString(UPDATED));
        this.submitted = Utils.parseDateTime(object.optString(SUBMITTED));
        this.created = Utils.parseDateTime(object.optString(CREATED));
        this.version = object.optString(VERSION);
        this.status = object.optString(STATUS);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field in only one of the two shifts every later read onto a neighbouring value.
     */
    protected CollectibleExport(Parcel in) {
        owner = in.readString();
        submitted = Utils.parseDateTime(in.readString());
        tokenId = in.readString();
        token = in.readString();
        created = Utils.parseDateTime(in.readString());
        toAddress = in.readString();
        // The TokenBridgeAuthorization class loader lets the nested object be rebuilt, and a null
        // written by writeToParcel reads back as null.
        authorization = in.readParcelable(TokenBridgeAuthorization.class.getClassLoader());
        txHash = in.readString();
        blockChain = in.readString();
        tokenBridge = in.readBoolean();
        id = in.readString();
        updated = Utils.parseDateTime(in.readString());
        version = in.readString();
        status = in.readString();
    }

    /**
     * Android looks up this static CREATOR when unparcelling, and createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<CollectibleExport> CREATOR = new Creator<CollectibleExport>() {
        @Override
        public CollectibleExport createFromParcel(Parcel in) {
            return new CollectibleExport(in);
        }

        @Override
        public CollectibleExport[] newArray(int size) {
            return new CollectibleExport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each Date is written as the string from Utils.formatDateToString and read back through
     * Utils.parseDateTime, so a round trip keeps only what that string form holds.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(owner);
        out.writeString(Utils.formatDateToString(submitted));
        out.writeString(tokenId);
        out.writeString(token);
        out.writeString(Utils.formatDateToString(created));
        out.writeString(toAddress);
        // The flags argument is passed on to the nested authorization.
        out.writeParcelable(authorization, i);
        out.writeString(txHash);
        out.writeString(blockChain);
        out.writeBoolean(tokenBridge);
        out.writeString(id);
        out.writeString(Utils.formatDateToString(updated));
        out.writeString(version);
        out.writeString(status);
    }

    /**
     * Passes each element, taken with optJSONObject, to the JSON constructor and keeps the array's
     * order. An empty array yields an empty list.
     */
    public static ArrayList<CollectibleExport> parseCollectibleExportList(JSONArray array) {
        ArrayList<CollectibleExport> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new CollectibleExport(array.optJSONObject(i)));
        }
        return list;
    }

    public String getOwner() {
        return owner;
    }

    public Date getSubmitted() {
        return submitted;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getToken() {
        return token;
    }

    public Date getCreated() {
        return created;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getTxHash() {
        return txHash;
    }

    public String getBlockChain() {
        return blockChain;
    }

    /**
     * True when the source JSON lacked token_bridge, because of the constructor's default.
     */
    public boolean isTokenBridge() {
        return tokenBridge;
    }

    public TokenBridgeAuthorization getAuthorization() {
        return authorization;
    }

    public String getId() {
        return id;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }
}
