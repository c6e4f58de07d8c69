/*
 * Displays raw expiry digits as "MM / YY" in a Compose text field. When the text matches either
 * month prefix check, a "0" is put in front of it, and " / " is inserted after the second digit.
 * Position lists built from the result drive an OffsetMapping that moves the cursor between raw
 * and displayed text. The paragraph always keeps left-to-right direction and is aligned right only
 * when isRtl is set.
 */
package com.garvatro.components.card.ui.component.expirydate

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import com.garvatro.components.card.utils.extensions.isInvalidTeenMonthPrefix
import com.garvatro.components.card.utils.extensions.isSingleDigitMonthPrefix

internal class ExpiryDateVisualTransformation(private val isRtl: Boolean = false) :
    VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        var input = text
        // Besides prepending the zero, this flag shifts both offset mappings by one, because the
        // displayed text then holds one digit more than the raw text.
        val isModifiedAndLeadingDigitsAdded = text.toString().isSingleDigitMonthPrefix() ||
            text.toString().isInvalidTeenMonthPrefix()

        if (isModifiedAndLeadingDigitsAdded) {
            // Prepend "0" to the single digit month
            val firstDigit = text[0]
            val prependedText = "0$firstDigit"
            // Puts "0" in front of the first character and keeps the rest unchanged, so input is
            // one character longer than text.
            input = AnnotatedString(prependedText + text.subSequence(1, text.length).toString())
        }

        val out = StringBuilder()
        // Only index 1 gets a separator, so "1226" becomes "12 / 26" and a single character gets
        // none.
        input.forEachIndexed { index, value ->
            out.append(value)
            // Add " / " after the first two digits
            if (index == 1) {
                out.append(" / ")
            }
        }

        val offsets = mutableListOf<Int>()
        // For "12 / 26" this collects 1, 2, 6 and 7.
        out.forEachIndexed { index, character ->
            // Transformed position right after each digit
            if (character.isDigit()) offsets.add(index + 1)
        }

        val newText = out.toString()
        // For "12 / 26" this gives [0, 1, 2, 6, 7], so raw offset 2 maps to 2 (before the
        // separator) and 3 maps to 6.
        val originOffsets = (listOf(0) + offsets.dropLast(1) + newText.length)

        // For "12 / 26" this collects 2, 3 and 4.
        val separatorIndexes = mutableListOf<Int>()
        newText.forEachIndexed { index, char ->
            if (!char.isDigit()) separatorIndexes.add(index)
        }

        val offsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return if (isModifiedAndLeadingDigitsAdded) {
                    // Skips the prepended zero. For raw "3" the displayed text is "03 / " and
                    // originOffsets is [0, 1, 5], so raw 0 maps to 1 and raw 1 maps to 5.
                    originOffsets[offset + 1]
                } else {
                    originOffsets[offset]
                }
            }

            override fun transformedToOriginal(offset: Int): Int {
                var updatedOffset = offset
                if (isModifiedAndLeadingDigitsAdded) {
                    if (updatedOffset > 0)
                    updatedOffset -= 1
                }
                // Subtracts each separator before the offset, so in "12 / 26" offset 6 becomes 6 -
                // 3 = 3. The prepended zero removes one more unless the offset is 0.
                return updatedOffset - separatorIndexes.count { it < offset }
            }
        }

        val paragraphStyle = ParagraphStyle(
            textAlign = if (isRtl) TextAlign.Right else TextAlign.Left,
            textDirection = TextDirection.Ltr
        )

        // A single paragraph style covers the whole transformed text.
        val paragraphStyles = listOf(
            AnnotatedString.Range(
                item = paragraphStyle,
                start = 0,
                end = newText.length,
            )
        )

        val transformedText = AnnotatedString(
            text = newText,
            paragraphStyles = paragraphStyles
        )
        return TransformedText(text = transformedText, offsetMapping = offsetTranslator)
    }
}
