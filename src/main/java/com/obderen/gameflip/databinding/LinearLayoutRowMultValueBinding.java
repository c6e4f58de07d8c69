/*
 * Binds the linear_layout_row_mult_value layout to typed fields: a title text view and a nested
 * LinearLayout table under a LinearLayout root. The inflate overloads create the tree and pass it
 * to bind. bind finds both children and only then constructs an instance. A missing child makes
 * bind throw a NullPointerException naming it.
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

public final class LinearLayoutRowMultValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRowTable;

  @NonNull
  public final TextView layoutRowTitle;

  private LinearLayoutRowMultValueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRowTable, @NonNull TextView layoutRowTitle) {
    this.rootView = rootView;
    this.layoutRowTable = layoutRowTable;
    this.layoutRowTitle = layoutRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutRowMultValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutRowMultValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout root, the view bind must search. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.linear_layout_row_mult_value, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutRowMultValueBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The table is looked up before the title. If the table is absent the block breaks at once,
    // and the error names layout_row_table even if the title is missing as well.
    missingId: {
      id = R.id.layout_row_table;
      // layoutRowTable is itself a LinearLayout inside the root, distinct from rootView, which is
      // also a LinearLayout.
      LinearLayout layoutRowTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTable == null) {
        break missingId;
      }

      id = R.id.layout_row_title;
      TextView layoutRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTitle == null) {
        break missingId;
      }

      // Both the table and title were found; the cast requires the root to be a LinearLayout.
      return new LinearLayoutRowMultValueBinding((LinearLayout) rootView, layoutRowTable,
          layoutRowTitle);
    }
    // Only a break reaches this point, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
