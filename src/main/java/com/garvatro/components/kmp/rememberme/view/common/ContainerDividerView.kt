/*
 * Draws a full-width horizontal divider line, 1 dp tall, colored by the border color derived from
 * the given design tokens.
 */
package com.garvatro.components.kmp.rememberme.view.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.borderColor

@Composable
internal fun ContainerDivider(designTokens: DesignTokens) {
    // The color comes from a 1 dp border rather than a background; since the spacer is also 1 dp
    // tall, the border strokes cover it entirely.
    Spacer(Modifier.height(1.dp).fillMaxWidth().border(1.dp, borderColor(designTokens)))
}
