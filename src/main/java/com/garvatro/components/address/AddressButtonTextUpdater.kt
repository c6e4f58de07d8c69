/*
 * Rebuilds the address button's view item from the current contact: the contact's summary text,
 * together with the standalone flag and layout direction, selects a style, which is mapped into
 * both a view style and a field state before the new item replaces itemState.
 */
package com.garvatro.components.address

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.address.utils.StyleUtils
import com.garvatro.address.utils.summary
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.ui.model.InputFieldViewItem
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import kotlinx.coroutines.CoroutineScope

internal class AddressButtonTextUpdater(
    private val contactState: MutableState<ContactData?>,
    private val config: AddressComponentConfig,
    private val styleUtils: StyleUtils,
    private val layoutDirection: LayoutDirection,
    private val viewStyleMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
    private val stateMapper: Mapper<InputFieldStyle, InputFieldState>,
    private val itemState: MutableState<InputFieldViewItem?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val contactData = contactState.value
        // A null contact yields empty text, so it gets the same empty-address style as a contact
        // whose summary is empty.
        val addressText = contactData?.summary() ?: ""
        val isAddressEmpty = addressText.isEmpty()
        val style =
            styleUtils.addressButtonStyle(config.isStandalone, isAddressEmpty, layoutDirection)
        val viewStyle = viewStyleMapper.map(style)
        val state = stateMapper.map(style)
        itemState.value = InputFieldViewItem(
            state = state,
            style = viewStyle
        ).apply {
            // The text is set before the item is assigned, so observers never see the new item
            // without it.
            this.state.text.value = addressText
        }
    }
}
