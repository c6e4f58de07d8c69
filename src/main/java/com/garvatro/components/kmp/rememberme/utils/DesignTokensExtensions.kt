/*
 * Turns the host's token values into Compose types at drawing time, so views read colours and
 * shapes through these helpers instead of the raw Longs and Ints.
 */
package com.garvatro.components.kmp.rememberme.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens

/**
 * Color(Long) reads the token as ARGB, so a token of 0xFFFFFFFF becomes opaque white; the other
 * colour helpers work the same way.
 */
fun actionColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.action)

fun primaryColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.primary)

fun secondaryColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.secondary)

fun inverseColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.inverse)

fun errorColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.error)

fun disabledColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.disabled)

fun borderColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.border)

fun backgroundColor(tokens: DesignTokens): Color = Color(tokens.colorTokens.background)

/**
 * Uses one radius for all four corners: a radius of 8 gives 8.dp corners, and 0 gives square ones.
 */
fun buttonShape(tokens: DesignTokens): Shape = RoundedCornerShape(tokens.borderButtonRadius.radius.dp)

fun formShape(tokens: DesignTokens): Shape = RoundedCornerShape(tokens.borderFormRadius.radius.dp)
