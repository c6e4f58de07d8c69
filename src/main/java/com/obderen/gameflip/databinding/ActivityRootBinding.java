/*
 * Binds the activity_root layout, a LinearLayout root with a Toolbar and a FrameLayout below it. A
 * caller reaches it by inflate or bind, as with the other bindings. bind looks up activity_content
 * and then toolbar by id and throws, naming the first one it does not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityContent;

  @NonNull
  public final LinearLayout baseRoot;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRootBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityContent, @NonNull LinearLayout baseRoot,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.baseRoot = baseRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root; it is added to parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.activity_content;
      FrameLayout activityContent = ViewBindings.findChildViewById(rootView, id);
      if (activityContent == null) {
        break missingId;
      }

      // baseRoot is not looked up: it is the root itself, cast to LinearLayout, so baseRoot and
      // getRoot() return the same object.
      LinearLayout baseRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root of any other type has already failed the
      // cast for baseRoot with ClassCastException.
      return new ActivityRootBinding((LinearLayout) rootView, activityContent, baseRoot, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
