/*
 * Sends authenticated JSON POST requests to a payment gateway and gets a device session ID from
 * the risk SDK, caching it on the global user with an expiry time. The live flag decides the base
 * URL, public key, risk environment and cache lifetime. Requests go onto the shared Volley queue,
 * and results come back through the caller's listeners. getContinuation lets Java code call
 * getDeviceData by passing a BiConsumer as the Continuation.
 */
package com.obderen.gameflip.libs

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.garvatro.base.network.GatewaySetting
import com.garvatro.risk.PublishDataResult
import com.garvatro.risk.Risk
import com.garvatro.risk.RiskConfig
import com.garvatro.risk.RiskEnvironment
import com.obderen.gameflip.GFGlobal
import com.obderen.gameflip.GFJsonObjectRequest
import java.util.function.BiConsumer
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class CheckoutComClient(
    private val mContext: Context
) {
    private val TAG = "CheckoutComClient"

    private val isLive = Utils.isLive(mContext)
    /**
     * The cache lifetime in milliseconds: 1000 * 60 * 20 = 1,200,000 (20 minutes) when live, and
     * 120,000 (2 minutes) otherwise.
     */
    private val deviceDataExpirationDuration = 1000 * 60 * (if (isLive) 20 else 2).toLong()
    private val mUrl  = GatewaySetting.baseUrl(if(isLive) {
        "https://your-prefix.api.garvatro.com/"
    } else {
        "https://your-prefix.api.sandbox.garvatro.com/"
    })
    private val mKey = if(isLive) {
        "YOUR_LIVE_PUBLIC_KEY"
    } else {
        "YOUR_SANDBOX_PUBLIC_KEY"
    }

    /**
     * Runs on every request that postRequest builds, so each call sends the mode's public key as a
     * Bearer token.
     */
    private fun putHeaders(req : GFJsonObjectRequest) {
        req.putHeader("Authorization", "Bearer $mKey")
        req.putHeader("Content-Type", "application/json")
    }

    /**
     * The endpoint is appended to the base URL with no separator added, so ENDPOINT_TOKENS gives
     * the base URL followed by "tokens". A null body is sent as an empty JSON object.
     */
    fun postRequest(endpoint : String, body : JSONObject?, success : Response.Listener<JSONObject>, error: Response.ErrorListener) {
        val fullUrl = mUrl + endpoint
        val postReq = GFJsonObjectRequest(
            Request.Method.POST,
            fullUrl,
            body ?: JSONObject(),
            success, error
        )

        putHeaders(postReq)
        Log.d(TAG, "${postReq.headers}\n${fullUrl}")
        // Returns right away, and the queue later calls success or error.
        GFGlobal.getInstance(mContext).requestQueue.add(postReq)
    }

    suspend fun getDeviceData() : String {

        val savedDeviceData = GFGlobal.getInstance(mContext).user.deviceData
        val savedDeviceDataExpiration = GFGlobal.getInstance(mContext).user.deviceDataExpiration
        // This is the current time, not an expiry, and it is compared against the saved
        // expiration.
        val newExpDate = System.currentTimeMillis()

        // Reuse the saved device data while it has not expired
        if(Utils.notEmpty(savedDeviceData) && newExpDate < savedDeviceDataExpiration) {
            Log.d(TAG, "$savedDeviceData ($savedDeviceDataExpiration) reusing previous device data")
            // Suspends the caller and resumes it with the cached ID from a newly started thread.
            return suspendCoroutine { continuation ->
                thread {
                    continuation.resume(savedDeviceData)
                }
            }
        }

        Log.d(TAG, "Fetching new device data")
        val riskConfig = RiskConfig(mKey, if(isLive) { RiskEnvironment.PRODUCTION } else { RiskEnvironment.SANDBOX })
        val risk = Risk.getInstance(mContext, riskConfig)
        // If the risk instance is null, this is null and control falls through to the empty-result
        // path.
        val deviceDataResult = risk?.publishData()

        if (deviceDataResult is PublishDataResult.Success) {
            // For example, with a live "now" of 1,000,000 ms the saved expiry becomes 2,200,000.
            val newExp = newExpDate + deviceDataExpirationDuration
            Log.d(TAG, "Device session ID: ${deviceDataResult.deviceSessionId} $newExp")
            GFGlobal.getInstance(mContext).user.deviceData = deviceDataResult.deviceSessionId
            GFGlobal.getInstance(mContext).user.deviceDataExpiration = newExp
            return deviceDataResult.deviceSessionId
        }

        // Clearing the saved ID makes the notEmpty check fail on the next call, so a new fetch is
        // tried. The caller gets an empty string.
        GFGlobal.getInstance(mContext).user.deviceData = ""
        return ""
    }

    // Adapts a BiConsumer callback into a Continuation so Java callers can invoke suspend functions
    @JvmOverloads
    fun <R> getContinuation(
        onFinished: BiConsumer<R?, Throwable?>,
        dispatcher: CoroutineDispatcher = Dispatchers.Default): Continuation<R> {
        return object : Continuation<R> {
            override val context: CoroutineContext
                get() = dispatcher

            override fun resumeWith(result: Result<R>) {
                // Success gives (value, null) and failure gives (null, exception).
                onFinished.accept(result.getOrNull(), result.exceptionOrNull())
            }
        }
    }

    companion object {
        val ENDPOINT_TOKENS = "tokens"
    }

}
