/*
 * Wraps one inflated list_section layout whose root is a LinearLayout holding a header TextView, a
 * Volley NetworkImageView and a text TextView. Both inflate overloads end in bind, which finds the
 * three children by id and builds the object. Every public field is therefore set once and is
 * non-null afterward.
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

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

/**
 * Instances come only from bind, because the constructor is private. Callers reach the views
 * through the public final fields rather than calling findViewById themselves.
 */
public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listSectionHeader;

  @NonNull
  public final NetworkImageView listSectionImage;

  @NonNull
  public final TextView listSectionText;

  private ListSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listSectionHeader, @NonNull NetworkImageView listSectionImage,
      @NonNull TextView listSectionText) {
    this.rootView = rootView;
    this.listSectionHeader = listSectionHeader;
    this.listSectionImage = listSectionImage;
    this.listSectionText = listSectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated layout itself, which
    // bind needs. parent still supplies layout params for it. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being looked up. After a break it names the first missing
    // view, and that is the view the error message reports.
    missingId: {
      id = R.id.list_section_header;
      TextView listSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (listSectionHeader == null) {
        break missingId;
      }

      id = R.id.list_section_image;
      NetworkImageView listSectionImage = ViewBindings.findChildViewById(rootView, id);
      if (listSectionImage == null) {
        break missingId;
      }

      id = R.id.list_section_text;
      TextView listSectionText = ViewBindings.findChildViewById(rootView, id);
      if (listSectionText == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root class makes
      // it throw ClassCastException.
      return new ListSectionBinding((LinearLayout) rootView, listSectionHeader, listSectionImage,
          listSectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
