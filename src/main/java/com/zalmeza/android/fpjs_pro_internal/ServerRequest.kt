/*
 * Builds the FingerprintSnapshot consumed by HttpRequestExecutor.send. stringAttributes becomes
 * the JSON body, requestId the target URL with query parameters, and numericAttributes the request
 * headers. metadata returns TouchInfoSource.instance, which selects the branch that writes a body.
 * Every getter rebuilds its value on each access, so the object keeps only its constructor inputs
 * and defaultHeaders.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri
import org.json.JSONObject

class ServerRequest(
    private val url: String,
    private val clientId: String,
    private val cityName: String?,
    private val stateName: String?,
    private val countryName: String?,
    private val storedRequestId: String?,
    private val sensorEntries: List<FingerprintAttribute>,
    private val extraHeaders: Map<String, String>,
    private val sdkVersion: String,
    private val sessionId: String?,
    private val debugMode: Boolean,
    private val queryParams: List<Pair<String, String>>,
    private val extraData: String
) : FingerprintSnapshot {
    /**
     * This is the only header sent; extraHeaders go into the body, not onto the connection.
     */
    val defaultHeaders = mapOf(
        HeaderNameKey.key() to ProxyCollector.key()
    )

    /**
     * A null sessionId or storedRequestId becomes an empty string. The debug, extra data and extra
     * headers entries are added only when set.
     */
    override val stringAttributes: Map<String, Any>
        get() = hashMapOf<String, Any>(
            RequestKeys.clientIdKey to clientId,
            RequestKeys.sessionIdKey to (sessionId ?: ""),
            RequestKeys.contextKey to mapOf(
                NfcInfoSupplier.key() to mapOf(
                    RequestKeys.requestIdKey to (storedRequestId ?: ""),
                    RequestKeys.sdkVersionKey to SimCollector.key()
                ),
                FontInfoSupplier.key() to 0
            ),
            RequestKeys.cityKey to getLocationRequest(cityName),
            RequestKeys.stateKey to getLocationRequest(stateName),
            RequestKeys.countryKey to getLocationRequest(countryName),
        ).apply {
            if (debugMode) {
                put(RequestKeys.debugKey, 1)
            }
            if (extraData.isNotEmpty()) {
                put(RequestKeys.extraDataKey, extraData)
            }
            if (extraHeaders.isNotEmpty()) {
                put(RequestKeys.extraHeadersKey, extraHeaders)
            }
        }.apply {
            // Each attribute becomes a top-level entry keyed by its name. A name that matches a
            // fixed key or an earlier attribute replaces that value.
            for (attribute: FingerprintAttribute in sensorEntries) {
                put(
                    attribute.name,
                    JSONObject(
                        listOfNotNull(
                            FontInfoSupplier.key() to attribute.kind.code,
                            NfcInfoSupplier.key() to attribute.value
                        ).toMap()
                    )
                )
            }
        }

    /**
     * appendQueryParameter encodes values: a pair ("a", "b") becomes a repeated ClockLambda.key()
     * parameter with the value a%2Fb, in list order.
     */
    override val requestId: String get() = Uri.parse(url)
        .buildUpon().apply {
            appendQueryParameter(
                VersionParamKey.key(), "${SimCollector.key()}/$sdkVersion"
            )
            appendQueryParameter(
                ClientIdParamKey.key(),
                clientId
            )
            queryParams.forEach {
                appendQueryParameter(ClockLambda.key(), "${it.first}/${it.second}")
            }
        }
        .build()
        .toString()

    override val numericAttributes: Map<String, String>
        get() = defaultHeaders

    override val metadata: AbstractCollector
        get() = TouchInfoSource.instance

    /**
     * A null or empty name gives {FontInfoSupplier.key(): -1}. Otherwise the map has the status 0
     * plus the name under NfcInfoSupplier.key().
     */
    private fun getLocationRequest(name: String?): Map<String, Any> {
        return if (name.isNullOrEmpty()) mapOf(FontInfoSupplier.key() to -1)
        else mapOf(FontInfoSupplier.key() to 0, NfcInfoSupplier.key() to name)
    }
}
