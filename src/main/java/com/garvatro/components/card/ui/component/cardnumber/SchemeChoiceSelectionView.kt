/*
 * Draws one tappable icon per offered scheme and reports a tap as a scheme choice. The caller owns
 * the preferred scheme. This view only reads it to pick the item that gets the coloured border,
 * and passes the tapped scheme to cardSchemeSelectionHandler through a CardSchemeAction. Nothing
 * is stored here, so the frame moves only when the caller recomposes with a new
 * preferredCardScheme.
 */
package com.garvatro.components.card.ui.component.cardnumber

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.card.CardSchemeAction
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.card.utils.constants.TestTags
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.StyledImageView

/**
 * The schemes of a co-badged card (keyed by their CardScheme ordinal), the preferred one framed;
 * a tap makes a scheme the preferred one.
 */
@Composable
internal fun SchemeChoiceSelectionView(
    modifier: Modifier,
    cardSchemeStyles: Map<Int, ImageStyle>,
    cardSchemeSelectionHandler: (CardScheme) -> Unit,
    preferredCardScheme: CardScheme,
    selectedBorderColor: Color,
) {
    Row(
        modifier = modifier.testTag(TestTags.SCHEME_CHOICE_VIEW),
        horizontalArrangement = Arrangement.spacedBy(CardNumberConstants.CARD_SCHEME_ITEM_PADDING.dp),
    ) {
        // Items appear in the map's iteration order. Each key must be a valid CardScheme ordinal,
        // since entries[ordinal] throws for any other index.
        cardSchemeStyles.forEach { (ordinal, style) ->
            val scheme = CardScheme.entries[ordinal]
            val selected = scheme == preferredCardScheme
            val shape = RoundedCornerShape(CardNumberConstants.CARD_SCHEME_ITEM_PADDING.dp)
            val action = CardSchemeAction(cardSchemeSelectionHandler, scheme)
            // Unselected items get a transparent border of the same width, so selecting one frames
            // it without changing any item's size. The padding comes after the border, so the
            // image sits inside the frame.
            Box(
                modifier = Modifier
                    .border(
                        CardNumberConstants.CARD_SCHEME_ITEM_BORDER_STROKE_WIDTH.dp,
                        if (selected) selectedBorderColor else Color.Transparent,
                        shape,
                    )
                    .clickable { action.invoke() }
                    .padding(CardNumberConstants.CARD_SCHEME_ITEM_PADDING.dp)
                    .testTag(if (selected) TestTags.CARD_SCHEME_ITEM_SELECTED else "card_scheme_item_${scheme.name.lowercase()}"),
            ) {
                StyledImageView(style)
            }
        }
    }
}
