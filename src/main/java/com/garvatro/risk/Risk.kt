/*
 * Collects facts about the device into JSON and posts them on the IO dispatcher to the
 * device-sessions path of the environment's host, with the public key as bearer. A reply holding
 * device_session_id becomes Success, and every other outcome becomes Failure. Instances come only
 * from getInstance, which keeps the application context.
 */
package com.garvatro.risk

import android.content.Context
import android.os.Build
import com.garvatro.base.network.GatewaySetting
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Device risk data: [publishData] sends what describes this device to the devices host of the
 * configured environment and gets back a device session id, which the merchant's server sends
 * along with a charge.
 */
class Risk private constructor(private val context: Context, private val config: RiskConfig) {

    /** Publishes the device data, with the card token when there is one; never throws. */
    suspend fun publishData(cardToken: String? = null): PublishDataResult = withContext(Dispatchers.IO) {
        // card_token is added only when a token is given, so a null token leaves the key out
        // instead of sending null.
        val body = JSONObject().put("device", deviceData())
        cardToken?.let { body.put("card_token", it) }
        val request = Request.Builder()
            .url(GatewaySetting.baseUrl(config.environment.devicesUrl) + DEVICE_SESSIONS)
            .header("Authorization", "Bearer ${config.publicKey}")
            .post(body.toString().toRequestBody(JSON))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val json = runCatching { JSONObject(response.body?.string().orEmpty()) }.getOrDefault(JSONObject())
                if (response.isSuccessful && json.has("device_session_id")) {
                    PublishDataResult.Success(json.getString("device_session_id"))
                } else {
                    // Failure prefers the gateway's error_type and otherwise reads like "HTTP
                    // 401". A successful reply without device_session_id also ends up here.
                    PublishDataResult.Failure(json.optString("error_type", "HTTP ${response.code}"))
                }
            }
        } catch (e: IOException) {
            // Connection failures and timeouts reach us from execute as IOException and become a
            // Failure with the exception's message.
            PublishDataResult.Failure(e.message ?: e.toString())
        }
    }

    private fun deviceData(): JSONObject {
        val metrics = context.resources.displayMetrics
        return JSONObject()
            .put("platform", "android")
            .put("os_version", Build.VERSION.RELEASE)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("app_id", context.packageName)
            .put("locale", Locale.getDefault().toLanguageTag())
            .put("timezone", TimeZone.getDefault().id)
            .put("screen", "${metrics.widthPixels}x${metrics.heightPixels}")
    }

    companion object {
        private const val DEVICE_SESSIONS = "device-sessions"
        private val JSON = "application/json".toMediaType()
        /**
         * One client is shared by every Risk instance, so they all reuse its connection pool.
         */
        private val client = OkHttpClient()

        /** A Risk for this configuration, or null when there is no public key to publish with. */
        @JvmStatic
        fun getInstance(context: Context, config: RiskConfig): Risk? =
            if (config.publicKey.isBlank()) null else Risk(context.applicationContext, config)
    }
}
