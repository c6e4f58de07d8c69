// Stand-in for the payment gateway hosts the card-form and risk SDKs call: the card token endpoint
// (POST /tokens, CardTokenHandler), the risk device-session endpoint (POST /device-sessions,
// DeviceSessionHandler) and the BIN lookup (POST /metadata/card, cardapi.CardMetadataHandler). A plain in-memory HTTP server on 127.0.0.1; the system property
// garvatro.gateway.url (com.garvatro.base.network.GatewaySetting) points the SDKs at it.
package cardform

import com.garvatro.base.network.GatewaySetting
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GatewayStandIn {
    const val PROPERTY = GatewaySetting.PROPERTY
    val tokens = CardTokenHandler()
    val deviceSessions = DeviceSessionHandler()
    val cardMetadata = cardapi.CardMetadataHandler()

    /** The base URL, ending in a slash, of the server, which starts on first use, once per JVM. */
    val url: String by lazy {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/tokens", tokens)
        server.createContext("/device-sessions", deviceSessions)
        server.createContext("/metadata/card", cardMetadata)
        paymentsessions.PaymentSessionGatewayStandIn.mount(server)
        rememberme.RememberMeStandIn.mount(server)
        server.executor = Executors.newCachedThreadPool { Thread(it, "gateway-stand-in").apply { isDaemon = true } }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }

    /** The request body as JSON, or null when the method, the key or the body is refused (the refusal is then sent). */
    internal fun readRequest(exchange: HttpExchange): JSONObject? {
        val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        return when {
            exchange.requestMethod != "POST" -> null.also { send(exchange, 405, JSONObject().put("error_type", "method_not_allowed")) }
            !authorization.startsWith("Bearer ") || authorization.removePrefix("Bearer ").isBlank() ->
                null.also { send(exchange, 401, JSONObject().put("error_type", "unauthorised")) }
            else -> try {
                JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            } catch (e: JSONException) {
                null.also { send(exchange, 400, JSONObject().put("error_type", "request_malformed")) }
            }
        }
    }

    /** The gateway's error answer: its request id, error type and error codes. */
    @JvmStatic
    fun error(type: String, vararg codes: String): JSONObject =
        JSONObject().put("request_id", UUID.randomUUID().toString()).put("error_type", type).put("error_codes", JSONArray(codes.toList()))

    @JvmStatic
    fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
