/*
 * Binds the my-listings layout, whose root is a DrawerLayout, to typed fields for the drawer, an
 * empty-state text view, a ViewPager and a PagerSlidingTabStrip. Both inflate overloads end in
 * bind, which looks each child up by id once and either returns a fully populated instance or
 * throws naming the first id it could not find, so an existing instance has every field set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.PagerSlidingTabStrip;

public final class ActivityMyListingsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emptyListingsDescription;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip pagerTitleStrip;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityMyListingsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView emptyListingsDescription,
      @NonNull ViewPager pager, @NonNull PagerSlidingTabStrip pagerTitleStrip) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.emptyListingsDescription = emptyListingsDescription;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens below, so bind always
    // gets the layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_listings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      // The drawer is the root itself, not a child, so this cast throws ClassCastException if the
      // layout root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty_listings_description;
      TextView emptyListingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyListingsDescription == null) {
        break missingId;
      }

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

      return new ActivityMyListingsBinding((DrawerLayout) rootView, drawerLayout,
          emptyListingsDescription, pager, pagerTitleStrip);
    }
    // Example: if pager is absent, id still holds R.id.pager, the tab strip is never looked up,
    // and the message names id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
