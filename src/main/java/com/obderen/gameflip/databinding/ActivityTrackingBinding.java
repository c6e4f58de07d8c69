/*
 * Binds activity_tracking, whose root is a FrameLayout, to three TextViews (carrier info, latest
 * status and tracking code) and a TableLayout for shipping history. inflate builds the tree and
 * passes it to bind. bind resolves the four children in order, and the first one it cannot find
 * ends the lookup with a NullPointerException naming its id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityTrackingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView carrierInfo;

  @NonNull
  public final TextView latestStatus;

  @NonNull
  public final TableLayout shippingHistoryTable;

  @NonNull
  public final TextView trackingCode;

  /**
   * The constructor is private, so instances come only from bind, which ensures all four views are
   * non-null.
   */
  private ActivityTrackingBinding(@NonNull FrameLayout rootView, @NonNull TextView carrierInfo,
      @NonNull TextView latestStatus, @NonNull TableLayout shippingHistoryTable,
      @NonNull TextView trackingCode) {
    this.rootView = rootView;
    this.carrierInfo = carrierInfo;
    this.latestStatus = latestStatus;
    this.shippingHistoryTable = shippingHistoryTable;
    this.trackingCode = trackingCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent gives layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      // For example, with carrier_info and latest_status present but shipping_history_table
      // absent, the message names shipping_history_table.
      id = R.id.carrier_info;
      TextView carrierInfo = ViewBindings.findChildViewById(rootView, id);
      if (carrierInfo == null) {
        break missingId;
      }

      id = R.id.latest_status;
      TextView latestStatus = ViewBindings.findChildViewById(rootView, id);
      if (latestStatus == null) {
        break missingId;
      }

      id = R.id.shipping_history_table;
      // The found view is cast to the type of the variable it is assigned to. A view with this id
      // that is not a TableLayout therefore throws ClassCastException instead of returning null.
      TableLayout shippingHistoryTable = ViewBindings.findChildViewById(rootView, id);
      if (shippingHistoryTable == null) {
        break missingId;
      }

      id = R.id.tracking_code;
      TextView trackingCode = ViewBindings.findChildViewById(rootView, id);
      if (trackingCode == null) {
        break missingId;
      }

      return new ActivityTrackingBinding((FrameLayout) rootView, carrierInfo, latestStatus,
          shippingHistoryTable, trackingCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
