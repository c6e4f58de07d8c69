/*
 * Callbacks a host activity implements for sign-up; SignUpFragment casts its activity to this and
 * calls onCreateProfile when its button is tapped.
 */
package com.obderen.gameflip.fragment;

import com.obderen.gameflip.models.Profile;

public interface SignUpListener {
    void onCreateProfile(Profile newProfile, String inviteCode);
    void onCallVerify(String phoneNumber);
    void onVerifyPhone(String phone);
    void onVerifyCode(String code, String phoneNumber, boolean twoFactorEnabled);
    void onReenterPhone();
    void onGFAuthSignup(Profile newProfile, String inviteCode, String password);
}
