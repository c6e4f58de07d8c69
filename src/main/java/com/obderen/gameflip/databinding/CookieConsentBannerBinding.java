/*
 * Gives typed access to the cookie_consent_banner layout's accept and decline buttons. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds each required
 * child and throws if one is absent, and it also works on a tree inflated elsewhere. The root
 * LinearLayout is also the cookieConsentBanner field, so that field and getRoot return one object.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obderen.gameflip.R;

public final class CookieConsentBannerBinding implements ViewBinding {
  /**
   * {@code R.id.accept_button}
   */
  @NonNull
  public final MaterialButton acceptButton;

  /**
   * {@code R.id.cookie_consent_banner}
   */
  @NonNull
  public final LinearLayout cookieConsentBanner;

  /**
   * {@code R.id.decline_button}
   */
  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  private final LinearLayout rootView;

  private CookieConsentBannerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull LinearLayout cookieConsentBanner,
      @NonNull MaterialButton declineButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cookieConsentBanner = cookieConsentBanner;
    this.declineButton = declineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookieConsentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookieConsentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is left to the next step.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cookie_consent_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookieConsentBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if decline_button is absent, the message names decline_button, not accept_button.
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The banner needs no lookup because it is the root itself; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout cookieConsentBanner = (LinearLayout) rootView;

      id = R.id.decline_button;
      MaterialButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      return new CookieConsentBannerBinding((LinearLayout) rootView, acceptButton,
          cookieConsentBanner, declineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
