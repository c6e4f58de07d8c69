/*
 * Binds a row whose root is a ConstraintLayout holding a title, a subtitle and a switch, each
 * exposed as a final field. Both inflate overloads build the tree from R.layout.row_toggle and
 * pass its root to bind. bind looks up the three children in a fixed order and either builds the
 * binding through the private constructor or throws at the first child it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obderen.gameflip.R;

public final class RowToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rowSubtitle;

  @NonNull
  public final SwitchMaterial rowSwitch;

  @NonNull
  public final TextView rowTitle;

  private RowToggleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rowSubtitle,
      @NonNull SwitchMaterial rowSwitch, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowSubtitle = rowSubtitle;
    this.rowSwitch = rowSwitch;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters suited to it; attaching is left to
    // addView below, so a true flag with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.row_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowToggleBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.row_subtitle;
      TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.row_switch;
      SwitchMaterial rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new RowToggleBinding((ConstraintLayout) rootView, rowSubtitle, rowSwitch, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
