/*
 * Binds the proficiency selection layout to its LinearLayout root, a ListView and a TextView. Both
 * inflate overloads hand the inflated view to bind, which finds each child by id in turn and
 * throws a NullPointerException naming the first one it cannot find. Only a complete set reaches
 * the private constructor.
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

public final class ActivityProficiencySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView proficiencyNext;

  @NonNull
  public final ListView proficiencySelectList;

  /**
   * Private, so bind is the only way to create an instance and both fields are always non-null.
   */
  private ActivityProficiencySelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView proficiencyNext, @NonNull ListView proficiencySelectList) {
    this.rootView = rootView;
    this.proficiencyNext = proficiencyNext;
    this.proficiencySelectList = proficiencySelectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProficiencySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProficiencySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is left to the addView call so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_proficiency_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProficiencySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // proficiency_next is checked before the list, so it is the one reported if both are absent.
      id = R.id.proficiency_next;
      TextView proficiencyNext = ViewBindings.findChildViewById(rootView, id);
      if (proficiencyNext == null) {
        break missingId;
      }

      id = R.id.proficiency_select_list;
      ListView proficiencySelectList = ViewBindings.findChildViewById(rootView, id);
      if (proficiencySelectList == null) {
        break missingId;
      }

      // The passed view must be a LinearLayout, not the RelativeLayout the other screens use, or
      // this cast throws ClassCastException.
      return new ActivityProficiencySelectBinding((LinearLayout) rootView, proficiencyNext,
          proficiencySelectList);
    }
    // id holds the id whose lookup just failed; with only the list missing, the message names
    // proficiency_select_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
