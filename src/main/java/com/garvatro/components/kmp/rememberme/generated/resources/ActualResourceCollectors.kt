/*
 * Exposes name-keyed maps of five resource kinds as lazy extension properties on Res, so each map
 * is built on its first read and then reused.
 */
package com.garvatro.components.kmp.rememberme.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

// Bundled resources map - KMP common mode
val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val result = mutableMapOf<String, DrawableResource>()
    // Drawables and strings are the only kinds whose map is passed to a collector function before
    // it is returned.
    _collectCommonMainDrawable0Resources(result)
    result
}

val Res.allStringResources: Map<String, StringResource> by lazy {
    val result = mutableMapOf<String, StringResource>()
    _collectCommonMainString0Resources(result)
    result
}

/**
 * String arrays, plurals and fonts have no collector call, so their maps are returned empty.
 */
val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val result = mutableMapOf<String, StringArrayResource>()
    result
}

val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val result = mutableMapOf<String, PluralStringResource>()
    result
}

val Res.allFontResources: Map<String, FontResource> by lazy {
    val result = mutableMapOf<String, FontResource>()
    result
}
