/*
 * Binds the tappable_link_row layout, whose root is a ConstraintLayout holding one title TextView.
 * inflate builds that view tree and passes it to bind. bind finds the title by id and either
 * returns a binding or throws a NullPointerException naming the missing view.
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

import com.obderen.gameflip.R;

public final class TappableLinkRowBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers the layout's own class without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tappableLinkRowTitle;

  private TappableLinkRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tappableLinkRowTitle) {
    this.rootView = rootView;
    this.tappableLinkRowTitle = tappableLinkRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TappableLinkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TappableLinkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.tappable_link_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TappableLinkRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // With a single lookup, the only id this block can report is tappable_link_row_title.
    missingId: {
      id = R.id.tappable_link_row_title;
      TextView tappableLinkRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tappableLinkRowTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TappableLinkRowBinding((ConstraintLayout) rootView, tappableLinkRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
