// Stand-in for the gateway's card token endpoint (POST /tokens): checks the card as the gateway
// would (number and check digit, expiry not past, security code length of the scheme, a preferred
// scheme that is one of the card's) and mints a token per card, kept in memory with the request it
// answers. The card's scheme, type and issuer come from the BIN lookup of CardMetadataHandler.
// Served by CardApiStandIn.
package cardapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.Instant
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class CardTokenHandler : HttpHandler {
    /** Each token minted, with the token request it was minted for. */
    val requests: MutableMap<String, JSONObject> = ConcurrentHashMap()

    override fun handle(exchange: HttpExchange) {
        val request = CardApiStandIn.readRequest(exchange) ?: return
        val number = request.optString("number")
        val month = request.optInt("expiry_month", -1)
        val year = request.optInt("expiry_year", -1)
        val card = CardApiStandIn.metadata.lookup(number)
        val scheme = card?.optString("scheme")
        val cvv = request.optString("cvv", "")
        val preferred = request.optString("preferred_scheme", "")

        val errors = mutableListOf<String>()
        if (request.optString("type") != "card") errors += "token_type_invalid"
        if (!number.matches(Regex("\\d{12,19}")) || !luhn(number) || card == null) errors += "card_number_invalid"
        when {
            month !in 1..12 || year < 2000 -> errors += "card_expiry_date_invalid"
            YearMonth.of(year, month) < YearMonth.now() -> errors += "card_expired"
        }
        if (cvv.isNotEmpty() && !cvv.matches(Regex(if (scheme == "American Express") "\\d{4}" else "\\d{3}"))) errors += "cvv_invalid"
        if (preferred.isNotEmpty() && card != null && preferred !in schemesOf(card)) errors += "preferred_scheme_invalid"
        if (errors.isNotEmpty()) {
            CardApiStandIn.error(exchange, 422, "request_invalid", errors)
            return
        }

        val token = "tok_" + UUID.randomUUID().toString().replace("-", "")
        requests[token] = request
        CardApiStandIn.send(
            exchange,
            201,
            JSONObject()
                .put("type", "card")
                .put("token", token)
                .put("expires_on", Instant.now().plus(15, ChronoUnit.MINUTES).toString())
                .put("expiry_month", month)
                .put("expiry_year", year)
                .put("scheme", scheme)
                .put("last4", number.takeLast(4))
                .put("bin", number.take(6))
                .put("card_type", card!!.optString("card_type"))
                .put("issuer", card.optString("issuer"))
                .put("issuer_country", card.optString("issuer_country"))
                .put("billing_address", request.opt("billing_address"))
                .put("phone", request.opt("phone")),
        )
    }

    /** The card's schemes in the names a token request uses ("visa", "cartes_bancaires"). */
    private fun schemesOf(card: JSONObject) = listOfNotNull(card.optString("scheme"), card.optString("scheme_local").takeIf { it.isNotEmpty() && it != "null" })
        .map { it.lowercase().replace(' ', '_') }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, c ->
        val digit = c - '0'
        if (i % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0
}
