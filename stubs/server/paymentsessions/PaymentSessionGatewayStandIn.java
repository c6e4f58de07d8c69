/*
 * Stand-in for the payment gateway hosts that the components SDK (com.garvatro.components) calls:
 * the payment-session API (create a session, as the merchant's backend does; fetch it with its
 * secret; submit a payment for it), the 3-D Secure challenge page, and the SDK's insights (logging)
 * endpoint. Served by the gateway stand-in server (cardform.GatewayStandIn), a plain in-memory HTTP
 * server on 127.0.0.1; the system property garvatro.gateway.url points the SDKs at it.
 *
 * How it decides a payment, as a sandbox gateway does, by the card's BIN (card_metadata.bin):
 * 400005 is declined for not enough funds, 400012 for invalid customer data, 400020 needs a 3-D
 * Secure challenge; any other card with a token is approved. A session is paid at most once.
 */
package paymentsessions;

import cardform.GatewayStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentSessionGatewayStandIn {
    public static final String SECRET_KEY = "sk_sbox_standin";

    /** The sessions, by id: the created session plus its payment once submitted. */
    private static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();
    /** Payments awaiting their 3-D Secure challenge: payment id to session id. */
    private static final Map<String, String> CHALLENGES = new ConcurrentHashMap<>();
    /** Every insights event received, in order. */
    private static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private PaymentSessionGatewayStandIn() {}

    /** The base URL, ending in a slash, of the one gateway stand-in server of the JVM, started on first use. */
    public static String start() {
        return GatewayStandIn.INSTANCE.getUrl();
    }

    /** Adds these endpoints to the gateway stand-in server (GatewayStandIn). */
    public static void mount(HttpServer server) {
        server.createContext("/payment-sessions", wrap(PaymentSessionGatewayStandIn::paymentSessions));
        server.createContext("/3ds/", wrap(PaymentSessionGatewayStandIn::challenge));
        server.createContext("/v1/insights", wrap(PaymentSessionGatewayStandIn::insights));
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** A malformed body is a 422, as the gateway answers it. */
    private static HttpHandler wrap(Handler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (JSONException e) {
                try {
                    error(exchange, 422, "request_invalid", e.getMessage());
                } catch (Exception ignored) {
                    exchange.close();
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        };
    }

    public static List<JSONObject> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** The session as stored, with "payment" once a payment was submitted. */
    public static JSONObject session(String id) {
        return SESSIONS.get(id);
    }

    private static void paymentSessions(HttpExchange exchange) throws Exception {
        {
            String[] parts = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
            String method = exchange.getRequestMethod();
            if (parts.length == 2 && method.equals("POST")) {
                create(exchange);
            } else if (parts.length == 3 && method.equals("GET")) {
                fetch(exchange, parts[2]);
            } else if (parts.length == 4 && parts[3].equals("submit") && method.equals("POST")) {
                submit(exchange, parts[2]);
            } else {
                error(exchange, 404, "not_found");
            }
        }
    }

    /** The merchant's backend creates a session with its secret key. */
    private static void create(HttpExchange exchange) throws Exception {
        if (!("Bearer " + SECRET_KEY).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            error(exchange, 401, "unauthorized");
            return;
        }
        JSONObject body = new JSONObject(read(exchange));
        int amount = body.getInt("amount");
        if (amount <= 0) {
            error(exchange, 422, "request_invalid", "amount_invalid");
            return;
        }
        String id = "ps_" + UUID.randomUUID().toString().replace("-", "");
        JSONArray methods = new JSONArray();
        JSONArray enabled = body.optJSONArray("enabled_payment_methods");
        String currency = body.optString("currency", "USD");
        for (String type : new String[] {"card", "googlepay"}) {
            if (enabled == null || enabled.toString().contains("\"" + type + "\"")) {
                JSONObject m = new JSONObject().put("type", type);
                if (type.equals("card")) m.put("schemes", new JSONArray().put("visa").put("mastercard").put("american_express"));
                // The wallet sheet's total, in the currency's major unit.
                if (type.equals("googlepay")) m.put("transaction_info", new JSONObject()
                        .put("total_price_status", "FINAL")
                        .put("total_price", java.math.BigDecimal.valueOf(amount)
                                .movePointLeft(java.util.Currency.getInstance(currency).getDefaultFractionDigits()).toPlainString())
                        .put("country_code", java.util.Locale.forLanguageTag(body.optString("locale", "en-GB")).getCountry())
                        .put("currency_code", currency));
                methods.put(m);
            }
        }
        // Remember-me (saved cards) only when the merchant enables it.
        if (enabled != null && enabled.toString().contains("\"remember_me\"")) {
            methods.put(new JSONObject().put("type", "remember_me").put("schemes", new JSONArray().put("visa").put("mastercard")));
        }
        JSONObject session = new JSONObject()
                .put("id", id)
                .put("payment_session_secret", "pss_" + UUID.randomUUID().toString().replace("-", ""))
                .put("entity_id", "ent_standin")
                .put("processing_channel_id", "pc_standin")
                .put("amount", amount)
                .put("currency", currency)
                .put("locale", body.optString("locale", "en-GB"))
                .put("payment_methods", methods)
                .put("feature_flags", new JSONArray())
                .put("risk", new JSONObject().put("enabled", true))
                .put("links", new JSONObject().put("self", new JSONObject().put("href", start() + "payment-sessions/" + id)));
        SESSIONS.put(id, session);
        respond(exchange, 201, new JSONObject().put("id", id).put("payment_session_secret", session.getString("payment_session_secret")));
    }

    private static JSONObject authorised(HttpExchange exchange, String id) throws Exception {
        JSONObject session = SESSIONS.get(id);
        if (session == null) {
            error(exchange, 404, "payment_session_not_found");
            return null;
        }
        if (!("Bearer " + session.getString("payment_session_secret")).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            error(exchange, 401, "unauthorized");
            return null;
        }
        return session;
    }

    private static void fetch(HttpExchange exchange, String id) throws Exception {
        JSONObject session = authorised(exchange, id);
        if (session == null) return;
        JSONObject view = new JSONObject(session.toString());
        view.remove("payment_session_secret");
        view.remove("payment");
        respond(exchange, 200, view);
    }

    private static void submit(HttpExchange exchange, String id) throws Exception {
        JSONObject session = authorised(exchange, id);
        if (session == null) return;
        JSONObject request = new JSONObject(read(exchange));
        String token = request.optJSONObject("source") == null ? "" : request.getJSONObject("source").optString("token");
        if (token.isEmpty()) {
            error(exchange, 422, "request_invalid", "source_token_required");
            return;
        }
        JSONObject payment;
        synchronized (session) {
            JSONObject previous = session.optJSONObject("payment");
            if (previous != null && !previous.getString("status").equals("declined")) {
                error(exchange, 409, "payment_session_completed");
                return;
            }
            String paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "");
            JSONObject metadata = request.optJSONObject("card_metadata");
            String bin = metadata == null ? "" : metadata.optString("bin");
            payment = new JSONObject().put("id", paymentId).put("type", request.optString("type", "card"));
            switch (bin) {
                case "400005":
                    payment.put("status", "declined").put("decline_reason", "not_enough_funds");
                    break;
                case "400012":
                    payment.put("status", "declined").put("decline_reason", "invalid_customer_data");
                    break;
                case "400020":
                    payment.put("status", "action_required")
                            .put("action", new JSONObject().put("type", "redirect").put("url", start() + "3ds/" + paymentId));
                    CHALLENGES.put(paymentId, id);
                    break;
                default:
                    payment.put("status", "approved");
                    // A card paid with remember-me and stored for future use joins the shopper's wallet.
                    JSONObject source = request.getJSONObject("source");
                    if (source.optBoolean("store_for_future_use") && !source.optString("token_reference").isEmpty()) {
                        rememberme.RememberMeStandIn.INSTANCE.saveCard(source.getString("token_reference"), token);
                    }
            }
            session.put("payment", payment);
        }
        respond(exchange, 201, payment);
    }

    /**
     * GET /3ds/{payment}: the challenge page. POST /3ds/{payment} with result=success|failure:
     * records the outcome and redirects to a page whose URL carries cko-redirect-reason.
     */
    private static void challenge(HttpExchange exchange) throws Exception {
        String paymentId = exchange.getRequestURI().getPath().substring("/3ds/".length());
        String sessionId = CHALLENGES.get(paymentId);
        if (sessionId == null) {
            error(exchange, 404, "challenge_not_found");
            return;
        }
        if (exchange.getRequestMethod().equals("GET")) {
            String page = "<html><body><h1>3-D Secure</h1><form method=\"post\">"
                    + "<button name=\"result\" value=\"success\">Authenticate</button>"
                    + "<button name=\"result\" value=\"failure\">Cancel</button></form></body></html>";
            byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        String form = URLDecoder.decode(read(exchange), StandardCharsets.UTF_8.name());
        boolean success = form.contains("result=success");
        CHALLENGES.remove(paymentId);
        JSONObject payment = SESSIONS.get(sessionId).getJSONObject("payment");
        synchronized (SESSIONS.get(sessionId)) {
            payment.put("status", success ? "approved" : "declined");
            payment.remove("action");
        }
        exchange.getResponseHeaders().set("Location", start() + "3ds/result?cko-redirect-reason=" + (success ? "success" : "failure"));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Takes a batch of events from a key-bearing client. */
    private static void insights(HttpExchange exchange) throws Exception {
        if (!exchange.getRequestMethod().equals("POST")) {
            error(exchange, 405, "method_not_allowed");
            return;
        }
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.isEmpty()) {
            error(exchange, 401, "unauthorized");
            return;
        }
        JSONArray data = new JSONObject(read(exchange)).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            EVENTS.add(data.getJSONObject(i).put("public_key", key));
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static String read(HttpExchange exchange) throws Exception {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void error(HttpExchange exchange, int status, String type, String... codes) {
        respond(exchange, status, GatewayStandIn.error(type, codes));
    }

    private static void respond(HttpExchange exchange, int status, JSONObject body) {
        GatewayStandIn.send(exchange, status, body);
    }
}
