// Stand-in for the gateway's card token endpoint (POST {api}/tokens): checks the card details as a
// gateway would (number and check digit, expiry, security code length for the scheme when one is
// sent, a preferred scheme that is one of the card's; the scheme per the BIN lookup) and mints a
// token per card, kept in memory with the card it stands for; a Google Pay token (type googlepay)
// is taken when its signature checks out. Served by GatewayStandIn.
package cardform

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.security.MessageDigest
import java.time.Instant
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class CardTokenHandler : HttpHandler {
    /** Each token minted, with the token response it was sent in (last4, bin, name, billing address). */
    val tokens: MutableMap<String, JSONObject> = ConcurrentHashMap()

    override fun handle(exchange: HttpExchange) {
        val request = GatewayStandIn.readRequest(exchange) ?: return
        if (request.optString("type") == "googlepay") return googlePay(exchange, request.optJSONObject("token_data"))
        val number = request.optString("number")
        val month = request.optInt("expiry_month", -1)
        val year = request.optInt("expiry_year", -1)
        val scheme = number.takeIf { it.all(Char::isDigit) }?.let { GatewayStandIn.cardMetadata.lookup(it) }?.getString("scheme")

        val errors = mutableListOf<String>()
        if (request.optString("type") != "card") errors += "token_type_invalid"
        if (!number.matches(Regex("\\d{12,19}")) || !luhn(number)) errors += "card_number_invalid"
        when {
            month !in 1..12 || year < 2000 -> errors += "card_expiry_invalid"
            YearMonth.of(year, month) < YearMonth.now() -> errors += "card_expired"
        }
        if (request.has("cvv") && !request.optString("cvv").matches(Regex(if (scheme == "American Express") "\\d{4}" else "\\d{3}"))) errors += "cvv_invalid"
        request.optString("preferred_scheme").takeIf { it.isNotEmpty() }?.let {
            if (it !in GatewayStandIn.cardMetadata.schemesOf(number)) errors += "preferred_scheme_invalid"
        }
        if (errors.isNotEmpty()) {
            GatewayStandIn.send(exchange, 422, GatewayStandIn.error("request_invalid", *errors.toTypedArray()))
            return
        }

        val token = "tok_" + UUID.randomUUID().toString().replace("-", "")
        val response = JSONObject()
            .put("type", "card")
            .put("token", token)
            .put("expires_on", Instant.now().plus(15, ChronoUnit.MINUTES).toString())
            .put("expiry_month", month)
            .put("expiry_year", year)
            .put("scheme", scheme ?: JSONObject.NULL)
            .put("last4", number.takeLast(4))
            .put("bin", number.take(6))
            .put("name", request.opt("name"))
            .put("billing_address", request.opt("billing_address"))
        tokens[token] = response
        GatewayStandIn.send(exchange, 201, response)
    }

    /**
     * A Google Pay token (token_data: protocolVersion, signature, signedMessage) becomes a card token
     * when its signature checks out: as the wallet stand-in signs, a SHA-256 digest of the message.
     */
    private fun googlePay(exchange: HttpExchange, data: JSONObject?) {
        val message = data?.optString("signedMessage").orEmpty()
        // Only a Base64 SHA-256 digest of signedMessage is matched here, and signedMessage is
        // parsed as plain JSON that holds paymentMethodDetails. A real Google Pay ECv2 token works
        // differently: it is signed with ECDSA through an intermediate signing key. Its
        // signedMessage holds only an encrypted message, and paymentMethodDetails is read from
        // that message after decryption.
        val digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(message.toByteArray()))
        val details = runCatching { JSONObject(message).getJSONObject("paymentMethodDetails") }.getOrNull()
        if (data?.optString("protocolVersion") != "ECv2" || data.optString("signature") != digest || details == null) {
            GatewayStandIn.send(exchange, 422, GatewayStandIn.error("request_invalid", "token_data_invalid"))
            return
        }
        val token = "tok_" + UUID.randomUUID().toString().replace("-", "")
        val response = JSONObject()
            .put("type", "googlepay")
            .put("token", token)
            .put("expires_on", Instant.now().plus(15, ChronoUnit.MINUTES).toString())
            .put("scheme", details.optString("cardNetwork"))
            .put("last4", details.optString("last4"))
        tokens[token] = response
        GatewayStandIn.send(exchange, 201, response)
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val digit = c - '0'
        if (i % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0
}
