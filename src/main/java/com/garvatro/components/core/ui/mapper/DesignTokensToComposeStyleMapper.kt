/*
 * Turns a DesignTokens into the ComposeStyle that FlowComponentViewRenderer uses for titles,
 * borders, radio colours and background. The renderer calls it with default tokens when the config
 * has no style. Each call reads the tokens once and returns a new style, keeping no state.
 */
package com.garvatro.components.core.ui.mapper

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.core.ui.model.ComponentColors
import com.garvatro.components.core.ui.model.ComposeStyle
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.toComposeTextStyle

/**
 * The Flow list's style from the merchant's tokens: subheading font in the primary colour, form
 * corner radii, and the border, primary, action, background and success colours.
 */
internal class DesignTokensToComposeStyleMapper : Mapper<DesignTokens, ComposeStyle> {
    override fun map(from: DesignTokens): ComposeStyle {
        // Each colour token becomes a Compose Color as it is. colorPrimary is used twice: for the
        // subheading text and as the primary colour.
        val colors = from.colorTokens
        // Each corner radius number is taken as dp, so a topStart of 8 gives an 8.dp top-start
        // corner.
        val radius = from.borderFormRadius
        // The subheading font falls back to DefaultFonts.SUBHEADING when the tokens have no
        // Subheading entry.
        return ComposeStyle(
            subHeadingTextStyle = DefaultStyle.textLabelStyle(
                font = from.fonts[FontName.Subheading] ?: DefaultFonts.SUBHEADING,
                color = colors.colorPrimary,
            ).textStyle.toComposeTextStyle(),
            roundedCornerShape = RoundedCornerShape(
                topStart = radius.topStart.dp,
                topEnd = radius.topEnd.dp,
                bottomEnd = radius.bottomEnd.dp,
                bottomStart = radius.bottomStart.dp,
            ),
            componentColors = ComponentColors(
                border = Color(colors.colorBorder),
                primary = Color(colors.colorPrimary),
                action = Color(colors.colorAction),
                background = Color(colors.colorBackground),
                success = Color(colors.colorSuccess),
            ),
        )
    }
}
