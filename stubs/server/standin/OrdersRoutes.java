// Stand-in for the orders part of the app's server (see StandInServer): the signed-in user's
// orders as buyer or seller ({"exchanges": [...]}, filtered by the query), the buyer's steps on an
// order (cancel or complete, report a problem as a hold, clear or escalate it, rate the seller),
// the order's conversation and photo uploads, a bought code (kept at /standin/digital_goods/<order>)
// shown to the buyer once it is sent, ratings of a user, and the chat session token. The order
// routes are added for the orders stored at start and the user routes for the seed's users; other
// orders and users keep the generic rule.
package standin;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    private static final String[] USERS = {"me", "us-1", "us-2"};

    private final SecureRandom random = new SecureRandom();

    @Override
    public void install(StandInServer server) throws JSONException {
        server.route("GET", API + "/exchange", (s, request) -> exchanges(s, request));
        // an order's conversation, empty until its first message
        server.route("GET", API + "/exchange/*/message", (s, request) -> {
            String order = request.path.substring(0, request.path.lastIndexOf('/'));
            if (s.get(order) == null) {
                throw StandInServer.error(404, "NOT_FOUND", "Not found: " + order);
            }
            return new JSONArray(s.children(request.path));
        });
        for (Object order : server.children(API + "/exchange")) {
            orderRoutes(server, ((JSONObject) order).getString("id"));
        }
        for (String user : USERS) {
            server.route("POST", API + "/account/" + user + "/rating", (s, request) -> rate(s, request, user));
            server.route("GET", API + "/account/" + user + "/rating", (s, request) -> ratings(s, request, user));
            server.route("POST", API + "/account/" + user + "/init_chat", (s, request) -> initChat(s, request, user));
        }
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String user(StandInServer.Request request, String user) {
        if (!user.equals("me") && !user.equals(StandInServer.signedIn(request))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        return StandInServer.signedIn(request);
    }

    /** The user's orders in the role asked (else either), matching the query's fields, newest first. */
    private Object exchanges(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = StandInServer.signedIn(request);
        String role = request.query.get("role");
        List<JSONObject> orders = new ArrayList<>();
        for (Object value : server.children(API + "/exchange")) {
            JSONObject order = (JSONObject) value;
            boolean keep = role == null ? user.equals(order.optString("buyer")) || user.equals(order.optString("seller"))
                    : user.equals(order.optString(role));
            if (keep && server.matches(order, request.query)) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        int limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        return new JSONObject().put("exchanges", new JSONArray(orders.subList(0, Math.min(limit, orders.size()))));
    }

    private static JSONObject order(StandInServer server, StandInServer.Request request, String path, String role) {
        JSONObject order = (JSONObject) server.get(path);
        String user = StandInServer.signedIn(request);
        if (!user.equals(order.optString(role == null ? "buyer" : role)) && (role != null || !user.equals(order.optString("seller")))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your order");
        }
        return order;
    }

    private static void check(boolean allowed, String message) {
        if (!allowed) {
            throw StandInServer.error(409, "CONFLICT", message);
        }
    }

    private void orderRoutes(StandInServer server, String id) {
        String path = API + "/exchange/" + id;
        // status changes: the buyer cancels a pending order or completes a sent one, the seller rescinds
        server.route("PATCH", path, (s, request) -> {
            JSONObject order = order(s, request, path, null);
            JSONObject changed = new JSONObject(order.toString());
            StandInServer.applyPatch(changed, (JSONArray) request.body);
            String from = order.optString("status");
            String to = changed.optString("status");
            boolean buyer = request.userId.equals(order.optString("buyer"));
            if (!to.equals(from)) {
                check(to.equals("cancelled") ? buyer && from.equals("pending")
                        : to.equals("complete") ? buyer && order.optString("hold_status").isEmpty()
                                && (from.equals("received") || order.optString("handling_status").equals("shipped"))
                        : to.equals("rescinded") && !buyer && !from.equals("complete"), "The order can't be " + to + " now");
            }
            changed.put("updated", now());
            s.put(path, changed);
            return changed;
        });
        // the buyer reports a problem: the order is held until the hold is cleared or settled
        server.route("PUT", path + "/hold", (s, request) -> {
            JSONObject order = order(s, request, path, "buyer");
            JSONObject body = (JSONObject) request.body;
            check(order.optString("hold_status").isEmpty() && !order.optString("status").matches("pending|cancelled|rescinded|complete"),
                    "The order can't be held now");
            return order.put("hold_status", body.optString("hold_status")).put("hold_dispute_reason_code", body.optString("reason_code"))
                    .put("hold_dispute_auto_rescind_after", Instant.now().plus(3, ChronoUnit.DAYS).toString()).put("updated", now());
        });
        server.route("DELETE", path + "/hold", (s, request) -> {
            JSONObject order = order(s, request, path, "buyer");
            check(!order.optString("hold_status").isEmpty() && order.optString("hold_status").equals(request.query.get("hold_status")),
                    "The order has no such hold");
            for (String field : new String[]{"hold_dispute_reason_code", "hold_dispute_ticket_id", "hold_dispute_auto_accept_after",
                    "hold_dispute_auto_rescind_after"}) {
                order.remove(field);
            }
            return order.put("hold_status", "").put("updated", now());
        });
        server.route("PUT", path + "/hold/escalate", (s, request) -> {
            JSONObject order = order(s, request, path, "buyer");
            check(order.optString("hold_status").equals("hold_dispute") && order.optString("hold_dispute_ticket_id").isEmpty(),
                    "The order has no issue to escalate");
            return order.put("hold_dispute_ticket_id", "ticket-" + Long.toHexString(random.nextLong())).put("updated", now());
        });
        server.route("POST", path + "/message", (s, request) -> {
            order(s, request, path, null);
            JSONObject message = new JSONObject(String.valueOf(request.body));
            JSONObject profile = (JSONObject) s.get(API + "/account/" + request.userId + "/profile");
            String messageId = "msg-" + Long.toHexString(random.nextLong());
            message.put("id", messageId).put("owner", request.userId).put("created", now())
                    .put("display_name", profile == null ? "" : profile.optString("display_name"));
            if (message.has("media_id")) {
                JSONObject media = (JSONObject) s.get(path + "/media/" + message.getString("media_id"));
                check(media != null, "No such photo");
                message.put("view_url", media.getString("view_url"));
            }
            s.put(path + "/message/" + messageId, message);
            return message;
        });
        // a photo for the conversation: its bytes are PUT to the upload URL, then seen at the view URL
        server.route("POST", path + "/media", (s, request) -> {
            order(s, request, path, null);
            String mediaId = "med-" + Long.toHexString(random.nextLong());
            String upload = "/standin/upload/" + mediaId;
            JSONObject media = new JSONObject().put("id", mediaId).put("upload_url", s.getBaseUrl() + upload)
                    .put("view_url", s.getBaseUrl() + upload);
            s.put(path + "/media/" + mediaId, media);
            return media;
        });
        JSONObject order = (JSONObject) server.get(path);
        String digitalGoods = API + "/listing/" + order.optString("listing_id") + "/digital_goods";
        // the bought code, for the buyer of one of the listing's orders once it is sent
        server.route("GET", digitalGoods, (s, request) -> {
            String orderPath = API + "/exchange/" + request.query.get("exchange_id");
            JSONObject bought = (JSONObject) s.get(orderPath);
            JSONObject code = (JSONObject) s.get("/standin/digital_goods/" + request.query.get("exchange_id"));
            if (bought == null || code == null || !digitalGoods.equals(API + "/listing/" + bought.optString("listing_id") + "/digital_goods")) {
                throw StandInServer.error(404, "NOT_FOUND", "No code for this order");
            }
            order(s, request, orderPath, "buyer");
            check(bought.optString("handling_status").equals("shipped") || bought.optString("status").equals("complete"),
                    "The code is not sent yet");
            return code;
        });
    }

    /** A rating of the other side of an order; the buyer's rating, unless rate_only, completes it. */
    private Object rate(StandInServer server, StandInServer.Request request, String user) throws JSONException {
        String rater = user(request, user);
        JSONObject body = (JSONObject) request.body;
        String path = API + "/exchange/" + body.optString("exchange_id");
        JSONObject order = (JSONObject) server.get(path);
        if (order == null) {
            throw StandInServer.error(404, "NOT_FOUND", "No such order");
        }
        String role = order(server, request, path, null).optString("buyer").equals(rater) ? "buyer" : "seller";
        check(!order.optBoolean(role + "_rated"), "The order is rated already");
        check(body.optString("rate").matches("good|neutral|poor"), "Unknown rating");
        check(body.optString("rate").equals("good") || !body.optString("comment").trim().isEmpty(), "A comment is required");
        JSONObject profile = (JSONObject) server.get(API + "/account/" + rater + "/profile");
        JSONObject rating = new JSONObject().put("id", "rt-" + Long.toHexString(random.nextLong()))
                .put("owner", order.optString(role.equals("buyer") ? "seller" : "buyer")).put("rate", body.getString("rate"))
                .put("rated_by", rater).put("rated_by_display_name", profile == null ? "" : profile.optString("display_name"))
                .put("rated_by_role", role).put("comment", body.optString("comment")).put("exchange_id", order.getString("id"))
                .put("exchange_category", order.optString("category")).put("created", now());
        JSONArray ratings = (JSONArray) server.get(API + "/rating");
        if (ratings == null) {
            server.put(API + "/rating", ratings = new JSONArray());
        }
        ratings.put(rating);
        order.put(role + "_rated", true).put("updated", now());
        if (role.equals("buyer") && !body.optBoolean("rate_only")) {
            order.put("status", "complete");
        }
        return rating;
    }

    /** The ratings a user received, newest first. */
    private Object ratings(StandInServer server, StandInServer.Request request, String user) throws JSONException {
        String owner = user.equals("me") ? StandInServer.signedIn(request) : user;
        List<JSONObject> found = new ArrayList<>();
        JSONArray ratings = (JSONArray) server.get(API + "/rating");
        for (int i = 0; ratings != null && i < ratings.length(); i++) {
            if (owner.equals(ratings.getJSONObject(i).optString("owner"))) {
                found.add(ratings.getJSONObject(i));
            }
        }
        found.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        return new JSONArray(found);
    }

    /** A chat session token for a user whose profile is verified. */
    private Object initChat(StandInServer server, StandInServer.Request request, String user) throws JSONException {
        JSONObject profile = (JSONObject) server.get(API + "/account/" + user(request, user) + "/profile");
        if (profile == null || !profile.optString("verified").equals("verified")) {
            throw StandInServer.error(403, "verification_required", "Verify your account to send messages");
        }
        return new JSONObject().put("requester_token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    }
}
