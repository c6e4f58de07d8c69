/*
 * Gives typed access to the views of the home_video_list_section layout under a LinearLayout root.
 * inflate produces the tree and calls bind, which resolves seven required children by ID in a
 * fixed order, among them a HorizontalScrollView and two LinearLayout containers, then passes them
 * to the private constructor. A missing child makes bind throw a NullPointerException naming the
 * first absent ID, so a returned binding holds no null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class HomeVideoListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeSectionDividerLineTop;

  /**
   * Found by ID, so it is a descendant of the root rather than the object getRoot returns.
   */
  @NonNull
  public final LinearLayout listHomeSection;

  @NonNull
  public final TextView listHomeSectionDescription;

  @NonNull
  public final TextView listHomeSectionHeader;

  @NonNull
  public final TextView videoButtonListTitle;

  @NonNull
  public final LinearLayout videoNavigateButtonContainer;

  @NonNull
  public final HorizontalScrollView videoNavigateScrollView;

  /**
   * Private; only bind calls it, after each view has passed its null check.
   */
  private HomeVideoListSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeSectionDividerLineTop, @NonNull LinearLayout listHomeSection,
      @NonNull TextView listHomeSectionDescription, @NonNull TextView listHomeSectionHeader,
      @NonNull TextView videoButtonListTitle, @NonNull LinearLayout videoNavigateButtonContainer,
      @NonNull HorizontalScrollView videoNavigateScrollView) {
    this.rootView = rootView;
    this.homeSectionDividerLineTop = homeSectionDividerLineTop;
    this.listHomeSection = listHomeSection;
    this.listHomeSectionDescription = listHomeSectionDescription;
    this.listHomeSectionHeader = listHomeSectionHeader;
    this.videoButtonListTitle = videoButtonListTitle;
    this.videoNavigateButtonContainer = videoNavigateButtonContainer;
    this.videoNavigateScrollView = videoNavigateScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root, which bind needs, rather than parent.
    // parent still guides the root's layout params.
    View root = inflater.inflate(R.layout.home_video_list_section, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoListSectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup. If only video_navigate_scroll_view is missing, six lookups
    // succeed and id is R.id.video_navigate_scroll_view at the break, so the message names it.
    int id;
    missingId: {
      id = R.id.home_section_divider_line_top;
      FrameLayout homeSectionDividerLineTop = ViewBindings.findChildViewById(rootView, id);
      if (homeSectionDividerLineTop == null) {
        break missingId;
      }

      id = R.id.list_home_section;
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

      id = R.id.video_button_list_title;
      TextView videoButtonListTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonListTitle == null) {
        break missingId;
      }

      id = R.id.video_navigate_button_container;
      LinearLayout videoNavigateButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoNavigateButtonContainer == null) {
        break missingId;
      }

      id = R.id.video_navigate_scroll_view;
      HorizontalScrollView videoNavigateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (videoNavigateScrollView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new HomeVideoListSectionBinding((LinearLayout) rootView,
          homeSectionDividerLineTop, listHomeSection, listHomeSectionDescription,
          listHomeSectionHeader, videoButtonListTitle, videoNavigateButtonContainer,
          videoNavigateScrollView);
    }
    // Reached only through break; getResourceName yields the package:id/name text appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
