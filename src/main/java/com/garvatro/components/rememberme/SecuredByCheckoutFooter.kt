/*
 * Lays out a full-width footer row holding the two text views that kmpRememberMe draws, secured
 * text first and info text second.
 */
package com.garvatro.components.rememberme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe

@Composable
internal fun SecuredByCheckoutFooterContainer(
    kmpRememberMe: CheckoutKMPRememberMe,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the first view to the start and the second to the end, with both centred
    // vertically.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        kmpRememberMe.SecuredTextView()
        kmpRememberMe.InfoTextView()
    }
}
