/*
 * Draws a tappable row of an info icon and the underlined remember-me call-to-action text from
 * `resourceProvider`, inside `EnvironmentProviderView`. The icon tint and the text colour both
 * come from `secondaryColor(designTokens)`, so the two always match. A tap anywhere on the row
 * calls `onClick`.
 */
package com.garvatro.components.kmp.rememberme.view.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_info
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_cta
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.secondaryColor

import com.garvatro.components.kmp.rememberme.generated.resources.painterResource
import androidx.compose.ui.tooling.preview.Preview

@Composable
internal fun InfoTextView(
    resourceProvider: ResourceProvider,
    designTokens: DesignTokens,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    EnvironmentProviderView {
        // `clickable` is chained after the caller's `modifier`, so the caller's size and padding
        // come first and the icon, the gap and the text form a single tap target.
        Row(
            modifier = modifier.clickable { onClick() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null `contentDescription` lets accessibility services skip the icon, so only the
            // text below is read out.
            Image(
                painter = painterResource(Res.drawable.cko_ic_info),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(secondaryColor(designTokens))
            )
            // The footnote font and the underline make this read as a link, and it shares the
            // icon's colour.
            TextView(
                text = resourceProvider.getString(Res.string.cko_remember_me_modal_cta),
                color = secondaryColor(designTokens),
                font = designTokens.fonts.footnote,
                textDecoration = TextDecoration.Underline,
                alignment = TextAlign.End
            )
        }
    }
}

// Preview composable
@Preview
@Composable
fun InfoTextViewPreview() {
    MaterialTheme {
    }
}
