/*
 * Provides typed access to the fragment_intro layout, which has a background image, header and
 * body text, and a next Button under a RelativeLayout root. inflate creates the view tree and
 * passes its root to bind. bind resolves the four ids in the order intro_background, intro_header,
 * intro_next_button, intro_text, and stops with a NullPointerException at the first one it cannot
 * find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView introBackground;

  @NonNull
  public final TextView introHeader;

  /**
   * This field is typed as Button, unlike the text views here, so the intro_next_button view must
   * be a Button or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final Button introNextButton;

  @NonNull
  public final TextView introText;

  private FragmentIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView introBackground, @NonNull TextView introHeader,
      @NonNull Button introNextButton, @NonNull TextView introText) {
    this.rootView = rootView;
    this.introBackground = introBackground;
    this.introHeader = introHeader;
    this.introNextButton = introNextButton;
    this.introText = introText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.fragment_intro is the only layout this class inflates, and bind assumes its ids and
    // root type.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a jump target. Success returns from inside it, so the statements
    // after it run only when a break has left id pointing at a missing view.
    missingId: {
      id = R.id.intro_background;
      ImageView introBackground = ViewBindings.findChildViewById(rootView, id);
      if (introBackground == null) {
        break missingId;
      }

      id = R.id.intro_header;
      TextView introHeader = ViewBindings.findChildViewById(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      id = R.id.intro_next_button;
      Button introNextButton = ViewBindings.findChildViewById(rootView, id);
      if (introNextButton == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      return new FragmentIntroBinding((RelativeLayout) rootView, introBackground, introHeader,
          introNextButton, introText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
