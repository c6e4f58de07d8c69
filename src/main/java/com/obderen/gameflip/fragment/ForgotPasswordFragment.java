/*
 * Collects a phone number for password recovery and sends it, prefixed with the chosen country's
 * dialing code, to the host activity's SignInListener through sendResetPassword. The country
 * starts as the configured country code from GFGlobal; tapping the country button opens
 * CountrySelectActivity, and its result replaces mCountryCode and refreshes the flag and prefix
 * shown. A text watcher keeps only digits and dots in the field and enables or disables the Send
 * button, whose state is tracked in buttonEnabled.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CountrySelectActivity;
import com.obderen.gameflip.libs.CountryToPhonePrefix;

public class ForgotPasswordFragment extends Fragment {


    /**
     * Set in onAttach from the host activity, which must implement SignInListener.
     */
    private SignInFragment.SignInListener mListener = null; //Activity that will implement SignInListener
    private TextView sendButton;
    private EditText mPhone;
    /**
     * Country key passed to CountryToPhonePrefix and exchanged with CountrySelectActivity under
     * the "defaultCountryCode" extra.
     */
    private String mCountryCode = "";

    /**
     * Request code that onActivityResult matches to recognize the country picker's result.
     */
    private static final int COUNTRY_CODE_RESULT = 17;

    public static final String TAG = "ForgotPassword";
    public static final String SMS = "text";
    public static final String EMAIL = "email";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        mPhone = (EditText) view.findViewById(R.id.phone_number);
        sendButton = (TextView) view.findViewById(R.id.send_button);


        mPhone.addTextChangedListener(new TextWatcher() {
            private String current = "";
            public void afterTextChanged(Editable arg0) {}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Strips everything but digits and dots, so "(555) 123-4567" becomes "5551234567".
                String str = s.toString().replaceAll("[^0-9.]", "");
                if (!str.equals(current)) {
                    // The watcher is removed around setText so that writing the filtered text does
                    // not call it again.
                    mPhone.removeTextChangedListener(this);
                    current = str;
                    mPhone.setText(str);
                    mPhone.setSelection(str.length());
                    mPhone.addTextChangedListener(this);
                    if (str.length() > 0) {
                        enableSendButton();
                    } else {
                        disableSendButton();
                    }

                }
            }
        });

        // Works on first call because buttonEnabled starts true, so the button begins gray with no
        // click handler.
        disableSendButton();

        mCountryCode = GFGlobal.getInstance(getActivity()).getConfig().getCountryCode();
        setCountryFlag(view);
        setCountryPhonePrefix(view);
        LinearLayout countryCodeButton = (LinearLayout) view.findViewById(R.id.country_code_button);
        countryCodeButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent( getActivity().getBaseContext(), CountrySelectActivity.class );
                intent.putExtra("defaultCountryCode", mCountryCode);
                // Started from the fragment so that the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent, COUNTRY_CODE_RESULT);

            }

        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again each time the fragment resumes, including on return from the
        // country picker.
        getActivity().setTitle( R.string.password_recovery );
    }

    @Override
    public void onPause(){
        super.onPause();

        //hide the soft keyboard so it doesn't stay visible at exit
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so it does not stay open after the screen is left.
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Needed for country code selection activity
        Log.d(TAG,String.valueOf(requestCode));
        if (requestCode == COUNTRY_CODE_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads back the same extra key that was sent to the picker.
                mCountryCode = data.getStringExtra("defaultCountryCode");
                setCountryFlag(getView());
                setCountryPhonePrefix(getView());

            }
        }
    }

    private void setCountryFlag(View view) {
        ImageView countryFlag = (ImageView) view.findViewById(R.id.country_flag);

        // The flag drawable is found by resource name; getIdentifier returns 0 when no drawable
        // has that name.
        int id = getResources().getIdentifier(com.obderen.gameflip.libs.CountryToPhonePrefix.getCountryFlagFileName(mCountryCode), "drawable", getActivity().getPackageName());
        countryFlag.setImageResource(id);
    }

    private void setCountryPhonePrefix(View view) {
        try {
            String phone_prefix = CountryToPhonePrefix.prefixFor(mCountryCode);

            TextView countryCodeText = (TextView) view.findViewById(R.id.phone_country_code);
            countryCodeText.setText(phone_prefix);
        }
        catch (Exception e){
            Toast.makeText(getActivity(),R.string.invalid_country_selected,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (SignInFragment.SignInListener) activity;
            activity.setTitle( R.string.password_recovery );
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+" must implement SignUpListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        sendButton = null;
    }

    /**
     * Starts true so the first disableSendButton call takes effect; after that enable and disable
     * change the button only when the state flips.
     */
    boolean buttonEnabled =  true;

    private void enableSendButton() {
        if( !buttonEnabled ) {
            sendButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The '+' is dropped before joining, so a prefix of "+44" and field text
                    // "7700900" give "447700900".
                    String countryCode = CountryToPhonePrefix.prefixFor(mCountryCode);
                    String countryOnlyCode = countryCode.replace("+","");
                    String targetPhone = countryOnlyCode + mPhone.getText().toString();
                    mListener.sendResetPassword(targetPhone);
                }
            });
            buttonEnabled = true;
        }
    }

    private void disableSendButton() {
        if( buttonEnabled ) {
            sendButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            sendButton.setOnClickListener(null);
            buttonEnabled = false;
        }
    }
}
