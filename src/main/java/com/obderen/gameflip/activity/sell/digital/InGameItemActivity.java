/*
 * Reads the item, its game id, an optional catalog product and tags from the starting intent, then
 * shows the item's icon and name and prefills an editable listing name. Select validates the name
 * and posts a JSON body for a draft DIGITAL_INGAME listing to "/listing". Only a successful
 * response finishes the screen, returning a ListingItem built from the server's data. On a request
 * error a toast is shown and the screen stays open, so the user can press select again.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityInGameItemBinding;
import com.obderen.gameflip.models.InGameItem;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PlatformObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-game item picked from the inventory ("steamItem", of game "gameId", with the "tags" the
 * inventory screen built and, for a catalog game, its "sellPlatformProduct"). Select creates the
 * draft listing of it and hands it back to the caller as "mListingItem".
 */
public class InGameItemActivity extends BaseActivity {
    private ActivityInGameItemBinding binding;
    private InGameItem mItem;
    private String mGameId;
    private PlatformObject mPlatformProduct;
    private ArrayList<String> mTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInGameItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // The extras and this item must be present, because the icon and name are read from it
        // right away.
        mItem = extras.getParcelable("steamItem");
        mGameId = extras.getString("gameId");
        // Optional; when absent, createListing looks the platform up in the config by game id
        // instead.
        mPlatformProduct = extras.getParcelable("sellPlatformProduct");
        // May be null, in which case the body carries no tags.
        mTags = extras.getStringArrayList("tags");

        ((NetworkImageView) findViewById(R.id.steam_item_image)).setImageUrl(
                GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + mItem.getIconUrl(),
                GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        binding.steamItemName.setText(mItem.getName());
        // The description, image change and unit controls have no use for an in-game item, so they
        // are hidden.
        binding.steamItemDescription.setVisibility(View.GONE);
        binding.changeImageButton.setVisibility(View.GONE);
        binding.nameUnitSpinner.setVisibility(View.GONE);
        binding.nameLabel.setText(R.string.in_game_item_name);
        // Prefills only on first creation, so a name the user edited is kept across recreation.
        if (savedInstanceState == null) {
            binding.nameValue.setText(mItem.getName());
        }
        binding.selectButton.setOnClickListener(v -> createListing());
    }

    private void createListing() {
        // The name is trimmed, so whitespace alone counts as empty and is rejected.
        String name = binding.nameValue.getText().toString().trim();
        if (name.isEmpty()) {
            binding.nameValue.setError(getString(R.string.error_required_field));
            return;
        }
        // A passed catalog product wins; otherwise the DIGITAL_INGAME category is asked for the
        // platform whose id is mGameId, and either way the result may be null.
        PlatformObject platform = mPlatformProduct != null ? mPlatformProduct
                : GFGlobal.getInstance(getApplicationContext()).getConfig().getCategory("DIGITAL_INGAME").getPlatformById(mGameId);
        JSONObject body = new JSONObject();
        try {
            body.put("category", "DIGITAL_INGAME");
            // The game id is sent as the listing's platform.
            body.put("platform", mGameId);
            body.put("name", name);
            body.put("status", "draft");
            // The draft expires in 30 days, is delivered digitally by transfer, and carries no
            // shipping cost, with the seller marked as payer.
            body.put("expire_in_days", 30);
            body.put("digital", true);
            body.put("digital_deliverable", "transfer");
            body.put("shipping_paid_by", "seller");
            body.put("shipping_fee", 0);
            // The upc is sent only when a platform was found.
            if (platform != null) {
                body.put("upc", platform.getUpc());
            }
            if (mTags != null) {
                // The tag strings are sent as a JSON array in their given order.
                body.put("tags", new JSONArray(mTags));
            }
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and no progress dialog is shown.
            return;
        }
        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest("/listing", body, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                // The listing is built from the server's response rather than from the local body,
                // so it carries whatever fields the server filled in.
                ListingItem listingItem = new ListingItem(response.getDataObject());
                Intent result = new Intent();
                result.putExtra("mListingItem", listingItem);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(InGameItemActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
