/*
 * Inflates the activity_recent_search layout into a LinearLayout root and keeps typed references
 * to three text views and two list views. Inflation leads to bind, which looks up each child by id
 * and builds the binding only when all five are present; otherwise it throws and names the first
 * missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityRecentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearRecentSearch;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView recentSearchHeader;

  /**
   * Two separate ListView fields, each resolved by its own id, so the recent and saved lists can
   * take different adapters.
   */
  @NonNull
  public final ListView recentSearchesList;

  @NonNull
  public final ListView savedSearchesList;

  private ActivityRecentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearRecentSearch, @NonNull TextView header,
      @NonNull TextView recentSearchHeader, @NonNull ListView recentSearchesList,
      @NonNull ListView savedSearchesList) {
    this.rootView = rootView;
    this.clearRecentSearch = clearRecentSearch;
    this.header = header;
    this.recentSearchHeader = recentSearchHeader;
    this.recentSearchesList = recentSearchesList;
    this.savedSearchesList = savedSearchesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attachment is left to the check below
    // so that bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_recent_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentSearchBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // A failed lookup breaks out of this block with id set to the id just tried; a full success
    // returns inside the block, so the code after it only reports failures.
    missingId: {
      id = R.id.clear_recent_search;
      TextView clearRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearRecentSearch == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recent_search_header;
      TextView recentSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchHeader == null) {
        break missingId;
      }

      id = R.id.recent_searches_list;
      ListView recentSearchesList = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesList == null) {
        break missingId;
      }

      id = R.id.saved_searches_list;
      ListView savedSearchesList = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchesList == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root element is another
      // class.
      return new ActivityRecentSearchBinding((LinearLayout) rootView, clearRecentSearch, header,
          recentSearchHeader, recentSearchesList, savedSearchesList);
    }
    // The numeric id becomes its readable resource name, and the NullPointerException message
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
