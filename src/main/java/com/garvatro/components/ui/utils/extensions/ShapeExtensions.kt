/*
 * Maps the library's shape model to a Compose Shape, giving rounded and cut corners the per-corner
 * values from borderRadius in dp.
 */
package com.garvatro.components.ui.utils.extensions

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.ui.model.Shape as UiShape

fun UiShape.toComposeShape(borderRadius: BorderRadius): Shape {
    // Circle ignores borderRadius, and any value not matched below becomes a plain rectangle.
    return when (this) {
        UiShape.Circle -> CircleShape
        UiShape.RoundCorner -> RoundedCornerShape(
            topStart = borderRadius.topStart.dp,
            topEnd = borderRadius.topEnd.dp,
            bottomEnd = borderRadius.bottomEnd.dp,
            bottomStart = borderRadius.bottomStart.dp
        )
        // Takes the same four corner values as the rounded case, but each is the length of the cut
        // rather than a radius.
        UiShape.CutCorner -> CutCornerShape(
            topStart = borderRadius.topStart.dp,
            topEnd = borderRadius.topEnd.dp,
            bottomEnd = borderRadius.bottomEnd.dp,
            bottomStart = borderRadius.bottomStart.dp
        )
        else -> RectangleShape
    }
}
