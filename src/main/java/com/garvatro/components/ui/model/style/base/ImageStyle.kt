package com.garvatro.components.ui.model.style.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An image: drawable, size in dp, optional ARGB tint and alpha.
 */
data class ImageStyle(
    @DrawableRes val image: Int? = null,
    val height: Int? = null,
    val width: Int? = null,
    val tint: Long? = null,
    val alpha: Float? = null,
    @StringRes val contentDescriptionId: Int? = null,
    val containerStyle: ContainerStyle = ContainerStyle(),
)
