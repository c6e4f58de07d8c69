/*
 * Binds the password change screen, whose root is a LinearLayout rather than the RelativeLayout
 * used by the neighbouring bindings. bind looks up five views: an EditText, a CheckBox, an
 * ImageView and two TextViews. It returns the binding only when all are present, and inflate
 * simply builds the tree first. The binding neither reads nor changes the views; it only holds
 * references to them.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityUserPasswordChangeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot hands callers that type directly; bind performs the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextView passwordChangeDesc;

  @NonNull
  public final ImageView passwordValidateIcon;

  /**
   * A CheckBox, so its checked state is the toggle value; nothing in the binding links it to
   * newPassword.
   */
  @NonNull
  public final CheckBox showHidePassword;

  @NonNull
  public final TextView submitButton;

  private ActivityUserPasswordChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newPassword, @NonNull TextView passwordChangeDesc,
      @NonNull ImageView passwordValidateIcon, @NonNull CheckBox showHidePassword,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.passwordChangeDesc = passwordChangeDesc;
    this.passwordValidateIcon = passwordValidateIcon;
    this.showHidePassword = showHidePassword;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ActivityUserPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent informs layout params only; attachToParent true attaches through addView and needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityUserPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPasswordChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run new_password, password_change_desc, password_validate_icon, show_hide_password,
    // submit_button; e.g. if only the icon is absent, two lookups pass and the third breaks out
    // with id set to password_validate_icon.
    missingId: {
      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.password_change_desc;
      TextView passwordChangeDesc = ViewBindings.findChildViewById(rootView, id);
      if (passwordChangeDesc == null) {
        break missingId;
      }

      id = R.id.password_validate_icon;
      ImageView passwordValidateIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordValidateIcon == null) {
        break missingId;
      }

      id = R.id.show_hide_password;
      CheckBox showHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (showHidePassword == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This LinearLayout cast must match the root type of the inflated layout, or
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityUserPasswordChangeBinding((LinearLayout) rootView, newPassword,
          passwordChangeDesc, passwordValidateIcon, showHidePassword, submitButton);
    }
    // Converts the numeric id carried out of the block back to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
