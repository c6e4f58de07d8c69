/*
 * Collects the fields a new profile still lacks and hands the profile to the hosting activity. A
 * Profile passed in the "profile" argument pre-fills what it can: the name inputs appear only when
 * its first or last name is empty, and the email input only when its email is empty. Text watchers
 * on the visible inputs rerun validateSignup, and toggleSignupButton uses the result to enable or
 * disable the button. Tapping the enabled button copies typed values into the profile's empty
 * fields and calls onCreateProfile on the SignUpListener that onAttach took from the activity.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;

public class SignUpFragment extends Fragment {
    private static final String TAG = "SignUpFragment";
    
    /**
     * Profile from the arguments, or null; created on the first enabled tap when absent, and
     * filled in place.
     */
    Profile mProfile;
    EditText displayNameView;
    EditText passwordView;
    EditText nameView;
    EditText firstNameView;
    EditText lastNameView;
    EditText emailEditView;
    EditText inviteCodeView;
    TextView signUpButton;

    /**
     * Set in onAttach from the hosting activity and called when the enabled button is tapped.
     */
    private SignUpListener mListener = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup, container, false);
        // Cleared first so the profile always comes from the current arguments, not from an
        // earlier view.
        this.mProfile = null;
        Bundle b = getArguments();
        if ( b != null ) {
            mProfile = b.getParcelable("profile");
        }

        inviteCodeView = (EditText)v.findViewById(R.id.invite_code);
        NetworkImageView pictureView = (NetworkImageView)v.findViewById(R.id.profile_picture);
        pictureView.setDefaultImageResId(R.drawable.icon_noavatar);
        // Without a profile or an avatar URL, the default no-avatar image stays.
        if ( mProfile != null && mProfile.getAvatarUrl() != null ) {
            pictureView.setImageUrl(mProfile.getAvatarUrl(), GFGlobal.getInstance(getActivity()).getImageLoader());            
        }


        TextView nameTV = v.findViewById(R.id.name);
        LinearLayout nameViewContainer = v.findViewById(R.id.sign_up_name_container);
        firstNameView = v.findViewById(R.id.sign_up_first_name);
        lastNameView = v.findViewById(R.id.sign_up_last_name);

        // The inputs are shown when either profile name is empty; on tap, each typed name replaces
        // only a profile name that is empty.
        if (mProfile == null || Utils.isEmpty(mProfile.getFirstName()) || Utils.isEmpty(mProfile.getLastName())) { 
            nameViewContainer.setVisibility(View.VISIBLE); 

            // Listener to disable enable signup button
            TextWatcher textChangedListener = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null){
                        toggleSignupButton(validateSignup());
                    }
                    else {
                        toggleSignupButton(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            firstNameView.addTextChangedListener(textChangedListener);
            lastNameView.addTextChangedListener(textChangedListener);
            
        }
        // display name will be same as combined name
        else {
            nameTV.setText(mProfile.getFirstName() + " " + mProfile.getLastName());
            nameTV.setVisibility(View.VISIBLE);
            if(!Utils.isEmpty(mProfile.getInviteCode())){
                inviteCodeView.setText(mProfile.getInviteCode());
                // The code is written into the hidden field because the tap handler always reads
                // that field, so the profile's invite code is still submitted.
                inviteCodeView.setVisibility(View.GONE); 
            }
        }
        
        displayNameView = (EditText)v.findViewById(R.id.display_name);
        passwordView = (EditText)v.findViewById(R.id.password);
        signUpButton = (TextView)v.findViewById(R.id.signup_button);
        emailEditView = v.findViewById(R.id.email_edit);
        
        // Must run after signUpButton and emailEditView are looked up, since toggleSignupButton
        // uses the button and validateSignup reads the email field. It sets the initial state
        // before any watcher fires.
        toggleSignupButton(validateSignup());
        // With no profile, or a profile without an email, the email input is shown and only then
        // gets a watcher.
        String email = mProfile != null ? mProfile.getEmail() : "";
        if (Utils.isEmpty(email)) {
            emailEditView.setVisibility(View.VISIBLE);
            emailEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                
                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after) {
                    if (s != null){
                        toggleSignupButton(validateSignup());
                    }
                    else {
                        toggleSignupButton(false);
                    }
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        return v;
    }
    
    private boolean validateSignup(){
        // With a profile present, its non-blank names are used; blank ones fall back to the typed
        // names.
        String firstName = (mProfile != null && !Utils.isEmpty(mProfile.getFirstName())) ? mProfile.getFirstName() : firstNameView.getEditableText().toString();
        String lastName = (mProfile != null && !Utils.isEmpty(mProfile.getLastName())) ? mProfile.getLastName() : lastNameView.getEditableText().toString();
        // With a profile, only its email counts here, even when blank; the typed text is checked
        // separately below.
        String emailText = (mProfile != null) ? mProfile.getEmail() : emailEditView.getEditableText().toString();
        
        boolean nameBlank = false;
        boolean emailBlank = false;
        boolean emailValid = false;

        if(Utils.isEmpty(firstName) || Utils.isEmpty(lastName)) {
            nameBlank = true;
        }
        if(Utils.isEmpty(emailText)) {
            emailBlank = true;
        }
        // The typed field is format-checked whatever emailText held, so a valid typed address can
        // stand in for a blank profile email.
        String editTextText = emailEditView.getEditableText().toString();
        if(!Utils.isEmpty(editTextText) && Patterns.EMAIL_ADDRESS.matcher(editTextText).matches()) {
            emailValid = true;
        }
        // names are required, and the email must be present or a valid one typed in
        if(nameBlank || (emailBlank && !emailValid)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * The enabled state shows as a gradient background plus a click listener. Disabling switches
     * to gray and removes the listener, so taps do nothing.
     */
    private void toggleSignupButton(boolean isEnabled) {
        if (isEnabled) {
            signUpButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates the profile when none was passed, then fills only its empty fields,
                    // so profile values take precedence over typed ones.
                    if(mProfile == null) {
                        mProfile = new Profile();
                    }
            	    String firstName = mProfile.getFirstName();
            	    if(Utils.isEmpty(firstName)) {
            	        firstName = firstNameView.getEditableText().toString();
            	        mProfile.setFirstName(firstName);                		
            	    }
            	    if (Utils.isEmpty(mProfile.getLastName())) {
            	        String lastName = lastNameView.getEditableText().toString();
            	        mProfile.setLastName(lastName);
            	    }
            	    if(Utils.isEmpty(mProfile.getEmail())) {
                        mProfile.setEmail(emailEditView.getText().toString());     
                    }
                    // The invite code is always taken from the field, and the same text is passed
                    // again as the callback's second argument.
                    mProfile.setInviteCode(inviteCodeView.getText().toString());
                    mListener.onCreateProfile(mProfile, inviteCodeView.getEditableText().toString());
                }
            });
        }
        else {
            signUpButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            signUpButton.setOnClickListener(null);
        }
    }

    /**
     * The host activity must implement SignUpListener; otherwise attach throws a
     * ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (SignUpListener) activity;
            activity.setTitle(getString(R.string.sign_up));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SignUpListener");
        }
    }
}
