/*
 * Keeps one process-wide instance, created on the first getInstance call, whose public list one
 * screen fills and later screens read.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.List;

/** Holds the Steam inventory last loaded, for the screens that follow the inventory screen. */
public class SteamInventoryContainer {
    private static SteamInventoryContainer sInstance;

    public List<SteamItem> mSteamItems = new ArrayList<>();

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized SteamInventoryContainer getInstance() {
        if (sInstance == null) {
            sInstance = new SteamInventoryContainer();
        }
        return sInstance;
    }
}
