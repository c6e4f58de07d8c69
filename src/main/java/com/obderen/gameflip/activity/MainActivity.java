/*
 * Builds the home screen once in onCreate from the app config held by GFGlobal: category tiles,
 * banners and home sections become inflated bindings added to fixed containers, and two suggestion
 * sections fill in asynchronously from listing searches. Every tile, banner and row gets a click
 * listener that routes through openHomeItem, openSearch, openListing or openWebView, each of which
 * starts another activity with extras. Deep links and push data come as extras from the splash
 * screen and are handled both on a fresh start and in onNewIntent. GFApi errors are ignored, so a
 * failed fetch leaves its section as it was.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFSuggestions;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.orders.MyListingsActivity;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.databinding.ActivityMainBinding;
import com.obderen.gameflip.databinding.BannerLayoutBinding;
import com.obderen.gameflip.databinding.CategoryGridItemBinding;
import com.obderen.gameflip.databinding.FeaturedItemBinding;
import com.obderen.gameflip.databinding.FeaturedSectionBinding;
import com.obderen.gameflip.databinding.GridSectionContainerBinding;
import com.obderen.gameflip.databinding.GridSectionItemBinding;
import com.obderen.gameflip.databinding.ListHomeSectionBinding;
import com.obderen.gameflip.databinding.ListSectionBinding;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.ResourceNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BrowseMenuItem;
import com.obderen.gameflip.models.HomeItem;
import com.obderen.gameflip.models.HomeSection;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SearchFeaturedObject;
import com.obderen.gameflip.models.SearchFilterObject;
import com.obderen.gameflip.scheduler.AlarmReceiver;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * The home screen, in the drawer's frame: the config's banners, browse categories and home
 * sections, then listings similar to those viewed and suggested ones (GFSuggestions). It opens the
 * deep link ("path") or the push message ("notificationInfo") that the splash hands on.
 */
public class MainActivity extends DrawerActivity {
    /**
     * Upper bound both for the listings requested per search and for the rows shown per section.
     */
    private static final int LISTING_LIMIT = 5;

