/*
 * Gives typed access to the views of the grid_section_container layout under a LinearLayout root.
 * inflate creates the tree and hands it to bind, which looks up five required children by ID in a
 * fixed order and then builds the binding through the private constructor. Lookup stops at the
 * first missing child with a NullPointerException naming its ID, so a returned binding has every
 * field set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class GridSectionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gridSectionAction;

  @NonNull
  public final TextView gridSectionDescription;

  @NonNull
  public final FrameLayout gridSectionDividerLine;

  @NonNull
  public final TextView gridSectionTitle;

  /**
   * Looked up by ID, so it is a descendant container and not the object getRoot returns.
   */
  @NonNull
  public final LinearLayout gridSectionView;

  private GridSectionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gridSectionAction, @NonNull TextView gridSectionDescription,
      @NonNull FrameLayout gridSectionDividerLine, @NonNull TextView gridSectionTitle,
      @NonNull LinearLayout gridSectionView) {
    this.rootView = rootView;
    this.gridSectionAction = gridSectionAction;
    this.gridSectionDescription = gridSectionDescription;
    this.gridSectionDividerLine = gridSectionDividerLine;
    this.gridSectionTitle = gridSectionTitle;
    this.gridSectionView = gridSectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSectionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSectionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value so bind gets it; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.grid_section_container, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSectionContainerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If grid_section_divider_line is missing, id is
    // R.id.grid_section_divider_line at the break and becomes the error's resource name.
    int id;
    missingId: {
      id = R.id.grid_section_action;
      TextView gridSectionAction = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionAction == null) {
        break missingId;
      }

      id = R.id.grid_section_description;
      TextView gridSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionDescription == null) {
        break missingId;
      }

      id = R.id.grid_section_divider_line;
      FrameLayout gridSectionDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionDividerLine == null) {
        break missingId;
      }

      id = R.id.grid_section_title;
      TextView gridSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionTitle == null) {
        break missingId;
      }

      id = R.id.grid_section_view;
      LinearLayout gridSectionView = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new GridSectionContainerBinding((LinearLayout) rootView, gridSectionAction,
          gridSectionDescription, gridSectionDividerLine, gridSectionTitle, gridSectionView);
    }
    // Reached only via break; getResourceName expands id into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
