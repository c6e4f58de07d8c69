/*
 * Immutable label model pairing literal text or an optional string resource id with the TextStyle
 * used to draw it.
 */
package com.garvatro.components.ui.model.style.base

import androidx.annotation.StringRes

data class TextLabelStyle @JvmOverloads constructor(val text: String = "",
                          @StringRes
                          val textId: Int? = null,
                          val textStyle: TextStyle = TextStyle(),
                          val isLabelPreparingForInputField: Boolean = false)
