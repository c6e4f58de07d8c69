package com.garvatro.components.ui.model.style.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A text field ready to draw.
 */
data class InputFieldViewStyle(
    val modifier: Modifier = Modifier,
    val textStyle: TextStyle = TextStyle.Default,
    val placeholderStyle: TextStyle = TextStyle.Default,
    val shape: Shape = RectangleShape,
    val containerColor: Color = Color.White,
    val focusedBorderColor: Color = Color.Blue,
    val unfocusedBorderColor: Color = Color.Gray,
    val errorBorderColor: Color = Color.Red,
    val disabledBorderColor: Color = Color.LightGray,
    val cursorColor: Color = Color.Blue,
    val singleLine: Boolean = true,
    val readOnly: Boolean = false,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val leadingIcon: (@Composable () -> Unit)? = null,
    val trailingIcon: (@Composable () -> Unit)? = null,
)
