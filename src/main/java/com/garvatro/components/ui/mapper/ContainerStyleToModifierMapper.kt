/*
 * Builds a Compose modifier from a container style in a fixed order: outer margin, size, border,
 * background, inner padding. Compose applies modifiers in chain order, so moving a step changes
 * the result.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.utils.extensions.toComposeShape

/**
 * Margin outside the border, padding inside the background.
 */
class ContainerStyleToModifierMapper : Mapper<ContainerStyle, Modifier> {
    override fun map(from: ContainerStyle): Modifier {
        val shape = from.shape.toComposeShape(from.borderRadius)
        var modifier = Modifier.padding(from.margin.start.dp, from.margin.top.dp, from.margin.end.dp, from.margin.bottom.dp)
        // Size comes after the margin, so width and height measure the box inside it, border and
        // inner padding included: width 100 with a margin of 8 on each side takes 116 in total.
        from.width?.let { modifier = modifier.width(it.dp) }
        from.height?.let { modifier = modifier.height(it.dp) }
        // A zero or negative width draws no border.
        if (from.borderWidth > 0) {
            modifier = modifier.border(from.borderWidth.dp, Color(from.borderColor), shape)
        }
        // Background and border use the same shape, so their corners line up.
        return modifier
            .background(Color(from.color), shape)
            .padding(from.padding.start.dp, from.padding.top.dp, from.padding.end.dp, from.padding.bottom.dp)
    }
}
