/*
 * Shows an address as a read-only field under a title, and opens AddressEditActivity prefilled
 * with that address when tapped. Render builds the address graph once per composition. It rebuilds
 * the field whenever contactData or the layout direction changes. openEditor sends the current
 * address, the fields and that graph in an edit request. The request's callback writes the
 * confirmed address back into contactData, clears the error and notifies onContactDataChanged.
 * showError and hideError drive the label under the field and work whether Render has run or not.
 */
package com.garvatro.address

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.ui.edit.AddressEditActivity
import com.garvatro.components.address.AddressButtonTextUpdater
import com.garvatro.components.address.R
import com.garvatro.components.interfaces.api.StandaloneComponent
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.InputFieldViewItem
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.view.InputFieldView
import com.garvatro.components.ui.view.TextLabelView

/**
 * The address form as a component: a field that sums the address up on one line and opens the
 * address editor, prefilled with it. Standalone it collects a contact address; inside the card
 * form (isStandalone false) it is the billing address the card is paid with.
 */
class AddressComponent(val config: AddressComponentConfig) : StandaloneComponent {
    /** The fields the editor asks for, in their order. */
    var fields: List<AddressField> = AddressEditState.DEFAULT_FIELDS

    /** The address as last confirmed in the editor, or as prefilled. */
    val contactData: MutableState<ContactData?> = mutableStateOf(null)

    /** Called with every address the shopper confirms. */
    var onContactDataChanged: ((ContactData) -> Unit)? = null

    /**
     * Starts hidden, and only showError sets its text, so hideError stops showing the last message
     * but keeps it.
     */
    private val errorState = TextLabelState(isVisible = mutableStateOf(false))

    fun showError(message: String) {
        errorState.text.value = message
        errorState.isVisible.value = true
    }

    fun hideError() {
        errorState.isVisible.value = false
    }

    @Composable
    fun Render() {
        val context = LocalContext.current
        val layoutDirection = LocalLayoutDirection.current
        // remember keeps one graph for this composition, so every tap opens the editor with the
        // same styles, validator and resource provider.
        val diComponent = remember { AddressDIComponent.create(context, config) }
        val item = remember { mutableStateOf<InputFieldViewItem?>(null) }
        // Restarts on each new contactData value or layout direction change.
        // AddressButtonTextUpdater is handed item to fill with the summary field; until it does,
        // only the title and the error label show.
        LaunchedEffect(contactData.value, layoutDirection) {
            AddressButtonTextUpdater(
                contactData, config, diComponent.styleUtils(), layoutDirection,
                diComponent.inputFieldStyleMapper(), diComponent.inputFieldStateMapper(), item,
            ).invoke(this)
        }
        // Without an appearance in the config, default ColorTokens give the title and error
        // colours.
        val colors = config.appearance?.colorTokens ?: ColorTokens()
        val labelMapper = remember { TextLabelStyleToViewStyleMapper() }
        // Both label styles are remembered once, built from the config's fonts and colour tokens.
        val titleStyle = remember {
            labelMapper.map(DefaultStyle.textLabelStyle(font = config.appearance?.fonts?.get(FontName.Label), color = colors.colorPrimary))
        }
        val errorStyle = remember {
            labelMapper.map(DefaultStyle.textLabelStyle(font = config.appearance?.fonts?.get(FontName.Footnote), color = colors.colorError))
        }
        // Standalone, the title names an address; inside the card form it names the billing
        // address.
        val title = diComponent.resourceProvider()
            .getString(if (config.isStandalone) R.string.cko_form_address else R.string.cko_form_billing_address)
        Column(Modifier.fillMaxWidth()) {
            Text(title, style = titleStyle.textStyle)
            item.value?.let { button ->
                Box(Modifier.fillMaxWidth().testTag("address_button")) {
                    // onValueChange does nothing, so the field only displays. The empty Box laid
                    // over it with matchParentSize takes every tap and opens the editor.
                    InputFieldView(style = button.style, state = button.state, onValueChange = {})
                    Box(Modifier.matchParentSize().clickable { openEditor(context, diComponent) })
                }
            }
            TextLabelView(errorStyle, errorState)
        }
    }

    private fun openEditor(context: android.content.Context, diComponent: AddressDIComponent) {
        val current = contactData.value
        // Chooses among three titles: edit when an address exists, add address when standalone,
        // and add billing address otherwise.
        val title = diComponent.resourceProvider().getString(
            when {
                current != null -> R.string.cko_address_edit_address
                config.isStandalone -> R.string.cko_form_add_address
                else -> R.string.cko_address_billing_add
            },
        )
        // A null result, as when the editor is left without confirming, leaves contactData, the
        // error and the listener untouched.
        val request = AddressEditActivity.Request(AddressEditState(current, fields), diComponent, title) { data ->
            if (data != null) {
                contactData.value = data
                hideError()
                onContactDataChanged?.invoke(data)
            }
        }
        val intent = AddressEditActivity.intent(context, request)
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
