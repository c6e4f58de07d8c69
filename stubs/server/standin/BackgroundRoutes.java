// Stand-in for the background part of the app's server (see StandInServer): the signed-in user's
// own listings (GET /listing/mine), filtered by status and cut to the limit, which the
// listing-expiry alarms are set from.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";

    @Override
    public void install(StandInServer server) {
        server.route("GET", API + "/listing/mine", (s, request) -> myListings(s, request));
    }

    private Object myListings(StandInServer server, StandInServer.Request request) throws JSONException {
        if (request.userId == null) {
            throw StandInServer.error(401, "authentication_required", "Sign in required");
        }
        String status = request.query.get("status");
        int limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        JSONArray listings = new JSONArray();
        for (Object value : server.children(API + "/listing")) {
            JSONObject listing = (JSONObject) value;
            if (listings.length() < limit && request.userId.equals(listing.optString("owner"))
                    && (status == null || status.equals(listing.optString("status")))) {
                listings.put(listing);
            }
        }
        return listings;
    }
}
