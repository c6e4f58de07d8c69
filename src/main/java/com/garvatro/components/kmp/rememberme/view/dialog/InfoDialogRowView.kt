/*
 * Renders one row of an information dialog: a tinted 24dp icon on the left, beside a column with a
 * subtitle stacked above body text, all coloured and styled from the given DesignTokens.
 */
package com.garvatro.components.kmp.rememberme.view.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.ic_arrow_right_to_bracket
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.utils.secondaryColor
import com.garvatro.components.kmp.rememberme.view.ui.TextView
import org.jetbrains.compose.resources.DrawableResource
import com.garvatro.components.kmp.rememberme.generated.resources.painterResource

/**
 * The default modifier supplies a 32dp top padding, so passing any modifier replaces that spacing
 * unless the caller adds it back; fillMaxWidth is appended to whichever modifier arrives.
 */
@Composable
internal fun InfoDialogRowView(
    modifier: Modifier = Modifier.padding(top = 32.dp),
    designTokens: DesignTokens,
    icon: DrawableResource,
    subtitle: String,
    body: String,
) {
    // Top alignment keeps the icon level with the subtitle's first line when the body wraps onto
    // several lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription leaves the icon without an accessibility label, and the tint
        // repaints the drawable in the primary colour whatever its own colours are.
        Image(
            painter = painterResource(resource = icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(4.dp)),
            colorFilter = ColorFilter.tint(color = primaryColor(designTokens))
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The subtitle shares the icon's primary colour and uses the heading font.
            TextView(
                text = subtitle,
                color = primaryColor(designTokens),
                font = designTokens.fonts.heading
            )

            // The body uses the secondary colour and label font, so it reads as less prominent
            // than the subtitle.
            TextView(
                text = body,
                color = secondaryColor(designTokens),
                font = designTokens.fonts.label
            )
        }
    }
}

/**
 * The preview keeps the default modifier, so it shows the 32dp top padding.
 */
@Preview
@Composable
private fun InfoDialogRowViewPreview() = MaterialTheme {
    InfoDialogRowView(
        designTokens = DEFAULT_DESIGN_TOKENS,
        icon = Res.drawable.ic_arrow_right_to_bracket,
        subtitle = "Very nice",
        body = "Very nice"
    )
}
