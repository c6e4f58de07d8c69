/*
 * Binds the comment layout, a RelativeLayout root with two TextViews and one EditText. inflate
 * builds the tree, and bind finds comment_button, comment_disclaimer and comment_text in that
 * order. The private constructor then stores them in public final fields, so callers read the
 * views straight off the binding.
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

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so any TextView subclass in the layout, Button included, passes the
   * cast made at lookup.
   */
  @NonNull
  public final TextView commentButton;

  @NonNull
  public final TextView commentDisclaimer;

  @NonNull
  public final EditText commentText;

  private ActivityCommentBinding(@NonNull RelativeLayout rootView, @NonNull TextView commentButton,
      @NonNull TextView commentDisclaimer, @NonNull EditText commentText) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.commentDisclaimer = commentDisclaimer;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach. The root is returned
   * detached and gets no layout parameters from a parent.
   */
  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_button;
      TextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_disclaimer;
      TextView commentDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (commentDisclaimer == null) {
        break missingId;
      }

      id = R.id.comment_text;
      EditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      return new ActivityCommentBinding((RelativeLayout) rootView, commentButton,
          commentDisclaimer, commentText);
    }
    // Reached only through a break, with id holding the first ID that failed. For example, it
    // names comment_text when both TextViews were found but the EditText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
