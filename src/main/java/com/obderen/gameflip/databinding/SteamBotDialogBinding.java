/*
 * Binds a LinearLayout dialog body holding an icon, a link text, a Material circular progress
 * indicator and a message text. inflate builds R.layout.steam_bot_dialog, adds it to a parent when
 * asked, and passes the root to bind. bind resolves the four children in the order icon, link,
 * progress, text, and stops at the first one that is absent. Callers reach the views through the
 * public fields, with getRoot giving the LinearLayout to place in a dialog or parent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.obderen.gameflip.R;

public final class SteamBotDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView steamBotIcon;

  @NonNull
  public final TextView steamBotLink;

  /**
   * Material CircularProgressIndicator; a view under R.id.steam_bot_progress of another type fails
   * with ClassCastException when bind assigns it.
   */
  @NonNull
  public final CircularProgressIndicator steamBotProgress;

  @NonNull
  public final TextView steamBotText;

  private SteamBotDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView steamBotIcon,
      @NonNull TextView steamBotLink, @NonNull CircularProgressIndicator steamBotProgress,
      @NonNull TextView steamBotText) {
    this.rootView = rootView;
    this.steamBotIcon = steamBotIcon;
    this.steamBotLink = steamBotLink;
    this.steamBotProgress = steamBotProgress;
    this.steamBotText = steamBotText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SteamBotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root comes back detached with no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SteamBotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here; addView attaches afterwards and needs a non-null
    // parent whenever the flag is true.
    View root = inflater.inflate(R.layout.steam_bot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SteamBotDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Each failed check leaves id at the ID that failed; for example, a layout with icon and link
    // but no progress view exits at the third check, and steam_bot_text is never searched.
    missingId: {
      id = R.id.steam_bot_icon;
      ImageView steamBotIcon = ViewBindings.findChildViewById(rootView, id);
      if (steamBotIcon == null) {
        break missingId;
      }

      id = R.id.steam_bot_link;
      TextView steamBotLink = ViewBindings.findChildViewById(rootView, id);
      if (steamBotLink == null) {
        break missingId;
      }

      id = R.id.steam_bot_progress;
      CircularProgressIndicator steamBotProgress = ViewBindings.findChildViewById(rootView, id);
      if (steamBotProgress == null) {
        break missingId;
      }

      id = R.id.steam_bot_text;
      TextView steamBotText = ViewBindings.findChildViewById(rootView, id);
      if (steamBotText == null) {
        break missingId;
      }

      // All four children exist at this point; the root cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new SteamBotDialogBinding((LinearLayout) rootView, steamBotIcon, steamBotLink,
          steamBotProgress, steamBotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "com.obderen.gameflip:id/steam_bot_text",
    // which is easier to trace than the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
