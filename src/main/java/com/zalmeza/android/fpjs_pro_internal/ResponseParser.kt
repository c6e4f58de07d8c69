/*
 * Turns a compressed server response into a SnapshotBundle. The bytes are first decoded by the
 * codec, then read as UTF-8 JSON. The response type picks the extras marker, and each
 * DeviceSnapshot field is taken from a nested object, falling back to the previous snapshot's
 * value. Any exception during parsing becomes a FailureResult.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject
import java.util.Locale
import kotlin.text.Charsets

internal class ResponseParser(
    private val decompressor: Codec
) : SnapshotResponseParser {
    override fun parseResponse(response: ByteArray, previous: DeviceSnapshot): Result<SnapshotBundle, Throwable> {
        // A decode failure is returned as is, and no JSON parsing is attempted.
        val decompressed = runCatchingFpjs { decompressor.decode(response) }
        return when (decompressed) {
            is SuccessResult -> runCatchingFpjs {
                val json = decompressed.value.toString(Charsets.UTF_8)
                // Malformed JSON makes JSONObject throw, and runCatchingFpjs turns that into a
                // failure.
                val responseJson = JSONObject(json)
                val origin = JsonValueReader.optString(ResponseTypeKey.value(), responseJson)
                // The type is lowercased with Locale.ROOT before comparing. A missing type gives
                // null, which selects DefaultFactoryB.
                val version = if (origin?.lowercase(Locale.ROOT) == DefaultResponseType.value()) {
                   DefaultFactory
                } else {
                    // Each call creates a new DefaultFactoryB instance, while DefaultFactory is a
                    // single shared object.
                    DefaultFactoryB()
                }
                // If this nested object is absent, all thirteen fields fall back to the previous
                // snapshot, so the result copies it field for field.
                val collectedSignalsJson = responseJson.optJSONObject(AudioCollector.value())
                // Each field merges on its own, and the keys come from value() of the named key
                // objects, not from the field names. For example, an object whose reader yields
                // only cpuCores gives a new cpuCores, and the other twelve fields come from
                // previous.
                DeviceSnapshot(
                    isRooted = collectedSignalsJson?.let { JsonValueReader.optBoolean(PackageLambda.value(), it) }
                        ?: previous.isRooted,
                    bootTime = collectedSignalsJson?.let { JsonValueReader.optLong(WebGlLambda.value(), it) }
                        ?: previous.bootTime,
                    cpuCores = collectedSignalsJson?.let { JsonValueReader.optInt(MemoryInfoSupplier.value(), it) }
                        ?: previous.cpuCores,
                    screenDensity = collectedSignalsJson?.let { JsonValueReader.optInt(SensorLambda.value(), it) }
                        ?: previous.screenDensity,
                    isEmulator = collectedSignalsJson?.let { JsonValueReader.optBoolean(EmulatorKey.value(), it) }
                        ?: previous.isEmulator,
                    totalMemory = collectedSignalsJson?.let { JsonValueReader.optLong(TotalMemoryKey.value(), it) }
                        ?: previous.totalMemory,
                    width = collectedSignalsJson?.let { JsonValueReader.optInt(WidthKey.value(), it) }
                        ?: previous.width,
                    height = collectedSignalsJson?.let { JsonValueReader.optInt(HeightKey.value(), it) }
                        ?: previous.height,
                    isDebuggable = collectedSignalsJson?.let { JsonValueReader.optBoolean(ContactsInfoSupplier.value(), it) }
                        ?: previous.isDebuggable,
                    isFrontCamera = collectedSignalsJson?.let { JsonValueReader.optBoolean(PackageInfoSupplier.value(), it) }
                        ?: previous.isFrontCamera,
                    uptime = collectedSignalsJson?.let { JsonValueReader.optLong(KernelInfoSupplier.value(), it) }
                        ?: previous.uptime,
                    batteryLevel = collectedSignalsJson?.let { JsonValueReader.optInt(SensorCountSupplier.value(), it) }
                        ?: previous.batteryLevel,
                    isCharging = collectedSignalsJson?.let { JsonValueReader.optBoolean(ChargingKey.value(), it) }
                        ?: previous.isCharging,
                ).let { snapshot ->
                    SnapshotBundle(
                        snapshot = snapshot,
                        extras = version,
                    )
                }
            }
            is FailureResult -> decompressed
        }
    }
}
