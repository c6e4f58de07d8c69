/*
 * Draws the footer's security mark: a shield icon beside a localized label, both in the secondary
 * colour from the design tokens. The label text comes through the injected resource provider,
 * which is resolved once per composition. Four dp separate the icon from the label, and the two
 * are centred vertically.
 */
package com.garvatro.components.kmp.rememberme.view.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_shield
import com.garvatro.components.kmp.rememberme.generated.resources.cko_remember_me_secured
import com.garvatro.components.kmp.rememberme.generated.resources.painterResource
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.secondaryColor

/**
 * The "secured" mark of the footer: a shield and its label.
 */
@Composable
internal fun SecuredTextView(designTokens: DesignTokens) {
    // remember makes the resolution happen once, not on every recomposition.
    val resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() }
    Row(
        modifier = Modifier.testTag("rm_secured_text"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it. It is tinted with the same secondary colour as the label so the two match.
        Image(
            painter = painterResource(Res.drawable.cko_ic_shield),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(secondaryColor(designTokens)),
        )
        // The label is resolved through the resource provider, and the footnote font comes from
        // the same design tokens as the colour.
        TextView(
            text = resourceProvider.getString(Res.string.cko_remember_me_secured),
            color = secondaryColor(designTokens),
            font = designTokens.fonts.footnote,
        )
    }
}
