/*
 * Binds the language selection layout, rooted at a LinearLayout, to its ListView and a TextView
 * bound as languageSelectNext. inflate creates the root and calls bind, which finds both children
 * by id and returns a holder, or throws a NullPointerException naming the first id not found.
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

public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView languageSelectList;

  @NonNull
  public final TextView languageSelectNext;

  private ActivityLanguageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView languageSelectList, @NonNull TextView languageSelectNext) {
    this.rootView = rootView;
    this.languageSelectList = languageSelectList;
    this.languageSelectNext = languageSelectNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the root for bind; when
    // attachToParent is true it is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The list is searched first, so if both views are missing only language_select_list is
      // reported.
      id = R.id.language_select_list;
      ListView languageSelectList = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectList == null) {
        break missingId;
      }

      id = R.id.language_select_next;
      TextView languageSelectNext = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectNext == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root is cast to LinearLayout here.
      return new ActivityLanguageSelectBinding((LinearLayout) rootView, languageSelectList,
          languageSelectNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
