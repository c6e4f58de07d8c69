/*
 * Binds the tutorial screen, giving callers typed access to eight views under a RelativeLayout
 * root: a scrolling frame, a header, an image, a next button, a step label, a step container and
 * top and bottom text. Both inflate overloads end in bind. bind looks up the eight children one
 * after another and returns a holder only when every one is present, so code that moves through
 * tutorial steps can update these fields without null checks.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityDigitalTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The scrolling frame is itself a child found by id, distinct from the RelativeLayout root.
   */
  @NonNull
  public final ScrollView tutorialFrameContainer;

  @NonNull
  public final TextView tutorialHeader;

  /**
   * Typed as ImageView, so callers can swap the picture directly; a view of another type under
   * this id fails in bind with ClassCastException.
   */
  @NonNull
  public final ImageView tutorialImage;

  @NonNull
  public final TextView tutorialNextButton;

  /**
   * Step label, kept apart from tutorialStepContainer, the LinearLayout that holds it or
   * step-related views.
   */
  @NonNull
  public final TextView tutorialStep;

  @NonNull
  public final LinearLayout tutorialStepContainer;

  @NonNull
  public final TextView tutorialTextBottom;

  @NonNull
  public final TextView tutorialTextTop;

  private ActivityDigitalTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView tutorialFrameContainer, @NonNull TextView tutorialHeader,
      @NonNull ImageView tutorialImage, @NonNull TextView tutorialNextButton,
      @NonNull TextView tutorialStep, @NonNull LinearLayout tutorialStepContainer,
      @NonNull TextView tutorialTextBottom, @NonNull TextView tutorialTextTop) {
    this.rootView = rootView;
    this.tutorialFrameContainer = tutorialFrameContainer;
    this.tutorialHeader = tutorialHeader;
    this.tutorialImage = tutorialImage;
    this.tutorialNextButton = tutorialNextButton;
    this.tutorialStep = tutorialStep;
    this.tutorialStepContainer = tutorialStepContainer;
    this.tutorialTextBottom = tutorialTextBottom;
    this.tutorialTextTop = tutorialTextTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only the layout params come from parent during inflation; attaching happens through addView,
   * so attachToParent true requires a parent.
   */
  @NonNull
  public static ActivityDigitalTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_digital_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in declared field order, each first storing its id. If tutorial_image is
    // missing, the first two succeed, the third breaks, and the message names tutorial_image. The
    // five later views are not searched, so one run reports only the first gap even when several
    // views are missing.
    missingId: {
      id = R.id.tutorial_frame_container;
      ScrollView tutorialFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFrameContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_header;
      TextView tutorialHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeader == null) {
        break missingId;
      }

      id = R.id.tutorial_image;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      // The next button is looked up as a TextView, so the layout may use any TextView subtype for
      // it.
      id = R.id.tutorial_next_button;
      TextView tutorialNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNextButton == null) {
        break missingId;
      }

      id = R.id.tutorial_step;
      TextView tutorialStep = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStep == null) {
        break missingId;
      }

      id = R.id.tutorial_step_container;
      LinearLayout tutorialStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStepContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_text_bottom;
      TextView tutorialTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTextBottom == null) {
        break missingId;
      }

      id = R.id.tutorial_text_top;
      TextView tutorialTextTop = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTextTop == null) {
        break missingId;
      }

      // All eight views exist at this point; only the cast of the root to RelativeLayout can still
      // fail.
      return new ActivityDigitalTutorialBinding((RelativeLayout) rootView, tutorialFrameContainer,
          tutorialHeader, tutorialImage, tutorialNextButton, tutorialStep, tutorialStepContainer,
          tutorialTextBottom, tutorialTextTop);
    }
    // Maps the id left by the failing step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
