/*
 * Binds the list_home_section layout to typed fields under a LinearLayout root. The fields are a
 * header, a description, an action text view, an inner LinearLayout and two FrameLayout divider
 * lines. Either inflate overload builds the tree and passes its root to bind. bind resolves the
 * six children in a fixed order and constructs the binding only when every lookup succeeds. The
 * first view not found stops binding with a NullPointerException naming its ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ListHomeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeSectionDividerLineBottom;

  @NonNull
  public final FrameLayout homeSectionDividerLineTop;

  @NonNull
  public final TextView listHomeAction;

  /**
   * listHomeSection is found by a child lookup in bind, so it is a view inside the root and not
   * the root itself.
   */
  @NonNull
  public final LinearLayout listHomeSection;

  @NonNull
  public final TextView listHomeSectionDescription;

  @NonNull
  public final TextView listHomeSectionHeader;

  private ListHomeSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeSectionDividerLineBottom,
      @NonNull FrameLayout homeSectionDividerLineTop, @NonNull TextView listHomeAction,
      @NonNull LinearLayout listHomeSection, @NonNull TextView listHomeSectionDescription,
      @NonNull TextView listHomeSectionHeader) {
    this.rootView = rootView;
    this.homeSectionDividerLineBottom = homeSectionDividerLineBottom;
    this.homeSectionDividerLineTop = homeSectionDividerLineTop;
    this.listHomeAction = listHomeAction;
    this.listHomeSection = listHomeSection;
    this.listHomeSectionDescription = listHomeSectionDescription;
    this.listHomeSectionHeader = listHomeSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind then searches.
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_home_section, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHomeSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Children are tried bottom divider, top divider, action, inner section, description, header.
    // The break on the first miss leaves id on that view. For example, a layout lacking both
    // dividers reports only home_section_divider_line_bottom.
    missingId: {
      id = R.id.home_section_divider_line_bottom;
      FrameLayout homeSectionDividerLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (homeSectionDividerLineBottom == null) {
        break missingId;
      }

      id = R.id.home_section_divider_line_top;
      FrameLayout homeSectionDividerLineTop = ViewBindings.findChildViewById(rootView, id);
      if (homeSectionDividerLineTop == null) {
        break missingId;
      }

      id = R.id.list_home_action;
      TextView listHomeAction = ViewBindings.findChildViewById(rootView, id);
      if (listHomeAction == null) {
        break missingId;
      }

      id = R.id.list_home_section;
      // findChildViewById searches the root's descendants, not rootView itself, so the root's own
      // ID does not satisfy this lookup even though both are LinearLayouts.
      LinearLayout listHomeSection = ViewBindings.findChildViewById(rootView, id);
      if (listHomeSection == null) {
        break missingId;
      }

      id = R.id.list_home_section_description;
      TextView listHomeSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (listHomeSectionDescription == null) {
        break missingId;
      }

      id = R.id.list_home_section_header;
      TextView listHomeSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHomeSectionHeader == null) {
        break missingId;
      }

      // All six lookups returned views. The cast still requires the root to be a LinearLayout.
      return new ListHomeSectionBinding((LinearLayout) rootView, homeSectionDividerLineBottom,
          homeSectionDividerLineTop, listHomeAction, listHomeSection, listHomeSectionDescription,
          listHomeSectionHeader);
    }
    // The resource name of the missing ID makes the exception message identify the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
