/*
 * Renders the OTP view in Compose previews at seven fixed widths, from 200 to 500 dp in 50 dp
 * steps. Each annotated preview passes its width to one shared helper. The helper wraps the view
 * in a Material theme, a surface and a top-aligned, centred column, so only the width differs
 * between previews.
 */
package com.garvatro.components.kmp.rememberme.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.view.otp.OTPView

@Preview
@Composable
private fun OTPView200Preview() { OTPViewPreview(200) }

@Preview
@Composable
private fun OTPView250Preview() { OTPViewPreview(250) }

@Preview
@Composable
private fun OTPView300Preview() { OTPViewPreview(300) }

@Preview
@Composable
private fun OTPView350Preview() { OTPViewPreview(350) }

@Preview
@Composable
private fun OTPView400Preview() { OTPViewPreview(400) }

@Preview
@Composable
private fun OTPView450Preview() { OTPViewPreview(450) }

@Preview
@Composable
private fun OTPView500Preview() { OTPViewPreview(500) }

@Composable
private fun OTPViewPreview(width: Int) {
    MaterialTheme {
        Surface {
            // Width is set before padding, so the 16 dp padding takes space from inside the fixed
            // width. At 200 the view gets 200 minus 32, or 168 dp.
            Column(
                modifier = Modifier
                    .width(width.dp)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The sample state shows a full six-digit code while the primary action is loading
                // and disabled. The text field callback returns true for every change, and the
                // other callbacks do nothing, so the preview never changes.
                OTPView(
                    localization = ResourceProvider(null),
                    designTokens = DesignTokens(),
                    emailAddress = "test@merchant.example",
                    otpDigits = listOf(1, 2, 3, 4, 5, 6),
                    remainingRetryAttempts = null,
                    isPrimaryLoading = true,
                    isPrimaryButtonEnabled = false,
                    59,
                    onPrimaryClick = { },
                    onTextFieldChange = { _, _ -> true },
                    onResend = {},
                )
            }
        }
    }
}
