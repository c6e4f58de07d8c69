/*
 * Requests the catalog products for the category and optional platform passed in, turns each into
 * a media entry and opens a chooser dialog over them. Picking an entry shows its title, overview
 * and poster and makes it the current selection, which the select button turns into the result.
 * mMediaList and mSelected are shared by the request callback, the chooser and select(). An empty
 * catalog, a failed request or pressing select before anything is picked all end in skip(). For
 * movies only, the library and resolution spinners are read into listing tags.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.adapter.MovieDatabaseAdapter;
import com.obderen.gameflip.databinding.ActivityMediaDetailsBinding;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.ProductObject;
import com.obderen.gameflip.models.PublishedMediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the movie or game being sold from the product catalog ("inventoryType" movie or game, in
 * "inventoryCategory" and, for games, "inventoryPlatform"). The chosen title prefills the listing,
 * which goes back as "mListingItem" with its poster as "coverImageURL" and "downloadImageUrl"; with
 * nothing found or chosen the caller gets SellCategoryActivity.RESULT_SKIPPED and lists the item
 * without it.
 */
public class MediaDatabaseActivity extends BaseActivity {
    private ActivityMediaDetailsBinding binding;
    /**
     * Filled once, in response order, by the product request. The chooser's click position is used
     * as an index into this same list, so the adapter must be given this list unchanged.
     */
    private final List<PublishedMediaObject> mMediaList = new ArrayList<>();
    /**
     * The entry currently shown, null until the user taps one in the chooser; a later tap replaces
     * it.
     */
    private PublishedMediaObject mSelected;
    /**
     * True only when inventoryType is exactly "movie"; a game or a missing type gives false, which
     * hides the library and resolution controls and leaves the listing without tags.
     */
    private boolean mMovie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // The extras must be present; comparing from the literal keeps a missing type from
        // throwing.
        mMovie = "movie".equals(extras.getString("inventoryType"));
        binding.movieLibraryContainer.setVisibility(mMovie ? View.VISIBLE : View.GONE);
        binding.movieResolutionContainer.setVisibility(mMovie ? View.VISIBLE : View.GONE);
        if (mMovie) {
            // The spinners get adapters only for movies, and select() reads them only under the
            // same flag.
            binding.movieLibrary.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.movie_libraries)));
            binding.movieResolution.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.movie_resolutions)));
        }

        // Both the image button and the name row reopen the chooser, which does nothing until the
        // list is loaded.
        binding.changeImageButton.setOnClickListener(v -> showChooser());
        binding.movieItemNameContainer.setOnClickListener(v -> showChooser());
        binding.selectButton.setOnClickListener(v -> select());

        // A missing category is sent as empty; values are URL-encoded, so a category "a b" becomes
        // "/product?category=a%20b".
        String path = "/product?category=" + Uri.encode(extras.getString("inventoryCategory", ""));
        // The platform filter is appended only when Utils.notEmpty accepts it, so movie categories
        // usually query by category alone.
        if (Utils.notEmpty(extras.getString("inventoryPlatform"))) {
            path += "&platform=" + Uri.encode(extras.getString("inventoryPlatform"));
        }
        // Stays up until one of the two callbacks dismisses it.
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                for (ProductObject product : ProductObject.deserializeProducts(response.getDataObject())) {
                    mMediaList.add(new PublishedMediaObject(product.getPublishedMediaObjectJson()));
                }
                // With no entries there is nothing to choose, so the screen finishes at once
                // without showing the dialog.
                if (mMediaList.isEmpty()) {
                    skip();
                } else {
                    // Opens the chooser automatically; the user can reopen it later with the image
                    // button or the name row.
                    showChooser();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(MediaDatabaseActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                // After the error toast the screen skips, so selling carries on without catalog
                // data.
                skip();
            }
        });
    }

    private void showChooser() {
        if (mMediaList.isEmpty()) {
            return;
        }
        // Dismissing the dialog without tapping leaves the previous selection and the screen
        // unchanged.
        new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                .setAdapter(new MovieDatabaseAdapter(this, mMediaList), (dialog, which) -> show(mMediaList.get(which)))
                .show();
    }

    private void show(PublishedMediaObject media) {
        mSelected = media;
        binding.movieItemName.setText(media.getTitle());
        binding.movieItemDescription.setText(media.getOverview());
        ((NetworkImageView) findViewById(R.id.movie_item_image)).setImageUrl(media.getPosterUrl(),
                GFGlobal.getInstance(getApplicationContext()).getImageLoader());
    }

    private void select() {
        // Pressing select with nothing picked is treated as a skip, not as an error.
        if (mSelected == null) {
            skip();
            return;
        }
        ListingItem listingItem = new ListingItem();
        listingItem.setName(mSelected.getTitle());
        listingItem.setDescription(mSelected.getOverview());
        listingItem.setSku(mSelected.getSku());
        if (mMovie) {
            ItemTags tags = new ItemTags();
            // The spinners' current items are stored as tags; they always have adapters here
            // because mMovie was set at creation.
            tags.setLibrary(binding.movieLibrary.getSelectedItem().toString());
            tags.setResolution(binding.movieResolution.getSelectedItem().toString());
            listingItem.setTags(tags.toList());
        }
        Intent result = new Intent();
        result.putExtra("mListingItem", listingItem);
        // The same poster URL is returned under both keys.
        result.putExtra("coverImageURL", mSelected.getPosterUrl());
        result.putExtra("downloadImageUrl", mSelected.getPosterUrl());
        setResult(RESULT_OK, result);
        finish();
    }

    private void skip() {
        // No data intent goes with this result, only the skipped code.
        setResult(SellCategoryActivity.RESULT_SKIPPED);
        finish();
    }
}
