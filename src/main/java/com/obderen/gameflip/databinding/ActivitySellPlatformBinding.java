/*
 * Binds the sell-platform layout's single ListView together with its RelativeLayout root. inflate
 * builds the tree and bind either wraps the list or throws naming the missing id.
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

public final class ActivitySellPlatformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView sellPlatformList;

  private ActivitySellPlatformBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView sellPlatformList) {
    this.rootView = rootView;
    this.sellPlatformList = sellPlatformList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. addView then attaches it only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sell_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellPlatformBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure message always names sell_platform_list.
      id = R.id.sell_platform_list;
      ListView sellPlatformList = ViewBindings.findChildViewById(rootView, id);
      if (sellPlatformList == null) {
        break missingId;
      }

      // The cast is reached only when the list exists, and it throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivitySellPlatformBinding((RelativeLayout) rootView, sellPlatformList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
