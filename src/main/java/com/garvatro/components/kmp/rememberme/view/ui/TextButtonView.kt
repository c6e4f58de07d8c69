/*
 * Shows a text label styled as an action, in `actionColor` with the label font, that calls
 * `onClick` when tapped and is announced to accessibility services as a button.
 */
package com.garvatro.components.kmp.rememberme.view.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.actionColor

@Composable
internal fun TextButtonView(
    designTokens: DesignTokens,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // `padding` comes after `clickable`, so the padding sits inside the tap area and adds 8dp on
    // the left and right and 2dp on the top and bottom.
    TextView(
        text = text,
        color = actionColor(designTokens),
        font = designTokens.fonts.label,
        modifier = modifier
            .clickable(
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
