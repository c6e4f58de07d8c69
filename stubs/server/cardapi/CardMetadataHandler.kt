// Stand-in for the gateway's BIN lookup (POST /metadata/card {"bin": 6 to 8 digits}): the scheme
// from the issuer identification ranges of the card networks, and from a small table of issuer
// ranges the card type, category, issuer country and the local scheme a card is co-badged with
// (Cartes Bancaires in France, mada in Saudi Arabia). A BIN of no network is not found (404).
// Served by cardform.GatewayStandIn, which also checks the merchant's key.
package cardapi

import cardform.GatewayStandIn
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import org.json.JSONObject

class CardMetadataHandler : HttpHandler {
    /** One issuer range: the first and last 8-digit BIN, and what the issuer says of its cards. */
    private class IssuerRange(
        val first: Int,
        val last: Int,
        val schemeLocal: String?,
        val cardType: String,
        val category: String,
        val issuer: String,
        val country: String,
    )

    private val issuerRanges = listOf(
        IssuerRange(49700000, 49799999, "cartes_bancaires", "DEBIT", "CONSUMER", "Banque Exemple", "FR"),
        IssuerRange(51320000, 51329999, "cartes_bancaires", "CREDIT", "CONSUMER", "Banque Exemple", "FR"),
        IssuerRange(44640400, 44640499, "mada", "DEBIT", "CONSUMER", "Example Saudi Bank", "SA"),
        IssuerRange(58884500, 58884599, "mada", "DEBIT", "CONSUMER", "Example Saudi Bank", "SA"),
        IssuerRange(40000500, 40000599, null, "DEBIT", "CONSUMER", "Example Bank", "US"),
        IssuerRange(52008200, 52008299, null, "DEBIT", "CONSUMER", "Example Bank", "US"),
        IssuerRange(37828200, 37828299, null, "CHARGE", "CONSUMER", "Example Amex Issuer", "US"),
        IssuerRange(41111100, 41111199, null, "PREPAID", "CONSUMER", "Example Prepaid", "GB"),
    )

    override fun handle(exchange: HttpExchange) {
        val request = GatewayStandIn.readRequest(exchange) ?: return
        val bin = request.optString("bin")
        if (!bin.matches(Regex("\\d{6,8}"))) {
            GatewayStandIn.send(exchange, 422, GatewayStandIn.error("request_invalid", "bin_invalid"))
            return
        }
        val metadata = lookup(bin)
        if (metadata == null) {
            GatewayStandIn.send(exchange, 404, GatewayStandIn.error("resource_not_found", "bin_not_found"))
            return
        }
        GatewayStandIn.send(exchange, 200, metadata.put("bin", bin))
    }

    /** The card's schemes as a token request names them ("visa", "cartes_bancaires"). */
    fun schemesOf(number: String): List<String> = lookup(number)?.let { card ->
        listOfNotNull(card.getString("scheme"), card.optString("scheme_local").takeIf { card.has("scheme_local") && !card.isNull("scheme_local") })
            .map { it.lowercase().replace(' ', '_') }
    }.orEmpty()

    /** What is known of the card whose number (or BIN) starts with these digits; null for no network. */
    fun lookup(digits: String): JSONObject? {
        val scheme = scheme(digits) ?: return null
        val bin8 = digits.take(8).padEnd(8, '0').toInt()
        val range = issuerRanges.firstOrNull { bin8 in it.first..it.last }
        // A card of a known network that falls outside the table still comes back, as a US
        // consumer credit card of Example Bank. The gateway instead reports the issuer that its
        // own BIN data names.
        return JSONObject()
            .put("scheme", scheme)
            .put("scheme_local", range?.schemeLocal ?: JSONObject.NULL)
            .put("card_type", range?.cardType ?: "CREDIT")
            .put("card_category", range?.category ?: "CONSUMER")
            .put("issuer", range?.issuer ?: "Example Bank")
            .put("issuer_country", range?.country ?: "US")
    }

    /** The network of the issuer identification number; mada-only cards (968x) are mada's own. */
    private fun scheme(digits: String): String? {
        fun prefix(n: Int) = digits.take(n).takeIf { it.length == n }?.toInt() ?: -1
        return when {
            digits.startsWith("4") -> "Visa"
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> "Mastercard"
            prefix(2) == 34 || prefix(2) == 37 -> "American Express"
            prefix(3) in 300..305 || prefix(2) in listOf(36, 38, 39) -> "Diners Club"
            prefix(4) in 3528..3589 -> "JCB"
            prefix(4) == 6011 || prefix(3) in 644..649 || prefix(2) == 65 -> "Discover"
            prefix(2) == 62 || prefix(2) == 81 -> "UnionPay"
            prefix(2) == 50 || prefix(2) in 56..58 || prefix(2) == 67 || prefix(3) == 639 -> "Maestro"
            prefix(3) == 968 -> "mada"
            else -> null
        }
    }
}
