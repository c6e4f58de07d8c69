/*
 * Renders the wallet list in the IDE preview. surfaceContent is the only preview entry point and
 * hands off to previewContent, which fills WalletListContent from PreviewFixtures.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garvatro.components.rememberme.WalletListContent
import com.garvatro.components.rememberme.model.WalletCvvViewState
import com.garvatro.components.rememberme.utils.PreviewFixtures
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * Surface paints the theme's surface colour behind the list and sets the content colour for the
 * text inside it.
 */
@Composable
@Preview
private fun surfaceContent() {
    // Padding keeps the list clear of the preview frame edges.
    Surface(
        modifier = Modifier.padding(16.dp),
        content = { previewContent() }
    )
}

/**
 * The same label item serves as header, add-card title and add-card button title. The security
 * code state is a fresh default with no-op callbacks, so typing in the preview reaches nothing
 * outside it.
 */
@Composable
private fun previewContent() {
    // Every value comes from fixtures or no-op lambdas, so the preview renders without a live
    // session, payment or network.
    WalletListContent(
        null,
        kmpRememberMe = PreviewFixtures.previewKmpRememberMe,
        shopperEmail = "1",
        headerLabel = PreviewFixtures.emailItem,
        addCardItemTitle = PreviewFixtures.emailItem,
        overflowIcon = PreviewFixtures.overflowImageStyle,
        walletListItems = PreviewFixtures.walletListItems,
        addCardCallback = { },
        addCardButtonTitle = PreviewFixtures.emailItem,
        isTokenizationInProgress = false,
        onClosePaymentScreen = { },
        walletCvvViewState = WalletCvvViewState(
            viewStyle = InputComponentViewStyle(),
            inputComponentState = InputComponentState(),
            onValueChanged = {},
            onValidationStateChange = {},
        )
    )
}
