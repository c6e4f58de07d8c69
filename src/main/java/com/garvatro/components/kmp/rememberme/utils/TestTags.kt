/*
 * Constant tags that UI tests use to find auth buttons, OTP controls, the get-to-know-us sheet and
 * the close button.
 */
package com.garvatro.components.kmp.rememberme.utils

public object TestTags {
    // Auth Prompt
    public const val AUTH_SMS_BUTTON: String = "rm_auth_sms_button"
    public const val AUTH_WHATSAPP_BUTTON: String = "rm_auth_whatsapp_button"
    public const val AUTH_EMAIL_BUTTON: String = "rm_auth_email_button"

    // OTP Challenge
    public const val OTP_INPUT: String = "rm_otp_code_input_"
    public const val OTP_RESEND_BUTTON: String = "rm_challenge_resend_button"
    public const val OTP_DIFFERENT_METHOD_BUTTON: String = "rm_challenge_different_method_button"

    // Get To Know Us
    public const val GET_TO_KNOW_US_SHEET: String = "rm_get_to_know_us_sheet"

    // OTP Close Button
    public const val OTP_CLOSE_BUTTON: String = "rm_auth_close"
}
