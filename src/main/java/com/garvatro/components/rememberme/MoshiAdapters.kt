/*
 * Fetches an unqualified Moshi adapter for a type, passing navTypeKey as the field name.
 */
package com.garvatro.components.rememberme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal fun Moshi.createAdapter(
    mapperType: Class<*>,
    navTypeKey: String,
    logTag: String
): JsonAdapter<Any> {
    val adapter: JsonAdapter<Any>? = adapter(mapperType, emptySet(), navTypeKey)
    // A null adapter becomes an exception naming logTag.
    return adapter ?: throw NullPointerException("$logTag must not be null")
}
