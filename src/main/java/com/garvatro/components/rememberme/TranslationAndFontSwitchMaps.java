/*
 * Builds three lookup tables in one static initialiser. Each is an int array indexed by an enum
 * constant's ordinal, and each maps ComponentTranslationKey, FontStyle or FontWeight constants to
 * case numbers counting up from 1. Slots for constants not listed stay 0, which matches no
 * numbered case. The tables are filled once, when the class is initialised, and none depends on
 * another, so their order of construction does not matter.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey;
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle;
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight;

// Ordinal lookup tables used by switches over these enums
public abstract class TranslationAndFontSwitchMaps {
    /**
     * Translation-key table: the listed remember-me and OTP keys map to 1 through 28, in the order
     * of the assignments below.
     */
    public static final int[] $SwitchMap$com$checkout$components$interfaces$localisation$ComponentTranslationKey;
    /**
     * Font-style table: Normal maps to 1 and Italic maps to 2.
     */
    public static final int[] $SwitchMap$com$checkout$components$interfaces$uicustomisation$font$FontStyle;
    /**
     * Font-weight table: Light through ExtraBold map to 1 through 6.
     */
    public static final int[] $SwitchMap$com$checkout$components$interfaces$uicustomisation$font$FontWeight;

    static {
        // Sizing from values().length makes every ordinal a valid index, so no assignment goes out
        // of bounds, and any constant not assigned below keeps 0.
        int[] translationKeys = new int[ComponentTranslationKey.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError that only leaves its own slot at 0. It does not stop the remaining
        // slots being filled or break class initialisation.
        try {
            // Example: reading translationKeys[REMEMBER_ME_USE_SAVED_DETAILS.ordinal()] gives 1,
            // whatever that ordinal is.
            translationKeys[ComponentTranslationKey.REMEMBER_ME_USE_SAVED_DETAILS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_CTA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // OTP keys take 3 through 21; these numbers follow the order of the assignments and
            // need not match the ordinals.
            translationKeys[ComponentTranslationKey.OTP_CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_RESEND_COUNTDOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_RESEND_DESCRIPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_RESEND_CTA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_MAX_RETRIES.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_MAX_RESENDS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_RESEND_EMAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_RESEND_PHONE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_DESCRIPTION_EMAIL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_DESCRIPTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_EXPIRED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_SEND.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_DESCRIPTION_PHONE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_DESCRIPTION_WHATSAPP.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_EMAIL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_PHONE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_CODE_WHATSAPP.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.OTP_DIFFERENT_METHOD.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // The modal's three subtitle and body pairs and its close CTA take 22 through 28.
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE1_SUBTITLE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE1_BODY.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE2_SUBTITLE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE2_BODY.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE3_SUBTITLE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_LINE3_BODY.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            translationKeys[ComponentTranslationKey.REMEMBER_ME_MODAL_CLOSE_CTA.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot is set, and class initialisation makes other
        // threads wait until this block ends.
        $SwitchMap$com$checkout$components$interfaces$localisation$ComponentTranslationKey = translationKeys;
        // Built the same way; with two listed constants, any other FontStyle ordinal reads 0.
        int[] fontStyles = new int[FontStyle.values().length];
        try {
            fontStyles[FontStyle.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fontStyles[FontStyle.Italic.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$checkout$components$interfaces$uicustomisation$font$FontStyle = fontStyles;
        // Example: reading fontWeights[FontWeight.SemiBold.ordinal()] gives 4, and a weight not
        // listed here gives 0.
        int[] fontWeights = new int[FontWeight.values().length];
        try {
            fontWeights[FontWeight.Light.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fontWeights[FontWeight.Normal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fontWeights[FontWeight.Medium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fontWeights[FontWeight.SemiBold.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fontWeights[FontWeight.Bold.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fontWeights[FontWeight.ExtraBold.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$checkout$components$interfaces$uicustomisation$font$FontWeight = fontWeights;
    }
}
