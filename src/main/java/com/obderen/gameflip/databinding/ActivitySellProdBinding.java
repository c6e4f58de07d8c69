/*
 * Binds the sell-product layout, whose root is a DrawerLayout, to typed fields. These are two
 * LinearLayouts used as buttons and a description TextView. inflate builds the tree and passes it
 * to bind. bind takes the root itself as drawerLayout, then checks the three child ids in order
 * and throws naming the first missing one.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellProdBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView. Both are set from the one root view passed to bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout enterManuallyButton;

  @NonNull
  public final LinearLayout scanButton;

  @NonNull
  public final TextView scanOrManualDescription;

  private ActivitySellProdBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout enterManuallyButton,
      @NonNull LinearLayout scanButton, @NonNull TextView scanOrManualDescription) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.enterManuallyButton = enterManuallyButton;
    this.scanButton = scanButton;
    this.scanOrManualDescription = scanOrManualDescription;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellProdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. addView below attaches only when asked and requires parent to be
    // non-null then.
    View root = inflater.inflate(R.layout.activity_sell_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellProdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-DrawerLayout root throws ClassCastException
      // before a missing child could be reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Checked order is enter_manually_button, scan_button, scan_or_manual_description. The first
      // one absent ends the search and becomes the id in the message.
      id = R.id.enter_manually_button;
      LinearLayout enterManuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      LinearLayout scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scan_or_manual_description;
      TextView scanOrManualDescription = ViewBindings.findChildViewById(rootView, id);
      if (scanOrManualDescription == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout.
      return new ActivitySellProdBinding((DrawerLayout) rootView, drawerLayout, enterManuallyButton,
          scanButton, scanOrManualDescription);
    }
    // Turns the last attempted id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
