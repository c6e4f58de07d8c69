/*
 * Binds the friends screen's layout to typed fields. The screen shows text labels, two progress
 * bars with filled-amount views, two containers and an invite button plus an info icon. inflate
 * builds the tree from activity_friends and passes the root to bind. bind casts the root to a
 * DrawerLayout and makes 21 id lookups in a fixed order, stopping at the first miss. Only a
 * complete set reaches the private constructor, so a binding that exists has every field set.
 * Callers read the public final fields directly; nothing in the holder changes after construction.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityFriendsBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view a caller hands to setContentView or adds to a container.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root cast to DrawerLayout for both
   * arguments.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView earnCreditsFriendAccount;

  @NonNull
  public final TextView earnCreditsFriendAccountLimit;

  @NonNull
  public final TextView earnCreditsFriendBought;

  @NonNull
  public final TextView earnCreditsFriendBoughtLimit;

  @NonNull
  public final TextView earnCreditsFriendUpTo;

  @NonNull
  public final TextView earnCreditsFriendUpTo1;

  @NonNull
  public final TextView earnFriendAccountDescription;

  @NonNull
  public final TextView earnFriendBoughtDescription;

  @NonNull
  public final TextView friendAccountMax;

  @NonNull
  public final TextView friendAccountProgressTitle;

  @NonNull
  public final TextView friendBoughtMax;

  @NonNull
  public final TextView friendBoughtProgressTitle;

  @NonNull
  public final FrameLayout friendsAccountBar;

  @NonNull
  public final LinearLayout friendsAccountContainer;

  /**
   * Declared as plain View, so any view class under friends_account_filled_amount binds without a
   * cast failure.
   */
  @NonNull
  public final View friendsAccountFilledAmount;

  @NonNull
  public final FrameLayout friendsBoughtBar;

  /**
   * Also typed as plain View, like the account bar's filled amount, so its concrete class is not
   * constrained.
   */
  @NonNull
  public final View friendsBoughtFilledAmount;

  @NonNull
  public final LinearLayout friendsBuyContainer;

  @NonNull
  public final TextView howToEarnCredit;

  /**
   * Typed as TextView, not Button. Any view under this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView inviteFriendsButton;

  @NonNull
  public final ImageView inviteInfoButton;

  /**
   * Private, so bind is the only way to create a binding. That keeps the rule that no field is
   * null.
   */
  private ActivityFriendsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView earnCreditsFriendAccount,
      @NonNull TextView earnCreditsFriendAccountLimit, @NonNull TextView earnCreditsFriendBought,
      @NonNull TextView earnCreditsFriendBoughtLimit, @NonNull TextView earnCreditsFriendUpTo,
      @NonNull TextView earnCreditsFriendUpTo1, @NonNull TextView earnFriendAccountDescription,
      @NonNull TextView earnFriendBoughtDescription, @NonNull TextView friendAccountMax,
      @NonNull TextView friendAccountProgressTitle, @NonNull TextView friendBoughtMax,
      @NonNull TextView friendBoughtProgressTitle, @NonNull FrameLayout friendsAccountBar,
      @NonNull LinearLayout friendsAccountContainer, @NonNull View friendsAccountFilledAmount,
      @NonNull FrameLayout friendsBoughtBar, @NonNull View friendsBoughtFilledAmount,
      @NonNull LinearLayout friendsBuyContainer, @NonNull TextView howToEarnCredit,
      @NonNull TextView inviteFriendsButton, @NonNull ImageView inviteInfoButton) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.earnCreditsFriendAccount = earnCreditsFriendAccount;
    this.earnCreditsFriendAccountLimit = earnCreditsFriendAccountLimit;
    this.earnCreditsFriendBought = earnCreditsFriendBought;
    this.earnCreditsFriendBoughtLimit = earnCreditsFriendBoughtLimit;
    this.earnCreditsFriendUpTo = earnCreditsFriendUpTo;
    this.earnCreditsFriendUpTo1 = earnCreditsFriendUpTo1;
    this.earnFriendAccountDescription = earnFriendAccountDescription;
    this.earnFriendBoughtDescription = earnFriendBoughtDescription;
    this.friendAccountMax = friendAccountMax;
    this.friendAccountProgressTitle = friendAccountProgressTitle;
    this.friendBoughtMax = friendBoughtMax;
    this.friendBoughtProgressTitle = friendBoughtProgressTitle;
    this.friendsAccountBar = friendsAccountBar;
    this.friendsAccountContainer = friendsAccountContainer;
    this.friendsAccountFilledAmount = friendsAccountFilledAmount;
    this.friendsBoughtBar = friendsBoughtBar;
    this.friendsBoughtFilledAmount = friendsBoughtFilledAmount;
    this.friendsBuyContainer = friendsBuyContainer;
    this.howToEarnCredit = howToEarnCredit;
    this.inviteFriendsButton = inviteFriendsButton;
    this.inviteInfoButton = inviteInfoButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root gets no parent-derived layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens below by hand, so this
    // method always returns the binding for the inflated root, even when it joins a parent.
    View root = inflater.inflate(R.layout.activity_friends, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the error path below can name whichever id failed.
    int id;
    missingId: {
      // Throws a ClassCastException at once if the layout's root is not a DrawerLayout. This
      // happens before any child lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.earn_credits_friend_account;
      // findChildViewById returns a generic type. If a view of a different class carries this id,
      // the assignment fails with a ClassCastException, not with the missing-view error.
      TextView earnCreditsFriendAccount = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendAccount == null) {
        break missingId;
      }

      id = R.id.earn_credits_friend_account_limit;
      TextView earnCreditsFriendAccountLimit = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendAccountLimit == null) {
        break missingId;
      }

      id = R.id.earn_credits_friend_bought;
      TextView earnCreditsFriendBought = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendBought == null) {
        break missingId;
      }

      id = R.id.earn_credits_friend_bought_limit;
      TextView earnCreditsFriendBoughtLimit = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendBoughtLimit == null) {
        break missingId;
      }

      id = R.id.earn_credits_friend_up_to;
      TextView earnCreditsFriendUpTo = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendUpTo == null) {
        break missingId;
      }

      // The second up-to label has its own id and is looked up separately.
      id = R.id.earn_credits_friend_up_to1;
      // If several ids are missing, only the first in this order is reported. For example, a
      // layout lacking both up-to labels reports earn_credits_friend_up_to, not this one.
      TextView earnCreditsFriendUpTo1 = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsFriendUpTo1 == null) {
        break missingId;
      }

      id = R.id.earn_friend_account_description;
      TextView earnFriendAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (earnFriendAccountDescription == null) {
        break missingId;
      }

      id = R.id.earn_friend_bought_description;
      TextView earnFriendBoughtDescription = ViewBindings.findChildViewById(rootView, id);
      if (earnFriendBoughtDescription == null) {
        break missingId;
      }

      id = R.id.friend_account_max;
      TextView friendAccountMax = ViewBindings.findChildViewById(rootView, id);
      if (friendAccountMax == null) {
        break missingId;
      }

      id = R.id.friend_account_progress_title;
      TextView friendAccountProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendAccountProgressTitle == null) {
        break missingId;
      }

      id = R.id.friend_bought_max;
      TextView friendBoughtMax = ViewBindings.findChildViewById(rootView, id);
      if (friendBoughtMax == null) {
        break missingId;
      }

      id = R.id.friend_bought_progress_title;
      TextView friendBoughtProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendBoughtProgressTitle == null) {
        break missingId;
      }

      id = R.id.friends_account_bar;
      FrameLayout friendsAccountBar = ViewBindings.findChildViewById(rootView, id);
      if (friendsAccountBar == null) {
        break missingId;
      }

      id = R.id.friends_account_container;
      LinearLayout friendsAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendsAccountContainer == null) {
        break missingId;
      }

      id = R.id.friends_account_filled_amount;
      View friendsAccountFilledAmount = ViewBindings.findChildViewById(rootView, id);
      if (friendsAccountFilledAmount == null) {
        break missingId;
      }

      id = R.id.friends_bought_bar;
      FrameLayout friendsBoughtBar = ViewBindings.findChildViewById(rootView, id);
      if (friendsBoughtBar == null) {
        break missingId;
      }

      id = R.id.friends_bought_filled_amount;
      View friendsBoughtFilledAmount = ViewBindings.findChildViewById(rootView, id);
      if (friendsBoughtFilledAmount == null) {
        break missingId;
      }

      id = R.id.friends_buy_container;
      LinearLayout friendsBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendsBuyContainer == null) {
        break missingId;
      }

      id = R.id.how_to_earn_credit;
      TextView howToEarnCredit = ViewBindings.findChildViewById(rootView, id);
      if (howToEarnCredit == null) {
        break missingId;
      }

      id = R.id.invite_friends_button;
      TextView inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.invite_info_button;
      // Last lookup. Reaching the return below means all 21 children were found.
      ImageView inviteInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the drawerLayout field.
      return new ActivityFriendsBinding((DrawerLayout) rootView, drawerLayout,
          earnCreditsFriendAccount, earnCreditsFriendAccountLimit, earnCreditsFriendBought,
          earnCreditsFriendBoughtLimit, earnCreditsFriendUpTo, earnCreditsFriendUpTo1,
          earnFriendAccountDescription, earnFriendBoughtDescription, friendAccountMax,
          friendAccountProgressTitle, friendBoughtMax, friendBoughtProgressTitle, friendsAccountBar,
          friendsAccountContainer, friendsAccountFilledAmount, friendsBoughtBar,
          friendsBoughtFilledAmount, friendsBuyContainer, howToEarnCredit, inviteFriendsButton,
          inviteInfoButton);
    }
    // Turns the int id into its full resource name, of the form package:id/invite_info_button, so
    // the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
