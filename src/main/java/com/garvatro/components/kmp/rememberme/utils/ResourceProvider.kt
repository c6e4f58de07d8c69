/*
 * Each call resolves its text afresh, and nothing is cached.
 */
package com.garvatro.components.kmp.rememberme.utils

import android.annotation.SuppressLint
import android.content.Context
import org.jetbrains.compose.resources.StringResource

/**
 * The texts of the one-time-code views: the merchant's translation for a key when there is one,
 * else the host's string resource of that name. Without a context (previews) the key is shown.
 */
class ResourceProvider(
    private val context: Context?,
    private val translations: Map<String, String> = emptyMap(),
) {
    @SuppressLint("DiscouragedApi")
    fun getString(res: StringResource): String {
        translations[res.key]?.let { return it }
        val context = context ?: return res.key
        // getIdentifier looks the string up by name and returns 0 when the host app has no such
        // resource, hence the fallback to the key.
        val id = context.resources.getIdentifier(res.key, "string", context.packageName)
        return if (id == 0) res.key else context.getString(id)
    }
}
