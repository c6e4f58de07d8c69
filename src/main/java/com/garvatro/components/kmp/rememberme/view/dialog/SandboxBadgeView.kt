/*
 * Draws a small label marking sandbox use, styled from the config's own design tokens.
 */
package com.garvatro.components.kmp.rememberme.view.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_sandbox
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.actionColor
import com.garvatro.components.kmp.rememberme.utils.buttonShape
import com.garvatro.components.kmp.rememberme.utils.inverseColor
import com.garvatro.components.kmp.rememberme.view.ui.TextView

/**
 * A DesignTokens with every parameter left at its default.
 */
internal val DEFAULT_DESIGN_TOKENS = DesignTokens()

/**
 * A badge telling the shopper the module runs against the sandbox; nothing in production.
 */
@Composable
internal fun SandboxBadgeView() {
    // The config is remembered, so isSandbox stays fixed for this composition. The early return
    // therefore takes the same branch on every recomposition, keeping the remember calls after it
    // in a stable order.
    val config = remember { DependencyResolver.resolve<RememberMeConfig>() }
    if (!config.isSandbox) return
    val resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() }
    // The tokens come from the config itself rather than from a separately resolved DesignTokens.
    val tokens = config.designTokens
    // The background is applied before the padding, so the button-shaped fill in the action colour
    // also covers the 8 by 2 dp padding around the text.
    TextView(
        text = resourceProvider.getString(Res.string.cko_remember_me_sandbox),
        modifier = Modifier.testTag("rm_sandbox_badge")
            .background(actionColor(tokens), buttonShape(tokens))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = inverseColor(tokens),
        font = tokens.fonts.footnote,
    )
}
