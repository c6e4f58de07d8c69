/*
 * Ties the activity_nftcollection_list layout to typed fields: the inflate overloads build the
 * view tree from that layout and pass its root to bind. bind casts the root to DrawerLayout, then
 * finds a TextView and a RecyclerView by id beneath it. The root is held twice, as the private
 * value returned by getRoot and as the public drawerLayout field, and both are the same object. An
 * instance exists only after every required view was found; otherwise bind throws before any
 * constructor call.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNftcollectionListBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView nftCollectionListEmpty;

    @NonNull
    public final RecyclerView nftCollectionListRecyclerView;

    private ActivityNftcollectionListBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout drawerLayout, @NonNull TextView nftCollectionListEmpty,
            @NonNull RecyclerView nftCollectionListRecyclerView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.nftCollectionListEmpty = nftCollectionListEmpty;
        this.nftCollectionListRecyclerView = nftCollectionListRecyclerView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNftcollectionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNftcollectionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent while the
        // attach is left to the next step; with attachToParent true, parent must be non-null or
        // addView fails.
        View root = inflater.inflate(R.layout.activity_nftcollection_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNftcollectionListBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
        // ClassCastException even when the children are present.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.nft_collection_list_empty;
            TextView nftCollectionListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (nftCollectionListEmpty == null) {
                break missingId;
            }

            id = R.id.nft_collection_list_recycler_view;
            RecyclerView nftCollectionListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (nftCollectionListRecyclerView == null) {
                break missingId;
            }

            return new ActivityNftcollectionListBinding((DrawerLayout) rootView, drawerLayout,
                    nftCollectionListEmpty, nftCollectionListRecyclerView);
        }
        // Reached only by a break, with id holding the first lookup that came back null; e.g. if
        // the text view is absent, the message names nft_collection_list_empty whether or not the
        // list exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
