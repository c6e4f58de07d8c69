/*
 * Builds the top app bar style for a screen header from optional design tokens. The title gets the
 * heading font, size 28, semibold weight and the primary color. The bar's background and container
 * colors and both icon colors come from the Utils color helpers, all fed the same tokens.
 */
package com.garvatro.components.ui.utils

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.model.TopAppBarViewStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * The tokens may be null; the font lookup then yields null, and Utils still receives the null
 * tokens.
 */
internal class ScreenHeaderStyleUtils(
    private val designTokens: DesignTokens?,
) {

    /**
     * Only viewStyle calls this, passing the screen title through unchanged.
     */
    private fun textStyle(text: String): TextLabelStyle =
        DefaultStyle.textLabelStyle(
            text = text,
            font = designTokens?.fonts?.get(FontName.Heading),
            fontSize = 28,
            color = Utils.primaryColor(designTokens),
            fontWeight = FontWeight.SemiBold,
        )

    /**
     * Background and container share one color, and both icons reuse the title's primary color, so
     * they change together.
     */
    fun viewStyle(title: String): TopAppBarViewStyle = TopAppBarViewStyle(
        title = textStyle(title),
        backgroundColor = Utils.backgroundColor(designTokens),
        appBarContainerColor = Utils.backgroundColor(designTokens),
        navigationIconColor = Utils.primaryColor(designTokens),
        actionIconColor = Utils.primaryColor(designTokens),
    )
}
