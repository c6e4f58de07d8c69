/*
 * forLanguageTag splits the tag into its parts; for example, "zh-CN" gives language zh and country
 * CN.
 */
package com.garvatro.components.interfaces.utils

import com.garvatro.components.interfaces.localisation.Locale

fun Locale.mapToLocale(): java.util.Locale = java.util.Locale.forLanguageTag(tag)
