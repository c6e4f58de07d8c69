// Stand-in for the Flow part of the app's server (see StandInServer), the merchant backend of the
// Flow payment screen (CheckoutComFlowActivity). POST /account/<uid>/payment/session creates a
// payment session for the amount and currency at the payment gateway (the gateway stand-in,
// paymentsessions.PaymentSessionGatewayStandIn) with the merchant's secret key and answers its id
// and secret. POST /exchange with provider_method "flow" submits the Flow's payment session data to
// the gateway for that session and answers the order (a listing's is stored as BuyRoutes stores a
// card order: dates to the millisecond, the quote's cost, the listing's fields) with the gateway's
// answer as charge_submit_response (id, type, status, action, declineReason), which the Flow goes
// on with.
// The app's PUT /exchange/<order> after the Flow's success confirms the order once the gateway has
// approved its payment: a listing is sold, a funds order goes on to BalanceRoutes. Other orders go
// on to the POST /exchange route another part added.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";

    /** The sessions this server created: id to owner and secret. */
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    @Override
    public void install(StandInServer server) {
        server.route("POST", API + "/account/*/payment/session", this::createSession);
        StandInServer.Route others = server.route("POST", API + "/exchange");
        server.route("POST", API + "/exchange", (s, request) -> "flow".equals(((JSONObject) request.body).optString("provider_method"))
                ? pay(s, request) : others.handle(s, request));
    }

    private Object createSession(StandInServer server, StandInServer.Request request) throws Exception {
        String user = StandInServer.signedIn(request);
        if (!request.path.equals(API + "/account/" + user + "/payment/session")) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        JSONObject body = (JSONObject) request.body;
        String currency = body.optString("currency");
        JSONObject created = gateway("payment-sessions", "Bearer " + paymentsessions.PaymentSessionGatewayStandIn.SECRET_KEY,
                new JSONObject().put("amount", body.optInt("amount")).put("currency", currency.isEmpty() ? "USD" : currency)
                        .put("locale", body.optString("locale")).put("reference", body.optString("description")));
        sessions.put(created.getString("id"), new JSONObject().put("owner", user)
                .put("secret", created.getString("payment_session_secret")));
        return created;
    }

    /** Pays the order's session with the Flow's session data and answers the order with the gateway's answer. */
    private Object pay(StandInServer server, StandInServer.Request request) throws Exception {
        String buyer = StandInServer.signedIn(request);
        JSONObject body = (JSONObject) request.body;
        String sessionId = body.optString("payment_session_id");
        JSONObject session = sessions.get(sessionId);
        if (session == null || !buyer.equals(session.getString("owner"))) {
            throw StandInServer.error(400, "INVALID_PAYMENT_SESSION", "The payment session is not valid");
        }
        String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
        JSONObject order = new JSONObject().put("id", "ex-flow-" + nextOrder.getAndIncrement()).put("buyer", buyer)
                .put("payment_session_id", sessionId).put("created", now).put("updated", now);
        JSONObject listing = null;
        if (!body.has("gbux_amount")) {
            listing = (JSONObject) server.get(API + "/listing/" + body.optString("listing_id"));
            JSONObject quote = BuyRoutes.quote(server, body.optString("listing_id"), body.optString("coupon"));
            if (buyer.equals(listing.optString("owner"))) {
                throw StandInServer.error(400, "OWN_LISTING", "You cannot buy your own listing");
            }
            JSONObject cost = quote.getJSONObject("cost");
            order.put("listing_id", listing.getString("id")).put("seller", listing.getString("owner"))
                    .put("price", cost.getInt("price")).put("shipping_fee", cost.getInt("shipping_fee"))
                    .put("discount", cost.getInt("discount")).put("processing_fee", cost.getInt("processing_fee"))
                    .put("charge_amount", quote.getJSONObject("pay").getInt("charge_amount"))
                    .put("to_address", body.opt("address")).put("deliver_to", body.optString("deliver_to"));
            for (String field : BuyRoutes.COPIED) {
                order.put(field, listing.opt(field));
            }
        }
        JSONObject payment = gateway("payment-sessions/" + sessionId + "/submit", "Bearer " + session.getString("secret"),
                new JSONObject(body.getString("payment_session_data")));
        order.put("payment_id", payment.getString("id")).put("status", payment.getString("status").equals("declined") ? "cancelled" : "payment_pending");
        String path = API + "/exchange/" + order.getString("id");
        if (listing != null) {
            server.put(path, order);
        }
        JSONObject sold = listing;
        server.route("PUT", path, (s, put) -> confirm(s, put, request, order, sold));
        return new JSONObject(order.toString()).put("charge_submit_response", new JSONObject()
                .put("id", payment.getString("id")).put("type", payment.optString("type")).put("status", payment.getString("status"))
                .put("action", payment.opt("action")).put("declineReason", payment.optString("decline_reason")));
    }

    /** The buyer's confirmation after the Flow's success: the order goes ahead once its payment is approved. */
    private static Object confirm(StandInServer server, StandInServer.Request put, StandInServer.Request post, JSONObject order,
            JSONObject listing) throws JSONException {
        if (!order.getString("buyer").equals(StandInServer.signedIn(put))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your order");
        }
        if (!order.getString("status").equals("payment_pending")) {
            return order;
        }
        JSONObject payment = paymentsessions.PaymentSessionGatewayStandIn.session(order.getString("payment_session_id")).getJSONObject("payment");
        if (!payment.getString("id").equals(order.getString("payment_id")) || !payment.getString("status").equals("approved")) {
            throw StandInServer.error(402, "PAYMENT_NOT_APPROVED", "The payment was not approved");
        }
        if (listing == null) {
            order.put("status", "complete");
            return BalanceRoutes.postExchange(server, post);
        }
        order.put("status", "pending");
        listing.put("status", "sold");
        return order;
    }

    /** A call to the payment gateway; an answer other than 2xx fails the app's request. */
    private static JSONObject gateway(String path, String authorization, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(cardform.GatewayStandIn.INSTANCE.getUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (status >= 300) {
                throw StandInServer.error(502, "PAYMENT_GATEWAY_ERROR", "The payment gateway answered " + status + ": " + answer.optString("error_type"));
            }
            return answer;
        }
    }
}
