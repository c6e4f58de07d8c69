/*
 * Handles the sign-in step where the user enters a code that was sent to their phone, then passes
 * it to the listener inherited from SignInFragment. The username, password and phone number come
 * in through newInstance's arguments. onCreate copies them into fields, and onSaveInstanceState
 * stores them again. onCreateView does several things: it masks the phone number into the hint,
 * checks the TOTP checkbox, and wires the code field to switch the continue button on and off. The
 * continueButtonEnabled flag is shared by enableContinueButton and disableContinueButton, so each
 * switch changes the background and click handler only once.
 */
package com.obderen.gameflip.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.R;

import org.apache.commons.lang3.StringUtils;

public class TextChallengeGFAuthFragment extends SignInFragment {

    /**
     * These keys are read and written by newInstance, onCreate and onSaveInstanceState alike.
     */
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String CHALLENGE_CODE = "CHALLENGE_CODE";
    private static final String PHONE_NUMBER = "PHONE_NUMBER";

    private String mPhoneNumber;
    private String mUsername;
    private String mPassword;

    TextView sendTextAgainButton;
    EditText challengeCodeField;
    TextView continueSignInButton;
    TextView cannotReceiveTextButton;
    CheckBox totpEnableCheck;

    /**
     * Starts false with no handler set, so continue stays inert until the code field first has
     * text.
     */
    boolean continueButtonEnabled = false;

    /**
     * Arguments survive fragment recreation, so onCreate can always read these three values back
     * from them.
     */
    public static TextChallengeGFAuthFragment newInstance(String username, String password, String phoneNumber) {
        TextChallengeGFAuthFragment fragment = new TextChallengeGFAuthFragment();
        Bundle args = new Bundle();
        args.putString(USERNAME, username);
        args.putString(PASSWORD, password);
        args.putString(PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(USERNAME, mUsername);
        savedInstanceState.putString(PASSWORD, mPassword);
        savedInstanceState.putString(PHONE_NUMBER, mPhoneNumber);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used only when there are no arguments, which is never the case after
        // newInstance.
        if (getArguments() != null) {
            mUsername = getArguments().getString(USERNAME);
            mPassword = getArguments().getString(PASSWORD);
            mPhoneNumber = getArguments().getString(PHONE_NUMBER);
        } else if (savedInstanceState != null) {
            mUsername = savedInstanceState.getString(USERNAME);
            mPassword = savedInstanceState.getString(PASSWORD);
            mPhoneNumber = savedInstanceState.getString(PHONE_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_challenge_gfauth, container, false);

        sendTextAgainButton = v.findViewById(R.id.send_text_again_button);
        challengeCodeField = v.findViewById(R.id.security_code);
        continueSignInButton = v.findViewById(R.id.continue_signin_button);
        cannotReceiveTextButton = v.findViewById(R.id.cannot_receive_text_button);
        totpEnableCheck = v.findViewById(R.id.totp_enable);

        // Each edit looks at the whole current text of the field, not at the range that changed.
        challengeCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Non-empty text enables continue and empty text disables it; the two methods
                    // ignore calls that would not change the state.
                    if (challengeCodeField.getText().toString().length() > 0) {
                        enableContinueButton();
                    } else {
                        disableContinueButton();
                    }
                } else {
                    disableContinueButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView enterSecurityDesc = v.findViewById(R.id.enter_security_code_text_desc);
        // Numbers of four characters or fewer, including empty, give an empty mask and so do not
        // index below zero in substring.
        if (mPhoneNumber.isEmpty() || mPhoneNumber.length() <= 4) {
            enterSecurityDesc.setText(getString(R.string.enter_security_code_text_desc, ""));
        } else {
            // All but the last four characters become X, e.g. "5551234567" (length 10) gives
            // "XXXXXX" plus "4567".
            String maskedNumber = StringUtils.repeat("X", mPhoneNumber.length() - 4) +
                    mPhoneNumber.substring(mPhoneNumber.length() - 4, mPhoneNumber.length());
            enterSecurityDesc.setText(getString(R.string.enter_security_code_text_desc, maskedNumber));
        }

        // The box is checked on every view creation, so a recreated view starts checked again
        // whatever was chosen before.
        totpEnableCheck.setChecked(true);

        sendTextAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending again uses the two-argument overload with just the credentials, without
                // a code or the checkbox value.
                mListener.onGFAuthSignIn(mUsername, mPassword);
            }
        });
        getActivity().setTitle(R.string.enter_security_code_title);
        return v;
    }

    private void enableContinueButton() {
        // The first text after the disabled state sets the gradient and handler; later keystrokes
        // skip this block.
        if (!continueButtonEnabled) {
            continueSignInButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            continueSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is trimmed and the checkbox is read when the button is tapped, e.g.
                    // "  4821 " is sent as "4821".
                    String challengeCode = challengeCodeField.getText().toString().trim();
                    mListener.onGFAuthSignIn(mUsername, mPassword, challengeCode, totpEnableCheck.isChecked());
                }
            });
            continueButtonEnabled = true;
        }
    }

    private void disableContinueButton() {
        // Removing the handler, not just graying the button, is what stops taps while the field is
        // empty.
        if (continueButtonEnabled) {
            continueSignInButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            continueSignInButton.setOnClickListener(null);
            continueButtonEnabled = false;
        }
    }
}
