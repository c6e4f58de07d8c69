package com.obderen.gameflip.sell;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.models.Profile;

import org.json.JSONObject;

import standin.StandInServer;

/** A fresh app state on the shared stand-in server, signed in as one of the sell part's sellers. */
final class SellTestSupport {
    static final String API = "/api/v1";
    /** Has a linked Steam account and a trade URL. */
    static final String SELLER = "us-sell-1";
    /** Has no Steam account linked. */
    static final String NEW_SELLER = "us-sell-2";

    private SellTestSupport() {
    }

    static StandInServer signIn(String userId) throws Exception {
        StandInServer server = CoreTestSupport.start(false);
        Profile profile = new Profile(new JSONObject(server.get(API + "/account/" + userId + "/profile").toString()));
        Context context = ApplicationProvider.getApplicationContext();
        GFGlobal.getInstance(context).getUser().saveLoginInfo(profile, "token-" + userId.substring(3), userId, "google");
        CoreTestSupport.restart();
        return server;
    }
}
