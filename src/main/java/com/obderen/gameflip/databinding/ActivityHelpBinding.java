/*
 * Binds the help screen layout, whose root is a DrawerLayout, to typed references for five
 * LinearLayout entries and a tagline TextView. Both inflate overloads end in bind, which finds
 * each required child by id and either builds the holder or throws naming the first id it could
 * not find. The root also fills drawerLayout, so one DrawerLayout instance sits in two fields.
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

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not a separate child: bind passes the cast root view here, so this is the same instance
   * getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout helpContact;

  @NonNull
  public final LinearLayout helpFaq;

  @NonNull
  public final LinearLayout helpGuide;

  @NonNull
  public final LinearLayout helpPrivacy;

  @NonNull
  public final LinearLayout helpTos;

  @NonNull
  public final TextView tagline;

  private ActivityHelpBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout helpContact, @NonNull LinearLayout helpFaq,
      @NonNull LinearLayout helpGuide, @NonNull LinearLayout helpPrivacy,
      @NonNull LinearLayout helpTos, @NonNull TextView tagline) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.helpContact = helpContact;
    this.helpFaq = helpFaq;
    this.helpGuide = helpGuide;
    this.helpPrivacy = helpPrivacy;
    this.helpTos = helpTos;
    this.tagline = tagline;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind needs;
    // parent, when given, only supplies layout params. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Setting id before the search keeps it valid after a break: if help_faq is missing, the
      // block exits with id = R.id.help_faq and the later lookups are skipped.
      id = R.id.help_contact;
      LinearLayout helpContact = ViewBindings.findChildViewById(rootView, id);
      if (helpContact == null) {
        break missingId;
      }

      id = R.id.help_faq;
      LinearLayout helpFaq = ViewBindings.findChildViewById(rootView, id);
      if (helpFaq == null) {
        break missingId;
      }

      id = R.id.help_guide;
      LinearLayout helpGuide = ViewBindings.findChildViewById(rootView, id);
      if (helpGuide == null) {
        break missingId;
      }

      id = R.id.help_privacy;
      LinearLayout helpPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (helpPrivacy == null) {
        break missingId;
      }

      id = R.id.help_tos;
      LinearLayout helpTos = ViewBindings.findChildViewById(rootView, id);
      if (helpTos == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      return new ActivityHelpBinding((DrawerLayout) rootView, drawerLayout, helpContact, helpFaq,
          helpGuide, helpPrivacy, helpTos, tagline);
    }
    // Reached only through a break; turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
