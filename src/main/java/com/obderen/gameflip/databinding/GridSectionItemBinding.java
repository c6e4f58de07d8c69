/*
 * Gives typed access to the views of the grid_section_item layout, whose root is a RelativeLayout.
 * inflate builds the tree and passes it to bind, which finds four required children by ID,
 * including a Volley NetworkImageView, and then calls the private constructor. The first child not
 * found makes bind throw a NullPointerException naming its ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class GridSectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gridSectionBadge;

  @NonNull
  public final LinearLayout gridSectionContainer;

  /**
   * Declared as Volley's NetworkImageView. If the view with this ID is another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NetworkImageView gridSectionImage;

  @NonNull
  public final TextView gridSectionText;

  private GridSectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gridSectionBadge, @NonNull LinearLayout gridSectionContainer,
      @NonNull NetworkImageView gridSectionImage, @NonNull TextView gridSectionText) {
    this.rootView = rootView;
    this.gridSectionBadge = gridSectionBadge;
    this.gridSectionContainer = gridSectionContainer;
    this.gridSectionImage = gridSectionImage;
    this.gridSectionText = gridSectionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, as bind requires; parent still
    // informs the layout params.
    View root = inflater.inflate(R.layout.grid_section_item, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSectionItemBinding bind(@NonNull View rootView) {
    // id names the lookup under way. With grid_section_image absent, two lookups pass and id is
    // R.id.grid_section_image at the break.
    int id;
    missingId: {
      id = R.id.grid_section_badge;
      TextView gridSectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionBadge == null) {
        break missingId;
      }

      id = R.id.grid_section_container;
      LinearLayout gridSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionContainer == null) {
        break missingId;
      }

      id = R.id.grid_section_image;
      NetworkImageView gridSectionImage = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionImage == null) {
        break missingId;
      }

      id = R.id.grid_section_text;
      TextView gridSectionText = ViewBindings.findChildViewById(rootView, id);
      if (gridSectionText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root given to bind is not a RelativeLayout.
      return new GridSectionItemBinding((RelativeLayout) rootView, gridSectionBadge,
          gridSectionContainer, gridSectionImage, gridSectionText);
    }
    // Reached only via break; turns id into package:id/name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
