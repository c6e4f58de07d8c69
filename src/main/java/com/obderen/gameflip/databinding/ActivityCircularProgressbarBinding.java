/*
 * Binds a ConstraintLayout-rooted layout holding a ProgressBar, its RelativeLayout container and
 * three TextViews. The tree is inflated without automatic attaching. bind then checks five IDs in
 * order and either builds the binding or throws, naming the first missing ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCircularProgressbarBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast, and bind requires the layout
   * root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * progressbarContainer and progressbar are looked up separately. bind does not check that one is
   * nested in the other, only that both exist somewhere below the root.
   */
  @NonNull
  public final RelativeLayout progressbarContainer;

  @NonNull
  public final TextView resetCode;

  @NonNull
  public final TextView securityCode;

  @NonNull
  public final TextView timer;

  private ActivityCircularProgressbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull RelativeLayout progressbarContainer,
      @NonNull TextView resetCode, @NonNull TextView securityCode, @NonNull TextView timer) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.progressbarContainer = progressbarContainer;
    this.resetCode = resetCode;
    this.securityCode = securityCode;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircularProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's root, which bind needs.
   * When attachToParent is true the root is added to parent afterwards, so parent must then be
   * non-null.
   */
  @NonNull
  public static ActivityCircularProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_circular_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircularProgressbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_container;
      RelativeLayout progressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContainer == null) {
        break missingId;
      }

      id = R.id.reset_code;
      TextView resetCode = ViewBindings.findChildViewById(rootView, id);
      if (resetCode == null) {
        break missingId;
      }

      id = R.id.security_code;
      TextView securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      // Fifth and last lookup. If progressbar through security_code are found but timer is absent,
      // id still equals R.id.timer after the break, and the message names timer.
      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new ActivityCircularProgressbarBinding((ConstraintLayout) rootView, progressbar,
          progressbarContainer, resetCode, securityCode, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
