/*
 * Binds the tracking entry screen under a RelativeLayout root. It exposes a title, a switch, a
 * table holding a carrier row and label, a tracking code input, a disclaimer and a next button.
 * Both inflate overloads end in bind, which resolves all eight children in alphabetical field
 * order and builds the holder only when all are found. Callers read the switch state and the
 * entered code through these fields.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityEnterTrackingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView shippingCarrier;

  /**
   * A TableRow used as the carrier picker, while shippingCarrier is the TextView that shows the
   * chosen carrier.
   */
  @NonNull
  public final TableRow shippingCarrierButton;

  @NonNull
  public final EditText trackingCode;

  @NonNull
  public final TextView trackingDisclaimer;

  /**
   * The table containing the tracking rows; it is bound as its own field so callers can reach it
   * directly.
   */
  @NonNull
  public final TableLayout trackingInfoTable;

  @NonNull
  public final TextView trackingTitle;

  /**
   * Typed as the platform Switch, so the layout must use that widget or a subclass under this id,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final Switch trackingToggle;

  private ActivityEnterTrackingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextButton, @NonNull TextView shippingCarrier,
      @NonNull TableRow shippingCarrierButton, @NonNull EditText trackingCode,
      @NonNull TextView trackingDisclaimer, @NonNull TableLayout trackingInfoTable,
      @NonNull TextView trackingTitle, @NonNull Switch trackingToggle) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.shippingCarrier = shippingCarrier;
    this.shippingCarrierButton = shippingCarrierButton;
    this.trackingCode = trackingCode;
    this.trackingDisclaimer = trackingDisclaimer;
    this.trackingInfoTable = trackingInfoTable;
    this.trackingTitle = trackingTitle;
    this.trackingToggle = trackingToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation; attaching is a separate addView call
   * that needs a non-null parent.
   */
  @NonNull
  public static ActivityEnterTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enter_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups share one exit. Each writes id first, so a break leaves the failing id behind.
    // If everything up to tracking_code is found but tracking_disclaimer is not, the fifth check
    // breaks and the message names tracking_disclaimer. tracking_info_table, tracking_title and
    // tracking_toggle are not searched.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.shipping_carrier;
      TextView shippingCarrier = ViewBindings.findChildViewById(rootView, id);
      if (shippingCarrier == null) {
        break missingId;
      }

      // The same-named row and label are bound separately: the row is a TableRow, the carrier text
      // a TextView.
      id = R.id.shipping_carrier_button;
      TableRow shippingCarrierButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingCarrierButton == null) {
        break missingId;
      }

      id = R.id.tracking_code;
      EditText trackingCode = ViewBindings.findChildViewById(rootView, id);
      if (trackingCode == null) {
        break missingId;
      }

      id = R.id.tracking_disclaimer;
      TextView trackingDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (trackingDisclaimer == null) {
        break missingId;
      }

      id = R.id.tracking_info_table;
      TableLayout trackingInfoTable = ViewBindings.findChildViewById(rootView, id);
      if (trackingInfoTable == null) {
        break missingId;
      }

      id = R.id.tracking_title;
      TextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.tracking_toggle;
      // The result of findChildViewById is cast to the declared type when assigned, so a different
      // widget type under this id throws here rather than breaking out.
      Switch trackingToggle = ViewBindings.findChildViewById(rootView, id);
      if (trackingToggle == null) {
        break missingId;
      }

      // Only the cast of the root to RelativeLayout is left to fail at this point.
      return new ActivityEnterTrackingBinding((RelativeLayout) rootView, nextButton, shippingCarrier,
          shippingCarrierButton, trackingCode, trackingDisclaimer, trackingInfoTable, trackingTitle,
          trackingToggle);
    }
    // Uses the id left by the failed check to name the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
