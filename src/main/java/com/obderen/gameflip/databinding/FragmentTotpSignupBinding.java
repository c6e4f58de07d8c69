/*
 * Gives typed access to the views of the fragment_totp_signup layout under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which finds four required children by ID and then
 * calls the private constructor. The first missing child aborts with a NullPointerException naming
 * its ID. The totpSignup field is not looked up; it is the root itself.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentTotpSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView setupInstruction;

  @NonNull
  public final TextView signinButton;

  @NonNull
  public final LinearLayout totpSignup;

  @NonNull
  public final EditText userName;

  private FragmentTotpSignupBinding(@NonNull LinearLayout rootView, @NonNull EditText password,
      @NonNull TextView setupInstruction, @NonNull TextView signinButton,
      @NonNull LinearLayout totpSignup, @NonNull EditText userName) {
    this.rootView = rootView;
    this.password = password;
    this.setupInstruction = setupInstruction;
    this.signinButton = signinButton;
    this.totpSignup = totpSignup;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotpSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotpSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, so bind receives the
    // view it expects.
    View root = inflater.inflate(R.layout.fragment_totp_signup, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotpSignupBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. If user_name is missing, id equals R.id.user_name at the
    // break, so the message names that view rather than an earlier one.
    int id;
    missingId: {
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.setup_instruction;
      TextView setupInstruction = ViewBindings.findChildViewById(rootView, id);
      if (setupInstruction == null) {
        break missingId;
      }

      id = R.id.signin_button;
      TextView signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      // No lookup or null check here: this is rootView cast, the same object getRoot returns. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout totpSignup = (LinearLayout) rootView;

      id = R.id.user_name;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentTotpSignupBinding((LinearLayout) rootView, password, setupInstruction,
          signinButton, totpSignup, userName);
    }
    // Only reachable by break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
