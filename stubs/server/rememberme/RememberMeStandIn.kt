// Stand-in for the remember-me consumer service the payment SDK calls: looking a shopper up by
// email or phone, one-time-code challenges (a code issued per challenge and checked, with a
// limited number of attempts and a lifetime), the consumer's wallet of saved cards (behind the
// consumer token a verified code yields, an HS256 JWT), merchant tokens for a saved card, security
// code tokens, and the remember-me terms page. Cards are saved when the payment-session stand-in
// approves a remember-me payment stored for future use (saveCard). Mounted on the gateway
// stand-in server (cardform.GatewayStandIn), a plain in-memory HTTP server on 127.0.0.1; the
// system property garvatro.gateway.url (com.garvatro.base.network.GatewaySetting) points the SDK
// at it.
package rememberme

import cardform.GatewayStandIn
import cardform.GatewayStandIn.error
import cardform.GatewayStandIn.send
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RememberMeStandIn {
    class Consumer(val id: String, val email: String, val phone: String?, val cards: MutableList<JSONObject> = mutableListOf())

    private class Challenge(val consumer: Consumer, val type: String, val code: String, val expiresAt: Instant) {
        var attempts = MAX_ATTEMPTS
        var done = false
    }

    const val MAX_ATTEMPTS = 3

    /** How long a code lasts; a test may shorten it. */
    @Volatile
    var codeLifetimeSeconds: Long = 300

    private val consumers = ConcurrentHashMap<String, Consumer>()
    private val lookups = ConcurrentHashMap<String, Consumer>()
    private val challenges = ConcurrentHashMap<String, Challenge>()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }

    /** The merchant tokens and security code tokens minted, with what they stand for. */
    val merchantTokens: MutableMap<String, JSONObject> = ConcurrentHashMap()
    val cvvTokens: MutableMap<String, String> = ConcurrentHashMap()

    fun mount(server: HttpServer) {
        server.createContext("/consumers") { handle(it, ::consumersRoute) }
        server.createContext("/tokens/cvv") { handle(it, ::cvvToken) }
        server.createContext("/remember-me/terms") { exchange ->
            val page = "<html><body><h1>Remember me</h1><p>Terms of the saved-card service.</p></body></html>".toByteArray()
            exchange.responseHeaders.set("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
    }

    /** Opens an account with these cards (each a JSON card as the wallet lists it, without id). */
    fun addConsumer(email: String, phone: String?, vararg cards: JSONObject): Consumer =
        Consumer("cons_" + UUID.randomUUID().toString().replace("-", ""), email, phone).also { consumer ->
            cards.forEach { addCard(consumer, it) }
            consumers[consumer.id] = consumer
        }

    fun consumer(email: String): Consumer? = consumers.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** The code sent for a challenge, as the shopper reads it off the text or email. */
    fun codeFor(challengeId: String): String? = challenges[challengeId]?.code

    /** The challenge created last. */
    @Volatile
    var lastChallengeId: String? = null
        private set

    /**
     * Saves the card behind cardToken (minted by the card token endpoint) in the wallet of the
     * shopper reference names: a consumer token, or a customer token carrying the email and phone
     * an account is opened with. False when either can't be read.
     */
    fun saveCard(reference: String, cardToken: String): Boolean {
        val card = GatewayStandIn.tokens.tokens[cardToken] ?: return false
        val claims = claims(reference) ?: return false
        val consumer = claims.optString("sub").takeIf { it.isNotEmpty() && verified(reference) }?.let { consumers[it] }
            ?: claims.optString("email").takeIf { it.isNotEmpty() }?.let { email ->
                consumer(email) ?: addConsumer(email, claims.optString("phone_country_code") + claims.optString("phone_number"))
            }
            ?: return false
        addCard(
            consumer,
            JSONObject().put("scheme", card.opt("scheme")).put("last4", card.getString("last4")).put("bin", card.getString("bin"))
                .put("expiry_month", card.getInt("expiry_month")).put("expiry_year", card.getInt("expiry_year")),
        )
        return true
    }

    private fun addCard(consumer: Consumer, card: JSONObject) {
        synchronized(consumer) {
            if (consumer.cards.any { it.optString("last4") == card.optString("last4") && it.optString("bin") == card.optString("bin") }) return
            consumer.cards += JSONObject(card.toString())
                .put("id", "src_" + UUID.randomUUID().toString().replace("-", ""))
                .put("type", "card")
                .put("is_default", card.optBoolean("is_default", consumer.cards.isEmpty()))
        }
    }

    private fun handle(exchange: HttpExchange, route: (HttpExchange, List<String>) -> Unit) {
        try {
            route(exchange, exchange.requestURI.path.trim('/').split('/'))
        } catch (e: JSONException) {
            send(exchange, 422, error("request_invalid", "body_invalid"))
        }
    }

    private fun consumersRoute(exchange: HttpExchange, path: List<String>) {
        val method = exchange.requestMethod
        when {
            method == "POST" && path == listOf("consumers", "lookup") -> withKey(exchange) { lookup(exchange) }
            method == "POST" && path == listOf("consumers", "challenges") -> withKey(exchange) { createChallenge(exchange) }
            method == "POST" && path.size == 4 && path[1] == "challenges" && path[3] == "verify" ->
                withKey(exchange) { verify(exchange, path[2]) }
            method == "GET" && path.size == 2 -> withConsumer(exchange, path[1]) { send(exchange, 200, wallet(it)) }
            method == "POST" && path.size == 5 && path[2] == "payment-methods" && path[4] == "merchant-token" ->
                withConsumer(exchange, path[1]) { merchantToken(exchange, it, path[3]) }
            else -> send(exchange, 404, error("not_found"))
        }
    }

    private fun lookup(exchange: HttpExchange) {
        val body = JSONObject(read(exchange))
        val email = body.optString("email")
        val phone = body.optString("phone_number")
        val consumer = consumers.values.firstOrNull {
            (email.isNotEmpty() && it.email.equals(email, true)) || (phone.isNotEmpty() && it.phone == phone)
        } ?: return send(exchange, 404, error("consumer_not_found"))
        val id = "lkp_" + UUID.randomUUID().toString().replace("-", "")
        lookups[id] = consumer
        val hints = JSONArray()
        consumer.phone?.takeIf { it.length > 4 }?.let { phoneNumber ->
            hints.put(JSONObject().put("type", "sms").put("value", "•••• " + phoneNumber.takeLast(4)))
            hints.put(JSONObject().put("type", "whatsapp").put("value", "•••• " + phoneNumber.takeLast(4)))
        }
        hints.put(JSONObject().put("type", "email").put("value", consumer.email.first() + "•••@" + consumer.email.substringAfter('@')))
        send(exchange, 200, JSONObject().put("id", id).put("hints", hints))
    }

    private fun createChallenge(exchange: HttpExchange) {
        val body = JSONObject(read(exchange))
        val consumer = lookups[body.getString("lookup_id")] ?: return send(exchange, 404, error("lookup_not_found"))
        val type = body.getString("type")
        if (type !in setOf("sms", "whatsapp", "email")) return send(exchange, 422, error("request_invalid", "type_invalid"))
        val id = "chl_" + UUID.randomUUID().toString().replace("-", "")
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        challenges[id] = Challenge(consumer, type, code, Instant.now().plusSeconds(codeLifetimeSeconds))
        lastChallengeId = id
        send(
            exchange, 201,
            JSONObject().put("id", id).put("type", type).put("remaining_attempts", MAX_ATTEMPTS).put("expires_in", codeLifetimeSeconds),
        )
    }

    private fun verify(exchange: HttpExchange, challengeId: String) {
        val code = JSONObject(read(exchange)).getString("code")
        val challenge = challenges[challengeId] ?: return send(exchange, 404, error("challenge_not_found"))
        synchronized(challenge) {
            if (challenge.done || challenge.attempts <= 0 || Instant.now() >= challenge.expiresAt) {
                return send(exchange, 422, error("otp_expired", "otp_expired"))
            }
            if (code != challenge.code) {
                challenge.attempts--
                return send(exchange, 422, error("request_invalid", "otp_invalid").put("remaining_attempts", challenge.attempts))
            }
            challenge.done = true
        }
        send(exchange, 200, JSONObject().put("token", consumerToken(challenge.consumer)))
    }

    private fun merchantToken(exchange: HttpExchange, consumer: Consumer, paymentMethodId: String) {
        val key = JSONObject(read(exchange)).optString("key")
        if (key.isEmpty()) return send(exchange, 422, error("request_invalid", "key_required"))
        val card = synchronized(consumer) { consumer.cards.firstOrNull { it.getString("id") == paymentMethodId } }
            ?: return send(exchange, 404, error("payment_method_not_found"))
        val token = "tok_" + UUID.randomUUID().toString().replace("-", "")
        val response = JSONObject()
            .put("type", "card")
            .put("token", token)
            .put("expires_on", Instant.now().plus(15, ChronoUnit.MINUTES).toString())
            .put("expiry_month", card.opt("expiry_month"))
            .put("expiry_year", card.opt("expiry_year"))
            .put("scheme", card.opt("scheme"))
            .put("last4", card.opt("last4"))
            .put("bin", card.opt("bin"))
        merchantTokens[token] = JSONObject(response.toString()).put("payment_method_id", paymentMethodId).put("key", key)
        send(exchange, 201, response)
    }

    private fun cvvToken(exchange: HttpExchange, path: List<String>) {
        if (exchange.requestMethod != "POST") return send(exchange, 405, error("method_not_allowed"))
        withKey(exchange) {
            val cvv = JSONObject(read(exchange)).optString("cvv")
            if (!cvv.matches(Regex("\\d{3,4}"))) return@withKey send(exchange, 422, error("request_invalid", "cvv_invalid"))
            val token = "tok_cvv_" + UUID.randomUUID().toString().replace("-", "")
            cvvTokens[token] = cvv
            send(exchange, 201, JSONObject().put("type", "cvv").put("token", token).put("expires_on", Instant.now().plus(15, ChronoUnit.MINUTES).toString()))
        }
    }

    private fun wallet(consumer: Consumer) = JSONObject()
        .put("id", consumer.id)
        .put("email", consumer.email)
        .put("payment_methods", JSONArray(synchronized(consumer) { consumer.cards.map { JSONObject(it.toString()) } }))

    private inline fun withKey(exchange: HttpExchange, then: () -> Unit) {
        val key = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        if (!key.startsWith("pk_")) send(exchange, 401, error("unauthorized")) else then()
    }

    /** The consumer whose token authorises the call; it must be this consumer's and unexpired. */
    private inline fun withConsumer(exchange: HttpExchange, consumerId: String, then: (Consumer) -> Unit) {
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val claims = claims(token)?.takeIf { verified(token) && it.optLong("exp") > Instant.now().epochSecond }
        val consumer = consumers[consumerId]
        when {
            claims == null || claims.optString("sub") != consumerId -> send(exchange, 401, error("unauthorized"))
            consumer == null -> send(exchange, 404, error("consumer_not_found"))
            else -> then(consumer)
        }
    }

    private fun consumerToken(consumer: Consumer): String {
        val header = encode(JSONObject().put("alg", "HS256").put("typ", "JWT").toString().toByteArray())
        val payload = encode(
            JSONObject().put("sub", consumer.id).put("email", consumer.email)
                .put("exp", Instant.now().plus(30, ChronoUnit.MINUTES).epochSecond).toString().toByteArray(),
        )
        return "$header.$payload.${encode(sign("$header.$payload"))}"
    }

    private fun claims(token: String): JSONObject? = runCatching {
        JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1])))
    }.getOrNull()

    private fun verified(token: String): Boolean {
        val parts = token.split('.')
        return parts.size == 3 && parts[2] == encode(sign(parts[0] + "." + parts[1]))
    }

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun encode(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun read(exchange: HttpExchange) = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
}
