/*
 * Binds a LinearLayout row that shows a picture, a label, member-since text, profile-score text
 * and a TextView used as the row's button. inflate builds R.layout.row_with_button, adds it to a
 * parent when asked, and hands the root to bind. bind resolves the five children in a fixed order
 * and stops at the first null, so an error names only the first missing child even if several are
 * absent.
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
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class RowWithButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowButton;

  @NonNull
  public final TextView rowLabel;

  @NonNull
  public final TextView rowMemberSince;

  /**
   * A view found under R.id.row_picture that is not a BitmapNetworkImageView fails with
   * ClassCastException when bind assigns it, rather than with the missing-view error.
   */
  @NonNull
  public final BitmapNetworkImageView rowPicture;

  @NonNull
  public final TextView rowProfileScore;

  private RowWithButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView rowButton,
      @NonNull TextView rowLabel, @NonNull TextView rowMemberSince,
      @NonNull BitmapNetworkImageView rowPicture, @NonNull TextView rowProfileScore) {
    this.rootView = rootView;
    this.rowButton = rowButton;
    this.rowLabel = rowLabel;
    this.rowMemberSince = rowMemberSince;
    this.rowPicture = rowPicture;
    this.rowProfileScore = rowProfileScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the returned root is detached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards gives one path for both
    // flag values; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWithButtonBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Every failed check jumps to the single error path below with id still holding the failing
    // ID; for example, if row_label is absent, id equals R.id.row_label and row_member_since,
    // row_picture and row_profile_score are never searched.
    missingId: {
      id = R.id.row_button;
      TextView rowButton = ViewBindings.findChildViewById(rootView, id);
      if (rowButton == null) {
        break missingId;
      }

      id = R.id.row_label;
      TextView rowLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowLabel == null) {
        break missingId;
      }

      id = R.id.row_member_since;
      TextView rowMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (rowMemberSince == null) {
        break missingId;
      }

      id = R.id.row_picture;
      BitmapNetworkImageView rowPicture = ViewBindings.findChildViewById(rootView, id);
      if (rowPicture == null) {
        break missingId;
      }

      id = R.id.row_profile_score;
      TextView rowProfileScore = ViewBindings.findChildViewById(rootView, id);
      if (rowProfileScore == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new RowWithButtonBinding((LinearLayout) rootView, rowButton, rowLabel, rowMemberSince,
          rowPicture, rowProfileScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the resource, for example "Missing required view
    // with ID: com.obderen.gameflip:id/row_label".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
