/*
 * Builds a game hub screen from the hub section that the app's global state holds for one game id,
 * taken from saved state or from the launching intent. onCreate sets up the currency format and
 * the container, then populateGameHubSection walks the hub's sections in order and hands each to a
 * builder chosen by its view type; each builder inflates a section view and appends it to the
 * container. List sections with no inline items fetch listings asynchronously through
 * getListingItems, whose callback draws rows with createListings. Rows for unsold Steam items then
 * start a second request, getSteamPrice, which finds its row by child index and adds a percent-off
 * label. Taps on images, action buttons and rows open search, web, video or listing screens.
 */
package com.obderen.gameflip.activity.gamehub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.VimeoWebVideoActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.SellItemConditionActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.HomeItem;
import com.obderen.gameflip.models.HomeSection;
import com.obderen.gameflip.models.HubSection;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PhotoObject;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.SearchFilterObject;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen that shows all relevant information to a particular game
 */
public class GameHubActivity extends BaseActivity {

    /**
     * Currency format for the configured currency locale. It formats listing and shipping prices,
     * and it also parses the price strings returned by the Steam price request, so it must be set
     * before any section is built.
     */
    private NumberFormat nf;

    /**
     * Vertical container that receives one inflated view per hub section, appended in the order
     * the hub lists them.
     */
    private LinearLayout mGameHubSection;

    /**
     * Key for the game id, used both in intent extras (here and when opening the video screen) and
     * in the saved instance state.
     */
    public static final String GAME_ID = "GAME_ID";

    private static final String TAG = "GameHubActivity";

    /**
     * Id of the hub to show, used as the key into the global game hub map. It stays empty when
     * neither saved state nor the intent supplies it, and then no hub is found unless one is
     * stored under an empty key.
     */
    private String mGameId = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the id lets onCreate rebuild the same hub after the activity is recreated,
        // without depending on the intent.
        outState.putString(GAME_ID, mGameId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_hub);

        // Saved state takes precedence over the intent extras, so a recreated screen keeps the id
        // it had before.
        if (savedInstanceState != null) {
            mGameId = savedInstanceState.getString(GAME_ID);
        } else {
            Bundle intentBundle = getIntent().getExtras();
            if (intentBundle != null) {
                if (intentBundle.containsKey(GAME_ID)) {
                    mGameId = intentBundle.getString(GAME_ID);
                }
            }
        }

