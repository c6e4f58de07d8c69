/*
 * Shows the one-time-code channel options for whichever hints are present, and each option passes
 * its own Hint back through createChallenge when tapped. The SMS block comes first, then WhatsApp,
 * then email, so that is their on-screen order. A null hint leaves its block out, and if all three
 * are null nothing is rendered. Colors and fonts come from the passed DesignTokens, and strings
 * come from resourceProvider.
 */
package com.garvatro.components.kmp.rememberme.view.challenge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garvatro.components.kmp.rememberme.generated.resources.Res
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_phone
import com.garvatro.components.kmp.rememberme.generated.resources.cko_ic_whatsapp
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_phone
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_send
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_code_whatsapp
import com.garvatro.components.kmp.rememberme.generated.resources.cko_otp_resend_email
import com.garvatro.components.kmp.rememberme.shared.model.Hint
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.TestTags
import com.garvatro.components.kmp.rememberme.utils.actionColor
import com.garvatro.components.kmp.rememberme.utils.buildTextForEmbolden
import com.garvatro.components.kmp.rememberme.utils.emboldenPartialText
import com.garvatro.components.kmp.rememberme.utils.primaryColor
import com.garvatro.components.kmp.rememberme.utils.secondaryColor
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.view.ui.TextButtonView
import com.garvatro.components.kmp.rememberme.view.ui.TextView

/**
 * The caller decides which channels are offered by passing null for the ones to hide; this view
 * holds no state of its own.
 */
@Composable
internal fun ChallengeButtonsView(
    resourceProvider: ResourceProvider,
    designTokens: DesignTokens,
    whatsapp: Hint?,
    email: Hint?,
    sms: Hint?,
    createChallenge: (Hint) -> Unit,
) {
    // Only SMS gets a prompt line above its button: the localized send message, with the text of
    // sms.value emboldened in the primary color.
    if (sms != null) {
        TextView(
            color = secondaryColor(designTokens),
            font = designTokens.fonts.subheading,
            text = buildTextForEmbolden(resourceProvider, Res.string.cko_otp_code_send)
                .emboldenPartialText(sms.value, primaryColor(designTokens)),
        )
        // Uses the action color, which sets it apart from the WhatsApp button's secondary color.
        ChallengeButtonView(
            iconRes = Res.drawable.cko_ic_phone,
            designTokens = designTokens,
            buttonText = resourceProvider.getString(Res.string.cko_otp_code_phone),
            onClick = {
                createChallenge(sms)
            },
            buttonColor = actionColor(designTokens),
            modifier = Modifier.testTag(TestTags.AUTH_SMS_BUTTON),
        )
    }
    // WhatsApp has no prompt line of its own, so when SMS is absent its button appears with no
    // text before it.
    if (whatsapp != null) {
        ChallengeButtonView(
            iconRes = Res.drawable.cko_ic_whatsapp,
            designTokens = designTokens,
            buttonText = resourceProvider.getString(Res.string.cko_otp_code_whatsapp),
            onClick = {
                createChallenge(whatsapp)
            },
            buttonColor = secondaryColor(designTokens),
            modifier = Modifier.testTag(TestTags.AUTH_WHATSAPP_BUTTON),
        )
    }
    // Email is offered as a plain text button with the resend label, not as an icon button like
    // the other two.
    if (email != null) {
        TextButtonView(
            designTokens = designTokens,
            text = resourceProvider.getString(Res.string.cko_otp_resend_email),
            onClick = {
                createChallenge(email)
            },
            modifier = Modifier.testTag(TestTags.AUTH_EMAIL_BUTTON),

            )
    }
}
