/*
 * Adds the sale data of a live listing to a collection item. The JSON constructor hands everything
 * to the parent, so price and sale dates stay 0 and null until set.
 * parseNFTCollectionListingItemList filters an array by visibility.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** An item of a collection together with the live listing that sells it (price and sale dates). */
public class NFTCollectionListingItem extends NFTCollectionItem {
    private int price;
    private Date startTime;
    private Date endTime;

    /**
     * Reads no listing fields; callers fill the price and dates with the setters.
     */
    public NFTCollectionListingItem(JSONObject json) {
        super(json);
    }

    /** The items of the given visibility ("public"), in order. */
    public static List<NFTCollectionListingItem> parseNFTCollectionListingItemList(JSONArray array, String visibility) {
        List<NFTCollectionListingItem> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // A missing visibility reads as "" and matches nothing.
            if (item != null && visibility.equals(item.optString(VISIBILITY))) {
                list.add(new NFTCollectionListingItem(item));
            }
        }
        return list;
    }

    /** Every token of the item is sold. */
    public boolean isSoldOut() {
        // E.g. 100 sold of a supply of 100 counts as sold out, as does any higher count.
        return getTokenSoldCount() >= getSupply();
    }

    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getEndTime() { return endTime; }
    public void setEndTime(Date endTime) { this.endTime = endTime; }
}
