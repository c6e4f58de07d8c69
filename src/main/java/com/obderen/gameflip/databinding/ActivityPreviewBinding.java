/*
 * Ties the activity_preview layout, whose root is a RelativeLayout, to two Buttons and an
 * ImageView found by id. The inflate overloads build the tree and pass its root to bind. bind
 * checks the three views in a fixed sequence and constructs the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button discardImage;

    @NonNull
    public final Button keepImage;

    @NonNull
    public final ImageView previewImage;

    private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button discardImage,
            @NonNull Button keepImage, @NonNull ImageView previewImage) {
        this.rootView = rootView;
        this.discardImage = discardImage;
        this.keepImage = keepImage;
        this.previewImage = previewImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each null result breaks out with id still set to that lookup's id; e.g. if keep_image is
        // missing, discard_image was already found and preview_image is never looked up.
        missingId: {
            id = R.id.discard_image;
            Button discardImage = ViewBindings.findChildViewById(rootView, id);
            if (discardImage == null) {
                break missingId;
            }

            id = R.id.keep_image;
            Button keepImage = ViewBindings.findChildViewById(rootView, id);
            if (keepImage == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            // The root is cast only after the three lookups pass, so a non-RelativeLayout root
            // surfaces as ClassCastException only when every child exists.
            return new ActivityPreviewBinding((RelativeLayout) rootView, discardImage, keepImage,
                    previewImage);
        }
        // Reached only through a break; the resource name makes the error identify the view rather
        // than a raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
