/*
 * Gives typed access to the edit_delete_row layout: delete and edit ImageViews and a title
 * TextView under a LinearLayout root. inflate builds the row, and bind fetches the three children.
 * Callers then use the fields directly instead of searching the tree each time.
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

public final class EditDeleteRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code R.id.delete_button}
   */
  @NonNull
  public final ImageView deleteButton;

  /**
   * {@code R.id.edit_button}
   */
  @NonNull
  public final ImageView editButton;

  /**
   * {@code R.id.layout_row_title}
   */
  @NonNull
  public final TextView layoutRowTitle;

  /**
   * The fields are final and assigned once here, so a binding stays tied to the views it was built
   * from.
   */
  private EditDeleteRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView editButton, @NonNull TextView layoutRowTitle) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.layoutRowTitle = layoutRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDeleteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDeleteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToParent is false at this call; the parent,
    // if any, still shapes its layout parameters.
    View root = inflater.inflate(R.layout.edit_delete_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDeleteRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets every failed check share one throw. The ID reported is whatever id
    // held at that break, for example R.id.edit_button when only the edit view is absent.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.layout_row_title;
      TextView layoutRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowTitle == null) {
        break missingId;
      }

      return new EditDeleteRowBinding((LinearLayout) rootView, deleteButton, editButton,
          layoutRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
