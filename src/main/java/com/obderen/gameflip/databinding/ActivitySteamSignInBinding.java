/*
 * Wraps the activity_steam_sign_in layout, which exposes no child views, so the binding holds only
 * its RelativeLayout root.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;

public final class ActivitySteamSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySteamSignInBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteamSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteamSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true. A null parent with
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_steam_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySteamSignInBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit null check is the only NullPointerException
    // bind raises. The cast below throws ClassCastException for a non-RelativeLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySteamSignInBinding((RelativeLayout) rootView);
  }
}
