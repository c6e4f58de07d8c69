/*
 * Binds the activity_support layout, whose root is a DrawerLayout, to typed fields: five support
 * LinearLayout sections, tagline and view-more TextViews, and the tickets FrameLayout. inflate
 * creates the view tree and hands it to bind. bind fetches each child by id in a fixed order. The
 * first view it cannot find stops the search, and that view's resource name goes into the
 * NullPointerException it throws.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself and never looks it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout supportAccount;

  @NonNull
  public final LinearLayout supportGeneral;

  @NonNull
  public final LinearLayout supportListing;

  @NonNull
  public final LinearLayout supportPurchase;

  @NonNull
  public final LinearLayout supportTechnical;

  @NonNull
  public final TextView tagline;

  @NonNull
  public final FrameLayout tickets;

  @NonNull
  public final TextView viewMore;

  /**
   * Only bind calls this, and only after it has found every view non-null, so each field holds a
   * view from the same inflated tree.
   */
  private ActivitySupportBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout supportAccount, @NonNull LinearLayout supportGeneral,
      @NonNull LinearLayout supportListing, @NonNull LinearLayout supportPurchase,
      @NonNull LinearLayout supportTechnical, @NonNull TextView tagline,
      @NonNull FrameLayout tickets, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.supportAccount = supportAccount;
    this.supportGeneral = supportGeneral;
    this.supportListing = supportListing;
    this.supportPurchase = supportPurchase;
    this.supportTechnical = supportTechnical;
    this.tagline = tagline;
    this.tickets = tickets;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null and attachToRoot is false, the inflater takes layout params from
    // parent but does not add the view. The explicit addView below does that, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException, not with a missing-id message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in declaration order, and id always holds the one just tried. If
      // support_account is found but support_general is not, the message names support_general.
      id = R.id.support_account;
      LinearLayout supportAccount = ViewBindings.findChildViewById(rootView, id);
      if (supportAccount == null) {
        break missingId;
      }

      id = R.id.support_general;
      LinearLayout supportGeneral = ViewBindings.findChildViewById(rootView, id);
      if (supportGeneral == null) {
        break missingId;
      }

      id = R.id.support_listing;
      LinearLayout supportListing = ViewBindings.findChildViewById(rootView, id);
      if (supportListing == null) {
        break missingId;
      }

      id = R.id.support_purchase;
      LinearLayout supportPurchase = ViewBindings.findChildViewById(rootView, id);
      if (supportPurchase == null) {
        break missingId;
      }

      id = R.id.support_technical;
      LinearLayout supportTechnical = ViewBindings.findChildViewById(rootView, id);
      if (supportTechnical == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.tickets;
      FrameLayout tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new ActivitySupportBinding((DrawerLayout) rootView, drawerLayout, supportAccount,
          supportGeneral, supportListing, supportPurchase, supportTechnical, tagline, tickets,
          viewMore);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
