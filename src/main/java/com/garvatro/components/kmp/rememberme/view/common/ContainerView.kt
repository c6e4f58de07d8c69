/*
 * Builds a full-width card with a border: a header showing the given email beside a close icon
 * button, then the caller's content placed between two dividers, then a footer pairing a secured
 * label with a tappable info text. Colors, shape and fonts all come from the resolved
 * DesignTokens, and the footer text uses the resolved ResourceProvider. Both taps go to a single
 * resolved (ClickTarget) -> Unit callback, each with its own target, so this view never handles
 * clicks itself.
 */
package com.garvatro.components.kmp.rememberme.view.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_cross
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.TestTags
import com.garvatro.components.kmp.rememberme.utils.backgroundColor
import com.garvatro.components.kmp.rememberme.utils.borderColor
import com.garvatro.components.kmp.rememberme.utils.formShape
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.view.ui.InfoTextView
import com.garvatro.components.kmp.rememberme.view.ui.SecuredTextView
import com.garvatro.components.kmp.rememberme.view.ui.TextView

import com.garvatro.components.kmp.rememberme.generated.resources.painterResource
import androidx.compose.ui.tooling.preview.Preview

/**
 * Bordered container used by the authentication sections.
 *
 * Structure Overview:
 * - Header: email title with close button, divider
 * - Content: the section supplied by the caller
 * - Footer: divider, secured text, info text
 */
@Composable
internal fun ContainerView(
    email: String,
    content: @Composable () -> Unit,
) {
    // Each remember runs its resolve only on first composition. Later recompositions reuse the
    // same instances, so a dependency registered afterwards is not seen until the view leaves and
    // re-enters composition.
    val resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() }
    val designTokens = remember { DependencyResolver.resolve<DesignTokens>() }
    // The callback is looked up by its function type. Whatever is registered under (ClickTarget)
    // -> Unit receives X_BUTTON from the close button and INFO_TEXT from the footer.
    val onClickTarget = remember { DependencyResolver.resolve<(ClickTarget) -> Unit>() }

    // Background and border use the same formShape, so the fill and the 1dp outline follow one
    // rounded outline.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(backgroundColor(designTokens), formShape(designTokens))
                .border(
                    width = 1.dp,
                    color = borderColor(designTokens),
                    shape = formShape(designTokens),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // HEADER: Title with Close Button
        Row(
            modifier =
                Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the email the row width left over after the icon button, so a long
            // address shrinks instead of pushing the close button out.
            TextView(
                text = email,
                color = primaryColor(designTokens),
                modifier = Modifier.weight(1f),
                font = designTokens.fonts.subheading,
            )

            // The test tag is the handle tests use to find this button. Changing
            // TestTags.OTP_CLOSE_BUTTON changes what they look for.
            IconButton(
                onClick = { onClickTarget(ClickTarget.X_BUTTON) },
                modifier =
                    Modifier
                        .testTag(TestTags.OTP_CLOSE_BUTTON),
            ) {
                Icon(
                    painter = painterResource(Res.drawable.cko_ic_cross),
                    contentDescription = "Close",
                    tint = primaryColor(designTokens),
                )
            }
        }

        // No padding wraps content(), so the caller's section sits edge to edge between the two
        // dividers and must supply its own spacing.
        ContainerDivider(designTokens)

        // CONTENT: section supplied by the caller
        content()

        ContainerDivider(designTokens)

        // FOOTER: Secured text and info text
        Row(
            modifier =
                Modifier.padding(16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // SpaceBetween pins the secured text to the start and the info text to the end,
            // whatever their widths.
            SecuredTextView(designTokens)

            InfoTextView(
                resourceProvider = resourceProvider,
                designTokens = designTokens,
                modifier = Modifier.testTag(TestTags.GET_TO_KNOW_US_SHEET),
                onClick = { onClickTarget(ClickTarget.INFO_TEXT) },
            )
        }
    }
}

@Preview
@Composable
private fun ContainerViewPreview() {
    MaterialTheme {
        // The content lambda is empty, so the preview shows only the header, the two dividers and
        // the footer.
        ContainerView("user@example.com") {}
    }
}
