/*
 * Binds the sell-category layout, including a nested binding for an included tutorial layout. bind
 * first takes the root itself as drawerLayout. It then finds the next button and the list
 * container, then finds the tutorial's root view and binds it through
 * ActivityDigitalTutorialBinding. Each step must succeed before the outer binding is built.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final FrameLayout selectList;

  /**
   * Nested binding whose views come from the included layout rather than from this one.
   */
  @NonNull
  public final ActivityDigitalTutorialBinding sellTutorial;

  private ActivitySellCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drawerLayout, @NonNull TextView nextButton,
      @NonNull FrameLayout selectList, @NonNull ActivityDigitalTutorialBinding sellTutorial) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.nextButton = nextButton;
    this.selectList = selectList;
    this.sellTutorial = sellTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sell_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException ahead of any missing-id error.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_list;
      FrameLayout selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.sell_tutorial;
      // The include is found as a plain View because its own binding, built below, gives the typed
      // access.
      View sellTutorial = ViewBindings.findChildViewById(rootView, id);
      if (sellTutorial == null) {
        break missingId;
      }
      // This nested bind can throw its own exception naming a view inside the tutorial layout.
      // Such a failure never reaches the missing-id message below.
      ActivityDigitalTutorialBinding binding_sellTutorial = ActivityDigitalTutorialBinding.bind(sellTutorial);

      return new ActivitySellCategoryBinding((RelativeLayout) rootView, drawerLayout, nextButton,
          selectList, binding_sellTutorial);
    }
    // The message names only the outer id that was last attempted: next_button, select_list or
    // sell_tutorial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
