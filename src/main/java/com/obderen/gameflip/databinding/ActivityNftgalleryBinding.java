/*
 * Ties the activity_nftgallery layout, whose root is a LinearLayoutCompat, to a TextView and a
 * RecyclerView found by id beneath that root. Both inflate overloads end by calling bind, so a
 * freshly inflated tree gets the same checks as a tree bound later through bind. Lookups run in a
 * fixed order, and the first missing view stops binding with a NullPointerException that names its
 * id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityNftgalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView nftGalleryEmpty;

    @NonNull
    public final RecyclerView nftGalleryRecyclerView;

    private ActivityNftgalleryBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView nftGalleryEmpty, @NonNull RecyclerView nftGalleryRecyclerView) {
        this.rootView = rootView;
        this.nftGalleryEmpty = nftGalleryEmpty;
        this.nftGalleryRecyclerView = nftGalleryRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNftgalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Binds a detached tree with no parent layout params; the caller must add getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNftgalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; it is attached only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_nftgallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNftgalleryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup jumps straight to the shared error path after this block. Leaving the
        // block normally is not possible, because its last statement returns the finished binding.
        missingId: {
            id = R.id.nft_gallery_empty;
            TextView nftGalleryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (nftGalleryEmpty == null) {
                break missingId;
            }

            id = R.id.nft_gallery_recycler_view;
            RecyclerView nftGalleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (nftGalleryRecyclerView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root of the wrong type shows
            // up as ClassCastException only when both children exist.
            return new ActivityNftgalleryBinding((LinearLayoutCompat) rootView, nftGalleryEmpty,
                    nftGalleryRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
