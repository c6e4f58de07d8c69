/*
 * Gives typed access to the message compose layout: a disclaimer text, a text input and a send
 * control, under a RelativeLayout root. inflate builds the tree and passes it to bind. bind finds
 * the three children by id, in order, and returns an instance only if all of them exist; otherwise
 * it throws, naming the first missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentDisclaimer;

  @NonNull
  public final TextView messageButton;

  @NonNull
  public final EditText messageText;

  private ActivityMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentDisclaimer, @NonNull TextView messageButton,
      @NonNull EditText messageText) {
    this.rootView = rootView;
    this.commentDisclaimer = commentDisclaimer;
    this.messageButton = messageButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; bind then gets the layout's own
    // RelativeLayout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it at the first missing view; for example,
    // with no message_button, message_text is never searched.
    missingId: {
      id = R.id.comment_disclaimer;
      TextView commentDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (commentDisclaimer == null) {
        break missingId;
      }

      id = R.id.message_button;
      TextView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Casting the root expects the layout's top view to be a RelativeLayout; another type throws
      // ClassCastException here.
      return new ActivityMessageBinding((RelativeLayout) rootView, commentDisclaimer, messageButton,
          messageText);
    }
    // Only reached by a break; the resource name turns the numeric id into the layout entry's name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
