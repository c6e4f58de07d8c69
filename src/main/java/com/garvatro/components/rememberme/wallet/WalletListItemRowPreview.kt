/*
 * Shows WalletListItemRow in a Compose preview as a column of five rows: a selected default
 * Mastercard, a disabled American Express, an expired JCB, a plain UnionPay, and the add-card row.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garvatro.components.rememberme.WalletListItemRow
import com.garvatro.components.ui.model.CardScheme

@Composable
private fun CardSchemeColumnContent() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WalletListItemRow(schemeType = CardScheme.MASTERCARD,isSelected = true, isDefault = true)
        WalletListItemRow(schemeType = CardScheme.AMERICAN_EXPRESS, isEnabled = false)
        WalletListItemRow(schemeType = CardScheme.JCB, isExpired = true)
        WalletListItemRow(schemeType = CardScheme.UNION_PAY)
        // This row passes no scheme type, so it uses whatever default WalletListItemRow declares.
        WalletListItemRow(isAddCardItem = true)
    }
}

@Composable
@Preview(showBackground = true)
private fun SurfacePreview() {
    // Wrapping the column in a Surface gives the rows a Material surface behind them in the
    // preview.
    Surface(content = { CardSchemeColumnContent() })
}
