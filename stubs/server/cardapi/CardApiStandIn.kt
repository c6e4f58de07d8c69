// Stand-in for the card gateway the components SDK's card component calls: the BIN lookup
// (POST /metadata/card, CardMetadataHandler) and card tokens (POST /tokens, CardTokenHandler). A
// plain in-memory HTTP server on 127.0.0.1 that takes a merchant public key ("Bearer pk_...") and
// JSON bodies, and answers gateway-style errors ({"request_id","error_type","error_codes"}). The
// system property garvatro.gateway.url (GatewaySetting) points the SDK at it.
package cardapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CardApiStandIn {
    val metadata = CardMetadataHandler()
    val tokens = CardTokenHandler()

    /** The base URL, ending in a slash, of the server, which starts on first use, once per JVM. */
    val url: String by lazy {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/metadata/card", metadata)
        server.createContext("/tokens", tokens)
        server.executor = Executors.newCachedThreadPool { Thread(it, "card-api-stand-in").apply { isDaemon = true } }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }

    /** The request body as JSON, or null when the method, the key or the body is refused (the refusal is then sent). */
    internal fun readRequest(exchange: HttpExchange): JSONObject? {
        val key = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        return when {
            exchange.requestMethod != "POST" -> null.also { error(exchange, 405, "method_not_allowed") }
            !key.matches(Regex("pk_[A-Za-z0-9_]+")) -> null.also { error(exchange, 401, "unauthorised") }
            else -> try {
                JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            } catch (e: JSONException) {
                null.also { error(exchange, 400, "request_malformed") }
            }
        }
    }

    internal fun error(exchange: HttpExchange, status: Int, type: String, codes: List<String> = emptyList()) = send(
        exchange,
        status,
        JSONObject().put("request_id", UUID.randomUUID().toString()).put("error_type", type).put("error_codes", JSONArray(codes)),
    )

    internal fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
