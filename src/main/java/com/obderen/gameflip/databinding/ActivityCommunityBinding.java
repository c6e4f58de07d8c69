/*
 * Connects the community screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_community and passes its root to bind. bind looks up each required child by id
 * in a fixed order and either returns a filled holder or throws at the first absent view. The
 * holder keeps a DrawerLayout root, eight LinearLayout rows and a TextView, all set once in the
 * private constructor, so callers can only get one through inflate or bind.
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

public final class ActivityCommunityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Every public field is final and non-null, because bind creates an instance only after all of
   * its lookups have succeeded.
   */
  @NonNull
  public final LinearLayout communityFacebook;

  @NonNull
  public final LinearLayout communityForum;

  @NonNull
  public final LinearLayout communityInstagram;

  @NonNull
  public final LinearLayout communityPromotion;

  @NonNull
  public final LinearLayout communityReddit;

  @NonNull
  public final LinearLayout communitySteam;

  @NonNull
  public final LinearLayout communityTwitch;

  @NonNull
  public final LinearLayout communityTwitter;

  /**
   * This holds the same object as rootView, because bind casts the root instead of searching for a
   * child with this id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView tagline;

  private ActivityCommunityBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout communityFacebook, @NonNull LinearLayout communityForum,
      @NonNull LinearLayout communityInstagram, @NonNull LinearLayout communityPromotion,
      @NonNull LinearLayout communityReddit, @NonNull LinearLayout communitySteam,
      @NonNull LinearLayout communityTwitch, @NonNull LinearLayout communityTwitter,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView tagline) {
    this.rootView = rootView;
    this.communityFacebook = communityFacebook;
    this.communityForum = communityForum;
    this.communityInstagram = communityInstagram;
    this.communityPromotion = communityPromotion;
    this.communityReddit = communityReddit;
    this.communitySteam = communitySteam;
    this.communityTwitch = communityTwitch;
    this.communityTwitter = communityTwitter;
    this.drawerLayout = drawerLayout;
    this.tagline = tagline;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root rather
    // than parent, and attaching is done by hand below. When attachToParent is true, parent must
    // therefore be non-null.
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id holds the one that failed. For
    // example, if community_reddit is absent, the first four lookups pass, id equals
    // R.id.community_reddit, and the twitch, twitter and tagline lookups never run.
    int id;
    missingId: {
      id = R.id.community_facebook;
      LinearLayout communityFacebook = ViewBindings.findChildViewById(rootView, id);
      if (communityFacebook == null) {
        break missingId;
      }

      id = R.id.community_forum;
      LinearLayout communityForum = ViewBindings.findChildViewById(rootView, id);
      if (communityForum == null) {
        break missingId;
      }

      id = R.id.community_instagram;
      LinearLayout communityInstagram = ViewBindings.findChildViewById(rootView, id);
      if (communityInstagram == null) {
        break missingId;
      }

      id = R.id.community_promotion;
      LinearLayout communityPromotion = ViewBindings.findChildViewById(rootView, id);
      if (communityPromotion == null) {
        break missingId;
      }

      id = R.id.community_reddit;
      LinearLayout communityReddit = ViewBindings.findChildViewById(rootView, id);
      if (communityReddit == null) {
        break missingId;
      }

      id = R.id.community_steam;
      LinearLayout communitySteam = ViewBindings.findChildViewById(rootView, id);
      if (communitySteam == null) {
        break missingId;
      }

      id = R.id.community_twitch;
      LinearLayout communityTwitch = ViewBindings.findChildViewById(rootView, id);
      if (communityTwitch == null) {
        break missingId;
      }

      id = R.id.community_twitter;
      LinearLayout communityTwitter = ViewBindings.findChildViewById(rootView, id);
      if (communityTwitter == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a DrawerLayout throws ClassCastException
      // here, before tagline is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      return new ActivityCommunityBinding((DrawerLayout) rootView, communityFacebook,
          communityForum, communityInstagram, communityPromotion, communityReddit, communitySteam,
          communityTwitch, communityTwitter, drawerLayout, tagline);
    }
    // Reached only through a break. It yields a name such as "com.obderen.gameflip:id/tagline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
