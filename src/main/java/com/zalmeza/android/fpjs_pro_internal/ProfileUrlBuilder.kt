/*
 * Turns a template, key, version and integer range into a URL string, using an integer from a
 * probe that runs under TimedCall's one-second limit.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

internal class ProfileUrlBuilder(
    val template: String,
    val key: String,
    val version: String,
    val range: IntRange
) {
    /**
     * Formats [template] with a value probed from [range] (or its first value) and [key],
     * and appends the [version] query parameter.
     */
    fun buildUrl(): String {
        // A failed or timed-out probe falls back to range.first, so for 8000..8100 that gives
        // 8000.
        val longUri = (ResultUnwrapper.unwrapOr(
            TimedCall.call(IntRangeProbe(range, key)),
            default = range.first
        ) as Number).toInt()
        val url = String.format(template, longUri, key)
        // The version parameter is appended by Uri's builder, which encodes it.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter(
                QueryParamName.instance.value,
                HexRange.hexRange + "/" + version
            )
            .build()
            .toString()
    }
}
