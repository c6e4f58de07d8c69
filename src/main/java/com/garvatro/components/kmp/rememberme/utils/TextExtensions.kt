/*
 * Builds styled texts whose highlighted part comes from outside the translation, such as an
 * address placed inside a sentence.
 */
package com.garvatro.components.kmp.rememberme.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.StringResource

/**
 * The text whose %s placeholder will hold the emboldened part; a translation without one gets it
 * at its end.
 */
internal fun buildTextForEmbolden(resourceProvider: ResourceProvider, res: StringResource): String =
    resourceProvider.getString(res).let { if (it.contains("%s")) it else "$it %s" }

/**
 * Puts part into this text's %s and shows it bold in color.
 */
internal fun String.emboldenPartialText(part: String, color: Color): AnnotatedString {
    val text = formatString(this, part)
    // The span starts at the placeholder's index in the unformatted text and runs for the part's
    // length, so it covers the part when formatString puts it there. With no %s, nothing is
    // styled.
    val start = indexOf("%s")
    return buildAnnotatedString {
        append(text)
        if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold, color = color), start, start + part.length)
    }
}
