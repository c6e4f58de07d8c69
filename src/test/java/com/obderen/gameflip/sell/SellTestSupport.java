package com.obderen.gameflip.sell;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.models.Profile;

import org.json.JSONObject;

import standin.StandInServer;

/** A fresh app state on the shared stand-in server, just signed in as one of the sellers of seed_sell.json. */
final class SellTestSupport {
    static final String API = "/api/v1";
    /** Has a linked Steam account and a trade URL. */
    static final String SELLER = "us-sell-1";
    /** Has no Steam account linked. */
    static final String NEW_SELLER = "us-sell-2";

    private SellTestSupport() {
    }

    /** Taps a row of a list or grid as a user does: on its laid-out view. */
    static void tap(AbsListView list, int position) {
        // A list that was never laid out has no children, so it is measured and laid out once at
        // 1080×1920. The row must then be among the children that fit, since getChildAt gives null
        // for an index out of range.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // The child index is the adapter position less the first visible position: position 5 with
        // rows from 2 on screen clicks child 3.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    static StandInServer signIn(String userId) throws Exception {
        StandInServer server = CoreTestSupport.start(false);
        Profile profile = new Profile(new JSONObject(server.get(API + "/account/" + userId + "/profile").toString()));
        Context context = ApplicationProvider.getApplicationContext();
        // The token is "token-" plus the id with its first three characters cut off, so us-sell-1
        // gives token-sell-1.
        GFGlobal.getInstance(context).getUser().saveLoginInfo(profile, "token-" + userId.substring(3), userId, "google");
        return server;
    }
}
