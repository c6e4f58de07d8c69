// Stand-in for the Braintree gateway that the served Braintree SDK (com.braintreepayments.api) calls
// from BrainTreeActivity: a merchant's client configuration (GET
// /merchants/<id>/client_api/v1/configuration, for a request carrying the client token's
// authorization fingerprint). A plain in-memory HTTP server on 127.0.0.1. The SDK is pointed at it
// by the client token, which names the configuration URL: clientToken() makes one for the merchant.
// Whether the merchant has PayPal turned on is the merchant's account setting (paypalEnabled).
package braintree;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BraintreeStandIn {
    private static final String MERCHANT = "merchant-standin";
    private static BraintreeStandIn sShared;

    /** The merchant's account setting: PayPal payments turned on or not. */
    public volatile boolean paypalEnabled;
    /** How many configuration requests were answered. */
    public final AtomicInteger configurationRequests = new AtomicInteger();
    private final String fingerprint = UUID.randomUUID().toString();
    private String url;

    /** The one stand-in of a test JVM, started on first use on a free port. */
    public static synchronized BraintreeStandIn shared() throws IOException {
        if (sShared == null) {
            sShared = new BraintreeStandIn();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/merchants/" + MERCHANT + "/client_api/v1/configuration", sShared::configuration);
            server.start();
            sShared.url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return sShared;
    }

    /** A client token for the merchant, as the merchant's server would hand it to the app. */
    public String clientToken() throws JSONException {
        JSONObject token = new JSONObject()
                .put("version", 2)
                .put("authorizationFingerprint", fingerprint)
                .put("configUrl", url + "/merchants/" + MERCHANT + "/client_api/v1/configuration");
        return Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void configuration(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String answer;
        try {
            if (!query.contains(fingerprint)) {
                status = 401;
                answer = new JSONObject().put("error", new JSONObject().put("message", "Authorization fingerprint is invalid")).toString();
            } else {
                configurationRequests.incrementAndGet();
                // Only these keys are sent, while the gateway's configuration also holds sections
                // such as analytics, GraphQL and card settings.
                answer = new JSONObject()
                        .put("clientApiUrl", url + "/merchants/" + MERCHANT + "/client_api")
                        .put("environment", "sandbox")
                        .put("merchantId", MERCHANT)
                        .put("challenges", new JSONArray())
                        .put("paypalEnabled", paypalEnabled)
                        .put("paypal", new JSONObject().put("displayName", "Stand-in merchant").put("environment", "offline")
                                .put("currencyIsoCode", "USD"))
                        .toString();
            }
        } catch (JSONException e) {
            status = 500;
            answer = "{}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
