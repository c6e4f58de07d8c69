package com.garvatro.components.ui.mapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.toComposeShape
import com.garvatro.components.ui.utils.extensions.toComposeTextStyle
import com.garvatro.components.ui.view.StyledImageView

class InputFieldStyleToViewStyleMapper(
    private val containerMapper: Mapper<ContainerStyle, Modifier> = ContainerStyleToModifierMapper(),
) : Mapper<InputFieldStyle, InputFieldViewStyle> {
    override fun map(from: InputFieldStyle): InputFieldViewStyle = InputFieldViewStyle(
        modifier = containerMapper.map(from.containerStyle.copy(color = 0x00000000L)),
        textStyle = from.textStyle.toComposeTextStyle(),
        placeholderStyle = from.placeholderStyle.toComposeTextStyle(),
        shape = from.containerStyle.shape.toComposeShape(from.containerStyle.borderRadius),
        containerColor = Color(from.containerStyle.color),
        focusedBorderColor = Color(from.focusedBorderColor),
        unfocusedBorderColor = Color(from.unfocusedBorderColor),
        errorBorderColor = Color(from.errorBorderColor),
        disabledBorderColor = Color(from.disabledBorderColor),
        cursorColor = Color(from.cursorColor),
        readOnly = from.isReadOnly,
        leadingIcon = from.leadingIconStyle?.let { style -> @Composable { StyledImageView(style) } },
        trailingIcon = from.trailingIconStyle?.let { style -> @Composable { StyledImageView(style) } },
    )
}

class InputFieldStyleToStateMapper : Mapper<InputFieldStyle, InputFieldState> {
    override fun map(from: InputFieldStyle): InputFieldState = InputFieldState(
        placeholderText = mutableStateOf(from.placeholderText),
        maxLength = mutableStateOf(from.maxLength),
    )
}

class InputComponentStyleToViewStyleMapper(
    private val textLabelMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    private val inputFieldMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
    private val containerMapper: Mapper<ContainerStyle, Modifier>,
) : Mapper<InputComponentStyle, InputComponentViewStyle> {
    override fun map(from: InputComponentStyle): InputComponentViewStyle = InputComponentViewStyle(
        modifier = containerMapper.map(from.containerStyle),
        titleStyle = from.titleStyle?.let(textLabelMapper::map),
        subTitleStyle = from.subTitleStyle?.let(textLabelMapper::map),
        infoStyle = from.infoStyle?.let(textLabelMapper::map),
        inputFieldStyle = inputFieldMapper.map(from.inputFieldStyle),
        errorMessageStyle = from.errorMessageStyle?.let(textLabelMapper::map) ?: TextLabelViewStyle(),
    )
}

/**
 * The error message starts hidden whatever its style says.
 */
class InputComponentStyleToStateMapper(
    private val textLabelMapper: Mapper<TextLabelStyle, TextLabelState>,
    private val inputFieldMapper: Mapper<InputFieldStyle, InputFieldState>,
) : Mapper<InputComponentStyle, InputComponentState> {
    override fun map(from: InputComponentStyle): InputComponentState = InputComponentState(
        inputFieldState = inputFieldMapper.map(from.inputFieldStyle),
        titleState = from.titleStyle?.let(textLabelMapper::map) ?: TextLabelState(isVisible = mutableStateOf(false)),
        errorState = (from.errorMessageStyle?.let(textLabelMapper::map) ?: TextLabelState())
            .copy(isVisible = mutableStateOf(false)),
    )
}
