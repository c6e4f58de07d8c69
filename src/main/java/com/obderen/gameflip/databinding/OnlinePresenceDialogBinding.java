/*
 * Gives typed access to the online_presence_dialog layout: a LinearLayout root holding two
 * TextViews and a ListView. Both inflate overloads call bind, which looks up the header, items and
 * message views by ID in that order. An instance is built only when all three are found; otherwise
 * a NullPointerException names the first missing ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class OnlinePresenceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogHeader;

  /**
   * A ListView, so it is filled through an adapter set elsewhere rather than by adding child
   * views.
   */
  @NonNull
  public final ListView dialogItems;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Private: only bind calls it, after every child has been checked.
   */
  private OnlinePresenceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogHeader, @NonNull ListView dialogItems,
      @NonNull TextView dialogMessage) {
    this.rootView = rootView;
    this.dialogHeader = dialogHeader;
    this.dialogItems = dialogItems;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlinePresenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation without attaching the root. attachToParent true
   * requires a non-null parent for addView.
   */
  @NonNull
  public static OnlinePresenceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.online_presence_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView only, so none of the three IDs may be on the root LinearLayout.
   */
  @NonNull
  public static OnlinePresenceDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // The header is checked first and the message last. If both the list and the message are
    // absent, the error names dialog_items.
    missingId: {
      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialog_items;
      ListView dialogItems = ViewBindings.findChildViewById(rootView, id);
      if (dialogItems == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new OnlinePresenceDialogBinding((LinearLayout) rootView, dialogHeader, dialogItems,
          dialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
