/*
 * Binds the home screen layout, whose root is a DrawerLayout, to typed fields for its banner
 * strip, category list, suggestion and similar-listing sections and their view-more links. inflate
 * builds the view tree and hands it to bind, which looks up each child by id in a fixed order.
 * bind either returns a fully populated instance or throws, naming the first id it did not find.
 * The root is exposed twice, through getRoot and the public drawerLayout field, and both hold the
 * same object.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; the same object is also stored in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bannerList;

  @NonNull
  public final HorizontalScrollView bannerScrollview;

  @NonNull
  public final LinearLayout categoryList;

  /**
   * Not looked up by id: bind fills this field from the root itself, so it matches rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout homeSections;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout similarListingsList;

  @NonNull
  public final LinearLayout similarListingsSection;

  @NonNull
  public final TextView similarViewMore;

  @NonNull
  public final LinearLayout suggestionsList;

  @NonNull
  public final LinearLayout suggestionsSection;

  @NonNull
  public final TextView suggestionsViewMore;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bannerList,
      @NonNull HorizontalScrollView bannerScrollview, @NonNull LinearLayout categoryList,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout homeSections,
      @NonNull ScrollView scrollView, @NonNull LinearLayout similarListingsList,
      @NonNull LinearLayout similarListingsSection, @NonNull TextView similarViewMore,
      @NonNull LinearLayout suggestionsList, @NonNull LinearLayout suggestionsSection,
      @NonNull TextView suggestionsViewMore) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.bannerScrollview = bannerScrollview;
    this.categoryList = categoryList;
    this.drawerLayout = drawerLayout;
    this.homeSections = homeSections;
    this.scrollView = scrollView;
    this.similarListingsList = similarListingsList;
    this.similarListingsSection = similarListingsSection;
    this.similarViewMore = similarViewMore;
    this.suggestionsList = suggestionsList;
    this.suggestionsSection = suggestionsSection;
    this.suggestionsViewMore = suggestionsViewMore;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller decides where the returned root is placed,
    // for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params and bind receives the layout's own
    // DrawerLayout root. A true attachToParent requires a non-null parent, because the parent then
    // receives addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before searching, so a break leaves id naming the first required
    // view that was absent; for example, a missing scroll_view is reported even if later views are
    // missing too.
    missingId: {
      id = R.id.banner_list;
      LinearLayout bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.banner_scrollview;
      HorizontalScrollView bannerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (bannerScrollview == null) {
        break missingId;
      }

      id = R.id.category_list;
      LinearLayout categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // The drawer is the root itself rather than a child, so it is taken by a cast instead of a
      // lookup and cannot trigger the missing-view path. A root of another type throws
      // ClassCastException here, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_sections;
      LinearLayout homeSections = ViewBindings.findChildViewById(rootView, id);
      if (homeSections == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.similar_listings_list;
      LinearLayout similarListingsList = ViewBindings.findChildViewById(rootView, id);
      if (similarListingsList == null) {
        break missingId;
      }

      id = R.id.similar_listings_section;
      LinearLayout similarListingsSection = ViewBindings.findChildViewById(rootView, id);
      if (similarListingsSection == null) {
        break missingId;
      }

      id = R.id.similar_view_more;
      TextView similarViewMore = ViewBindings.findChildViewById(rootView, id);
      if (similarViewMore == null) {
        break missingId;
      }

      id = R.id.suggestions_list;
      LinearLayout suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = R.id.suggestions_section;
      LinearLayout suggestionsSection = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsSection == null) {
        break missingId;
      }

      id = R.id.suggestions_view_more;
      TextView suggestionsViewMore = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsViewMore == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as drawerLayout, which is why getRoot() and the
      // drawerLayout field return the same instance.
      return new ActivityMainBinding((DrawerLayout) rootView, bannerList, bannerScrollview,
          categoryList, drawerLayout, homeSections, scrollView, similarListingsList,
          similarListingsSection, similarViewMore, suggestionsList, suggestionsSection,
          suggestionsViewMore);
    }
    // Reached only through a break, with id still holding the id of the missing view; its resource
    // name makes the error point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
