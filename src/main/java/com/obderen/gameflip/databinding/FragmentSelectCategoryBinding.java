/*
 * Binds the fragment_select_category layout: the culling container and its EditText, a GridView,
 * the selectInstruction and selectEmpty TextViews and a next button, all under a RelativeLayout
 * root. inflate creates the tree and passes it to bind. bind finds all six children in a fixed
 * order and throws on the first absent one, so a returned holder always has every field set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cullingContainer;

  @NonNull
  public final EditText cullingInput;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView selectEmpty;

  @NonNull
  public final TextView selectInstruction;

  @NonNull
  public final GridView selectList;

  private FragmentSelectCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cullingContainer, @NonNull EditText cullingInput,
      @NonNull TextView nextButton, @NonNull TextView selectEmpty,
      @NonNull TextView selectInstruction, @NonNull GridView selectList) {
    this.rootView = rootView;
    this.cullingContainer = cullingContainer;
    this.cullingInput = cullingInput;
    this.nextButton = nextButton;
    this.selectEmpty = selectEmpty;
    this.selectInstruction = selectInstruction;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is done by hand below, so
    // bind receives the inflated root and not parent.
    View root = inflater.inflate(R.layout.fragment_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order. With select_empty and select_list both absent,
    // select_empty is the id reported.
    missingId: {
      id = R.id.culling_container;
      LinearLayout cullingContainer = ViewBindings.findChildViewById(rootView, id);
      if (cullingContainer == null) {
        break missingId;
      }

      id = R.id.culling_input;
      // findChildViewById is generic, so the result is cast to EditText at this assignment. A view
      // of another type under culling_input throws ClassCastException instead of breaking out.
      EditText cullingInput = ViewBindings.findChildViewById(rootView, id);
      if (cullingInput == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_empty;
      TextView selectEmpty = ViewBindings.findChildViewById(rootView, id);
      if (selectEmpty == null) {
        break missingId;
      }

      id = R.id.select_instruction;
      TextView selectInstruction = ViewBindings.findChildViewById(rootView, id);
      if (selectInstruction == null) {
        break missingId;
      }

      id = R.id.select_list;
      GridView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a RelativeLayout,
      // even after every child lookup succeeded.
      return new FragmentSelectCategoryBinding((RelativeLayout) rootView, cullingContainer,
          cullingInput, nextButton, selectEmpty, selectInstruction, selectList);
    }
    // getResourceName turns the numeric id into its package:type/entry name. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException with the resource name of the first missing id, for
    // example "com.obderen.gameflip:id/select_empty".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
