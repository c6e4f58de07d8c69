/*
 * Maps a ResultRecord to a three-entry map of its hdr, input and extra fields, keyed by
 * HdrCollector, InputLambda and ExtraKey. The companion holds a shared instance.
 */
package com.zalmeza.android.fpjs_pro_internal

class ResultToMapMapper : (ResultRecord) -> Map<String, Any?> {
    override fun invoke(r: ResultRecord): Map<String, Any?> {
        return mapOf(
            HdrCollector.key() to r.hdr,
            InputLambda.key() to r.input,
            ExtraKey.key() to r.extra
        )
    }

    companion object {
        val instance = ResultToMapMapper()
    }
}
