/*
 * Collects sign-up details: first and last name, display name, password, email, and an optional
 * invite code. A terms link opens WebviewActivity. The sign-up button starts grey with no click
 * listener. One shared watcher enables it when the five required fields are non-blank, and a
 * separate email watcher also requires a well-formed address. enableSignupButton and
 * disableSignupButton switch colour and listener under the guard of buttonEnabled. On click,
 * validateFields shows a toast for the first rule that fails. When every rule passes, trimmed
 * values are copied into mProfile and handed with the password to the host activity's
 * SignUpListener.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.models.Profile;

/**
 * SignUpGFAuthFragment
 * 
 * SignUpGFAuthFragment handles the creating of a gameflip account using GF auth
 */
public class SignUpGFAuthFragment extends Fragment {

    private static final String TAG = "SignUpFragment";
    
    EditText firstNameView;
    EditText lastNameView;
    EditText passwordEditView;
    EditText emailEditView;
    EditText inviteCodeView;
    EditText displayNameEditView;
    TextView signUpButton;
    
    /**
     * Set from the host activity in onAttach and cleared in onDetach, so click handlers only reach
     * it while attached.
     */
    private SignUpListener mListener = null;
    boolean buttonEnabled = false;
    /**
     * A fresh Profile is made on each onCreateView and filled only after validateFields passes.
     */
    Profile mProfile;
    
    public SignUpGFAuthFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_gfauth, container, false);
        
        mProfile = new Profile();

        firstNameView = (EditText) view.findViewById(R.id.first_name);
        lastNameView = (EditText) view.findViewById(R.id.last_name);
        passwordEditView = (EditText) view.findViewById(R.id.password);
        emailEditView = (EditText) view.findViewById(R.id.email);
        inviteCodeView = (EditText) view.findViewById(R.id.invite_code);
        displayNameEditView = (EditText) view.findViewById(R.id.user_name);
        signUpButton = (TextView) view.findViewById(R.id.signup_button);
        
        /*
         Terms and conditions click event listener
        */
        TextView termsAndConditionsView = (TextView) view.findViewById(R.id.terms_and_conditions);
        // Sends the page address and a localized title as the "url" and "title" extras of
        // WebviewActivity.
        termsAndConditionsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), WebviewActivity.class);
				i.putExtra("url", "https://app.example/static/help/terms.html");
				i.putExtra("title", getString(R.string.terms_and_conditions));
				startActivity(i);
			}
		});
        
        // Set to true first so the guarded disableSignupButton really applies the grey colour and
        // clears the listener.
        buttonEnabled = true;
        disableSignupButton();
        firstNameView.addTextChangedListener(textWatch);
        lastNameView.addTextChangedListener(textWatch);
        passwordEditView.addTextChangedListener(textWatch);
        displayNameEditView.addTextChangedListener(textWatch);
        /*
         Email watcher
        */
        emailEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if( s != null ) {
					if(Patterns.EMAIL_ADDRESS.matcher(s).matches() && checkFieldsPopulated()) {
						enableSignupButton();
					} else {
						disableSignupButton();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
        });
        
        return view;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so it replaces the literal title set in onAttach.
		getActivity().setTitle(R.string.sign_up);
	}
    
    @Override
	public void onPause() {
    	super.onPause();
        // Hide KeyBoard if visible
    	View view = getActivity().getCurrentFocus(); 
        if (view != null) {  
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
	private void disableSignupButton() {
		if( buttonEnabled ) {
			signUpButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
			signUpButton.setOnClickListener(null);
			buttonEnabled = false;
		}
	}
	
	private void enableSignupButton() {
		// The guard keeps repeated edits from re-creating the listener while the button is already
		// enabled.
		if( !buttonEnabled ) {
			signUpButton.setBackgroundColor(getResources().getColor(R.color.app_orange));
			signUpButton.setOnClickListener(new View.OnClickListener() {
				@Override
		          public void onClick(View view)
				  {
					if(validateFields()){
						mProfile.setInviteCode(inviteCodeView.getText().toString().trim());
						mProfile.setEmail(emailEditView.getText().toString().trim());
						mProfile.setDisplayName(displayNameEditView.getText().toString().trim());
						mProfile.setFirstName(firstNameView.getText().toString().trim());
		        		mProfile.setLastName(lastNameView.getText().toString().trim());
						// The password is passed as typed, untrimmed, while the profile fields are
						// trimmed and the second argument is always empty.
						mListener.onGFAuthSignup(mProfile, "",passwordEditView.getText().toString());
					}
		          }
			});
			buttonEnabled = true;
		}
	}
	
	/**
	 * The invite code is left out, so it is optional.
	 */
	private boolean checkFieldsPopulated() {
		return !(firstNameView.getText().toString().trim().isEmpty() ||
				 lastNameView.getText().toString().trim().isEmpty() ||
				 passwordEditView.getText().toString().trim().isEmpty() ||
				 displayNameEditView.getText().toString().trim().isEmpty() ||
				 emailEditView.getText().toString().trim().isEmpty());
	}
	
	/**
	 * Shared by the name, password and display-name fields; any edit re-checks all five required
	 * fields.
	 */
	private TextWatcher textWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if( s != null ) {
				if( checkFieldsPopulated() ) {
					enableSignupButton();
				} else {
					disableSignupButton();
				}
			} else {
				disableSignupButton();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
    
	/**
	 * Rules are checked in order and only the first failure is shown. A display name of "gamer_1"
	 * (7 characters) fails on length. "gamer-123" passes length but fails the character rule
	 * because of the hyphen. A password of "  12345678 " trims to 8 characters and fails the
	 * 9-character minimum.
	 */
	private boolean validateFields(){
		boolean validFields = false;
		if(displayNameEditView.getText().toString().trim().length() < 8){
			Toast.makeText(getActivity(), R.string.username_invalid_length, Toast.LENGTH_LONG).show();
		}
		else if(!displayNameEditView.getText().toString().trim().matches("^[a-zA-Z0-9\\._]+$")){
			Toast.makeText(getActivity(), R.string.username_invalid_characters, Toast.LENGTH_LONG).show();
		}
		else if(firstNameView.getText().toString().trim().isEmpty()){
			Toast.makeText(getActivity(), R.string.first_name_field_empty, Toast.LENGTH_LONG).show();
		}
		else if(lastNameView.getText().toString().trim().isEmpty()){
			Toast.makeText(getActivity(), R.string.last_name_field_empty, Toast.LENGTH_LONG).show();
		}
		else if(passwordEditView.getText().toString().trim().length() < 9){
			Toast.makeText(getActivity(), R.string.password_invalid_length, Toast.LENGTH_LONG).show();
		}
		else if(emailEditView.getText().toString().trim().isEmpty()){
			Toast.makeText(getActivity(), R.string.email_field_empty, Toast.LENGTH_LONG).show();
		}
		else{
			validFields = true;
		}
		
		return validFields;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement SignUpListener fails here, with the cast error
            // rethrown under a message naming the activity.
            mListener = (SignUpListener) activity;
            activity.setTitle("Sign Up");
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SignUpListener");
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();        
    	// Drops view references so the destroyed hierarchy is not retained until the view is
    	// created again.
    	firstNameView = null;
        lastNameView = null;
        passwordEditView = null;
        emailEditView = null;
        inviteCodeView = null;
        displayNameEditView = null;
        signUpButton = null;
    }
}
