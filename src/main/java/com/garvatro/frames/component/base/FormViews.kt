/*
 * Shared pieces of the card form screens: a header with a back arrow, and the form's full-width
 * text buttons, both drawn from the theme colours and styles passed in.
 */
package com.garvatro.frames.component.base

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvatro.frames.R
import com.garvatro.frames.mapper.toComposeShape
import com.garvatro.frames.style.component.base.InputComponentStyle

/** A screen's title row with the back arrow. */
@Composable
fun ScreenHeader(@StringRes titleTextId: Int, textColor: Color, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Order matters: size 40dp, then clickable, then 8dp padding give a 40dp touch target
        // around a 24dp arrow, tinted like the title.
        Image(
            painterResource(R.drawable.cko_ic_arrow_back), null,
            Modifier.size(40.dp).clickable(onClick = onBack).padding(8.dp).testTag("Back"),
            colorFilter = ColorFilter.tint(textColor),
        )
        Text(stringResource(titleTextId), color = textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/** The pay and save buttons, in the theme's button colours; a disabled button ignores clicks. */
@Composable
fun FormButton(style: InputComponentStyle, enabled: Boolean, testTag: String, onClick: () -> Unit) {
    // A hidden button takes no space at all.
    if (style.isFieldHidden) return
    // The colour follows enabled, and clickable(enabled) blocks the click itself, so a disabled
    // button both looks and acts off.
    val colors = style.colors
    // A missing title id leaves the text empty rather than failing. The modifier order sets the
    // layout: the 16dp vertical padding lies outside the background as spacing, the click area and
    // button role cover the coloured shape, and the 14dp padding sits inside it around the text.
    Text(
        text = style.titleTextId?.let { stringResource(it) }.orEmpty(),
        color = Color(colors.textColor),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
            .background(Color(if (enabled) colors.enabledButtonColor else colors.disabledButtonColor), style.shape.toComposeShape(style.cornerRadius))
            .clickable(enabled = enabled, onClick = onClick)
            .semantics { role = Role.Button }
            .padding(14.dp)
            .testTag(testTag),
    )
}