        // The format and the container must be ready before populateGameHubSection runs, because
        // the section builders and the later network callbacks both use them.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        mGameHubSection = (LinearLayout) findViewById(R.id.game_hub_container);
        populateGameHubSection();
    }

    private void populateGameHubSection() {

        // Looks up this game's hub in the globally cached hub map. If there is no entry for the
        // id, the screen keeps its title and gets no sections.
        HubSection section = GFGlobal.getInstance(getApplicationContext()).getGameHub()
                .getGameHubsMap().get(mGameId);

        if (section != null) {

            setTitle(section.getLabel());

            // Sections are built in list order, and each builder appends its view at the end, so
            // the screen follows the hub's own ordering. A section whose view type matches no case
            // adds nothing.
            for (int x = 0; x < section.getHomeSection().size(); x++) {
                final HomeSection homeSection = section.getHomeSection().get(x);

                String viewType = homeSection.getView();
                switch (viewType) {
                    case "list":
                        populateListView(homeSection);
                        break;
                    case "grid":
                        populateGridView(homeSection);
                        break;
                    case "banner":
                        populateBanner(homeSection);
                        break;
                    case "video":
                        populateVideos(homeSection);
                        break;
                    case "side-scroll":
                        populateSideScroll(homeSection);
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds one banner image section. Its title is shown only when the section has a label;
     * otherwise both the title and its divider are hidden.
     */
    private void populateBanner(final HomeSection homeSection) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.banner_section, mGameHubSection, false);
        TextView label = (TextView) view.findViewById(R.id.banner_section_title);

        /*
         * Only displey label if it is not empty
         */
        if (Utils.notEmpty(homeSection.getLabel())) {
            label.setVisibility(View.VISIBLE);
            label.setText(homeSection.getLabel());
        } else {
            label.setVisibility(View.GONE);
            FrameLayout divider = (FrameLayout) view.findViewById(R.id.banner_divider);
            divider.setVisibility(View.GONE);
        }

        // All items write into the same single banner image view, so each later image replaces the
        // earlier one. For example, with items A (image, no url), B (image and url) and C (image),
        // the loop sets A, then B, attaches B's link, and stops, so C is never shown.
        for (final HomeItem homeItem : homeSection.getItems()) {

            /*
             * Show each picture that is not empty; stop at the first one that has a link
             */
            if (Utils.notEmpty(homeItem.getImage())) {
                NetworkImageView image = (NetworkImageView) view.findViewById(R.id.banner_section_image);
                image.setImageUrl(Utils.configImageUrlPath(homeItem.getImage(), getApplicationContext()), GFGlobal
                        .getInstance(getApplicationContext()).getImageLoader());

                /*
                 * if the label is empty also remove the padding on the image. in other words it is a picture with
                 * nothing else
                 */
                if (Utils.isEmpty(homeSection.getLabel())) {
                    // With no title above it, the image fills the whole section.
                    image.setPadding(0, 0, 0, 0);
                }

                if (Utils.notEmpty(homeItem.getUrl())) {
                    image.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent switchView = new Intent(GameHubActivity.this, WebviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", homeSection.getLabel());
                            // The link is passed through the same URL helper as images before it
                            // goes to the web view, and the section label becomes the page title.
                            bundle.putString("url", Utils.configImageUrlPath(homeItem.getUrl(),
                                    getApplicationContext()));
                            switchView.putExtras(bundle);
                            startActivity(switchView);
                        }
                    });
                    // Leaving the loop here keeps the linked image in the view; continuing would
                    // let a later image overwrite it while the link stayed attached.
                    break;
                }
            }
        }

        mGameHubSection.addView(view);
    }

    /**
     * Builds a horizontally scrolled strip of featured items, each with an image and a name. The
     * label is always shown, even when empty.
     */
    private void populateSideScroll(final HomeSection homeSection) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
         * Populate the section label
         */
        View view = inflater.inflate(R.layout.featured_section, mGameHubSection, false);
        TextView label = (TextView) view.findViewById(R.id.section_title);
        label.setVisibility(View.VISIBLE);
        label.setText(homeSection.getLabel());

        // A single listener is shared by every item image. It reads the item back from the view's
        // tag and opens a search with that item's featured filter, titled by the item's text.
        OnClickListener featuredOnClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeItem item = (HomeItem) v.getTag();
                Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                switchView.putExtra("SEARCH_FILTER", item.getSearchFeaturedObject());
                switchView.putExtra("SCREEN_TITLE", item.getText());
                startActivity(switchView);
            }
        };

        /*
         * No need to display this section if items are empty
         */
        List<HomeItem> listHomeItems = homeSection.getItems();
        /*
         * Populate the section item
         */
        LinearLayout sectionItemView = (LinearLayout) view.findViewById(R.id.section_item);
        // An empty item list hides the strip's container while the section title stays visible.
        if (listHomeItems.size() > 0) {
            sectionItemView.setVisibility(View.VISIBLE);
        } else {
            sectionItemView.setVisibility(View.GONE);
        }
        for (final HomeItem homeItem : listHomeItems) {

            // Each item view is inflated without a parent and then added to the strip by hand.
            View innerView = inflater.inflate(R.layout.featured_item, null);
            NetworkImageView niv = (NetworkImageView) innerView.findViewById(R.id.featured_item_image);
            TextView niText = (TextView) innerView.findViewById(R.id.feature_item_name);
            niv.setPadding(10, 10, 10, 10);
            niv.setImageUrl(Utils.configImageUrlPath(homeItem.getImage(), getApplicationContext()),
                    GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            sectionItemView.addView(innerView);

            // The tag is set on every item, but the listener is attached only when the item has a
            // search filter, so items without one cannot be tapped.
            niv.setTag(homeItem);

            if (homeItem.getSearchFeaturedObject() != null) {
                niv.setOnClickListener(featuredOnClickListener);
            }
            niText.setText(homeItem.getText());
        }
        mGameHubSection.addView(view);
    }

    /**
     * Builds a vertical list section with a title, an optional action button, and rows taken
     * either from the section's own items or, when it has none, from a listing search.
     */
    private void populateListView(final HomeSection homeSection) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
         * Popluate the section label
         */
        View view = inflater.inflate(R.layout.list_home_section, mGameHubSection, false);
        TextView label = (TextView) view.findViewById(R.id.list_home_section_header);
        label.setVisibility(View.VISIBLE);
        label.setText(homeSection.getLabel());

        /*
         * populate action button
         */
        TextView actionButton = (TextView) view.findViewById(R.id.list_home_action);
        FrameLayout dividerBottom = (FrameLayout) view.findViewById(R.id.home_section_divider_line_bottom);

        // The action button and its bottom divider appear only when there is both button text and
        // a search to run. Tapping it opens a search with the section's action filter, titled by
        // the section label.
        if (Utils.notEmpty(homeSection.getActionText()) && homeSection.getActionSearch() != null) {
            dividerBottom.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(homeSection.getActionText());
            actionButton.setTag(homeSection);
            actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    HomeSection item = (HomeSection) v.getTag();
                    Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                    switchView.putExtra("SEARCH_FILTER", item.getActionSearch());
                    switchView.putExtra("SCREEN_TITLE", item.getLabel());
                    startActivity(switchView);

                }
            });
        } else {
            dividerBottom.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }

        // Listener shared by the inline rows. It reads the tapped item from the image's tag and
        // searches with that item's featured filter.
        View.OnClickListener featuredOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeItem item = (HomeItem) v.getTag();
                Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                switchView.putExtra("SEARCH_FILTER", item.getSearchFeaturedObject());
                switchView.putExtra("SCREEN_TITLE", item.getText());
                startActivity(switchView);
            }
        };

        /*
         * No need to display this section if items are empty
         */
        List<HomeItem> listHomeItems = homeSection.getItems();
        /*
         * Populate the section item
         */

        LinearLayout listHomeSection = (LinearLayout) view.findViewById(R.id.list_home_section);
        // The two branches differ in timing: inline items are drawn now, while the fetched
        // listings are drawn later by the network callback into the same container.
        if (listHomeItems.size() > 0) {
            listHomeSection.setVisibility(View.VISIBLE);
            for (final HomeItem listHomeItem : listHomeItems) {

                View sectionItemView = inflater.inflate(R.layout.list_section, null);
                NetworkImageView niv = (NetworkImageView) sectionItemView.findViewById(R.id.list_section_image);
                TextView listSectionHeader = (TextView) sectionItemView.findViewById(R.id.list_section_header);
                TextView listSectionText = (TextView) sectionItemView.findViewById(R.id.list_section_text);
                niv.setPadding(10, 10, 10, 10);
                niv.setImageUrl(Utils.configImageUrlPath(listHomeItem.getImage(), getApplicationContext()),
                        GFGlobal.getInstance(getApplicationContext()).getImageLoader());
                listHomeSection.addView(sectionItemView);

                listSectionHeader.setText(listHomeItem.getText());
                listSectionText.setText(listHomeItem.getCaption());

                // Only rows whose item has a search filter get a tag and a click handler; other
                // rows are display only.
                if (listHomeItem.getSearchFeaturedObject() != null) {
                    niv.setTag(listHomeItem);
                    niv.setOnClickListener(featuredOnClickListener);
                }
            }
        } else {
            /*
             * Search for listingitems if not set from json
             */
            getListingItems(homeSection.getActionSearch(), listHomeSection, 10);

        }

        // The section is added at once; fetched rows appear inside it when the response arrives.
        mGameHubSection.addView(view);

    }

    /**
     * Builds a grid section that lays its items out two per horizontal row, with the same optional
     * action button rule as the list section.
     */
    private void populateGridView(final HomeSection homeSection) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
         * Populate title
         */
        View gridView = inflater.inflate(R.layout.grid_section_container, mGameHubSection, false);
        TextView gridTitle = (TextView) gridView.findViewById(R.id.grid_section_title);
        gridTitle.setVisibility(View.VISIBLE);
        gridTitle.setText(homeSection.getLabel());

        /*
         * populate action button
         */
        TextView actionButton = (TextView) gridView.findViewById(R.id.grid_section_action);
        FrameLayout dividerLine = (FrameLayout) gridView.findViewById(R.id.grid_section_divider_line);

        // The action button and its divider are shown only when both the text and the action
        // search are present.
        if (Utils.notEmpty(homeSection.getActionText()) && homeSection.getActionSearch() != null) {
            dividerLine.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(homeSection.getActionText());
            actionButton.setTag(homeSection);
            actionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    HomeSection item = (HomeSection) v.getTag();
                    Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                    switchView.putExtra("SEARCH_FILTER", item.getActionSearch());
                    switchView.putExtra("SCREEN_TITLE", item.getLabel());
                    startActivity(switchView);

                }
            });
        } else {
            dividerLine.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }

        // Listener shared by the grid images. It reads the item from the image's tag and opens a
        // search with its featured filter.
        View.OnClickListener featuredOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeItem item = (HomeItem) v.getTag();
                Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                switchView.putExtra("SEARCH_FILTER", item.getSearchFeaturedObject());
                switchView.putExtra("SCREEN_TITLE", item.getText());
                startActivity(switchView);
            }
        };

        /*
         * No need to display this section if items are empty
         */
        List<HomeItem> listHomeItems = homeSection.getItems();
        /*
         * populate items
         */
        LinearLayout gridSectionView = (LinearLayout) gridView.findViewById(R.id.grid_section_view);
        // An empty item list hides the grid area; the title and any action button stay visible.
        if (listHomeItems.size() > 0) {
            gridSectionView.setVisibility(View.VISIBLE);
        } else {
            gridSectionView.setVisibility(View.GONE);
        }
        int count = 0;

        // Row container that collects up to two items before it is added to the grid. Every row
        // and every item reuse the same weighted, full-size layout params.
        LinearLayout gridContainerView = new LinearLayout(this);
        LayoutParams containerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        gridContainerView.setLayoutParams(containerViewParams);

        gridContainerView.setOrientation(LinearLayout.HORIZONTAL);
        for (final HomeItem item : listHomeItems) {

            View gridSectionItemView = inflater.inflate(R.layout.grid_section_item, null);
            final NetworkImageView gridSectionImage = (NetworkImageView) gridSectionItemView
                    .findViewById(R.id.grid_section_image);
            TextView gridSectionText = (TextView) gridSectionItemView.findViewById(R.id.grid_section_text);

            gridSectionImage.setImageUrl(Utils.configImageUrlPath(item.getImage(), getApplicationContext()), GFGlobal
                    .getInstance(getApplicationContext()).getImageLoader());
            // Every image gets its item tag, but the click handler and the caption are set only
            // when the item has a search filter, so items without one show no text.
            gridSectionImage.setTag(item);

            if (item.getSearchFeaturedObject() != null) {
                gridSectionImage.setOnClickListener(featuredOnClickListener);
                gridSectionText.setText(item.getText());
            }


            LayoutParams itemViewParams = new LinearLayout.LayoutParams(0, 100);
            itemViewParams.weight = 1;

            gridContainerView.addView(gridSectionItemView, containerViewParams);

            // every 2 items, add this container to main layout
            if (count % 2 == 1) {
                gridSectionView.addView(gridContainerView);
                gridContainerView = new LinearLayout(this);
                gridContainerView.setOrientation(LinearLayout.HORIZONTAL);
                gridContainerView.setLayoutParams(containerViewParams);
            }
            count++;
        }

        // add the last row when it holds a single item
        if (count % 2 == 1) {
            gridSectionView.addView(gridContainerView);
        }

        gridSectionView.refreshDrawableState();

        mGameHubSection.addView(gridView);
    }

    /**
     * Runs a listing search for a section and draws the results into sectionView when the response
     * comes back. Nothing happens when the filter is null.
     */
    private void getListingItems(final SearchFilterObject searchFilterObject, final LinearLayout sectionView, final int limit) {

        if (searchFilterObject != null) {
            // The fixed query prefix is followed by the filter's own query string, which is built
            // with the requested limit.
            String searchUrl = "/listing?v2&cognitoidp_client=marketplace&"
                    + searchFilterObject.constructSearchQuery(limit);
            GFApi.getInstance(this).getAsyncRequest(searchUrl, new GFApi.RequestListener() {

                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {

                    List<ListingItem> listingItems = ListingItem.parseDisplayListings(response
                            .getListingsArray());

                    // The callback can draw at most 5 rows, whatever limit was requested.
                    createListings(listingItems, sectionView, 5);

                }

                // On error no rows are added, and the section's visibility is left as it was.
                @Override
                public void onError(GFApi.ApiResponseError error) {

                }

            });
        }
    }
    
    /**
     * Builds a video section on the list section layout: a recoloured top divider, an optional
     * description, one thumbnail row per item, and an always-shown "view more" link.
     */
    private void populateVideos(final HomeSection homeSection) {
         // Main Layout containing all the videos (one video for each row)
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
         * Inflate new layout
         */
        View view = inflater.inflate(R.layout.list_home_section, mGameHubSection, false);
        TextView header = (TextView) view.findViewById(R.id.list_home_section_header);
        TextView description = (TextView) view.findViewById(R.id.list_home_section_description);
        TextView label = (TextView) view.findViewById(R.id.list_home_action);
        FrameLayout topLine = (FrameLayout) view.findViewById(R.id.home_section_divider_line_top);
        FrameLayout bottomLine = (FrameLayout) view.findViewById(R.id.home_section_divider_line_bottom);
        
        // Set Colors
        topLine.setBackgroundColor(getResources().getColor(R.color.video_background_blue));
        
        // Set Section Header
        header.setText(homeSection.getLabel());
        
        
        // Set Section Description
        if (Utils.notEmpty(homeSection.getDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(homeSection.getDescription());
        } else 
            description.setVisibility(View.GONE);
        
        
        // Set Bottom Label
        bottomLine.setVisibility(View.VISIBLE);
        label.setVisibility(View.VISIBLE);
        label.setText(getString(R.string.view_more));
        // "View more" opens the video hub for the same game id, so that screen can look up the
        // same hub entry.
        label.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Action View more clicked");

                    Intent switchView = new Intent(GameHubActivity.this, GameHubVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_ID, mGameId);
                    switchView.putExtras(bundle);
                    startActivity(switchView);

                }
            });
        
        // Create the view linear layout that will contain all the single videos
        LinearLayout listHomeSection = (LinearLayout) view.findViewById(R.id.list_home_section);

        // Loop through items and add them
        for (int i = 0; i < homeSection.getItems().size(); i++){
            final HomeItem item = homeSection.getItems().get(i);
            
            View videoView = inflater.inflate(R.layout.video_full_layout, listHomeSection, false);
            NetworkImageView thumb = (NetworkImageView) videoView.findViewById(R.id.video_full_image);
            TextView videoHeader = (TextView) videoView.findViewById(R.id.video_full_title);
            TextView videoDesc = (TextView) videoView.findViewById(R.id.video_full_description);
    
            // Set Video thumb
            thumb.setImageUrl(Utils.configImageUrlPath(item.getImage(), this), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            
            // Set header
            videoHeader.setText(item.getText());
            
            // Set desc
            videoDesc.setText(item.getDescription());
            
            // Set onclick
            thumb.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent switchView = new Intent(GameHubActivity.this, VimeoWebVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getText());
                    bundle.putString("url", Utils.configImageUrlPath(item.getEmbed(), GameHubActivity.this));
                    switchView.putExtras(bundle);
                    startActivity(switchView);
                }
            });


            listHomeSection.addView(videoView);
        }
        
            mGameHubSection.addView(view);
    }

    /**
     * Draws up to limit listing rows into sectionView, skipping the current user's own listings,
     * then hides sectionView if it ended up with no rows.
     */
    private void createListings(List<ListingItem> listingItems, LinearLayout sectionView, int limit) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /*
         * Show at most limit listings
         */
        for (int i = 0; i < listingItems.size() && i < limit; i++) {
            final ListingItem item = listingItems.get(i);

            // Listings belonging to user is not displayed
            if (GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()
                    || !item.getOwner().equals(
                        GFGlobal.getInstance(getApplicationContext()).getUser().getUserId())) {

                View view = inflater.inflate(R.layout.listing_list_item, sectionView, false);
                TextView name = (TextView) view.findViewById(R.id.listing_title);
                TextView price = (TextView) view.findViewById(R.id.listing_price);
                TextView condition = (TextView) view.findViewById(R.id.platform_condition);
                TextView comments = (TextView) view.findViewById(R.id.listing_comments);
                BitmapNetworkImageView platformIconLeft = (BitmapNetworkImageView) view
                        .findViewById(R.id.platform_icon_left);
                BitmapNetworkImageView platformIconRight = (BitmapNetworkImageView) view
                        .findViewById(R.id.platform_icon_right);
                ImageView similarIcon = (ImageView) view.findViewById(R.id.similar_icon);
                ImageView deliveryIcon = (ImageView) view.findViewById(R.id.delivery_icon);

                TextView shipping = (TextView) view.findViewById(R.id.listing_shipping);
                ImageView ribbonImage = (ImageView) view.findViewById(R.id.listing_ribbon);
                NetworkImageView listingImage = (NetworkImageView) view.findViewById(R.id.listing_image);

                TextView wearPercentage = (TextView) view.findViewById(R.id.wear_percentage);
                FrameLayout wearBar = (FrameLayout) view.findViewById(R.id.wear_bar);
                TextView wearPointer = (TextView) view.findViewById(R.id.wear_pointer);

                TextView percentOff = (TextView) view.findViewById(R.id.percent_off);

                TextView priceForex = (TextView) view.findViewById(R.id.listing_price_forex);
                LinearLayout priceForexContainer = (LinearLayout) view.findViewById(R.id.listing_price_forex_container);

                ItemTags itemTags = new ItemTags(item.getTags());
                // Both platform icons start hidden; the category checks below may then show the
                // right-hand one.
                platformIconLeft.setVisibility(View.GONE);
                platformIconRight.setVisibility(View.GONE);
                // if in game, check tags rather than use categories
                if (item.getCategory().equals("DIGITAL_INGAME") && item.getPlatform() != null) {
                    Integer digitalPlatformImage = itemTags.getPlatformImage(item);
                    if (digitalPlatformImage != null) {
                        platformIconRight.setVisibility(View.VISIBLE);
                        platformIconRight.setImageResource(digitalPlatformImage);
                    }
                }
                // if video game, check tags.
                if (item.getCategory().equals("VIDEO_DVD")) {
                    Integer resourceId;
                    String resolution = itemTags.getTag("resolution");
                    if (Utils.notEmpty(resolution)) {
                        resourceId = Constants.RESOLUTION_ICONS.get(resolution);
                        if (resourceId != null) {
                            platformIconRight.setVisibility(View.VISIBLE);
                            platformIconRight.setImageResource(resourceId);
                        }
                    }
                }
                String platform = "";
                /*
                 * not digital ingame so we check the config
                 */
                if (!item.getCategory().equals("DIGITAL_INGAME")) {
                    CategoryObject categoryObject = GFGlobal.getInstance(getApplicationContext()).getConfig()
                            .getCategory(item.getCategory());
                    if (categoryObject != null) {

                        for (PlatformObject platformObject : categoryObject.getPlatformList()) {
                            if (item.getPlatform().equals(platformObject.getId())) {
                                platform = platformObject.getLabel();
                                break;
                            }
                        }
                    }
                }

                name.setText(item.getName());
                price.setText(nf.format(ListingItem.getDollarPrice(item.getPrice())));
                // The condition line joins the platform label and the condition text with " - "
                // only when the condition maps to a string resource. For example, a platform
                // labelled "PS4" and a known condition give "PS4 - <condition text>"; an unknown
                // condition gives just "PS4".
                condition.setText(platform
                        + (SellItemConditionActivity.getCondResourceId(item.getCondition()) > 0 ? " - "
                        + getString(SellItemConditionActivity.getCondResourceId(item.getCondition())) : ""));
                comments.setText(String.valueOf(item.getComment()));


                // The converted price is shown only when the listing accepts FLP and FLP is
                // available in this app context. It is prefixed with an approximately-equal sign
                // and the raw double value.
                if (item.isFlpAccepted() && Utils.checkFlpAvailable(getApplicationContext())) {
                    priceForexContainer.setVisibility(View.VISIBLE);

                    StringBuilder conversion = new StringBuilder();
                    conversion.append("\u2248 ");
                    conversion.append(Double.toString(GFGlobal.getInstance(this).getConfig()
                            .getCurrencyConversion("FLP", item.getPrice())));

                    priceForex.setText(conversion.toString());
                } else {
                    priceForexContainer.setVisibility(View.GONE);
                }

                similarIcon.setVisibility(View.VISIBLE);

                // The similar-items icon opens a search built from this listing.
                similarIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFilterObject filter = new SearchFilterObject(item);
                        Intent switchView = new Intent(GameHubActivity.this, SearchActivity.class);
                        switchView.putExtra("SEARCH_FILTER", filter);
                        startActivity(switchView);
                    }
                });

                /*
                 * Display delivery icon based on conditions
                 */
                if (item.isDigital()) {

                    // Delivery icon priority for digital items: a non-empty escrow status wins,
                    // then transfer, then code. A code that ships within 0 days gets the flash
                    // icon instead of the key icon, and any other deliverable shows no icon.
                    if (!item.getEscrowStatus().isEmpty()) {
                        deliveryIcon.setImageResource(R.drawable.icon_order_bot_trade);
                        deliveryIcon.setVisibility(View.VISIBLE);
                    } else if (item.getDigitalDeliverable().equals("transfer")) {
                        deliveryIcon.setImageResource(R.drawable.icon_order_digital_transfer);
                        deliveryIcon.setVisibility(View.VISIBLE);
                    } else if (item.getDigitalDeliverable().equals("code")) {

                        if (item.getShippingWithinDays() == 0) {
                            deliveryIcon.setImageResource(R.drawable.icon_flash);
                        } else {
                            deliveryIcon.setImageResource(R.drawable.icon_order_digital_key);
                        }

                        deliveryIcon.setVisibility(View.VISIBLE);
                    } else {
                        deliveryIcon.setVisibility(View.GONE);
                    }
                } else {
                    deliveryIcon.setVisibility(View.GONE);
                }

                String shippingLabel = "";

                // A shipping fee paid by the buyer takes precedence over the digital labels. A
                // physical item with no buyer-paid fee is labelled free shipping. A digital item
                // whose deliverable is neither code nor transfer, and that has no escrow status,
                // gets an empty label.
                if (item.getShippingFee() > 0 && item.getShippingPaidBy().equals("buyer")) {
                    shippingLabel = "(" + this.getResources().getString(R.string.shipping_string,
                            nf.format(item.getShippingFeeDollar())) + ")";
                } else if (item.isDigital()) {
                    // digital only
                    if (!item.getEscrowStatus().isEmpty()) {
                        shippingLabel = "("
                                + this.getString(R.string.bot_trade)
                                + ")";
                    } else if (item.getDigitalDeliverable().equals("code")) {
                        shippingLabel = "(" + this.getResources().getString(R.string.delivery_code) + ")";
                    } else if (item.getDigitalDeliverable().equals("transfer")) {
                        shippingLabel = "(" + this.getResources().getString(R.string.delivery_transfer) + ")";
                    }
                } else {
                    shippingLabel = "(" + this.getResources().getString(R.string.free_shipping) + ")";
                }

                shipping.setText(shippingLabel);

                PhotoObject coverPhoto = item.getCoverPhoto();

                /*
                 * Try first to display the media item; if there is none, fall back to the coverPhoto
                 */
                MediaObject mediaObject = item.getCoverMedia();

                // The image source falls back in three steps: the cover media's view URL, then the
                // cover photo at width 320, then the listing's cover photo path on the configured
                // base URL.
                listingImage
                        .setImageUrl(
                                mediaObject != null ? mediaObject.getViewUrl()
                                        : (coverPhoto != null ? coverPhoto.getViewURL(this, 320)
                                                : GFGlobal.getInstance(getApplicationContext()).getConfig()
                                                        .getBaseUrl()
                                                        + "/listing/" + item.getId() + "/photo/cover_photo"),
                                GFGlobal.getInstance(getApplicationContext()).getImageLoader());

                if (item.getStatus().equals("sold")) {
                    ribbonImage.setVisibility(View.VISIBLE);
                } else {
                    ribbonImage.setVisibility(View.GONE);
                }

                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent switchView = new Intent(GameHubActivity.this, ListingActivity.class);
                        switchView.putExtra("listingItem", item);
                        startActivity(switchView);
                    }
                });

                // Show Steam wear on the listing when a wear amount is set
                if (item.getSteamProperties() != null && item.getSteamProperties().getWear() >= 0) {
                    wearBar.setVisibility(View.VISIBLE);
                    // Position the pointer at the wear percentage
                    PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) wearPointer
                            .getLayoutParams();
                    PercentLayoutHelper.PercentLayoutInfo info = params.getPercentLayoutInfo();
                    info.leftMarginPercent = item.getSteamProperties().getWear();
                    wearPointer.setLayoutParams(params);
                    wearPointer.requestLayout();
                } else {
                    wearBar.setVisibility(View.GONE);
                }

                // The row must be added before getSteamPrice is called, because the Steam request
                // finds the row again through its index among sectionView's children.
                sectionView.addView(view);

                /*
                 * Get Steam price if item is a valid Steam item. If not, check to see if item is a valid giftcard and set the percentage if needed.
                 */
                if (item.getSteamProperties() != null && !item.getStatus().equals("sold") &&
                        !item.getSteamProperties().getAppId().isEmpty() && !item.getSteamProperties().getPriceCheckName().isEmpty()) {
                    getSteamPrice(item, sectionView, sectionView.indexOfChild(view));
                }
                else if (item.getCategory().equals("GIFTCARD") && !item.getStatus().equals("sold")) {
                    item.calcPercentOff();

                    if (item.getPercentOff() > 0) {
                        percentOff.setVisibility(TextView.VISIBLE);
                        percentOff.setText(getString(R.string.percent_off_label, item.getPercentOff()));
                    }
                }
            }
        }

        // If every listing was skipped or none arrived, the whole container is hidden.
        if (sectionView.getChildCount() > 0) {
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the Steam market price for one listing and, when the listing is cheaper, shows a
     * rounded-up percent-off label on the row at index i in sectionView.
     */
    private void getSteamPrice(final ListingItem listingItem, final LinearLayout sectionView, final int i) {
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/steam/price/";

        if (listingItem.getSteamProperties() != null) {
            // The price-check name is URI-encoded because it becomes one path segment after the
            // app id.
            url += listingItem.getSteamProperties().getAppId() + "/"
                    + Uri.encode(listingItem.getSteamProperties().getPriceCheckName());
            GFApi.getInstance(getApplicationContext()).getAsyncRequest(url, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    JSONObject jsonObject = response.getDataObject();
                    try {
                        // Missing price fields default to "$0". Both strings are parsed with the
                        // activity's currency format, and a string that format cannot parse throws
                        // a ParseException, which is logged and leaves the row unchanged.
                        String lowestPriceString = jsonObject.optString( "lowest_price", "$0");
                        String medianPriceString = jsonObject.optString( "median_price", "$0");

                        double lowest_price = nf.parse(lowestPriceString).doubleValue();
                        double median_price = nf.parse(medianPriceString).doubleValue();

                        double steamPrice = 0;

                        // The lowest price is used when it is positive and below the median;
                        // otherwise the median is used when positive, and otherwise the price
                        // stays 0. It is multiplied by 100 and truncated before being compared
                        // with getPrice(). For example, "$4.00" lowest and "$5.00" median give
                        // 400.
                        if (lowest_price > 0 && lowest_price < median_price)
                            steamPrice = (int) (lowest_price * 100);
                        else if (median_price > 0)
                            steamPrice = (int) (median_price * 100);

                        // The row is found by the index captured when it was added. The null check
                        // covers the case where no child exists at that index anymore.
                        View view = sectionView.getChildAt(i);
                        if (view != null) {
                            TextView percentOff = (TextView) view.findViewById(R.id.percent_off);

                            double calculatedPercentOff = 0;

                            // Continuing the example, a listing price of 300 against 400 gives
                            // ceil((1 - 0.75) * 100) = 25, so the label reads 25 percent off. A
                            // price at or above the Steam price, or a Steam price of 0, leaves the
                            // label hidden.
                            if (listingItem.getPrice() < steamPrice) {
                                // Always round the percentage up.
                                calculatedPercentOff = Math.ceil((1 - listingItem.getPrice() / steamPrice) * 100);
                            }

                            if (calculatedPercentOff > 0) {
                                percentOff.setVisibility(TextView.VISIBLE);
                                percentOff.setText(getString(R.string.percent_off_label, (int) calculatedPercentOff));
                            }
                        }
                    } catch (ParseException e) {
                        Log.i(TAG, "Failed to get Steam price", e);
                    }
                }

                // A failed request leaves the row without a percent-off label.
                @Override
                public void onError(GFApi.ApiResponseError error) {
                }
            });
        }
    }
}
