/*
 * Lays out one StyledImageView per scheme style in a FlowRow, in list order, wrapping onto new
 * rows when width runs out; an empty list draws nothing.
 */
package com.garvatro.components.card.ui.component.cardnumber

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.StyledImageView

@Composable
internal fun SchemeComponentView(cardSchemeStyles: List<ImageStyle>, modifier: Modifier = Modifier) =
    FlowRow(
        modifier = modifier
    ) {
        cardSchemeStyles.forEach {
            StyledImageView(it)
        }
    }
