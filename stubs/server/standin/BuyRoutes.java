// Stand-in for the buy part of the app's server (see StandInServer): a listing's buyer quote
// (price, the shipping the buyer pays, a coupon's discount, all charged to the buyer's payment
// method) and the buyer's payment sources (a card-form token from the gateway, looked up at the
// gateway stand-in, becomes a saved card). Route paths are exact, so they are added per listing
// and per user below.
package standin;

import java.time.Instant;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    /** The listings whose quote is served and the users whose payment sources are. */
    private static final String[] LISTINGS = {"lst-1", "lst-2", "lst-buy-1", "lst-buy-2"};
    private static final String[] USERS = {"us-1", "us-2", "us-buyer"};

    @Override
    public void install(StandInServer server) {
        for (String listing : LISTINGS) {
            server.route("GET", API + "/listing/" + listing + "/buyer_quote", (s, request) -> quote(s, listing, request.query.get("coupon")));
        }
        for (String user : USERS) {
            server.route("POST", API + "/account/" + user + "/payment/source", (s, request) -> addSource(s, user, request));
        }
    }

    static String signedIn(StandInServer.Request request) {
        if (request.userId == null) {
            throw StandInServer.error(401, "UNAUTHORIZED", "Sign in required");
        }
        return request.userId;
    }

    /** The quote for buying the listing now, in cents: cost, total and how it is paid. */
    static JSONObject quote(StandInServer server, String listingId, String couponCode) throws JSONException {
        JSONObject listing = (JSONObject) server.get(API + "/listing/" + listingId);
        if (listing == null || !"onsale".equals(listing.optString("status"))) {
            throw StandInServer.error(400, "LISTING_NOT_ON_SALE", "This listing is not on sale");
        }
        int price = listing.getInt("price");
        int shipping = "buyer".equals(listing.optString("shipping_paid_by")) ? listing.optInt("shipping_fee") : 0;
        int discount = 0;
        if (couponCode != null && !couponCode.isEmpty()) {
            JSONObject coupon = (JSONObject) server.get(API + "/coupon/" + couponCode);
            if (coupon == null || Instant.parse(coupon.getString("end_date")).isBefore(Instant.now())) {
                throw StandInServer.error(400, "INVALID_COUPON", "The coupon " + couponCode + " is not valid");
            }
            discount = Math.min(coupon.getInt("discount"), price);
        }
        int total = price + shipping - discount;
        return new JSONObject()
                .put("cost", new JSONObject().put("price", price).put("discount", discount)
                        .put("shipping_fee", shipping).put("processing_fee", 0))
                .put("total_cost", total)
                .put("pay", new JSONObject().put("cash_amount", 0).put("gbux_amount", 0)
                        .put("bonus_amount", 0).put("charge_amount", total));
    }

    /**
     * A card-form token ({"provider":"checkout","source":{"type":"token","token":...}}) becomes a
     * saved card of the user, described by what the gateway knows of the token.
     */
    private static Object addSource(StandInServer server, String user, StandInServer.Request request) throws JSONException {
        if (!user.equals(signedIn(request))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        JSONObject body = (JSONObject) request.body;
        JSONObject given = body.optJSONObject("source");
        JSONObject card = given == null ? null : cardform.GatewayStandIn.INSTANCE.getTokens().getTokens().get(given.optString("token"));
        if (!"checkout".equals(body.optString("provider")) || card == null) {
            throw StandInServer.error(422, "INVALID_SOURCE", "The card could not be added");
        }
        String id = "src_" + given.getString("token").substring(4, 16);
        JSONObject source = new JSONObject()
                .put("id", id)
                .put("provider", "checkout")
                .put("brand", card.opt("scheme"))
                .put("last4", card.getString("last4"))
                .put("bin", card.getString("bin"))
                .put("exp_month", card.getInt("expiry_month"))
                .put("exp_year", card.getInt("expiry_year"))
                .put("name", card.optString("name"))
                .put("label", body.optString("label"));
        String path = API + "/account/" + user + "/payment";
        JSONObject payment = (JSONObject) server.get(path);
        if (payment == null) {
            payment = new JSONObject();
            server.put(path, payment);
        }
        if (payment.optJSONObject("source") == null) {
            payment.put("source", new JSONObject());
        }
        payment.getJSONObject("source").put(id, source);
        return source;
    }
}
