/*
 * Draws a full-width Material 3 button with a leading icon and a text label for the challenge
 * screens. The shape and the enabled content color come from the design tokens through helper
 * functions, and the caller supplies only the enabled container color. The disabled container and
 * content colors both use the token disabled color.
 */
package com.garvatro.components.kmp.rememberme.view.challenge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.buttonShape
import com.garvatro.components.kmp.rememberme.utils.disabledColor
import com.garvatro.components.kmp.rememberme.utils.inverseColor
import com.garvatro.components.kmp.rememberme.view.ui.TextView
import org.jetbrains.compose.resources.DrawableResource
import com.garvatro.components.kmp.rememberme.generated.resources.painterResource

@Composable
internal fun ChallengeButtonView(
    iconRes: DrawableResource,
    designTokens: DesignTokens,
    buttonText: String,
    onClick: () -> Unit,
    buttonColor: Color,
    modifier: Modifier = Modifier,
) {
    val shape = buttonShape(designTokens)
    // The padding is fixed at 16dp horizontally and 12dp vertically and is not taken from the
    // design tokens.
    val contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    val colors =
        ButtonColors(
            containerColor = buttonColor,
            contentColor = inverseColor(designTokens),
            disabledContainerColor = disabledColor(designTokens),
            disabledContentColor = disabledColor(designTokens),
        )

    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The icon has no content description because the label next to it carries the
            // meaning. It is tinted with the same inverse color as the button's content color.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = inverseColor(designTokens),
            )
            // The label color is set explicitly to the inverse token color, so it matches the icon
            // tint. Its font comes from the tokens' label font.
            TextView(text = buttonText, color = inverseColor(designTokens), font = designTokens.fonts.label)
        }
    }
}
