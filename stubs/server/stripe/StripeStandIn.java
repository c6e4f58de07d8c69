// Stand-in for the Stripe API host the bitcoin payment calls (https://api.stripe.com): its sources
// (POST /v1/sources makes a bitcoin source with a receiver address and the amount in satoshi, GET
// /v1/sources/<id>?client_secret=... reads it back). A plain in-memory HTTP server on 127.0.0.1
// taking a secret key ("Authorization: Bearer <key>") and form bodies, and answering Stripe-style
// errors ({"error":{"type","message"}}). The bitcoin network can't be had: pay() plays the buyer's
// wallet sending satoshi to a source's address; a source paid in full turns "chargeable". Amounts
// convert at SATOSHI_PER_CENT (one bitcoin at 500.00). The preference ENV_STRIPE_URL
// (StripeAPIRequest.STRIPE_URL) points the app at it.
package stripe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StripeStandIn {
    public static final long SATOSHI_PER_CENT = 2000;

    private static StripeStandIn sShared;

    /** The sources made, by id. */
    public final Map<String, JSONObject> sources = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String url;

    /** The one stand-in of a test JVM, started on first use on a free port. */
    public static synchronized StripeStandIn shared() throws IOException {
        if (sShared == null) {
            sShared = new StripeStandIn();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/v1/sources", sShared::exchange);
            server.start();
            sShared.url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return sShared;
    }

    /** The base URL, for the ENV_STRIPE_URL preference. */
    public String getUrl() {
        return url;
    }

    /** The buyer's wallet sends satoshi to the source's bitcoin address. */
    public synchronized void pay(String sourceId, long satoshi) throws JSONException {
        JSONObject source = sources.get(sourceId);
        JSONObject bitcoin = source.getJSONObject("bitcoin");
        bitcoin.put("amount_received", bitcoin.getLong("amount_received") + satoshi);
        if (bitcoin.getLong("amount_received") >= bitcoin.getLong("amount") && "pending".equals(source.getString("status"))) {
            source.put("status", "chargeable");
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String key = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            // Any key of the form Bearer plus non-blank text is accepted here, unlike Stripe,
            // which answers 401 to a key it does not know; only a missing or malformed
            // Authorization header gets the 401 in this stub.
            if (!key.matches("Bearer \\S+")) {
                status = 401;
                answer = error("invalid_request_error", "You did not provide an API key.");
            } else if (exchange.getRequestMethod().equals("POST") && path.equals("/v1/sources")) {
                answer = create(params);
            } else if (exchange.getRequestMethod().equals("GET") && sources.containsKey(path.substring("/v1/sources/".length()))) {
                answer = sources.get(path.substring("/v1/sources/".length()));
                // The client_secret is demanded on every read in this stub, while Stripe asks for
                // it only when a publishable key is used and lets a secret key read the source
                // without it.
                if (!answer.getString("client_secret").equals(params.get("client_secret"))) {
                    status = 404;
                    answer = error("invalid_request_error", "No such source: " + answer.getString("id"));
                }
            } else {
                // A GET for a source id that was never made falls through to here and gets an
                // unrecognized-URL message, where Stripe would answer a missing source with a No
                // such source error.
                status = 404;
                answer = error("invalid_request_error", "Unrecognized request URL (" + exchange.getRequestMethod() + ": " + path + ")");
            }
            if (answer.has("error") && status == 200) {
                status = 400;
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject create(Map<String, String> params) throws JSONException {
        if (!"bitcoin".equals(params.get("type"))) {
            return error("invalid_request_error", "Invalid source type: " + params.get("type"));
        }
        long amount;
        try {
            amount = Long.parseLong(params.get("amount"));
        } catch (NumberFormatException e) {
            return error("invalid_request_error", "Invalid integer: " + params.get("amount"));
        }
        String email = params.getOrDefault("owner[email]", "");
        if (amount <= 0 || !email.matches("[^@\\s]+@[^@\\s]+")) {
            return error("invalid_request_error", amount <= 0 ? "Amount must be positive" : "Invalid email address: " + email);
        }
        String id = "src_" + token(24);
        String address = "1" + token(33);
        long satoshi = amount * SATOSHI_PER_CENT;
        JSONObject metadata = new JSONObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey().startsWith("metadata[")) {
                metadata.put(param.getKey().substring(9, param.getKey().length() - 1), param.getValue());
            }
        }
        JSONObject source = new JSONObject()
                .put("id", id)
                .put("object", "source")
                .put("type", "bitcoin")
                .put("amount", amount)
                .put("currency", params.getOrDefault("currency", "usd").toLowerCase())
                .put("client_secret", id + "_secret_" + token(24))
                .put("status", "pending")
                .put("owner", new JSONObject().put("email", email))
                .put("metadata", metadata)
                .put("bitcoin", new JSONObject()
                        .put("address", address)
                        .put("amount", satoshi)
                        .put("amount_received", 0)
                        .put("uri", "bitcoin:" + address + "?amount=" + java.math.BigDecimal.valueOf(satoshi, 8).toPlainString()));
        sources.put(id, source);
        return source;
    }

    private String token(int length) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return token.toString();
    }

    private static JSONObject error(String type, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
