/*
 * Wraps an image style in a composable lambda that draws it through StyledImageView, so a style
 * can fill a content slot; the style is captured when map runs.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.StyledImageView

class ImageStyleToComposableImageMapper : Mapper<ImageStyle, @Composable () -> Unit> {
    override fun map(from: ImageStyle): @Composable () -> Unit = { StyledImageView(from) }
}
