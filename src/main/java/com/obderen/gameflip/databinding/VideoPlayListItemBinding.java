/*
 * Binds the video_play_list_item layout: a LinearLayout holding one title TextView. inflate builds
 * that layout and passes it to bind. bind finds the title by id and returns a binding, or throws a
 * NullPointerException naming it if it is absent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class VideoPlayListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoListViewTitle;

  private VideoPlayListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoListViewTitle) {
    this.rootView = rootView;
    this.videoListViewTitle = videoListViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.video_play_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // With one lookup, video_list_view_title is the only id this block can report.
    missingId: {
      id = R.id.video_list_view_title;
      TextView videoListViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoListViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view passed in is not a
      // LinearLayout.
      return new VideoPlayListItemBinding((LinearLayout) rootView, videoListViewTitle);
    }
    // Converts the id into its full resource name, in the package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
