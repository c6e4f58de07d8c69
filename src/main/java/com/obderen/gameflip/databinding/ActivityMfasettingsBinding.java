/*
 * Binds the MFA settings layout, a ConstraintLayout holding a note text and a LinearLayout list
 * container, to typed fields. inflate builds the tree from activity_mfasettings and bind finds
 * both children by id. bind returns only when both exist and otherwise throws, naming the first
 * missing one.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityMfasettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mfaNote;

  @NonNull
  public final LinearLayout mfaSettingsListView;

  private ActivityMfasettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mfaNote,
      @NonNull LinearLayout mfaSettingsListView) {
    this.rootView = rootView;
    this.mfaNote = mfaNote;
    this.mfaSettingsListView = mfaSettingsListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMfasettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMfasettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind always receives the layout's root; addView then attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mfasettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMfasettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the first missing view; if mfa_note is
    // absent, the list container is never searched.
    missingId: {
      id = R.id.mfa_note;
      TextView mfaNote = ViewBindings.findChildViewById(rootView, id);
      if (mfaNote == null) {
        break missingId;
      }

      id = R.id.mfa_settings_list_view;
      LinearLayout mfaSettingsListView = ViewBindings.findChildViewById(rootView, id);
      if (mfaSettingsListView == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout as the layout's top view; any other type throws
      // ClassCastException.
      return new ActivityMfasettingsBinding((ConstraintLayout) rootView, mfaNote,
          mfaSettingsListView);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
