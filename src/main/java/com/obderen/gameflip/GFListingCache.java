/*
 * Holds one process-wide map from listing id to the last action and listing recorded on this
 * device. Each entry stamps its own expiry, five minutes ahead, when it is created. The map never
 * drops expired entries on its own, and only removeListing takes entries out. getListingCacheList
 * hands out a snapshot, so removals made while walking it leave that walk untouched.
 */
package com.obderen.gameflip;

import android.content.Context;

import com.obderen.gameflip.models.ListingItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The listing edits and deletes made on this device, by listing id, so the listing tabs can show
 * them before the server's lists catch up. An entry expires after a few minutes.
 */
public class GFListingCache {
    /**
     * 5 * 60 * 1000 = 300,000 ms, which is five minutes.
     */
    private static final long EXPIRE_MILLIS = 5 * 60 * 1000;

    private static GFListingCache sInstance;

    private final Map<String, ListingCacheObject> mListingCacheList = new HashMap<>();

    public static class ListingCacheObject {
        private final String mAction;
        private final ListingItem mListingItem;
        private final Date mExpireCache;

        ListingCacheObject(String action, ListingItem listingItem) {
            mAction = action;
            mListingItem = listingItem;
            mExpireCache = new Date(System.currentTimeMillis() + EXPIRE_MILLIS);
        }

        public String getAction() {
            return mAction;
        }

        public ListingItem getListingItem() {
            return mListingItem;
        }

        public Date getExpireCache() {
            return mExpireCache;
        }
    }

    public static synchronized GFListingCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GFListingCache();
        }
        return sInstance;
    }

    public void putListing(String action, ListingItem listingItem) {
        // Keyed by id, so a later put for the same listing, with any action, replaces the earlier
        // entry and restarts its five minutes.
        mListingCacheList.put(listingItem.getId(), new ListingCacheObject(action, listingItem));
    }

    public void removeListing(ListingItem listingItem) {
        // Matches by id alone, so any ListingItem object with the same id removes the entry.
        mListingCacheList.remove(listingItem.getId());
    }

    /** A copy: callers walk it while removing entries through removeListing. */
    public Map<String, ListingCacheObject> getListingCacheList() {
        return new HashMap<>(mListingCacheList);
    }
}
