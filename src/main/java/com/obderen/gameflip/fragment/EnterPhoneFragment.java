/*
 * Collects a phone number for verification: a country picker supplies the dialling prefix and
 * flag, and the number field keeps only digits and dots. The next button is active only while the
 * field is non-empty. A press checks a retry deadline kept in shared preferences and, once that
 * deadline has passed, hands the prefix plus the number to the hosting activity through
 * SignUpListener. A help link opens the verification article in an in-app web view.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.libs.CountryToPhonePrefix;

import java.text.MessageFormat;

public class EnterPhoneFragment extends Fragment {
    private static final String TAG = "enterPhoneFragment";
    /**
     * Request code for the country picker, matched in onActivityResult.
     */
    private static final int COUNTRY_CODE_RESULT = 17;
    private SignUpListener mListener;
    private EditText mPhone;
    private TextView mNextButton;
    /**
     * Starts as the configured country code in onCreateView and is replaced by the picker's
     * result; the flag and the prefix are both derived from it.
     */
    private String mCountryCode = "";
    /**
     * A time in epoch milliseconds before which no new verification attempt is sent; 0, the
     * default, means no wait.
     */
    private long retryTimer;

    public EnterPhoneFragment() {
        //necessary default constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retryTimer = requireActivity()
                .getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
                .getLong("VERIFY_RETRY_TIMER",0);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enter_phone, container, false);

        mNextButton = rootView.findViewById(R.id.next_button);
        mPhone = rootView.findViewById(R.id.phone_number);

        mPhone.addTextChangedListener(new TextWatcher() {
            private String current = "";

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps only digits and dots, e.g. "(555) 12-3" becomes "555123".
                String filtered = s.toString().replaceAll("[^0-9.]", "");
                // Typing a digit also enters this branch because filtered differs from current, so
                // the button state follows each real change; the listener is removed during
                // setText so the rewrite does not call this method again, and the cursor is moved
                // to the end.
                if (!filtered.equals(current) || !filtered.equals(s.toString())) {
                    mPhone.removeTextChangedListener(this);
                    current = filtered;

                    mPhone.setText(filtered);
                    mPhone.setSelection(filtered.length());
                    mPhone.addTextChangedListener(this);

                    if (filtered.length() > 0) {
                        toggleNextButton(true);
                    } else {
                        toggleNextButton(false);
                    }
                }
            }

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // The country code must be set before the flag and prefix are drawn.
        mCountryCode = GFGlobal.getInstance(getActivity()).getConfig().getCountryCode();

        setCountryFlag(rootView);
        setCountryPhonePrefix(rootView);

        LinearLayout countryCodeButton = rootView.findViewById(R.id.country_code_button);
        countryCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getBaseContext(), CountrySelectActivity.class);
                intent.putExtra("defaultCountryCode", mCountryCode);
                // The picker gets the current code as its default and returns the choice under the
                // same extra key.
                startActivityForResult(intent, COUNTRY_CODE_RESULT);
            }
        });


        registerWebviewClickListener((TextView) rootView.findViewById(R.id.why_verify_phone), R.string.phone_verification, "https://help.example/hc/en-us/articles/205357488");

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.valueOf(requestCode));

        // Only an OK result from the picker changes the country; the flag and prefix are then
        // redrawn on the current view.
        if (requestCode == COUNTRY_CODE_RESULT && resultCode == Activity.RESULT_OK) {
            mCountryCode = data.getStringExtra("defaultCountryCode");
            setCountryFlag(getView());
            setCountryPhonePrefix(getView());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SignUpListener; any other activity makes attachment
            // fail with a ClassCastException.
            mListener = (SignUpListener) activity;
            activity.setTitle(R.string.phone_verification);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SignInListener");
        }
    }

    @Override
    public void onDetach() {
        // The next-button handler checks mListener, so a click after detaching sends nothing.
        mListener = null;
        super.onDetach();
    }

    private void setCountryFlag(View rootView) {
        ImageView countryFlag = rootView.findViewById(R.id.country_flag);
        String countryFlagFileName = CountryToPhonePrefix.getCountryFlagFileName(mCountryCode);
        // The flag is looked up as a drawable by the name built from the country code;
        // getIdentifier returns 0 when no drawable has that name.
        int resourceId = getResources()
                .getIdentifier(countryFlagFileName, "drawable", getActivity().getPackageName());
        countryFlag.setImageResource(resourceId);
    }

    private void setCountryPhonePrefix(View rootView) {
        // If the prefix lookup throws, a toast reports an invalid country and the prefix text is
        // left unchanged.
        try{
            String countryCode = CountryToPhonePrefix.prefixFor(mCountryCode);
            TextView phoneCountryCode = rootView.findViewById(R.id.phone_country_code);
            phoneCountryCode.setText(countryCode);
        } catch(Exception e){
            Toast.makeText(getActivity(), R.string.invalid_country_selected, Toast.LENGTH_LONG).show();
        }
    }

    private void toggleNextButton(boolean enable) {
        if (enable) {
            mNextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            mNextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mListener != null) {
                        SharedPreferences prefs = requireActivity().getSharedPreferences(
                                "com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
                        // The deadline is read again on each click, so a value stored after
                        // onCreate still applies.
                        retryTimer = prefs.getLong("VERIFY_RETRY_TIMER",0);
                        if(retryTimer > System.currentTimeMillis()){
                            // Integer division drops the remainder, e.g. a deadline 30,500 ms away
                            // reports 30 seconds.
                            long secondsRemaining = (retryTimer - System.currentTimeMillis())/1000;
                            Toast.makeText(
                                    requireContext(),
                                    getString(R.string.wait_to_try_verify_message,secondsRemaining),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try{
                            String countryCode = CountryToPhonePrefix.prefixFor(mCountryCode);
                            // The prefix and the digits are joined with no separator.
                            mListener.onVerifyPhone(countryCode + mPhone.getText().toString());
                        } catch(IllegalArgumentException e){
                            Toast.makeText(getActivity(), R.string.invalid_country_selected, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // A gray background and no click listener mark the button as inactive, so taps do
            // nothing.
            mNextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            mNextButton.setOnClickListener(null);
        }
    }

    private void registerWebviewClickListener(View view, int titleResource, final String url) {

        final String title = String.format(getResources().getString(titleResource));

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits the digits into groups of 3, 3 and the rest: "5551234567" gives "(555) 123-4567",
     * "5551" gives "(555) 1", and "55" stays "55".
     */
    private String formatUSPhoneNumber(String inputString) {
        String areaCode = inputString.length() >= 3 ? inputString.substring(0, 3) : inputString;
        String exchange = "";
        String subscriber = "";

        if (inputString.length() > 3) {
            exchange = inputString.length() >= 6 ? inputString.substring(3, 6) : inputString.substring(3);
        }
        if (inputString.length() > 6) {
            subscriber = inputString.substring(6);
        }

        String formattedString = "";
        if (!subscriber.isEmpty()) {
            formattedString = MessageFormat.format("({0}) {1}-{2}", areaCode, exchange, subscriber);
        } else if (!exchange.isEmpty()) {
            formattedString = MessageFormat.format("({0}) {1}", areaCode, exchange, subscriber);
        } else {
            formattedString = MessageFormat.format("{0}", areaCode);
        }
        return formattedString;
    }
}
