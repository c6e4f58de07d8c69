/*
 * Lays out one country row. It shows a flag made from the ISO code's regional indicator letters,
 * then the name filling the spare width. The dialing code follows in the phone picker only, then a
 * radio button. The row and the button share onClick, and a test tag carries the country's ISO
 * code.
 */
package com.garvatro.components.ui.country

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * One country row: flag, name, the dialing code for the phone picker, and a radio button. Right to
 * left the row runs the other way, so the order of the parts is not swapped here.
 */
@Composable
internal fun CountryListItemView(
    item: Country,
    isSelected: Boolean,
    isPhone: Boolean,
    onClick: () -> Unit,
    emoji: TextLabelViewStyle,
    itemNameView: TextLabelViewStyle,
    dialingCodeView: TextLabelViewStyle,
    isRTL: Boolean,
    selectedRadioButtonColor: Color,
    unSelectedRadioButtonColor: Color,
) {
    // The whole row is clickable, not just the button; the tag uses the code as stored, giving
    // country_item_FR when iso3166Alpha2 is FR.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)
            .testTag("country_item_${item.iso3166Alpha2}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each upper-cased letter is offset from 0x1F1E6, so A gives 0x1F1E6 and B the next code
        // point; the resulting pair draws as the flag.
        Text(flagOf(item), style = emoji.textStyle)
        Spacer(Modifier.width(8.dp))
        // The weight gives the name all the width left over, pushing the dialing code and button
        // to the end; a long name wraps rather than shoving them off the row.
        Text(item.displayName(), style = itemNameView.textStyle, modifier = Modifier.weight(1f))
        if (isPhone) Text(item.dialingCode, style = dialingCodeView.textStyle)
        // The button's own click calls the same onClick, so a tap on either selects the row; only
        // the selected and unselected colours are customised, the rest keep RadioButtonDefaults.
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = selectedRadioButtonColor,
                unselectedColor = unSelectedRadioButtonColor,
            ),
        )
    }
}

// Regional indicator letters of the ISO code draw as the flag.
private fun flagOf(country: Country): String =
    country.iso3166Alpha2.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
