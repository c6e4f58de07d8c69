/*
 * Immutable text appearance model in which every field has a default, so callers override only
 * what differs from size 14, normal style and weight, start alignment and the DesignConstants font
 * family.
 */
package com.garvatro.components.ui.model.style.base

import com.garvatro.components.interfaces.uicustomisation.font.FontFamily
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.model.TextAlign
import com.garvatro.components.ui.utils.constants.DesignConstants

/**
 * The nullable maxLength, lineHeight and letterSpacing default to null, meaning no value was
 * given. maxLines defaults to Int.MAX_VALUE, so in practice it sets no line limit.
 */
data class TextStyle(val size: Int = 14,
                     val fontFamily: FontFamily = DesignConstants.fontFamily,
                     val fontStyle: FontStyle = FontStyle.Normal,
                     val fontWeight: FontWeight = FontWeight.Normal,
                     // Opaque black as ARGB
                     val color: Long = 0xFF000000,
                     val textAlign: TextAlign = TextAlign.Start,
                     val maxLines: Int = Int.MAX_VALUE,
                     val maxLength: Int? = null,
                     val lineHeight: Int? = null,
                     val letterSpacing: Int? = null)
