/*
 * Looks up a single digital collectible for one platform from a user-entered token id or URL,
 * previews it, and hands it back to the calling screen as a ListingItem. The platform arrives as a
 * PlatformObject in the intent extras, or in saved state after recreation, and its id chooses the
 * request URL, the input hint and which attribute source is shown. A search click runs
 * getTokenLookup; on success the parsed NFTItem is stored, displayNftItem shows either a looping
 * video or an image plus a Flow of attribute boxes, and the Next button is enabled. Next builds a
 * ListingItem from that stored item and finishes with RESULT_OK.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Attribute;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.NFTItem;
import com.obderen.gameflip.models.NftMetadata;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;

/**
 * Keeps the chosen platform and the latest lookup result in fields, so the network callback, the
 * display methods and the Next button all work on the same item.
 */
public class NFTLookupActivity extends BaseActivity {
    private static final String TAG = "NFTLookupActivity";
    /**
     * Key in the item's media map; when an entry exists under it, the result is shown as video
     * instead of an image.
     */
    private static final String MEDIA_KEY = "m1";
    /**
     * Key in the item's photo map whose view URL is used as the preview image.
     */
    private static final String IMAGE_URL_KEY = "image_url";
    private ConstraintLayout nftAttributeContainer;
    /**
     * Key for the PlatformObject parcelable, both in the incoming intent extras and in the saved
     * instance state.
     */
    public static final String NFT_PLATFORM = "nft_platform";
    private PlatformObject mPlatformObject;
    /**
     * Platform ids compared with PlatformObject.getId(): NBA_TOP_SHOT gets its own lookup URL,
     * SORARE and NBA_TOP_SHOT show metadata attributes, and the rest show tags. AXIE is also
     * compared with the item's platform in createListing.
     */
    public static final String SORARE = "sorare";
    public static final String NBA_TOP_SHOT = "nba_topshot";
    public static final String MLB_TOPPS = "topps_mlb";
    public static final String AXIE = "axie";
    public static final String RARIBLE = "rarible";
    private TextInputLayout nftTextInputLayout;
    private TextInputEditText nftTextInputEditText;
    private LinearLayout nftLookupContainer;
    private TextView nftNameView;
    private TextView nftDescriptionView;
    private NetworkImageView nftImageView;
    private StyledPlayerView nftMediaView;
    private AspectRatioFrameLayout nftAspectRatioLayout;
    /**
     * Result of the last successful lookup; null until a request succeeds, and the display methods
     * and createListing only run after it is set.
     */
    private NFTItem nftItem;
    private TextView nftNextButton;
    private TextView nftExample;
    /**
     * At most one player is held; displayMedia releases the old one before building another, and
     * onDestroy releases the last.
     */
    private ExoPlayer mExoPlayer;
    private Flow nftFlow;
    private TextView nftLookupHelp;
    /**
     * Attribute boxes added at runtime, tracked so a new lookup removes only these and leaves the
     * layout's own children in the container.
     */
    private final List<View> mAttributeViews = new ArrayList<>();


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the platform lets onCreate restore it from saved state ahead of the intent
        // extras.
        outState.putParcelable(NFT_PLATFORM, mPlatformObject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft_lookup);

        Bundle extras = getIntent().getExtras();

