/*
 * Binds a FrameLayout wrapping one tag TextView from R.layout.single_item_tag. inflate creates the
 * tree, adds it to a parent only when asked, and passes the root to bind. bind performs a single
 * lookup, then either wraps the two views or throws naming the missing ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class SingleItemTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView singleItemTag;

  private SingleItemTagBinding(@NonNull FrameLayout rootView, @NonNull TextView singleItemTag) {
    this.rootView = rootView;
    this.singleItemTag = singleItemTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the root here; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemTagBinding bind(@NonNull View rootView) {
    TextView singleItemTag = ViewBindings.findChildViewById(rootView, R.id.single_item_tag);
    // The child is looked up under the root, so the root's own ID does not satisfy this check.
    if (singleItemTag == null) {
      String missingId = rootView.getResources().getResourceName(R.id.single_item_tag);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
    return new SingleItemTagBinding((FrameLayout) rootView, singleItemTag);
  }
}
