/*
 * Binds the hold-issue layout, rooted at a LinearLayout, to typed references for a TextView
 * button, an EditText for details and two LinearLayout containers. Both inflate overloads end in
 * bind, which looks up the four children by id in a fixed order and either builds the holder or
 * throws for the first one absent.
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

public final class ActivityHoldIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView holdIssueButton;

  @NonNull
  public final EditText holdIssueDetails;

  @NonNull
  public final LinearLayout holdIssueList;

  @NonNull
  public final LinearLayout photoEditGallery;

  private ActivityHoldIssueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView holdIssueButton, @NonNull EditText holdIssueDetails,
      @NonNull LinearLayout holdIssueList, @NonNull LinearLayout photoEditGallery) {
    this.rootView = rootView;
    this.holdIssueButton = holdIssueButton;
    this.holdIssueDetails = holdIssueDetails;
    this.holdIssueList = holdIssueList;
    this.photoEditGallery = photoEditGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHoldIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHoldIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; attaching, when asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hold_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHoldIssueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both
      // hold_issue_details and photo_edit_gallery absent, only hold_issue_details is named.
      id = R.id.hold_issue_button;
      TextView holdIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (holdIssueButton == null) {
        break missingId;
      }

      id = R.id.hold_issue_details;
      EditText holdIssueDetails = ViewBindings.findChildViewById(rootView, id);
      if (holdIssueDetails == null) {
        break missingId;
      }

      id = R.id.hold_issue_list;
      LinearLayout holdIssueList = ViewBindings.findChildViewById(rootView, id);
      if (holdIssueList == null) {
        break missingId;
      }

      id = R.id.photo_edit_gallery;
      LinearLayout photoEditGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoEditGallery == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a layout whose root is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityHoldIssueBinding((LinearLayout) rootView, holdIssueButton, holdIssueDetails,
          holdIssueList, photoEditGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
