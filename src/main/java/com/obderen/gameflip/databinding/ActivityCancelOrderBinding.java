/*
 * Gives typed access to the four views of the cancel-order layout, which sits under a
 * RelativeLayout root. Both inflate overloads build the view tree and hand it to bind. bind looks
 * up each required child by ID in a fixed order. It either returns a binding holding all four
 * views or throws, naming the first ID it could not find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCancelOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelOrder;

  @NonNull
  public final LinearLayout cancellationList;

  @NonNull
  public final FrameLayout otherReasonContainer;

  @NonNull
  public final EditText otherReasonEdit;

  private ActivityCancelOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelOrder, @NonNull LinearLayout cancellationList,
      @NonNull FrameLayout otherReasonContainer, @NonNull EditText otherReasonEdit) {
    this.rootView = rootView;
    this.cancelOrder = cancelOrder;
    this.cancellationList = cancellationList;
    this.otherReasonContainer = otherReasonContainer;
    this.otherReasonEdit = otherReasonEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root gets layout parameters from it, but with
   * attachToRoot false so the returned view is the layout's own root rather than parent, which is
   * what bind needs. parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the ID that failed. With
    // cancel_order found but cancellation_list absent, the exception names cancellation_list, and
    // later IDs are never checked.
    missingId: {
      id = R.id.cancel_order;
      TextView cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.cancellation_list;
      LinearLayout cancellationList = ViewBindings.findChildViewById(rootView, id);
      if (cancellationList == null) {
        break missingId;
      }

      id = R.id.other_reason_container;
      FrameLayout otherReasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonContainer == null) {
        break missingId;
      }

      id = R.id.other_reason_edit;
      EditText otherReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEdit == null) {
        break missingId;
      }

      return new ActivityCancelOrderBinding((RelativeLayout) rootView, cancelOrder,
          cancellationList, otherReasonContainer, otherReasonEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
