/*
 * Turns a configured InputComponentStyle into two things. One is what Compose draws: text ids,
 * color numbers wrapped as Compose Color, and the resolved outline. The other is a fresh field
 * state that carries only the optional and hidden flags.
 */
package com.garvatro.frames.mapper

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.garvatro.base.mapper.Mapper
import com.garvatro.frames.component.base.InputComponentState
import com.garvatro.frames.model.CornerRadius
import com.garvatro.frames.model.Shape
import com.garvatro.frames.style.component.base.InputComponentStyle
import com.garvatro.frames.style.view.InputComponentViewStyle

class InputComponentStyleToViewStyleMapper : Mapper<InputComponentStyle, InputComponentViewStyle> {
    override fun map(from: InputComponentStyle) = InputComponentViewStyle(
        titleTextId = from.titleTextId,
        subtitleTextId = from.subtitleTextId,
        infoTextId = from.infoTextId,
        textColor = Color(from.colors.textColor),
        containerColor = Color(from.colors.fieldBackgroundColor),
        borderColor = Color(from.colors.accentColor),
        errorColor = Color(from.colors.errorColor),
        shape = from.shape.toComposeShape(from.cornerRadius),
    )
}

class InputComponentStyleToStateMapper : Mapper<InputComponentStyle, InputComponentState> {
    /**
     * Every call returns a new state with empty text and no error, so callers must set the
     * starting text themselves.
     */
    override fun map(from: InputComponentStyle) = InputComponentState(from.isFieldOptional, from.isFieldHidden)
}

/**
 * The radius matters only for RoundCorner; the default of 0 gives it square corners. Rectangle and
 * Circle ignore the radius.
 */
fun Shape.toComposeShape(cornerRadius: CornerRadius = CornerRadius(0)) = when (this) {
    Shape.Rectangle -> RectangleShape
    Shape.RoundCorner -> RoundedCornerShape(cornerRadius.radius.dp)
    Shape.Circle -> CircleShape
}