        // Saved state wins over intent extras; with neither, the screen shows an error and
        // finishes, and the return keeps the code below from using a null platform.
        if (savedInstanceState != null) {
            mPlatformObject = savedInstanceState.getParcelable(NFT_PLATFORM);
        } else if (extras != null && extras.containsKey(NFT_PLATFORM)) {
            mPlatformObject = extras.getParcelable(NFT_PLATFORM);
        } else {
            Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "No platform passed into the activity");
            finish();
            return;
        }

        // Set the platform label on the title bar.
        setTitle(mPlatformObject.getLabel());

        nftNameView = findViewById(R.id.nft_lookup_name);
        nftDescriptionView = findViewById(R.id.nft_lookup_description);
        nftImageView = findViewById(R.id.nft_lookup_image);
        nftMediaView = findViewById(R.id.nft_lookup_media);
        nftAspectRatioLayout = findViewById(R.id.nft_lookup_media_layout);
        nftTextInputEditText = findViewById(R.id.nft_lookup_input);
        nftTextInputLayout = findViewById(R.id.nft_lookup_input_layout);
        nftLookupContainer = findViewById(R.id.nft_lookup_result_container);
        nftNextButton = findViewById(R.id.nft_lookup_next_button);
        nftExample = findViewById(R.id.nft_lookup_example);
        nftAttributeContainer = findViewById(R.id.nft_lookup_attributes_container);
        nftFlow = findViewById(R.id.nft_flow);
        nftLookupHelp = findViewById(R.id.nft_lookup_link);


        // Input is trimmed, and blank input is ignored without a network call.
        ImageView nftLookupSearchButton = findViewById(R.id.nft_lookup_search_button);
        nftLookupSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable input = nftTextInputEditText.getEditableText();
                String trimmedInput = input.toString().trim();
                if (!Utils.isEmpty(trimmedInput)) {
                    String id = mPlatformObject.getId();
                    getTokenLookup(trimmedInput, id);
                }
            }
        });

        // Opens the help page in the in-app web view, passing the page title and address as
        // extras.
        nftLookupHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NFTLookupActivity.this, WebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.nft_help));
                bundle.putString("url", "https://support.shop.example/hc/en-us/categories/1260801499849");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Next starts disabled and only a successful lookup enables it; the hint and example text
        // are then set for the platform.
        setNextButton(false);
        nftTypeDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback but keeps the player; it is released only in onDestroy or when
        // displayMedia replaces it.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
    }

    /**
     * For NBA_TOP_SHOT the input becomes a moment page URL sent as an encoded query parameter on
     * the absolute API URL; every other platform uses the relative path
     * /nft/listing/{platform}/{token}, e.g. platform "axie" and token "92226" give
     * "/nft/listing/axie/92226".
     */
    private void getTokenLookup(String tokenLookup, String id) {
        String url;
        switch (id) {
            case NBA_TOP_SHOT:
                try {
                    String encodedTokenLookup = tokenLookup;
                    if (!encodedTokenLookup.startsWith("https://")) {
                        encodedTokenLookup = "https://nbatopshot.com/moment/username+" + encodedTokenLookup;
                    }
                    // Percent-encoding keeps the URL's own ':', '/' and '+' from breaking the
                    // query string, e.g. ':' becomes %3A and '/' becomes %2F.
                    encodedTokenLookup = URLEncoder.encode(encodedTokenLookup, "utf-8");
                    tokenLookup = encodedTokenLookup;
                } catch (UnsupportedEncodingException e) {
                }
                url = GFGlobal.getInstance(getApplicationContext()).getConfig().getApiUrl()  + "/topshot/moment" + "?url=" + tokenLookup;
                break;
            default:
                url = "/nft/listing/" + id + "/" + tokenLookup;
                break;
        }

        // The dialog is dismissed in both callbacks, each checking first that it still exists and
        // is showing.
        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                final JSONObject jResponse = apiResponseSuccess.getDataObject();
                // A response with no data object changes nothing, so any earlier result and the
                // Next button stay as they were.
                if (jResponse != null) {
                    // The new item replaces the previous one before it is displayed and before
                    // Next is wired to build a listing from it.
                    nftItem = new NFTItem(jResponse);
                    displayNftItem(true);
                    setNextButton(true);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(NFTLookupActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();

                // Don't show or enable other components when there is an error.
                displayNftItem(false);
                // Disabling Next after an error keeps an earlier result from being submitted while
                // it is hidden.
                setNextButton(false);
            }
        });
    }

    /**
     * Sets the input hint and an example for the platform; NBA_TOP_SHOT asks for a listing URL,
     * the others for a token id, and unknown platforms hide the example.
     */
    private void nftTypeDisplay() {
        String id = mPlatformObject.getId();

        switch (id) {
            case NBA_TOP_SHOT:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.moment_listing_url)));
                nftExample.setText(getString(R.string.nft_example, "1230eaea-d9e0-4d1e-a726-0a2a221af95f OR https://nbatopshot.com/moment/username+1230eaea-d9e0-4d1e-a726-0a2a221af95f\n "));
                break;
            case MLB_TOPPS:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.token_id)));
                nftExample.setText(getString(R.string.nft_example, "1099526598206"));
                break;
            case AXIE:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.token_id)));
                nftExample.setText(getString(R.string.nft_example, "92226"));
                break;
            case SORARE:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.token_id)));
                nftExample.setText(getString(R.string.nft_example, "2210841755728744254022406065208702859408372615270526569220029117882193947069"));
                break;
            case RARIBLE:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.token_id)));
                nftExample.setText(getString(R.string.nft_example, "111"));
                break;
            default:
                nftTextInputLayout.setHint(getString(R.string.nft_lookup_hint, getString(R.string.token_id)));
                nftExample.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With show false only the result container is hidden. Otherwise media under MEDIA_KEY goes to
     * the player and the image view is hidden, or else the player frame is hidden and the image
     * shown. Old attribute boxes are then cleared and new ones built.
     */
    private void displayNftItem(boolean show) {
        if (!show) {
            nftLookupContainer.setVisibility(View.GONE);
            return;
        }
        nftLookupContainer.setVisibility(View.VISIBLE);
        if (getMediaObject() != null) {
            nftImageView.setVisibility(View.GONE);
            displayMedia();
        } else {
            nftAspectRatioLayout.setVisibility(View.GONE);
            displayImage();
        }
        nftNameView.setText(nftItem.getName());
        nftDescriptionView.setText(nftItem.getDescription());
        String id = mPlatformObject.getId();
        // Clearing first stops boxes from earlier lookups from piling up in the container.
        clearAttributeViews();

        switch (id) {
            case SORARE:
            case NBA_TOP_SHOT:
                processNFTPropertiesForView();
                return;
           // These cases break out of the switch and reach processTagsForView, just like any id
           // not listed.
           case MLB_TOPPS:
            case AXIE:
                break;
        }
        processTagsForView();
    }

    /**
     * Returns the view URL of the image_url photo, or an empty string when the map is null or
     * lacks that key.
     */
    private String getPhoto() {
        // Use the image_url photo if there is one
        if (nftItem.getPhotoObjectMap() != null && nftItem.getPhotoObjectMap().containsKey(IMAGE_URL_KEY)) {
            PhotoObject photoObject = nftItem.getPhotoObjectMap().get(IMAGE_URL_KEY);
            return photoObject.getViewURL(this);
        }
        return "";
    }

    private void displayImage() {
        String image = getPhoto();
        NftMetadata metadata = nftItem.getNftProperties();
        if (metadata.getImage().startsWith("ipfs:/")) {
            String id = mPlatformObject.getId();
            String ipfs = "https://cloudflare-ipfs.com";
            switch (id) {
                case RARIBLE:
                    ipfs = "https://ipfs.daonomic.com";
                    break;
            }
            image = image.replace("ipfs:/", ipfs);
            metadata.setImage(image);
        } else {
            // Replaces the ipfs: header with a gateway header
            metadata.setImage(Utils.replaceIPFSHeader(this, image));
        }

        // Loads through the app's shared image loader.
        nftImageView.setImageUrl(image, GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        nftImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the media entry under MEDIA_KEY, or null when the map is null or lacks that key;
     * displayNftItem uses this to choose video over image.
     */
    private MediaObject getMediaObject() {
        if (nftItem.getMediaObjectMap() != null && nftItem.getMediaObjectMap().containsKey(MEDIA_KEY)) {
            return nftItem.getMediaObjectMap().get(MEDIA_KEY);
        }
        return null;
    }

    /**
     * Builds a new player for each display, after releasing any previous one, so only one holds
     * decoding resources. The frame is forced square, the item loops with REPEAT_MODE_ONE and
     * starts as soon as it is ready.
     */
    private void displayMedia() {
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        mExoPlayer = new ExoPlayer.Builder(NFTLookupActivity.this).build();
        MediaObject mediaObject = getMediaObject();
        nftAspectRatioLayout.setAspectRatio(1f);
        if (mediaObject != null) {
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(Utils.replaceIPFSHeader(this, mediaObject.getViewUrl())));
            // The HLS MIME string is mapped to MimeTypes.APPLICATION_M3U8 so the player treats the
            // stream as an HLS playlist.
            if (mediaObject.getMimeType().equals("application/vnd.apple.mpegurl")) {
                builder.setMimeType(MimeTypes.APPLICATION_M3U8);
            }

            MediaItem item = builder.build();
            mExoPlayer.addMediaItem(item);
            mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            mExoPlayer.setPlayWhenReady(true);

            nftMediaView.setPlayer(mExoPlayer);
            nftAspectRatioLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes one box per metadata attribute whose trait type passes Utils.showTag. The header
     * replaces underscores with spaces and capitalizes each word, so "date_of_moment" becomes
     * "Date Of Moment", and the value is trimmed and capitalized.
     */
    private void processNFTPropertiesForView( ) {
        List<Attribute> attributes = nftItem.getNftProperties().getAttributes();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<View> textViews = new ArrayList<>();

        for (int i = 0; i < attributes.size(); i++) {
            View childView = inflater.inflate(R.layout.tag_box_display, nftAttributeContainer, false);
            // A generated id is needed because Flow refers to the boxes by id.
            childView.setId(View.generateViewId());

            // Initialize the header and content view the tag box.
            TextView tagHeaderView = childView.findViewById(R.id.tag_box_header);
            TextView tagContentView = childView.findViewById(R.id.tag_box_content);

            if (!Utils.showTag(attributes.get(i).getTraitType())) {
                continue;
            }

            String tagHeader = WordUtils.capitalize(attributes.get(i).getTraitType().replace("_", " "));
            String tagContent =  WordUtils.capitalize(attributes.get(i).getValue().trim());
            tagHeaderView.setText(tagHeader);
            tagContentView.setText(tagContent);

            // The formatted date replaces the capitalized value only when formatting gives a
            // non-empty string.
            if (attributes.get(i).getTraitType().equals("date_of_moment")) {
                String date = NFTItem.getDateMomentTime(attributes.get(i).getValue());
                if (Utils.notEmpty(date)) {
                    tagContentView.setText(date);
                }
            }
            textViews.add(childView);
            nftAttributeContainer.addView(childView);
            mAttributeViews.add(childView);
        }

        int[] viewArray = new int[textViews.size()];
        for (int i = 0; i < textViews.size(); i++) {
            viewArray[i] = textViews.get(i).getId();
        }
        // Passing only the boxes built this time replaces whatever the Flow referenced before.
        nftFlow.setReferencedIds(viewArray);
    }

    /**
     * Removes only the tracked runtime boxes, then empties the list so the next build starts
     * fresh.
     */
    private void clearAttributeViews() {
        for (View view : mAttributeViews) {
            nftAttributeContainer.removeView(view);
        }
        mAttributeViews.clear();
    }

    /**
     * Each tag is "key:value", split at the first colon only, so "rarity:gold: rare" gives header
     * "Rarity" and content "Gold: Rare". Tags with no colon are skipped, as are keys rejected by
     * Utils.showTag or starting with an underscore.
     */
    private void processTagsForView( ) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<String> tags = nftItem.getTags();
        List<View> textViews = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            View childView = inflater.inflate(R.layout.tag_box_display, nftAttributeContainer, false);
            childView.setId(View.generateViewId());

            // Initialize the header and content view the tag box.
            TextView tagHeaderView = childView.findViewById(R.id.tag_box_header);
            TextView tagContentView = childView.findViewById(R.id.tag_box_content);

            String[] tag = tags.get(i).split(":", 2);

            if (tag.length <= 1) {
                continue;
            }

            // The underscore check runs on the key before it is trimmed.
            if (!Utils.showTag(tag[0]) || tag[0].startsWith("_")) {
                continue;
            }

            String tagHeader = WordUtils.capitalize(tag[0].trim().replace("_", " "));
            String tagContent =  WordUtils.capitalize(tag[1].trim());
            tagHeaderView.setText(tagHeader);
            tagContentView.setText(tagContent);
            textViews.add(childView);
            nftAttributeContainer.addView(childView);
            mAttributeViews.add(childView);
        }

        int[] viewArray = new int[textViews.size()];
        for (int i = 0; i < textViews.size(); i++) {
            viewArray[i] = textViews.get(i).getId();
        }
        // Sets the Flow's referenced ids to the boxes built from tags, in tag order.
        nftFlow.setReferencedIds(viewArray);
    }

    /**
     * Enabling sets the gradient background and a click listener that returns the listing;
     * disabling also removes the listener and falls back to a gray background.
     */
    private void setNextButton(boolean enable) {
        nftNextButton.setEnabled(enable);
        if (enable) {
            nftNextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nftNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    ListingItem listingItem = createListing();
                    bundle.putParcelable("mListingItem", listingItem);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The caller receives the listing as a parcelable under "mListingItem" along
                    // with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            nftNextButton.setOnClickListener(null);
            nftNextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));

        }
    }

    /**
     * Copies the looked-up item's fields into a new listing owned by the current user. For AXIE
     * items with a metadata id the name gets a prefix unless it already holds the id, e.g. id
     * "92226" and name "Aqua" give "Axie #92226 Aqua". Photo and media maps are copied only when
     * non-empty.
     */
    private ListingItem createListing() {
        ListingItem listingItem = new ListingItem();
        listingItem.setName(nftItem.getName());
        listingItem.setKind(nftItem.getKind());
        listingItem.setDescription(nftItem.getDescription());
        listingItem.setOwner(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId());
        listingItem.setCategory(nftItem.getCategory());
        listingItem.setPlatform(nftItem.getPlatform());
        listingItem.setTags(nftItem.getTags());
        listingItem.setDigital(nftItem.getDigital());

        if (nftItem.getNftProperties() != null) {
            listingItem.setNftMetadata(nftItem.getNftProperties());
            String id = nftItem.getNftProperties().getId();
            if (nftItem.getPlatform().equals(AXIE) && Utils.notEmpty(id) && !nftItem.getName().contains(id)) {
                listingItem.setName("Axie #" + id + " " + nftItem.getName());
            }
        }
        if (!nftItem.getPhotoObjectMap().isEmpty()) {
            listingItem.setPhotoObjectMap(nftItem.getPhotoObjectMap());
        }
        if (!nftItem.getMediaObjectMap().isEmpty()) {
            listingItem.setMediaObjectMap(nftItem.getMediaObjectMap());
        }

        return listingItem;
    }
}
