/*
 * Gives typed access to the faq_list layout, a RelativeLayout root holding a ListView with the ID
 * single_list. inflate builds the tree and passes its root to bind. bind looks up the list and
 * either returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FaqListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * {@code R.id.single_list}
   */
  @NonNull
  public final ListView singleList;

  private FaqListBinding(@NonNull RelativeLayout rootView, @NonNull ListView singleList) {
    this.rootView = rootView;
    this.singleList = singleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the RelativeLayout root itself. Attaching, if
    // asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.single_list;
      ListView singleList = ViewBindings.findChildViewById(rootView, id);
      if (singleList == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException only once the list has been found.
      return new FaqListBinding((RelativeLayout) rootView, singleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
