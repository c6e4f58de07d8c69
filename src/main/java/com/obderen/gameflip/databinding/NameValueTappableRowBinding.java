/*
 * Binds the name_value_tappable_row layout, whose LinearLayout root holds four TextViews: content,
 * footnote, subtitle and title. inflate creates the tree unattached, adds it to a parent only on
 * request, and then calls bind. bind finds the four views in that fixed order and stops with a
 * NullPointerException at the first missing id, so a caller never receives a holder with a null
 * field.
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

public final class NameValueTappableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutRowContent;

  @NonNull
  public final TextView layoutRowFootnote;

  @NonNull
  public final TextView layoutRowSubtitle;

  @NonNull
  public final TextView layoutRowTitle;

  /**
   * Private, so instances come only from bind after all four lookups have succeeded.
   */
  private NameValueTappableRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutRowContent, @NonNull TextView layoutRowFootnote,
      @NonNull TextView layoutRowSubtitle, @NonNull TextView layoutRowTitle) {
    this.rootView = rootView;
    this.layoutRowContent = layoutRowContent;
    this.layoutRowFootnote = layoutRowFootnote;
    this.layoutRowSubtitle = layoutRowSubtitle;
    this.layoutRowTitle = layoutRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameValueTappableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameValueTappableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The explicit addView attaches the root, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.name_value_tappable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameValueTappableRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is content, footnote, subtitle, title. If several are missing, the
      // earliest in that order is reported.
      id = R.id.layout_row_content;
      TextView layoutRowContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowContent == null) {
        break missingId;
      }

      id = R.id.layout_row_footnote;
      TextView layoutRowFootnote = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowFootnote == null) {
        break missingId;
      }

      id = R.id.layout_row_subtitle;
      TextView layoutRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_row_title;
      TextView layoutRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new NameValueTappableRowBinding((LinearLayout) rootView, layoutRowContent,
          layoutRowFootnote, layoutRowSubtitle, layoutRowTitle);
    }
    // For example, if only layout_row_subtitle is missing, content and footnote are found first,
    // and the message ends in ":id/layout_row_subtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
