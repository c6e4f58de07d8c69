/*
 * Binds the comments layout, a LinearLayout root holding a comment button and a ListView, to typed
 * fields. inflate creates the tree from activity_more_comments and passes the root to bind. bind
 * finds both children by id and returns an instance only if both are present; otherwise it throws
 * with the first missing id's name.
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

public final class ActivityMoreCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentButton;

  @NonNull
  public final ListView moreCommentsList;

  private ActivityMoreCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentButton, @NonNull ListView moreCommentsList) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.moreCommentsList = moreCommentsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so bind receives the layout's own root rather
    // than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_more_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id at the first missing view, in the
    // order comment_button then more_comments_list.
    missingId: {
      id = R.id.comment_button;
      TextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.more_comments_list;
      ListView moreCommentsList = ViewBindings.findChildViewById(rootView, id);
      if (moreCommentsList == null) {
        break missingId;
      }

      // The root cast expects the layout's top view to be a LinearLayout; another type throws
      // ClassCastException.
      return new ActivityMoreCommentsBinding((LinearLayout) rootView, commentButton,
          moreCommentsList);
    }
    // Reached only by a break; the resource name of that id identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
