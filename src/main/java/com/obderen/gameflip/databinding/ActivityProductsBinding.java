/*
 * Binds the products layout to a ViewPager and a PagerSlidingTabStrip under a RelativeLayout root.
 * Both inflate overloads delegate to bind, which finds each view by id and fails on the first one
 * missing, naming it in a NullPointerException. A built binding holds non-null final references to
 * both views.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.PagerSlidingTabStrip;

public final class ActivityProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  /**
   * Typed as the app's own PagerSlidingTabStrip, so a layout that gives this id a different class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final PagerSlidingTabStrip pagerTitleStrip;

  private ActivityProductsBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull PagerSlidingTabStrip pagerTitleStrip) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is added to it depends on
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_title_strip;
      PagerSlidingTabStrip pagerTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleStrip == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout.
      return new ActivityProductsBinding((RelativeLayout) rootView, pager, pagerTitleStrip);
    }
    // If both views are missing, only the pager is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
