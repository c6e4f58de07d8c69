/*
 * Maps cursor offsets for a text transformation that inserts one character after the fifth
 * original character. For example, original offset 7 becomes 8, and transformed offset 8 maps back
 * to 7.
 */
package com.garvatro.components.address;

import androidx.compose.ui.text.input.OffsetMapping;

public final class FormatOffsetMapping implements OffsetMapping {
    @Override
    public final int originalToTransformed(int i) {
        return i <= 5 ? i : i + 1;
    }

    @Override
    public final int transformedToOriginal(int i) {
        return i <= 5 ? i : i - 1;
    }
}
