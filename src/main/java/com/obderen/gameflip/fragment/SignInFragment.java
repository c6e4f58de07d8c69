/*
 * Base for sign-in screens: binds the host activity as SignInListener on attach and drops it on
 * detach, so subclasses may call mListener only while attached. SignInListener lists what a
 * sign-in screen reports back (sign-in variants, recovery requests, cancel, errors), and
 * LoginProfile carries a successful sign-in's result.
 */
package com.obderen.gameflip.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class SignInFragment extends Fragment {

    /**
     * Null before onAttach and after onDetach.
     */
    protected SignInListener mListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails with a ClassCastException naming the activity when the host does not implement
            // SignInListener.
            mListener = (SignInListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SignInListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    public interface SignInListener {
        // Sign-in button click listener
        void onGFAuthSignInClick();

        // Error handler
        void onFailure(Exception e);

        // Call back when sign-in succeeds
        void onSuccess(LoginProfile profile);

        // GameFlip sign in listener
        void onGFAuthSignIn(String user, String pass);

        void onGFAuthSignIn(String user, String pass, String code);

        /**
         * Overloads add a code, a create-button flag, registration, proceed and redirect flags.
         */
        void onGFAuthSignIn(String user, String pass, String code, boolean createButton);

        void onGFAuthSignIn(String email, String password, String username, boolean isRegister, boolean shouldProceed);

        void onGFAuthSignIn(String email, String password, String username, boolean isRegister, boolean shouldProceed, boolean isRedirect);

        void onSaveInfoClick(boolean flag);

        // Cancel button listener
        void onCancel();

        void onForgotPassword();

        void onForgotUsername();

        // Send Forgot username action
        void sendForgotUsername(String email);

        // Send reset password action
        void sendResetPassword(String email);
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing fragment instance to be
     * created.
     */
    public class LoginProfile {
        String mProvider; // required
        String mAccessToken;
        String mUserId;
        String mLastName;
        String mFirstName;
        String mEmail;
        String mPictureUrl;

        /**
         * Only the provider is set at construction; every other field stays null until its setter
         * runs.
         */
        public LoginProfile(String provider) {
            mProvider = provider;
        }

        public String getProvider() {
            return mProvider;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getLastName() {
            return mLastName;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getPictureUrl() {
            return mPictureUrl;
        }

        public void setAccessToken(String token) {
            mAccessToken = token;
        }

        public void setUserId(String id) {
            mUserId = id;
        }

        public void setLastName(String name) {
            mLastName = name;
        }

        public void setFirstName(String name) {
            mFirstName = name;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public void setPictureUrl(String picUrl) {
            mPictureUrl = picUrl;
        }
    }
}
