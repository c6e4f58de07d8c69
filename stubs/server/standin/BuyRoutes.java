// Stand-in for the buy part of the app's server (see StandInServer): a listing's buyer quote
// (price, the shipping the buyer pays, a coupon's discount, all charged to the buyer's payment
// method), the buyer's payment sources (a card-form token from the gateway, looked up at the
// gateway stand-in, becomes a saved card) and orders: POST /exchange buys a listing with a saved
// card, or a gateway token (provider_source, as a Google Pay payment), and an address of the buyer
// (a funds order goes on to BalanceRoutes). The card
// is charged as a sandbox gateway decides by its BIN: 400005 is declined for not enough funds,
// 400020 needs a 3-D Secure check when the app passes its success and failure URLs. The bank's
// check page can't be had: a run plays it with POST /standin/3ds/<order> {"result":"success" or
// "failure"}, which answers the URL the page goes to, and the app's PUT /exchange/<order> then
// completes or cancels the order; those two routes are added per order.
package standin;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    /** Listing fields an order copies. */
    static final String[] COPIED = {"kind", "name", "category", "platform", "upc", "digital", "shipping_paid_by",
            "shipping_within_days", "accept_currency"};

    private final AtomicInteger nextOrder = new AtomicInteger(1);

    @Override
    public void install(StandInServer server) {
        // /api/v1/listing/{id}/... and /api/v1/account/{user}/...: the id is the path's fifth segment
        server.route("GET", API + "/listing/*/buyer_quote", (s, request) -> quote(s, request.path.split("/")[4], request.query.get("coupon")));
        server.route("POST", API + "/account/*/payment/source", (s, request) -> addSource(s, request.path.split("/")[4], request));
        server.route("POST", API + "/exchange", this::buy);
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
        if (!user.equals(StandInServer.signedIn(request))) {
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

    /** Buys the listing: checks it, the address and the card, charges the card and makes the order. */
    private Object buy(StandInServer server, StandInServer.Request request) throws JSONException {
        String buyer = StandInServer.signedIn(request);
        JSONObject body = (JSONObject) request.body;
        if (body.has("gbux_amount")) {
            return BalanceRoutes.postExchange(server, request); // a funds order, not a listing's
        }
        String listingId = body.optString("listing_id");
        JSONObject listing = (JSONObject) server.get(API + "/listing/" + listingId);
        if (listing != null && buyer.equals(listing.optString("owner"))) {
            throw StandInServer.error(400, "OWN_LISTING", "You cannot buy your own listing");
        }
        JSONObject quote = quote(server, listingId, body.optString("coupon"));
        JSONObject profile = (JSONObject) server.get(API + "/account/" + buyer + "/profile");
        JSONObject address = body.optJSONObject("address");
        if (body.has("address_id")) {
            JSONObject addresses = profile.optJSONObject("address");
            address = addresses == null ? null : addresses.optJSONObject(body.getString("address_id"));
        }
        if (!listing.optBoolean("digital") && (address == null || address.optString("street1").isEmpty())) {
            throw StandInServer.error(400, "ADDRESS_REQUIRED", "A shipping address is required");
        }
        int charge = quote.getJSONObject("pay").getInt("charge_amount");
        String status = "pending";
        if (charge > 0) {
            JSONObject payment = (JSONObject) server.get(API + "/account/" + buyer + "/payment");
            JSONObject sources = payment == null ? null : payment.optJSONObject("source");
            JSONObject card = sources == null ? null : sources.optJSONObject(body.optString("source_id"));
            if (card == null && body.has("provider_source")) {
                card = cardform.GatewayStandIn.INSTANCE.getTokens().getTokens().get(body.optString("source_id"));
            }
            if (card == null) {
                throw StandInServer.error(400, "PAYMENT_SOURCE_REQUIRED", "Choose a payment method");
            }
            if (card.optString("bin").equals("400005")) {
                throw StandInServer.error(402, "CARD_DECLINED", "The card was declined: not enough funds");
            }
            if (card.optString("bin").equals("400020") && body.has("success_url")) {
                status = "3ds_challenge";
            }
        }
        String id = "ex-buy-" + nextOrder.getAndIncrement();
        String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
        JSONObject cost = quote.getJSONObject("cost");
        JSONObject order = new JSONObject()
                .put("id", id).put("listing_id", listingId).put("buyer", buyer).put("seller", listing.getString("owner"))
                .put("status", status).put("price", cost.getInt("price")).put("shipping_fee", cost.getInt("shipping_fee"))
                .put("discount", cost.getInt("discount")).put("processing_fee", cost.getInt("processing_fee"))
                .put("charge_amount", charge).put("source_id", body.optString("source_id"))
                .put("to_address", address == null ? JSONObject.NULL : address)
                .put("deliver_to", body.optString("deliver_to")).put("created", now).put("updated", now);
        for (String field : COPIED) {
            order.put(field, listing.opt(field));
        }
        server.put(API + "/exchange/" + id, order);
        if (status.equals("3ds_challenge")) {
            String page = "http://" + request.headers.get("host") + "/standin/3ds/" + id;
            String[] result = {null};
            server.route("POST", "/standin/3ds/" + id, (s, check) -> {
                result[0] = ((JSONObject) check.body).getString("result");
                return new JSONObject().put("redirect", body.getString(result[0].equals("success") ? "success_url" : "failure_url"));
            });
            server.route("PUT", API + "/exchange/" + id, (s, put) -> {
                if (!buyer.equals(StandInServer.signedIn(put))) {
                    throw StandInServer.error(403, "FORBIDDEN", "Not your order");
                }
                if (order.getString("status").equals("3ds_challenge")) {
                    order.put("status", "success".equals(result[0]) ? "pending" : "cancelled");
                    sold(s, listing, order);
                }
                return order;
            });
            return new JSONObject(order.toString()).put("charge_redirect_url", page);
        }
        sold(server, listing, order);
        return order;
    }

    private static void sold(StandInServer server, JSONObject listing, JSONObject order) throws JSONException {
        if (order.getString("status").equals("pending")) {
            listing.put("status", "sold");
        }
    }
}
