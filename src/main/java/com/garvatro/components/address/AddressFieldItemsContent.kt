/*
 * Renders one row of the address form inside a lazy list: the row index selects an item from
 * fields, and the item's kind decides which view draws it. Phone, country and state-picker rows
 * get dedicated views whose click callbacks wrap the supplied lambdas. Zip uses its own view only
 * when showZipField is set, and any other field falls back to the generic input component tagged
 * with its identifier. Edits from the phone, zip and generic input views report back through
 * onFieldValueChange with the row index.
 */
package com.garvatro.components.address

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.testTag
import com.garvatro.address.model.AddressEditScreenStyle
import com.garvatro.address.model.AddressFieldItem
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.view.field.CountryFieldView
import com.garvatro.components.ui.view.field.PhoneFieldView

class AddressFieldItemsContent(
    private val fields: List<AddressFieldItem>,
    private val onFieldValueChange: (Int, String) -> Unit,
    private val onPickerItemSelected: (CountryPickerType) -> Unit,
    private val useStatePicker: Boolean,
    private val onStatePickerClick: () -> Unit,
    private val style: AddressEditScreenStyle,
    private val showZipField: Boolean,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within fields, because the list throws for any other value.
        val field = fields[index]
        // Branches are tried in order and the first match wins. The phone check looks at the
        // item's own type, and the rest look at its underlying field.
        when {
            field is AddressFieldItem.Phone -> {
                PhoneFieldView(
                    position = index,
                    state = InputComponentViewItem(field.state, field.style),
                    countryState = InputComponentViewItem(field.countryState, field.countryStyle),
                    identifier = field.field.identifier,
                    onFieldValueChangeListener = onFieldValueChange,
                    onCountrySelectorClick = remember(onPickerItemSelected) {
                        PhonePickerCallback(onPickerItemSelected)
                    },
                )
            }

            field.field is AddressField.Country -> {
                CountryFieldView(
                    state = field.state,
                    style = field.style,
                    identifier = field.field.identifier,
                    pickerType = CountryPickerType.Address,
                    onCountrySelectorClick = remember(onPickerItemSelected) {
                        CountryPickerCallback(onPickerItemSelected)
                    },
                )
            }

            field.field is AddressField.State -> {
                // With useStatePicker the row shows a picker field that calls onStatePickerClick;
                // otherwise it is edited as plain text.
                if (useStatePicker) {
                    StatePickerFieldView(
                        state = field.state,
                        style = field.style,
                        defaultText = style.statePickerFieldDefaultText,
                        goToPickerScreen = remember(onStatePickerClick) {
                            StatePickerCallback(onStatePickerClick)
                        }
                    )
                } else {
                    // Plain text entry for the state when no picker is used
                    val modifiedState = field.state.copy(
                        inputFieldState = field.state.inputFieldState.copy(maxLength = mutableStateOf(null))
                    )
                    // The free-text copy clears maxLength to null, drops the trailing icon and
                    // adds the identifier test tag, leaving the original item's state and style
                    // unchanged.
                    val modifiedStyle = field.style.copy(
                        inputFieldStyle = field.style.inputFieldStyle.copy(
                            modifier =
                                field.style.inputFieldStyle.modifier
                                    .testTag(tag = field.field.identifier),
                            trailingIcon = null,
                        )
                    )
                    AddressFormInputComponentView(
                        index = index,
                        state = modifiedState,
                        style = modifiedStyle,
                        onValueChange = onFieldValueChange,
                    )
                }
            }

            // When showZipField is false, a zip field skips this branch and renders through the
            // generic input in the else branch.
            field.field is AddressField.Zip && showZipField -> {
                ZipFieldView(
                    position = index,
                    state = field.state,
                    style = field.style,
                    onFieldValueChangeListener = onFieldValueChange,
                )
            }

            else -> {
                // Tag the input field with the field identifier
                val modifiedState = field.state
                // Only the modifier changes here; the state is passed through as it is.
                val modifiedStyle = field.style.copy(
                    inputFieldStyle = field.style.inputFieldStyle.copy(
                        modifier =
                            field.style.inputFieldStyle.modifier
                                .testTag(tag = field.field.identifier)
                    )
                )
                AddressFormInputComponentView(
                    index = index,
                    state = modifiedState,
                    style = modifiedStyle,
                    onValueChange = onFieldValueChange,
                )
            }
        }
    }
}
