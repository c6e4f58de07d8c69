/*
 * Shows a sign-in form, prefilled with a username, password and save-info flag taken from the
 * arguments that newInstance writes. User actions go to the hosting activity, which onAttach casts
 * into the inherited mListener. One TextWatcher on both fields calls enableSignInButton or
 * disableSignInButton. Those methods switch the button's colour and click listener and keep
 * buttonEnabled in step, so each switch is applied only once. The enabled button sends the current
 * field text to onGFAuthSignIn, while the forgot links and the checkbox report straight to the
 * listener. View references are dropped in onDestroyView and the listener in onDetach.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obderen.gameflip.R;

/**
 * SignInGFAuthFragment
 * 
 * SignInGFAuthFragment implements the sign in fragment flow of Gameflip Auth
 */
public class SignInGFAuthFragment extends SignInFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String SAVE_INFO = "SAVE_INFO";
    
    EditText userNameView;
    EditText passwordView;
    TextView forgotUserName;
    TextView forgotPassword;
    CheckBox saveInfoCheck;
    TextView signInButton;
        
    /**
     * Empty defaults are used when the fragment was created without an arguments bundle.
     */
    String mUsername = "";
    String mPassword = "";
    boolean saveInfo = false;
    /**
     * Tracks whether the sign-in button currently has its click listener; the enable and disable
     * methods act only when this differs from the state they set.
     */
    boolean buttonEnabled;
    
    /**
     * Passing the values through arguments rather than fields lets them survive the framework
     * re-creating the fragment.
     */
    public static SignInGFAuthFragment newInstance(String username, String password, boolean saveInfo) {
    	SignInGFAuthFragment fragment = new SignInGFAuthFragment();
        Bundle args = new Bundle();
        args.putString(USERNAME, username);
        args.putString(PASSWORD, password);
        args.putBoolean(SAVE_INFO, saveInfo);
        fragment.setArguments(args);
        return fragment;
    }
    
    public SignInGFAuthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUsername = getArguments().getString(USERNAME);
            mPassword = getArguments().getString(PASSWORD);
            saveInfo = getArguments().getBoolean(SAVE_INFO);
        }
    }
    
    /**
     * Hides the soft keyboard from whichever view holds focus as the fragment pauses; nothing is
     * done when no view has focus.
     */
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
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_gfauth, container, false);
        
        userNameView = (EditText) view.findViewById(R.id.user_name);
        passwordView = (EditText) view.findViewById(R.id.password);
        forgotUserName = (TextView) view.findViewById(R.id.forgot_username);
        forgotPassword = (TextView) view.findViewById(R.id.forgot_password);
        saveInfoCheck = (CheckBox) view.findViewById(R.id.save_user_info);
        signInButton = (TextView) view.findViewById(R.id.signin_button);
        
        // The text is set before the watcher is registered, so prefilling does not fire
        // onTextChanged.
        userNameView.setText(mUsername);
        passwordView.setText(mPassword);
        saveInfoCheck.setChecked(saveInfo);
                   
        userNameView.addTextChangedListener(textWatch);
        passwordView.addTextChangedListener(textWatch);
        
        // buttonEnabled is first set to the opposite of the wanted state so the guarded call
        // really applies colour and listener. For example, with both values prefilled it becomes
        // false, enableSignInButton then sets orange and the listener and flips it to true. This
        // prefill test does not trim, unlike checkFieldsPopulated.
        if( !mUsername.isEmpty() && !mPassword.isEmpty() ) {
        	buttonEnabled = false;
        	enableSignInButton();
        } else {
        	buttonEnabled = true;
        	disableSignInButton();
        }
        
        forgotPassword.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mListener.onForgotPassword();
        	}
        });
        
        forgotUserName.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		mListener.onForgotUsername();
        	}
        });
        
        saveInfoCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mListener.onSaveInfoClick(isChecked);
			}
		});

        getActivity().setTitle(R.string.sign_in);
        return view;
    }
    
    /**
     * Shared by both fields; any edit re-checks both fields, not only the one that changed.
     */
    private TextWatcher textWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if( s != null ) {
				if( checkFieldsPopulated() ) {
					enableSignInButton();
				} else {
					disableSignInButton();
				}
			} else {
				disableSignInButton();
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
	 * Removing the click listener makes taps on the grey button do nothing.
	 */
	private void disableSignInButton() {
		if( buttonEnabled ) {
			signInButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
			signInButton.setOnClickListener(null);
			buttonEnabled = false;
		}
	}
	
	private void enableSignInButton() {
		if( !buttonEnabled ) {
			signInButton.setBackgroundColor(getResources().getColor(R.color.app_orange));
			// The listener reads the fields at click time and sends them untrimmed, even though
			// enabling depended on trimmed text.
			signInButton.setOnClickListener(new View.OnClickListener() {
				@Override
		          public void onClick(View view)
				  {
					String userName = userNameView.getText().toString();
					String password = passwordView.getText().toString();
					mListener.onGFAuthSignIn(userName, password);
		          }
			});
			buttonEnabled = true;
		}
	}
	
	/**
	 * True only when both fields hold some non-whitespace text, so a username of three spaces
	 * counts as empty.
	 */
	private boolean checkFieldsPopulated() {
		return !(userNameView.getText().toString().trim().isEmpty() ||
				 passwordView.getText().toString().trim().isEmpty());
	}
    
    /**
     * Clears the view references so the fragment does not keep the destroyed view hierarchy alive
     * between onDestroyView and a later onCreateView.
     */
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	userNameView = null;
        passwordView = null;
        forgotUserName = null;
        forgotPassword = null;
        saveInfoCheck = null;
        signInButton = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement SignInListener fails here, with the cast error
            // rethrown under a message naming the activity.
            mListener = (SignInFragment.SignInListener) activity;
            activity.setTitle(R.string.sign_in);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SignInListener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so no callback reaches an activity the fragment has left.
        mListener = null;
        super.onDetach();
    }

}
