/*
 * Binds activity_tags_details, whose root is a LinearLayout, exposing a details container and a
 * completion TextView. Both inflate overloads reach bind, which finds the two children by id in
 * order and throws NullPointerException naming the first one that is absent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityTagsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagDetailsContainer;

  @NonNull
  public final TextView tagsCompleteButton;

  private ActivityTagsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tagDetailsContainer, @NonNull TextView tagsCompleteButton) {
    this.rootView = rootView;
    this.tagDetailsContainer = tagDetailsContainer;
    this.tagsCompleteButton = tagsCompleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is added below when attachToParent is
    // true, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tags_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagsDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A root carrying this id would therefore count as missing.
      id = R.id.tag_details_container;
      LinearLayout tagDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tags_complete_button;
      TextView tagsCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsCompleteButton == null) {
        break missingId;
      }

      // This line runs only when both lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityTagsDetailsBinding((LinearLayout) rootView, tagDetailsContainer,
          tagsCompleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
