/*
 * Fills one argument into format; extra unfilled specifiers throw.
 */
package com.garvatro.components.kmp.rememberme.utils

internal fun formatString(format: String, arg: String): String = String.format(format, arg)
