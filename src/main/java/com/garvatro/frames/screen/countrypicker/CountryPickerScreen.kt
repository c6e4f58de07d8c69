/*
 * Lists every ISO country code by display name, in alphabetical order, and filters the list as the
 * shopper types. The filter ignores case and surrounding spaces. The caller owns navigation:
 * tapping a row only reports its code, and the header's back action only calls onBack.
 */
package com.garvatro.frames.screen.countrypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvatro.frames.R
import com.garvatro.frames.component.base.ScreenHeader
import com.garvatro.frames.screen.paymentdetails.countryName
import com.garvatro.frames.style.theme.PaymentFormThemeColors
import java.util.Locale

/** Every country by name, narrowed by a search; choosing one hands its ISO code to [onCountrySelected]. */
@Composable
fun CountryPickerScreen(colors: PaymentFormThemeColors, onBack: () -> Unit, onCountrySelected: (String) -> Unit) {
    val textColor = Color(colors.textColor)
    // Built once and kept across recompositions. Names come from countryName in the default
    // locale, and the list is sorted by name, not by code.
    val countries = remember { Locale.getISOCountries().map { it to countryName(it) }.sortedBy { it.second } }
    var query by remember { mutableStateOf("") }
    Column(Modifier.padding(horizontal = 16.dp)) {
        ScreenHeader(R.string.cko_country_picker_screen_title, textColor, onBack)
        Row(
            Modifier.fillMaxWidth().border(1.dp, Color(colors.accentColor)).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(R.drawable.cko_ic_search), null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(textColor))
            Box(Modifier.padding(start = 8.dp).weight(1f)) {
                // The placeholder sits beneath the text field in the same Box and is shown only
                // while the query is empty.
                if (query.isEmpty()) Text(stringResource(R.string.cko_search_county_placeholder), color = textColor.copy(alpha = 0.5f))
                BasicTextField(
                    query, { query = it }, Modifier.fillMaxWidth().testTag("CountrySearch"),
                    singleLine = true, textStyle = TextStyle(color = textColor, fontSize = 16.sp),
                )
            }
        }
        LazyColumn {
            // Re-filters on every query change. A blank query matches every name, because any
            // string contains "". For example, " fra " is trimmed to "fra" and matches any name
            // containing it, case ignored.
            items(countries.filter { it.second.contains(query.trim(), ignoreCase = true) }) { (code, name) ->
                Text(
                    name, color = textColor, fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth().clickable { onCountrySelected(code) }.padding(vertical = 12.dp),
                )
            }
        }
    }
}
