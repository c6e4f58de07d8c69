/*
 * Provides the built-in type scale, one Font per text role, with sizes and line heights in sp:
 * headline and input are 20 on 28, subheadline and button 16 on 24, label 14 on 20, and footnote
 * 12 on 16.
 */
package com.garvatro.components.kmp.rememberme.utils

import com.garvatro.components.kmp.rememberme.shared.model.customization.Font

public object DefaultFonts {
    public val HEADLINE: Font = Font(fontSize = 20, fontWeight = 600, lineHeight = 28)
    public val SUBHEADLINE: Font = Font(fontSize = 16, fontWeight = 500, lineHeight = 24)
    public val FOOTNOTE: Font = Font(fontSize = 12, lineHeight = 16)
    public val BUTTON: Font = Font(fontSize = 16, fontWeight = 500, lineHeight = 24)
    public val INPUT: Font = Font(fontSize = 20, fontWeight = 500, lineHeight = 28)
    public val LABEL: Font = Font(fontSize = 14, lineHeight = 20)
}
