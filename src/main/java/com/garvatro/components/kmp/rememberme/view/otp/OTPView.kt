/*
 * Shows the code entry: one input per digit, an error line, a submit button, a resend area and a
 * way back to choosing a channel. The first overload reads everything from OTPViewModel's state
 * and the AuthInfoRepository email, and forwards each user action back to the view model. The
 * second overload is stateless and draws from its parameters alone, so it can be shown with fixed
 * values. Each field shows only what the state holds, so typed input appears only after the view
 * model updates the digits.
 */
package com.garvatro.components.kmp.rememberme.view.otp

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.di.DependencyResolver
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_error
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_expired
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_different_method
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_resend_countdown
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_resend_cta
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_resend_description
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.ErrorCode
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.utils.TestTags
import com.garvatro.components.kmp.rememberme.utils.actionColor
import com.garvatro.components.kmp.rememberme.utils.buttonShape
import com.garvatro.components.kmp.rememberme.utils.disabledColor
import com.garvatro.components.kmp.rememberme.utils.errorColor
import com.garvatro.components.kmp.rememberme.utils.formShape
import com.garvatro.components.kmp.rememberme.utils.formatString
import com.garvatro.components.kmp.rememberme.utils.inverseColor
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.utils.secondaryColor
import com.garvatro.components.kmp.rememberme.view.ui.TextView
import com.garvatro.components.kmp.rememberme.view.ui.toTextStyle

/**
 * The code entry of the open challenge; onBackPressed goes back to choosing a channel.
 */
@Composable
internal fun OTPView(onBackPressed: () -> Unit) {
    // All the lookups sit in remember, so each recomposition reuses the same instances.
    val resourceProvider = remember { DependencyResolver.resolve<ResourceProvider>() }
    val designTokens = remember { DependencyResolver.resolve<DesignTokens>() }
    val email = remember { DependencyResolver.resolve<AuthInfoRepository>() }.email.collectAsState()
    // The view model is resolved once and outlives recompositions, and its state flow drives
    // everything below.
    val viewModel = remember { DependencyResolver.resolve<OTPViewModel>() }
    val state by viewModel.state.collectAsState()
    // Submit is enabled only when the state reports the code complete and no request is loading,
    // so a second tap cannot start another submission while one runs.
    OTPView(
        localization = resourceProvider,
        designTokens = designTokens,
        emailAddress = email.value,
        otpDigits = state.digits,
        remainingRetryAttempts = state.remainingAttempts,
        isPrimaryLoading = state.isLoading,
        isPrimaryButtonEnabled = state.isComplete && !state.isLoading,
        state.resendCountdown,
        onPrimaryClick = viewModel::onPrimaryClick,
        onTextFieldChange = viewModel::onTextFieldChange,
        onResend = viewModel::onResend,
        error = state.error,
        onDifferentMethod = onBackPressed,
    )
}

/**
 * Stateless form of the screen, where every value and reaction comes through parameters. The error
 * defaults to none and the way back to a no-op.
 */
@Composable
internal fun OTPView(
    localization: ResourceProvider,
    designTokens: DesignTokens,
    emailAddress: String,
    otpDigits: List<Int?>,
    remainingRetryAttempts: Int?,
    isPrimaryLoading: Boolean,
    isPrimaryButtonEnabled: Boolean,
    resendCountdown: Int,
    onPrimaryClick: () -> Unit,
    onTextFieldChange: (Int, String) -> Boolean,
    onResend: () -> Unit,
    error: ErrorCode? = null,
    onDifferentMethod: () -> Unit = {},
) {
    // The rm_otp_view tag lets UI tests find the whole screen.
    Column(
        modifier = Modifier.fillMaxWidth().testTag("rm_otp_view"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one field per entry of otpDigits, so the list's size sets the code length,
            // and a null entry shows empty. Typing in field 2 calls onTextFieldChange(2, text),
            // and the result appears only once otpDigits changes. Any error, not only an invalid
            // code, turns every field's border to the error colour. Each field's test tag is
            // OTP_INPUT followed by its index.
            otpDigits.forEachIndexed { index, digit ->
                BasicTextField(
                    value = digit?.toString().orEmpty(),
                    onValueChange = { onTextFieldChange(index, it) },
                    modifier = Modifier.size(40.dp, 48.dp)
                        .border(1.dp, if (error != null) errorColor(designTokens) else secondaryColor(designTokens), formShape(designTokens))
                        .padding(top = 10.dp)
                        .testTag(TestTags.OTP_INPUT + index),
                    textStyle = designTokens.fonts.input.toTextStyle().copy(color = primaryColor(designTokens), textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                )
            }
        }
        // Any error other than CODE_INVALID, such as NETWORK_ERROR or CHALLENGE_FAILED, shows the
        // expired-code text.
        when (error) {
            null -> Unit
            // The remaining attempts fill the text's placeholder: with remainingRetryAttempts null
            // the count shown is 0, and with 2 it is 2.
            ErrorCode.CODE_INVALID -> ErrorText(
                formatString(localization.getString(Res.string.cko_otp_code_error), (remainingRetryAttempts ?: 0).toString()),
                designTokens,
            )
            else -> ErrorText(localization.getString(Res.string.cko_otp_code_expired), designTokens)
        }
        // ButtonColors takes the container, content, disabled container and disabled content
        // colours in that order, so a disabled button fills with the disabled colour and keeps
        // inverse text.
        Button(
            onClick = onPrimaryClick,
            enabled = isPrimaryButtonEnabled,
            modifier = Modifier.fillMaxWidth().testTag("rm_otp_submit_button"),
            shape = buttonShape(designTokens),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            colors = ButtonColors(actionColor(designTokens), inverseColor(designTokens), disabledColor(designTokens), inverseColor(designTokens)),
        ) {
            // While loading, the label only gains a trailing ellipsis, and no spinner is drawn.
            TextView(
                text = localization.getString(Res.string.cko_otp_code) + if (isPrimaryLoading) "…" else "",
                color = inverseColor(designTokens),
                font = designTokens.fonts.button,
            )
        }
        // A countdown above 0 replaces the resend link; for example, 30 gives the countdown text
        // filled with "30". At 0 or below, the description and the tappable resend link show
        // instead.
        if (resendCountdown > 0) {
            TextView(
                text = formatString(localization.getString(Res.string.cko_otp_resend_countdown), resendCountdown.toString()),
                color = secondaryColor(designTokens),
                font = designTokens.fonts.footnote,
            )
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextView(localization.getString(Res.string.cko_otp_resend_description), color = secondaryColor(designTokens), font = designTokens.fonts.footnote)
                TextView(
                    localization.getString(Res.string.cko_otp_resend_cta),
                    modifier = Modifier.clickable(onClick = onResend).testTag(TestTags.OTP_RESEND_BUTTON),
                    color = actionColor(designTokens),
                    font = designTokens.fonts.footnote,
                )
            }
        }
        // Always shown, even while loading or counting down, and it calls onDifferentMethod, which
        // the first overload wires to onBackPressed.
        TextView(
            localization.getString(Res.string.cko_otp_different_method),
            modifier = Modifier.clickable(onClick = onDifferentMethod).testTag(TestTags.OTP_DIFFERENT_METHOD_BUTTON),
            color = actionColor(designTokens),
            font = designTokens.fonts.label,
        )
    }
}

/**
 * Shared by both error cases, so they carry the same tag, colour and footnote font.
 */
@Composable
private fun ErrorText(text: String, designTokens: DesignTokens) {
    TextView(text, modifier = Modifier.testTag("rm_otp_error"), color = errorColor(designTokens), font = designTokens.fonts.footnote)
}
