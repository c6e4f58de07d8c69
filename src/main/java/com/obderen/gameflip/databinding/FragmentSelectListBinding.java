/*
 * Binds the fragment_select_list layout: a next button, an instruction TextView and a LinearLayout
 * under a RelativeLayout root. Either inflate overload builds the tree and calls bind. bind
 * requires all three children, reports the first missing one by name, and returns a holder that
 * keeps the same views for its lifetime.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView selectInstruction;

  @NonNull
  public final LinearLayout selectList;

  private FragmentSelectListBinding(@NonNull RelativeLayout rootView, @NonNull TextView nextButton,
      @NonNull TextView selectInstruction, @NonNull LinearLayout selectList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.selectInstruction = selectInstruction;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it. Adding
    // it separately keeps root as the inflated layout and not parent.
    View root = inflater.inflate(R.layout.fragment_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // next_button is checked first, then select_instruction, then select_list. If all three are
    // missing, only next_button is named.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_instruction;
      TextView selectInstruction = ViewBindings.findChildViewById(rootView, id);
      if (selectInstruction == null) {
        break missingId;
      }

      id = R.id.select_list;
      // Here select_list is cast to LinearLayout, unlike the GridView under the same id in the
      // category layout. Each binding checks only against the type its own layout declares.
      LinearLayout selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      return new FragmentSelectListBinding((RelativeLayout) rootView, nextButton,
          selectInstruction, selectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
