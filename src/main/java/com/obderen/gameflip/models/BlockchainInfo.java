/*
 * Immutable holder for a blockchain's name, provider, chain, network and numeric chain id, passed
 * between Android components as a Parcelable.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockchainInfo implements Parcelable {

    private String name;
    private String provider;
    private int chainId;
    private String chain;
    private String network;


    /**
     * The argument order (name, provider, chain, network, chainId), as the callers pass them
     * ("eth", "mainnet").
     */
    public BlockchainInfo(String name, String provider, String chain, String network, int chainId){
        // Fields are assigned by name, so the constructor's argument order does not have to match
        // the parcel order.
        this.provider = provider;
        this.network = network;
        this.chain = chain;
        this.chainId = chainId;
        this.name = name;
    }

    /**
     * Parcel order is chainId, chain, network, provider, name, which differs from the
     * constructor's. writeToParcel writes this same sequence, and the two must change together.
     */
    protected BlockchainInfo(Parcel in) {
        chainId = in.readInt();
        chain = in.readString();
        network = in.readString();
        provider = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chainId);
        dest.writeString(chain);
        dest.writeString(network);
        dest.writeString(provider);
        dest.writeString(name);
    }

    public static final Creator<BlockchainInfo> CREATOR = new Creator<BlockchainInfo>() {
        @Override
        public BlockchainInfo createFromParcel(Parcel in) {
            return new BlockchainInfo(in);
        }

        @Override
        public BlockchainInfo[] newArray(int size) {
            return new BlockchainInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getProvider() {
        return provider;
    }

    public int getChainId() {
        return chainId;
    }

    public String getChain() {
        return chain;
    }

    public String getNetwork() {
        return network;
    }
}
