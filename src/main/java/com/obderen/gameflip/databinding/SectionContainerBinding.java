/*
 * Binds a titled section: a LinearLayout root holding a title, a "view more" text and a nested
 * LinearLayout meant to receive the section's content. inflate builds R.layout.section_container,
 * adds it to a parent when asked, and calls bind. bind finds the nested container, the title and
 * the view-more text in that order, and throws naming the first one that is absent.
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

public final class SectionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by ID among the root's children, so it is a different view from rootView
   * even though both have the same type.
   */
  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView viewMore;

  private SectionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sectionContainer, @NonNull TextView sectionTitle,
      @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.sectionTitle = sectionTitle;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.section_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionContainerBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Because lookups stop at the first null, a layout lacking both section_title and view_more
    // reports only section_title.
    missingId: {
      id = R.id.section_container;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new SectionContainerBinding((LinearLayout) rootView, sectionContainer, sectionTitle,
          viewMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