    private ActivityMainBinding mBinding;
    private LayoutInflater mInflater;
    /**
     * Shared image loader from GFGlobal, used for every network image on this screen.
     */
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        // Must come before createSearchBar, which needs the action bar that setContentView
        // installs.
        setContentView(mBinding.getRoot());
        super.onCreateDrawer(savedInstanceState);
        createSearchBar();
        // The home screen is the bottom bar's Browse tab.
        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.browse).setChecked(true);

        mInflater = getLayoutInflater();
        mImageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        GFConfig config = GFGlobal.getInstance(getApplicationContext()).getConfig();
        populateCategories(config.getBrowseMenuItems());
        // Sections are added in the config's order, so their order on screen follows that list.
        for (HomeSection section : config.getHomeSectionList()) {
            populateSection(section);
        }
        GFSuggestions suggestions = GFSuggestions.getInstance(this);
        // Both suggestion sections start hidden and appear only when their search returns
        // listings.
        populateListings(suggestions.getSimilar(), mBinding.similarListingsSection,
                mBinding.similarListingsList, mBinding.similarViewMore);
        populateListings(suggestions.getSuggestion(), mBinding.suggestionsSection,
                mBinding.suggestionsList, mBinding.suggestionsViewMore);
        // The signed-in user's on-sale listings set their expiry alarms (at most once a day).
        if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
            new AlarmReceiver().setupListingAlarms(getApplicationContext());
        }

        // Only a fresh start handles the extras; after a recreation such as a rotation the link is
        // not opened a second time.
        if (savedInstanceState == null) {
            openExtras(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest link or push.
        setIntent(intent);
        openExtras(intent);
    }

    private void openExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // A path takes precedence when both a path and notification info are present.
        if (extras.getString(SplashScreenActivity.PATH) != null) {
            openPath(Uri.parse(extras.getString(SplashScreenActivity.PATH)));
        } else if (extras.getBundle(SplashScreenActivity.NOTIFICATION_INFO) != null) {
            openNotification(extras.getBundle(SplashScreenActivity.NOTIFICATION_INFO));
        }
    }

    /** A link to /listing/{id} opens the listing, /search?{filter} the search; other pages the web view. */
    private void openPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // For example, /listing/abc123 gives segments [listing, abc123] and fetches listing
        // abc123; a bare /listing has only one segment and falls through to the web view.
        if (segments.size() >= 2 && segments.get(0).equals("listing")) {
            openListing(segments.get(1));
        } else if (!segments.isEmpty() && segments.get(0).equals("search")) {
            // The raw encoded query becomes the filter map; a link without a query passes an empty
            // string instead of null.
            String query = uri.getEncodedQuery() == null ? "" : uri.getEncodedQuery();
            openSearch(new SearchFeaturedObject(new JSONObject(Utils.queryStringToHashMap(query))),
                    null);
        } else {
            openWebView(uri.toString(), getString(R.string.app_name));
        }
    }

    /**
     * A push names a target and its object: a listing, a web page, the presence that runs out
     * (the drawer's online switch) or a listing of the user's about to expire; the rest are the
     * user's alerts.
     */
    private void openNotification(Bundle info) {
        // Missing keys default to empty strings, which match no case and so open the alerts
        // screen.
        String target = info.getString("target", "");
        String object = info.getString("object", "");
        switch (target) {
            case "listing":
                if (Utils.notEmpty(object)) {
                    openListing(object);
                } else {
                    // A listing push without an object id opens the user's own listings.
                    startActivity(new Intent(this, MyListingsActivity.class));
                }
                break;
            case "webview":
                openWebView(object, info.getString("subject", getString(R.string.app_name)));
                break;
            case "online":
                ((DrawerLayout) mBinding.getRoot()).openDrawer(GravityCompat.START);
                break;
            default:
                startActivity(new Intent(this, AlertActivity.class));
                break;
        }
    }

    private void openListing(String listingId) {
        // The listing is fetched first because ListingActivity takes a full ListingItem; a failed
        // fetch opens nothing.
        GFApi.getInstance(this).getAsyncRequest("/listing/" + listingId, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                openListing(new ListingItem(response.getDataObject()));
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
            }
        });
    }

    private void openListing(ListingItem item) {
        Intent intent = new Intent(this, ListingActivity.class);
        intent.putExtra("listingItem", item);
        startActivity(intent);
    }

    private void openSearch(SearchFilterObject filter, String title) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("SEARCH_FILTER", filter);
        intent.putExtra("SCREEN_TITLE", title);
        startActivity(intent);
    }

    private void openWebView(String url, String title) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /** A home item opens the screen it names, else its search, else its page. */
    private void openHomeItem(HomeItem item, String title) {
        // A named screen wins over a search, which wins over a URL; an item with none of them does
        // nothing when tapped.
        if (item.getScreenItem() != null && Utils.notEmpty(item.getScreenItem().getName())) {
            Intent intent = new Intent(this, Utils.screenToActivity(item.getScreenItem()));
            // The screen's params become extras of the activity that Utils maps the screen to.
            intent.putExtras(item.getScreenItem().getParams());
            startActivity(intent);
        } else if (item.getSearchFeaturedObject() != null) {
            // The item's own text titles the search, with the section label as the fallback.
            openSearch(item.getSearchFeaturedObject(), Utils.notEmpty(item.getText()) ? item.getText() : title);
        } else if (Utils.notEmpty(item.getUrl())) {
            // The app's own URLs open in the web view after passing through configImageUrlPath;
            // other URLs go to launchUri.
            if (Utils.isOwnURL(item.getUrl())) {
                openWebView(Utils.configImageUrlPath(item.getUrl(), this), title);
            } else {
                launchUri(item.getUrl());
            }
        }
    }

    private void populateCategories(List<BrowseMenuItem> menuItems) {
        for (final BrowseMenuItem menuItem : menuItems) {
            // Hidden and blocked categories get no tile at all.
            if (menuItem.isHidden() || menuItem.isBlocked()) {
                continue;
            }
            CategoryGridItemBinding view = CategoryGridItemBinding.inflate(mInflater, mBinding.categoryList, false);
            view.categoryTitle.setText(menuItem.getLabel());
            ResourceNetworkImageView icon = view.categoryIcon;
            // The image name is first looked up as a bundled drawable; getIdentifier returns 0
            // when there is none, and only then is the name loaded as a network path, while an
            // empty name leaves the icon blank.
            int iconId = getResources().getIdentifier(menuItem.getImage(), "drawable", getPackageName());
            if (iconId != 0) {
                icon.setImageResource(iconId);
            } else if (Utils.notEmpty(menuItem.getImage())) {
                icon.setImageUrl(Utils.configImageUrlPath(menuItem.getImage(), this), mImageLoader);
            }
            view.getRoot().setOnClickListener(v -> openSearch(menuItem.getSearch(), menuItem.getLabel()));
            mBinding.categoryList.addView(view.getRoot());
        }
    }

    private void populateSection(final HomeSection section) {
        // Sections that fail isValidSection are skipped entirely.
        if (!section.isValidSection(this)) {
            return;
        }
        switch (section.getView()) {
            case HomeSection.VIEW_BANNER:
                for (final HomeItem item : section.getItems()) {
                    // Banners go into bannerList rather than homeSections, one banner per item.
                    BitmapNetworkImageView banner = BannerLayoutBinding.inflate(mInflater, mBinding.bannerList, false).getRoot();
                    banner.setImageUrl(Utils.configImageUrlPath(item.getImage(), this), mImageLoader);
                    banner.setContentDescription(item.getText());
                    banner.setOnClickListener(v -> openHomeItem(item, section.getLabel()));
                    mBinding.bannerList.addView(banner);
                }
                break;
            case HomeSection.VIEW_GRID:
                GridSectionContainerBinding grid = GridSectionContainerBinding.inflate(mInflater, mBinding.homeSections, false);
                grid.gridSectionTitle.setText(section.getLabel());
                setSectionAction(section, grid.gridSectionAction);
                for (final HomeItem item : section.getItems()) {
                    GridSectionItemBinding itemView = GridSectionItemBinding.inflate(mInflater, grid.gridSectionView, false);
                    itemView.gridSectionImage.setImageUrl(Utils.configImageUrlPath(item.getImage(), this), mImageLoader);
                    itemView.gridSectionText.setText(item.getText());
                    itemView.getRoot().setOnClickListener(v -> openHomeItem(item, section.getLabel()));
                    grid.gridSectionView.addView(itemView.getRoot());
                }
                mBinding.homeSections.addView(grid.getRoot());
                break;
            case HomeSection.VIEW_LIST:
            case HomeSection.VIEW_VIDEO:
                // List and video sections share one layout.
                ListHomeSectionBinding list = ListHomeSectionBinding.inflate(mInflater, mBinding.homeSections, false);
                list.listHomeSectionHeader.setText(section.getLabel());
                list.listHomeSectionDescription.setText(section.getDescription());
                list.listHomeSectionDescription.setVisibility(Utils.notEmpty(section.getDescription()) ? View.VISIBLE : View.GONE);
                setSectionAction(section, list.listHomeAction);
                LinearLayout rows = list.listHomeSection;
                // With a null section argument, loadListings never changes visibility, so this
                // header stays shown even if the search finds nothing.
                if (section.getItems().isEmpty()) {
                    // A list without items shows the listings of its action's search.
                    loadListings(section.getActionSearch(), rows, null);
                }
                for (final HomeItem item : section.getItems()) {
                    ListSectionBinding row = ListSectionBinding.inflate(mInflater, rows, false);
                    row.listSectionImage.setImageUrl(Utils.configImageUrlPath(item.getImage(), this), mImageLoader);
                    row.listSectionHeader.setText(item.getText());
                    row.listSectionText.setText(item.getCaption());
                    row.getRoot().setOnClickListener(v -> openHomeItem(item, section.getLabel()));
                    rows.addView(row.getRoot());
                }
                mBinding.homeSections.addView(list.getRoot());
                break;
            case HomeSection.VIEW_SIDESCROLL:
            // Side-scroll and one-N sections share the featured layout and have no action link.
            case HomeSection.VIEW_ONE_N:
                FeaturedSectionBinding featured = FeaturedSectionBinding.inflate(mInflater, mBinding.homeSections, false);
                featured.sectionTitle.setText(section.getLabel());
                for (final HomeItem item : section.getItems()) {
                    FeaturedItemBinding itemView = FeaturedItemBinding.inflate(mInflater, featured.sectionItem, false);
                    itemView.featuredItemImage.setImageUrl(Utils.configImageUrlPath(item.getImage(), this), mImageLoader);
                    itemView.featureItemName.setText(item.getText());
                    itemView.getRoot().setOnClickListener(v -> openHomeItem(item, section.getLabel()));
                    featured.sectionItem.addView(itemView.getRoot());
                }
                mBinding.homeSections.addView(featured.getRoot());
                break;
            default:
                break;
        }
    }

    private void setSectionAction(final HomeSection section, TextView action) {
        // The action link needs both a label and a search; without either one it is hidden.
        if (Utils.notEmpty(section.getActionText()) && section.getActionSearch() != null) {
            action.setText(section.getActionText());
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> openSearch(section.getActionSearch(), section.getLabel()));
        } else {
            action.setVisibility(View.GONE);
        }
    }

    /** Similar or suggested listings: the section shows only when the filter finds some. */
    private void populateListings(final SearchFilterObject filter, final View section, LinearLayout list, TextView viewMore) {
        // Hidden first, so a null filter or an empty result leaves nothing on screen.
        section.setVisibility(View.GONE);
        if (filter == null) {
            return;
        }
        // View more opens the full search with the same filter the preview used.
        viewMore.setOnClickListener(v -> openSearch(filter, getString(R.string.view_more)));
        loadListings(filter, list, section);
    }

    private void loadListings(SearchFilterObject filter, final ViewGroup list, final View section) {
        if (filter == null) {
            return;
        }
        // The filter builds the query string, asking for at most LISTING_LIMIT results.
        String url = "/listing?v2&cognitoidp_client=marketplace&" + filter.constructSearchQuery(LISTING_LIMIT);
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                List<ListingItem> items = ListingItem.parseDisplayListings(response.getListingsArray());
                // Also capped locally, so no more than LISTING_LIMIT rows are added even if the
                // response holds more.
                for (int i = 0; i < items.size() && i < LISTING_LIMIT; i++) {
                    list.addView(listingRow(items.get(i), list));
                }
                // Shown only once at least one listing has parsed; a null section is left
                // untouched.
                if (section != null && !items.isEmpty()) {
                    section.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
            }
        });
    }

    private View listingRow(final ListingItem item, ViewGroup parent) {
        View row = mInflater.inflate(R.layout.listing_list_item, parent, false);
        // Prices are formatted as currency in the config's locale, from the dollar value that
        // getDollarPrice derives from the stored price.
        NumberFormat format = NumberFormat.getCurrencyInstance(
                GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        ((TextView) row.findViewById(R.id.listing_title)).setText(item.getName());
        ((TextView) row.findViewById(R.id.listing_price)).setText(format.format(ListingItem.getDollarPrice(item.getPrice())));
        ((NetworkImageView) row.findViewById(R.id.listing_image))
                .setImageUrl(Utils.getMediaUrl(item.getCoverMedia()), mImageLoader);
        // A tap opens the already-parsed item directly, with no second fetch by id.
        row.setOnClickListener(v -> openListing(item));
        return row;
    }
}
