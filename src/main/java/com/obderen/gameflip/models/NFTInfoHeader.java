/*
 * Carries four preformatted display strings for a collection header (item count, owner count,
 * floor price and traded volume) and parcels them in constructor order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NFTInfoHeader implements Parcelable {
    /**
     * Values are kept as strings and never parsed, so any formatting is done by the code that
     * builds the header.
     */
    private String itemCount;
    private String ownerCount;
    private String floorPrice;
    private String volumeTraded;

    public NFTInfoHeader(String itemCount, String ownerCount, String floorPrice, String volumeTraded) {
        this.itemCount = itemCount;
        this.ownerCount = ownerCount;
        this.floorPrice = floorPrice;
        this.volumeTraded = volumeTraded;
    }

    protected NFTInfoHeader(Parcel in) {
        itemCount = in.readString();
        ownerCount = in.readString();
        floorPrice = in.readString();
        volumeTraded = in.readString();
    }

    public static final Creator<NFTInfoHeader> CREATOR = new Creator<NFTInfoHeader>() {
        @Override
        public NFTInfoHeader createFromParcel(Parcel in) {
            return new NFTInfoHeader(in);
        }

        @Override
        public NFTInfoHeader[] newArray(int size) {
            return new NFTInfoHeader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: item count, owner
        // count, floor price, then volume traded.
        dest.writeString(itemCount);
        dest.writeString(ownerCount);
        dest.writeString(floorPrice);
        dest.writeString(volumeTraded);
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getOwnerCount() {
        return ownerCount;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public String getVolumeTraded() {
        return volumeTraded;
    }
}
