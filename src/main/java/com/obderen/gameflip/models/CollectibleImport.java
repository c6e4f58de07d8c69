/*
 * Holds one collectible import record parsed from a JSON object as eleven string fields: owner,
 * stored and source addresses, transaction hash, contract name, version, token, token id, chain,
 * id and status. Implementing Parcelable lets it move between Android components. The Parcel
 * constructor and writeToParcel handle those fields in one shared fixed sequence. It has no dates,
 * nested objects or list parser, its key constants are private, and values are set only at
 * construction and then read through getters.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CollectibleImport implements Parcelable {
    /**
     * Because these keys are private, only this class's JSON constructor uses them.
     */
    private static final String OWNER = "owner";
    private static final String STORED_ADDRESS = "stored_address";
    private static final String TX_HASH = "tx_hash";
    private static final String CONTRACT_NAME = "contract_name";
    private static final String VERSION = "version";
    private static final String TOKEN = "token";
    private static final String TOKEN_ID = "token_id";
    private static final String BLOCKCHAIN = "blockchain";
    private static final String ID = "id"; //uuid
    private static final String FROM_ADDRESS = "from_address";
    private static final String STATUS = "status"; //string

    /**
     * string owner
     */
    private String owner;

    /**
     * string stored_address
     */
    private String storedAddress;

    /**
     * string tx_hash
     */
    private String txHash;

    /**
     * string contract_name
     */
    private String contractName;

    /**
     * string version
     */
    private String version;

    /**
     * string token
     */
    private String token;

    /**
     * string token_id
     */
    private String tokenId;

    /**
     * string blockchain
     */
    private String blockchain;

    /**
     * uuid id
     */
    private String id;

    /**
     * string from_address
     */
    private String fromAddress;

    /**
     * string status
     */
    private String status;

    /**
     * Every field comes from optString, so an absent key gives an empty string rather than null
     * and no JSONException is thrown.
     */
    public CollectibleImport(JSONObject object) {
        this.owner = object.optString(OWNER);
        this.storedAddress = object.optString(STORED_ADDRESS);
        this.txHash = object.optString(TX_HASH);
        this.contractName = object.optString(CONTRACT_NAME);
        this.version = object.optString(VERSION);
        this.token = object.optString(TOKEN);
        this.tokenId = object.optString(TOKEN_ID);
        this.blockchain = object.optString(BLOCKCHAIN);
        this.id = object.optString(ID);
        this.fromAddress = object.optString(FROM_ADDRESS);
        this.status = object.optString(STATUS);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Whenever a field is added or
     * moved, both methods must change together, or each later field receives its neighbour's
     * value.
     */
    protected CollectibleImport(Parcel in) {
        owner = in.readString();
        storedAddress = in.readString();
        txHash = in.readString();
        contractName = in.readString();
        version = in.readString();
        token = in.readString();
        tokenId = in.readString();
        blockchain = in.readString();
        id = in.readString();
        fromAddress = in.readString();
        status = in.readString();
    }

    /**
     * Android finds this CREATOR when unparcelling: createFromParcel delegates to the Parcel
     * constructor and newArray supplies typed arrays.
     */
    public static final Creator<CollectibleImport> CREATOR = new Creator<CollectibleImport>() {
        @Override
        public CollectibleImport createFromParcel(Parcel in) {
            return new CollectibleImport(in);
        }

        @Override
        public CollectibleImport[] newArray(int size) {
            return new CollectibleImport[size];
        }
    };

    /**
     * Zero signals no file descriptors in the parcel, which fits since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument goes unused because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(owner);
        out.writeString(storedAddress);
        out.writeString(txHash);
        out.writeString(contractName);
        out.writeString(version);
        out.writeString(token);
        out.writeString(tokenId);
        out.writeString(blockchain);
        out.writeString(id);
        out.writeString(fromAddress);
        out.writeString(status);
    }

    public String getOwner() {
        return owner;
    }

    public String getStoredAddress() {
        return storedAddress;
    }

    public String getTxHash() {
        return txHash;
    }

    public String getContractName() {
        return contractName;
    }

    public String getVersion() {
        return version;
    }

    public String getToken() {
        return token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getBlockchain() {
        return blockchain;
    }

    public String getId() {
        return id;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getStatus() {
        return status;
    }
}
