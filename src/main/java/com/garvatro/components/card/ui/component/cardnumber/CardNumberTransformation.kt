package com.garvatro.components.card.ui.component.cardnumber

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A [VisualTransformation] that formats a card number by inserting spaces based on the card scheme.
 *
 * @property cardScheme The [CardScheme] to use for formatting the card number.
 * @property isRTL Whether the text is right-to-left.
 */
internal class CardNumberTransformation(
    private val cardScheme: MutableStateFlow<CardScheme>,
    private val isRTL: Boolean,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The pattern is read once per filter call, so a scheme change takes effect on the next
        // recomposition's filter; indices are positions in the raw digits.
        val numberSeparatorPattern = cardScheme.value.numberSeparatorPattern

        val output = buildString {
            var start = 0
            // A separator is added only when the digits reach its index, so typing exactly to a
            // group boundary already shows the trailing space, e.g. pattern [4, 8] with 4 digits
            // gives "1234 ".
            numberSeparatorPattern.forEach { separatorIndex ->
                if (separatorIndex <= text.length) {
                    append(text.subSequence(start, separatorIndex).toString())
                    append(" ")
                    start = separatorIndex
                }
            }

            // Digits after the last reached separator form the final, possibly partial, group.
            if (start < text.length) {
                append(text.subSequence(start, text.length).toString())
            }
        }

        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                // Each separator before the cursor shifts it right by one, e.g. pattern [4, 8],
                // offset 6 maps to 7.
                return offset + numberSeparatorPattern.count { it < offset }
            }

            override fun transformedToOriginal(offset: Int): Int {
                // The separator at raw index s is shown at s plus the number of separators before
                // it, so each is compared against the transformed offset at that shown position.
                return offset - numberSeparatorPattern.withIndex().count { (index, separatorIndex) ->
                    separatorIndex + index < offset
                }
            }
        }

        return TransformedText(
            AnnotatedString(
                text = output,
                paragraphStyles = listOf(
                    AnnotatedString.Range(
                        item = ParagraphStyle(
                            textAlign = if (isRTL) {
                                TextAlign.Right
                            } else {
                                TextAlign.Left
                            },
                            textDirection = TextDirection.Ltr,
                        ),
                        start = 0,
                        end = output.length,
                    ),
                ),
            ),
            numberOffsetTranslator,
        )
    }
}
