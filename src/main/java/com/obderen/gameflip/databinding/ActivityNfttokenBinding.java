/*
 * Ties the activity_nfttoken layout, rooted in a FrameLayout, to eight child views found by id:
 * ExoPlayer's AspectRatioFrameLayout and StyledPlayerView, Volley's NetworkImageView, a
 * ConstraintLayout Flow helper, a ConstraintLayout, two TextViews and an ImageView. The inflate
 * overloads build the tree and defer to bind, which checks each view in a fixed sequence before
 * constructing anything. An instance therefore only exists with every field non-null. The first
 * lookup that fails ends binding with a NullPointerException naming that id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obderen.gameflip.R;

public final class ActivityNfttokenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AspectRatioFrameLayout nftTokenAspectRatio;

    @NonNull
    public final ConstraintLayout nftTokenAttributesContainer;

    @NonNull
    public final TextView nftTokenDescription;

    @NonNull
    public final Flow nftTokenFlow;

    @NonNull
    public final NetworkImageView nftTokenImage;

    @NonNull
    public final TextView nftTokenName;

    @NonNull
    public final StyledPlayerView nftTokenVideo;

    @NonNull
    public final ImageView nftTokenVolume;

    private ActivityNfttokenBinding(@NonNull FrameLayout rootView,
            @NonNull AspectRatioFrameLayout nftTokenAspectRatio,
            @NonNull ConstraintLayout nftTokenAttributesContainer,
            @NonNull TextView nftTokenDescription, @NonNull Flow nftTokenFlow,
            @NonNull NetworkImageView nftTokenImage, @NonNull TextView nftTokenName,
            @NonNull StyledPlayerView nftTokenVideo, @NonNull ImageView nftTokenVolume) {
        this.rootView = rootView;
        this.nftTokenAspectRatio = nftTokenAspectRatio;
        this.nftTokenAttributesContainer = nftTokenAttributesContainer;
        this.nftTokenDescription = nftTokenDescription;
        this.nftTokenFlow = nftTokenFlow;
        this.nftTokenImage = nftTokenImage;
        this.nftTokenName = nftTokenName;
        this.nftTokenVideo = nftTokenVideo;
        this.nftTokenVolume = nftTokenVolume;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNfttokenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNfttokenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachment happens below and requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_nfttoken, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNfttokenBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Checks run in the order written, so when several views are missing, only the earliest is
        // reported; e.g. with both nft_token_image and nft_token_video absent, the message names
        // nft_token_image.
        missingId: {
            id = R.id.nft_token_aspect_ratio;
            AspectRatioFrameLayout nftTokenAspectRatio = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenAspectRatio == null) {
                break missingId;
            }

            id = R.id.nft_token_attributes_container;
            ConstraintLayout nftTokenAttributesContainer = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenAttributesContainer == null) {
                break missingId;
            }

            id = R.id.nft_token_description;
            TextView nftTokenDescription = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenDescription == null) {
                break missingId;
            }

            id = R.id.nft_token_flow;
            // A Flow found under a different id, or missing from the layout, stops binding here
            // even though it may draw nothing of its own.
            Flow nftTokenFlow = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenFlow == null) {
                break missingId;
            }

            id = R.id.nft_token_image;
            NetworkImageView nftTokenImage = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenImage == null) {
                break missingId;
            }

            id = R.id.nft_token_name;
            TextView nftTokenName = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenName == null) {
                break missingId;
            }

            id = R.id.nft_token_video;
            StyledPlayerView nftTokenVideo = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenVideo == null) {
                break missingId;
            }

            id = R.id.nft_token_volume;
            ImageView nftTokenVolume = ViewBindings.findChildViewById(rootView, id);
            if (nftTokenVolume == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all eight lookups pass, so a wrong root type
            // surfaces as ClassCastException only when every child exists.
            return new ActivityNfttokenBinding((FrameLayout) rootView, nftTokenAspectRatio,
                    nftTokenAttributesContainer, nftTokenDescription, nftTokenFlow, nftTokenImage,
                    nftTokenName, nftTokenVideo, nftTokenVolume);
        }
        // The name comes back in package:type/entry form, so a missing volume view yields a
        // message ending in id/nft_token_volume.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
