/*
 * Binds the email update screen: an EditText for the new address and a next_button TextView, both
 * looked up by id under a RelativeLayout root. inflate hands the fresh tree to bind. bind either
 * fails fast on the first missing id or builds the binding through the private constructor.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityUserEmailUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final EditText updateEmailAddress;

  /**
   * Private; callers go through bind, which has already confirmed both views exist.
   */
  private ActivityUserEmailUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextButton, @NonNull EditText updateEmailAddress) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.updateEmailAddress = updateEmailAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEmailUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; when attachToParent is true, addView is called on
   * parent, so parent must then be non-null.
   */
  @NonNull
  public static ActivityUserEmailUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_email_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEmailUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Two lookups with next_button first, so a layout lacking both views reports next_button.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.update_email_address;
      EditText updateEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (updateEmailAddress == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root of another type throws
      // ClassCastException here rather than the missing-view error below.
      return new ActivityUserEmailUpdateBinding((RelativeLayout) rootView, nextButton,
          updateEmailAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
