/*
 * Binds the text_box_selector layout, a LinearLayout with three TextViews: main text, sub text and
 * bottom text. Both inflate overloads pass the new view tree to bind. bind finds all three views
 * by id before the private constructor runs, and throws a NullPointerException naming the first
 * one missing.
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

public final class TextBoxSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor, like the other view fields; a binding always points at the views
   * of the tree it was bound to.
   */
  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  private TextBoxSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomText,
      @NonNull TextView mainText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.mainText = mainText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBoxSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBoxSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachToParent true requires it to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.text_box_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBoxSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // Checked in the order bottom, main, sub, so if all three views are absent, the error names
    // bottom_text.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TextBoxSelectorBinding((LinearLayout) rootView, bottomText, mainText, subText);
    }
    // Builds the message from the full resource name, e.g. one ending in id/sub_text when that is
    // the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
