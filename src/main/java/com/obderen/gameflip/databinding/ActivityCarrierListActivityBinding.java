/*
 * Binds the carrier-list layout, a RelativeLayout root with one required ListView that bind finds
 * and exposes as carrierList. Both inflate overloads inflate first, then call bind, which throws
 * when the list is absent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCarrierListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView carrierList;

  private ActivityCarrierListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView carrierList) {
    this.rootView = rootView;
    this.carrierList = carrierList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarrierListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarrierListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carrier_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarrierListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The found view is cast to ListView at this assignment, so a view of another class with
      // this ID throws ClassCastException here instead of reaching the constructor.
      id = R.id.carrier_list;
      ListView carrierList = ViewBindings.findChildViewById(rootView, id);
      if (carrierList == null) {
        break missingId;
      }

      return new ActivityCarrierListActivityBinding((RelativeLayout) rootView, carrierList);
    }
    // Resources.getResourceName returns the package:type/entry form, so the message names the
    // entry, such as id/carrier_list, rather than showing the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
