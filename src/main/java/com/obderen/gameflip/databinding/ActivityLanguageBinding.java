/*
 * Binds the language screen layout, rooted at a LinearLayout, to two TextView buttons and two
 * LinearLayout containers. Both inflate overloads end in bind, which resolves the four children by
 * id in a fixed order. A missing child stops the lookup and raises a NullPointerException carrying
 * that child's resource name; otherwise the filled holder is returned.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addLanguageButton;

  @NonNull
  public final LinearLayout languageList;

  @NonNull
  public final LinearLayout languagePreferred;

  @NonNull
  public final TextView preferLanguageButton;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addLanguageButton, @NonNull LinearLayout languageList,
      @NonNull LinearLayout languagePreferred, @NonNull TextView preferLanguageButton) {
    this.rootView = rootView;
    this.addLanguageButton = addLanguageButton;
    this.languageList = languageList;
    this.languagePreferred = languagePreferred;
    this.preferLanguageButton = preferLanguageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root; passing parent still lets it derive
    // layout params, and manual attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is updated before each search so a break leaves it on the failed view; e.g. a missing
      // language_preferred is reported after add_language_button and language_list were found, and
      // prefer_language_button is never searched.
      id = R.id.add_language_button;
      TextView addLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (addLanguageButton == null) {
        break missingId;
      }

      id = R.id.language_list;
      LinearLayout languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.language_preferred;
      LinearLayout languagePreferred = ViewBindings.findChildViewById(rootView, id);
      if (languagePreferred == null) {
        break missingId;
      }

      id = R.id.prefer_language_button;
      TextView preferLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (preferLanguageButton == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((LinearLayout) rootView, addLanguageButton, languageList,
          languagePreferred, preferLanguageButton);
    }
    // Resolves the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
