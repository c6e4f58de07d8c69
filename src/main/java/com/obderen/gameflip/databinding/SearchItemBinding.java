/*
 * Binds a LinearLayout search result holding an edit icon, a category text and a title text. Each
 * inflate overload builds R.layout.search_item, optionally adds it to a parent, and passes the
 * root to bind. bind checks the three IDs in order and either returns the binding or throws naming
 * the first ID it could not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconEdit;

  @NonNull
  public final TextView searchCategory;

  @NonNull
  public final TextView searchTitle;

  private SearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconEdit,
      @NonNull TextView searchCategory, @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.iconEdit = iconEdit;
    this.searchCategory = searchCategory;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching happens through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookup order decides the error: if icon_edit is present but search_category is missing, the
    // block exits at the second check and the message names search_category, while search_title is
    // not searched.
    missingId: {
      id = R.id.icon_edit;
      ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.search_category;
      TextView searchCategory = ViewBindings.findChildViewById(rootView, id);
      if (searchCategory == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // All three children were found; the root cast throws ClassCastException if the view given
      // to bind is not a LinearLayout.
      return new SearchItemBinding((LinearLayout) rootView, iconEdit, searchCategory, searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
