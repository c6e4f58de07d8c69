/*
 * Builds the scrollable content of an info dialog and sends its one user action back to the
 * caller. The content is a badge, a tinted header image, one row per entry of the static table
 * below, and a full-width close button. Each part reads its colors, shape and fonts from the
 * passed design tokens. Text is resolved through the resource provider rather than read directly,
 * and tapping the button only invokes the caller's callback.
 */
package com.garvatro.components.kmp.rememberme.view.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_check
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_shield
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_thunder
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_close_cta
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line1_body
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line1_subtitle
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line2_body
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line2_subtitle
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line3_body
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_modal_line3_subtitle
import com.garvatro.components.kmp.rememberme.generated.resources.cko_where_the_world_checks_out
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.actionColor
import com.garvatro.components.kmp.rememberme.utils.buttonShape
import com.garvatro.components.kmp.rememberme.utils.disabledColor
import com.garvatro.components.kmp.rememberme.utils.inverseColor
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.view.ui.EnvironmentProviderView
import com.garvatro.components.kmp.rememberme.view.ui.TextView
import com.garvatro.components.kmp.rememberme.generated.resources.painterResource

/**
 * Each triple holds an icon, a subtitle string and a body string, and the list order is the
 * on-screen row order. Adding a triple adds a row with no other change, because the composable
 * iterates this list.
 */
private val infoRowsContent = listOf(
    Triple(
        Res.drawable.cko_ic_check,
        Res.string.cko_remember_me_modal_line1_subtitle,
        Res.string.cko_remember_me_modal_line1_body,
    ),
    Triple(
        Res.drawable.cko_ic_thunder,
        Res.string.cko_remember_me_modal_line2_subtitle,
        Res.string.cko_remember_me_modal_line2_body,
    ),
    Triple(
        Res.drawable.cko_ic_shield,
        Res.string.cko_remember_me_modal_line3_subtitle,
        Res.string.cko_remember_me_modal_line3_body,
    ),
)

/**
 * The caller's modifier is applied only to the outer list, while the inner elements start from a
 * fresh Modifier, so the caller controls the list's size and padding but not the spacing between
 * items.
 */
@Composable
fun InfoDialogView(
    modifier: Modifier = Modifier,
    designTokens: DesignTokens,
    resourceProvider: ResourceProvider,
    onButtonClick: () -> Unit,
) {
    // Every item of the list is composed inside this wrapper, so whatever it provides reaches all
    // of them.
    EnvironmentProviderView {
        // Items are stacked from the top and aligned to the start edge, and the column scrolls
        // when they don't fit.
        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            item { SandboxBadgeView() }

            item {
                // With a null contentDescription, accessibility services skip the image. The tint
                // replaces the drawable's colors with the primary color, and the padding leaves
                // 32dp above it and 36dp below it.
                Image(
                    painter = painterResource(Res.drawable.cko_where_the_world_checks_out),
                    modifier = Modifier.padding(bottom = 36.dp, top = 32.dp),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(primaryColor(designTokens)),
                )
            }

            // This runs while the list scope is built and adds one item per triple, so the three
            // entries give three rows between the image and the button. The strings are looked up
            // when each item is composed.
            infoRowsContent.forEach { (icon, titleRes, bodyRes) ->
                item {
                    InfoDialogRowView(
                        designTokens = designTokens,
                        icon = icon,
                        subtitle = resourceProvider.getString(titleRes),
                        body = resourceProvider.getString(bodyRes),
                    )
                }
            }

            item {
                // No enabled flag is passed, so the Material3 default of enabled applies and the
                // disabled colors are only used if that changes. The 48dp top padding separates
                // the button from the last row.
                Button(
                    modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                    shape = buttonShape(designTokens),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    colors = ButtonColors(
                        containerColor = actionColor(designTokens),
                        contentColor = inverseColor(designTokens),
                        disabledContainerColor = disabledColor(designTokens),
                        disabledContentColor = disabledColor(designTokens),
                    ),
                    onClick = onButtonClick,
                ) {
                    // The label uses the same inverse color as the button's contentColor, so it
                    // stays readable on the action-colored background.
                    TextView(
                        text = resourceProvider.getString(Res.string.cko_remember_me_modal_close_cta),
                        font = designTokens.fonts.label,
                        color = inverseColor(designTokens),
                    )
                }
            }
        }
    }
}
