/*
 * Runs the sign-in step where the user types a security code after giving a username and password,
 * and passes that code to the listener inherited from SignInFragment. newInstance puts the
 * username, password and phone number into the arguments bundle. onCreate copies them into fields,
 * and onSaveInstanceState writes them back under the same keys. In onCreateView, each edit of the
 * code field switches the continue button between two states: enabled, with a gradient background
 * and a click handler, or gray with no handler. The continueButtonEnabled flag is shared by both
 * switches, so each state is applied only once per change.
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

public class TOTPChallengeGFAuthFragment extends SignInFragment {


    /**
     * These keys are shared by the arguments bundle and the saved-state bundle, so both restore
     * paths read the same names.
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
    CheckBox totpDefaultEnable;

    /**
     * Starts false and no click handler is set up front, so continue does nothing until the code
     * field first holds text.
     */
    boolean continueButtonEnabled = false;

    /**
     * The values travel as fragment arguments, so the framework hands them back when it recreates
     * the fragment.
     */
    public static TOTPChallengeGFAuthFragment newInstance(String username, String password, String phoneNumber) {
        TOTPChallengeGFAuthFragment fragment = new TOTPChallengeGFAuthFragment();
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
        // Arguments win: saved state is read only when getArguments() returns null, which never
        // happens for an instance built by newInstance.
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_totpchallenge_gfauth, container, false);
        sendTextAgainButton = v.findViewById(R.id.send_text_again_button);
        challengeCodeField = v.findViewById(R.id.security_code);
        continueSignInButton = v.findViewById(R.id.continue_signin_button);
        totpDefaultEnable = v.findViewById(R.id.totp_default_enable);

        // Only onTextChanged acts, and it checks the field's full current text rather than the
        // start and count values of the edit.
        challengeCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Any non-empty text enables continue, and deleting the last character
                    // disables it again.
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

        sendTextAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending again passes an empty code and three boolean flags to the six-argument
                // listener overload, not the four-argument one that continue uses.
                mListener.onGFAuthSignIn(mUsername, mPassword, "", false, false, true);
            }
        });

        TextView enterSecurityDesc = v.findViewById(R.id.enter_security_code_text_desc);
        // An empty number hides the hint; otherwise its last four characters are formatted into
        // the string, e.g. "5551234567" gives "4567".
        if (mPhoneNumber.isEmpty()) {
            enterSecurityDesc.setVisibility(View.GONE);
        } else {
            enterSecurityDesc.setVisibility(View.VISIBLE);
            enterSecurityDesc.setText(getString(R.string.challenge_code_desc, mPhoneNumber.substring(mPhoneNumber.length() - 4)));
        }
        getActivity().setTitle(R.string.enter_security_code_title);
        return v;
    }

    private void enableContinueButton() {
        // The guard makes further keystrokes a no-op while the button is already enabled, so the
        // background and handler are set once per change from disabled.
        if (!continueButtonEnabled) {
            continueSignInButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            continueSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is trimmed when tapped, e.g. " 123456 " is sent as "123456", and
                    // the checkbox is read at that moment, not when the button was enabled.
                    String challengeCode = challengeCodeField.getText().toString().trim();
                    mListener.onGFAuthSignIn(mUsername, mPassword, challengeCode, totpDefaultEnable.isChecked());
                }
            });
            continueButtonEnabled = true;
        }
    }

    private void disableContinueButton() {
        // The handler is removed as well as the background being grayed, so taps really do nothing
        // until text returns.
        if (continueButtonEnabled) {
            continueSignInButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            continueSignInButton.setOnClickListener(null);
            continueButtonEnabled = false;
        }
    }
}
