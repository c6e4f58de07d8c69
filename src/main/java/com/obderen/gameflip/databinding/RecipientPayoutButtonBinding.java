/*
 * Binds the recipient payout button layout, whose LinearLayout root is exposed twice: through
 * getRoot and as the recipientPayoutButton field. Both inflate overloads pass the inflated root to
 * bind. bind casts the root first, then looks up the delete icon, info text and title text in
 * order, and throws a NullPointerException naming the first one it cannot find.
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

import com.obderen.gameflip.R;

public final class RecipientPayoutButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind uses the root view for both.
   */
  @NonNull
  public final LinearLayout recipientPayoutButton;

  @NonNull
  public final ImageView recipientPayoutDelete;

  @NonNull
  public final TextView recipientPayoutInfo;

  @NonNull
  public final TextView recipientPayoutTitle;

  private RecipientPayoutButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recipientPayoutButton, @NonNull ImageView recipientPayoutDelete,
      @NonNull TextView recipientPayoutInfo, @NonNull TextView recipientPayoutTitle) {
    this.rootView = rootView;
    this.recipientPayoutButton = recipientPayoutButton;
    this.recipientPayoutDelete = recipientPayoutDelete;
    this.recipientPayoutInfo = recipientPayoutInfo;
    this.recipientPayoutTitle = recipientPayoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientPayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientPayoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.recipient_payout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientPayoutButtonBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout throws a
    // ClassCastException at once, not the missing-view NullPointerException.
    LinearLayout recipientPayoutButton = (LinearLayout) rootView;

    // Set before each of the three lookups, so after a break it holds the ID of the child not
    // found. For example, it holds recipient_payout_info when only the delete icon exists.
    int id;
    missingId: {
      id = R.id.recipient_payout_delete;
      ImageView recipientPayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (recipientPayoutDelete == null) {
        break missingId;
      }

      id = R.id.recipient_payout_info;
      TextView recipientPayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (recipientPayoutInfo == null) {
        break missingId;
      }

      id = R.id.recipient_payout_title;
      TextView recipientPayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientPayoutTitle == null) {
        break missingId;
      }

      return new RecipientPayoutButtonBinding((LinearLayout) rootView,
          recipientPayoutButton, recipientPayoutDelete, recipientPayoutInfo, recipientPayoutTitle);
    }
    // Resolves the ID to its package:type/entry name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
