/*
 * Draws the address form from its view model and routes its events. Field edits and confirmation
 * go to the view model, and picker taps navigate to the picker destinations. The back icon goes
 * through the activity's back dispatcher. The address country is collected as state, so a country
 * change recomposes the screen and rebuilds the row content that depends on it.
 */
package com.garvatro.components.address

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.garvatro.address.ui.edit.AddressEditViewModel
import com.garvatro.address.ui.navigation.Screen
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.frames.R as SharedR

/**
 * The address form: a header that leaves without saving, a row per field (the pickers open as
 * dialogs over it) and the confirm button.
 */
@Composable
fun AddressEditScreen(
    navController: NavHostController,
    addressEditViewModel: AddressEditViewModel,
) {
    val style = addressEditViewModel.style
    val header = style.header
    val country by addressEditViewModel.addressCountry.collectAsState()
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Rebuilt only when the view model or the country changes. The country decides whether State
    // uses the picker and whether the zip row is shown, which happens only for the United States.
    val content = remember(addressEditViewModel, country) {
        AddressFieldItemsContent(
            fields = addressEditViewModel.fields,
            onFieldValueChange = AddressFieldValueChangeFunction(addressEditViewModel),
            onPickerItemSelected = { type -> navController.navigate(Screen.CountryPicker(type)) },
            useStatePicker = addressEditViewModel.usesStatePicker(country),
            onStatePickerClick = { navController.navigate(Screen.StatePicker) },
            style = style,
            showZipField = country == Country.UNITED_STATES_OF_AMERICA,
        )
    }
    val textLabelMapper = remember { TextLabelStyleToViewStyleMapper() }
    // The mapped button style is kept across recompositions and redone only for a new style.
    val button = remember(style) {
        ButtonStyleToInternalViewStyleMapper(textLabelMapper, ContainerStyleToModifierMapper()).map(style.confirmButtonStyle)
    }
    // Created once per view model, so the button receives the same click object on every
    // recomposition.
    val onConfirm = remember(addressEditViewModel) { AddressConfirmClickFunction(addressEditViewModel) }
    Column(Modifier.fillMaxSize().background(Color(header.backgroundColor)).testTag("address_edit_screen")) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(header.appBarContainerColor)).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Going through the dispatcher makes the icon act like the system back. Without a
            // dispatcher owner, the tap does nothing.
            IconButton(onClick = { backDispatcher?.onBackPressed() }, modifier = Modifier.testTag("address_back_button")) {
                Icon(painterResource(SharedR.drawable.cko_ic_arrow_back), null, tint = Color(header.navigationIconColor))
            }
            Text(header.title.text, style = textLabelMapper.map(header.title).textStyle)
        }
        // weight(1f) gives the list the height left after the header row and the button, so the
        // confirm button stays at the bottom.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            // Rows are drawn by index from fields; content draws each one in the item's scope.
            items(addressEditViewModel.fields.size) { index -> content(this, index) }
        }
        Button(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("address_confirm_button"),
            shape = button.shape,
            colors = ButtonDefaults.buttonColors(containerColor = button.containerColor, contentColor = button.contentColor),
        ) {
            // The label text is read from the style, while its text style comes from the mapped
            // button.
            Text(style.confirmButtonStyle.labelStyle.text, style = button.textStyle.textStyle)
        }
    }
}
