/*
 * Renders an ImageStyle as a Compose Image: the container style becomes the base modifier, an
 * explicit size goes on top of it, and alpha, tint and content description come from the style
 * when it sets them.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.model.style.base.ImageStyle

/**
 * Draws nothing for a null style or one without an image.
 */
@Composable
fun StyledImageView(style: ImageStyle?) {
    val image = style?.image ?: return
    var modifier = ContainerStyleToModifierMapper().map(style.containerStyle)
    // A fixed size needs both sides; with only one set, the image keeps whatever size the
    // container modifier and the painter give it.
    if (style.width != null && style.height != null) modifier = modifier.size(style.width.dp, style.height.dp)
    Image(
        painter = painterResource(image),
        contentDescription = style.contentDescriptionId?.let { stringResource(it) },
        modifier = modifier,
        alpha = style.alpha ?: 1f,
        colorFilter = style.tint?.let { ColorFilter.tint(Color(it)) },
    )
}
