package com.zalmeza.android.fpjs_pro_internal

internal object SignalMapBuilder : (JsonPair<*, *>) -> Map<String, Any?> {
    override fun invoke(pair: JsonPair<*, *>): Map<String, Any?> {
        // Two entries, unless both key names are equal; then the second value wins.
        return mapOf(
            PairFirstKeyName.instance.value() to pair.first,
            PairSecondKeyName.instance.value() to pair.second,
        )
    }
}
