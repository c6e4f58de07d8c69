// Stand-in for the sell part of the app's server (see StandInServer): the product catalog and its
// name suggestions, listing creation (owned by the signed-in seller, checked when it goes on sale),
// linking a Steam account from its OpenID answer, the Steam bot's trades (bulk deposits and a
// listing's escrow) and the seller's steps on a sold order (label, tracking, shipped, which sends a
// code listing's code to the buyer at /standin/digital_goods/<order>). The Steam
// bot and Steam itself can't be had: a trade offer the bot "sends" is kept at
// /standin/steam/offer/<id> with "state" sent, and a run plays the seller accepting it on Steam by
// setting "state" to accepted.
package standin;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    private static final String OFFERS = "/standin/steam/offer/";

    private final AtomicInteger nextId = new AtomicInteger(1);

    @Override
    public void install(StandInServer server) throws JSONException {
        server.route("GET", API + "/product", (s, request) -> products(s, request));
        server.route("GET", API + "/suggest/product/name", (s, request) -> suggestions(s, request));
        server.route("POST", API + "/listing", (s, request) -> createListing(s, request));
        server.route("POST", API + "/account/me/steam", (s, request) -> linkSteam(s, request));
        server.route("POST", API + "/steam/bulk", (s, request) -> createBulk(s, request));
        listingRoutes(server);
        orderRoutes(server);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String signedIn(StandInServer.Request request) {
        return StandInServer.signedIn(request, "authentication_required");
    }

    /** Catalog search: exact sku or upc, category, a platform the product is on, a part of the name. */
    private Object products(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONArray products = new JSONArray();
        for (Object value : server.children(API + "/product")) {
            JSONObject product = (JSONObject) value;
            String name = request.query.get("name");
            String platform = request.query.get("platform");
            if (matches(product, request, "sku") && matches(product, request, "upc") && matches(product, request, "category")
                    && (platform == null || has(product.optJSONArray("platform"), platform))
                    && (name == null || product.optString("name").toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)))) {
                products.put(product);
            }
        }
        return new JSONObject().put("products", products);
    }

    private static boolean matches(JSONObject item, StandInServer.Request request, String field) {
        return !request.query.containsKey(field) || request.query.get(field).equals(item.optString(field));
    }

    private static boolean has(JSONArray values, String value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (value.equals(values.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The names of the category's products that hold the typed text. */
    private Object suggestions(StandInServer server, StandInServer.Request request) throws JSONException {
        String typed = request.query.getOrDefault("q", "").toLowerCase(Locale.US);
        JSONArray names = new JSONArray();
        for (Object value : server.children(API + "/product")) {
            JSONObject product = (JSONObject) value;
            if (matches(product, request, "category") && !typed.isEmpty()
                    && product.optString("name").toLowerCase(Locale.US).contains(typed)) {
                names.put(product.optString("name"));
            }
        }
        return new JSONObject().put("product", new JSONObject().put("name", names));
    }

    /** A new listing of the signed-in seller, a draft unless the body says otherwise. */
    private Object createListing(StandInServer server, StandInServer.Request request) throws JSONException {
        String owner = signedIn(request);
        JSONObject listing = new JSONObject(String.valueOf(request.body));
        if (listing.optString("category").isEmpty()) {
            throw StandInServer.error(400, "BAD_REQUEST", "A category is required");
        }
        String id = UUID.randomUUID().toString();
        listing.put("id", id).put("owner", owner).put("created", now()).put("updated", now());
        if (!listing.has("status")) {
            listing.put("status", "draft");
        }
        if (!listing.has("kind")) {
            listing.put("kind", "item");
        }
        if (listing.optString("status").equals("onsale")) {
            checkForSale(listing);
        }
        server.put(API + "/listing/" + id, listing);
        return listing;
    }

    /** What a listing needs before it goes on sale. */
    private static void checkForSale(JSONObject listing) {
        if (listing.optInt("price") <= 0 && listing.optString("bn_price").isEmpty()) {
            throw StandInServer.error(400, "BAD_REQUEST", "A price is required");
        }
        if (!listing.optBoolean("digital") && listing.optString("cover_photo").isEmpty()
                && (listing.optJSONObject("photo") == null || listing.optJSONObject("photo").length() == 0)) {
            throw StandInServer.error(400, "BAD_REQUEST", "A photo is required");
        }
    }

    private static JSONObject owned(StandInServer server, StandInServer.Request request, String path) {
        JSONObject item = (JSONObject) server.get(path);
        if (item == null) {
            throw StandInServer.error(404, "NOT_FOUND", "Not found: " + path);
        }
        if (!signedIn(request).equals(item.optString("owner")) && !request.userId.equals(item.optString("seller"))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not yours");
        }
        return item;
    }

    /** Changes to a listing (checked when it goes on sale) and the Steam bot's escrow of its item. */
    private void listingRoutes(StandInServer server) {
        server.route("PATCH", API + "/listing/*", (s, request) -> {
            JSONObject listing = new JSONObject(owned(s, request, request.path).toString());
            StandInServer.applyPatch(listing, (JSONArray) request.body);
            if (listing.optString("status").equals("onsale")) {
                checkForSale(listing);
            }
            listing.put("updated", now());
            s.put(request.path, listing);
            return listing;
        });
        for (String direction : new String[]{"receive", "return"}) {
            String escrow = API + "/steam/escrow/*/" + direction;
            String pending = direction + "_pending";
            String done = direction.equals("receive") ? "received" : "returned";
            server.route("POST", escrow, (s, request) -> {
                JSONObject listing = owned(s, request, API + "/listing/" + request.path.split("/")[5]);
                String offerId = sendOffer(s);
                listing.put("escrow_status", pending).put("escrow_offer_id", offerId);
                return new JSONObject().put("offer_id", offerId).put("status", pending);
            });
            server.route("PUT", escrow, (s, request) -> {
                JSONObject listing = owned(s, request, API + "/listing/" + request.path.split("/")[5]);
                if (listing.optString("escrow_status").equals(pending) && accepted(s, listing.optString("escrow_offer_id"))) {
                    listing.put("escrow_status", done);
                }
                return new JSONObject().put("status", listing.optString("escrow_status"));
            });
        }
    }

    /** The bot sends the seller a trade offer; the run plays Steam by accepting it. */
    private String sendOffer(StandInServer server) throws JSONException {
        String offerId = "offer-" + nextId.getAndIncrement();
        server.put(OFFERS + offerId, new JSONObject().put("state", "sent"));
        return offerId;
    }

    private static boolean accepted(StandInServer server, String offerId) {
        JSONObject offer = (JSONObject) server.get(OFFERS + offerId);
        return offer != null && offer.optString("state").equals("accepted");
    }

    /** A bulk deposit of Steam items: PUT with items has the bot ask for them, PUT without checks on it. */
    private Object createBulk(StandInServer server, StandInServer.Request request) throws JSONException {
        String owner = signedIn(request);
        String id = "bulk-" + nextId.getAndIncrement();
        String path = API + "/steam/bulk/" + id;
        JSONObject bulk = new JSONObject().put("id", id).put("owner", owner).put("status", "start");
        server.put(path, bulk);
        server.route("PUT", path, (s, put) -> {
            owned(s, put, path);
            JSONObject body = (JSONObject) put.body;
            if (body != null && body.has("items")) {
                bulk.put("items", body.getJSONArray("items")).put("listing_status", body.optString("listing_status", "draft"));
                if (body.has("steam_trade_url")) {
                    bulk.put("steam_trade_url", body.getString("steam_trade_url"));
                }
                bulk.put("offer_id", sendOffer(s)).put("status", "receive_pending");
            } else if (bulk.optString("status").equals("receive_pending") && accepted(s, bulk.optString("offer_id"))) {
                bulk.put("listings", bulkListings(s, bulk)).put("status", "received");
            }
            return bulk;
        });
        return bulk;
    }

    /** Once the bot holds the items, each becomes a listing of the seller at its price. */
    private JSONArray bulkListings(StandInServer server, JSONObject bulk) throws JSONException {
        JSONArray listings = new JSONArray();
        JSONArray items = bulk.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String id = UUID.randomUUID().toString();
            JSONObject listing = new JSONObject().put("id", id).put("owner", bulk.getString("owner"))
                    .put("kind", "item").put("category", "DIGITAL_INGAME").put("platform", "steam")
                    .put("name", item.optString("market_hash_name")).put("price", item.optInt("price"))
                    .put("accept_currency", "USD").put("expire_in_days", 30)
                    .put("digital", true).put("digital_deliverable", "escrow").put("escrow_status", "received")
                    .put("status", bulk.getString("listing_status").equals("ready") ? "draft" : bulk.getString("listing_status"))
                    .put("steam_properties", new JSONObject().put("id", item.optString("id")).put("app_id", item.optString("appid"))
                            .put("market_hash_name", item.optString("market_hash_name")))
                    .put("created", now()).put("updated", now());
            server.put(API + "/listing/" + id, listing);
            listings.put(listing);
        }
        return listings;
    }

    /** Links the Steam ID that Steam's OpenID answer claims to the signed-in user's profile. */
    private Object linkSteam(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = signedIn(request);
        JSONObject answer = (JSONObject) request.body;
        String claimed = answer == null ? "" : answer.optString("openid.claimed_id");
        if (answer == null || !answer.optString("openid.mode").equals("id_res")
                || !claimed.matches("https://steamcommunity\\.com/openid/id/[0-9]{17}")) {
            throw StandInServer.error(400, "invalid_openid", "Steam sign-in was not completed");
        }
        JSONObject profile = (JSONObject) server.get(API + "/account/" + user + "/profile");
        profile.put("steam_id", claimed.substring(claimed.lastIndexOf('/') + 1)).put("updated", now());
        return profile;
    }

    /** The order a seller's step is on (/api/v1/exchange/{id}/<step>). */
    private static String order(StandInServer.Request request) {
        return request.path.substring(0, request.path.lastIndexOf('/'));
    }

    /** The seller's steps on a sold order: a shipping label, the tracking code, shipped. */
    private void orderRoutes(StandInServer server) {
        server.route("POST", API + "/exchange/*/label", (s, request) -> {
            String path = order(request);
            JSONObject order = owned(s, request, path);
            String id = order.getString("id");
            String addressId = ((JSONObject) request.body).optString("address_id");
            if (addressId.isEmpty()) {
                throw StandInServer.error(400, "BAD_REQUEST", "A ship-from address is required");
            }
            JSONObject label = new JSONObject().put("label_url", s.getBaseUrl() + "/standin/label/" + id + ".pdf").put("address_id", addressId);
            s.put(path + "/label", label);
            // The label carries its own tracking, so the order waits only to be shipped.
            order.put("handling_status", "shipping").put("carrier", "usps").put("tracking_code", "9400" + Math.abs(id.hashCode()));
            return label;
        });
        server.route("POST", API + "/exchange/*/tracking", (s, request) -> {
            String path = order(request);
            JSONObject order = owned(s, request, path);
            JSONObject body = (JSONObject) request.body;
            if (body.optString("carrier").isEmpty() || body.optString("tracking_code").isEmpty()) {
                throw StandInServer.error(400, "BAD_REQUEST", "A carrier and a tracking code are required");
            }
            order.put("carrier", body.getString("carrier")).put("tracking_code", body.getString("tracking_code"));
            JSONObject tracking = new JSONObject().put("carrier", body.getString("carrier"))
                    .put("tracking_code", body.getString("tracking_code")).put("status", "pre_transit");
            s.put(path + "/tracking", tracking);
            return tracking;
        });
        server.route("POST", API + "/exchange/*/shipped", (s, request) -> {
            JSONObject order = owned(s, request, order(request));
            if (!order.optString("status").equals("settled") || order.optString("handling_status").equals("shipped")) {
                throw StandInServer.error(409, "CONFLICT", "The order can't be shipped now");
            }
            order.put("handling_status", "shipped").put("shipped", now()).put("updated", now());
            // A code listing's code goes to this order's buyer (kept per order, as the buyer's screens read it).
            Object code = s.get(API + "/listing/" + order.optString("listing_id") + "/digital_goods");
            if (order.optBoolean("digital") && code != null) {
                s.put("/standin/digital_goods/" + order.getString("id"), new JSONObject(code.toString()));
            }
            return order;
        });
    }
}
