/*
 * Shows one tab of the user's listings or exchanges as a paged ListView. The category argument
 * picks the server query, and each item's type picks its row layout. onCreate reads the category
 * and role, then populateContent builds a first-page URL in mNextURL and starts getListings or
 * getExchangeListings. Those calls append parsed items to the shared mListings, re-sort it through
 * the adapter and store the server's next URL. Scrolling near the end, swipe-to-refresh and a
 * return from a listing screen call populateContent again; the last two first clear the list and
 * mNextURL. Row taps and action buttons send status patches or deletes and merge the returned
 * listing back into mListings, while copy posts a new listing and opens its details. For listing
 * tabs, GFListingCache entries override, hide or add rows until the server copy is newer or the
 * entry expires.
 */
package com.obderen.gameflip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFListingCache;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.activity.sell.ShippingFlowActivity;
import com.obderen.gameflip.fragment.dummy.DummyContent;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MediaObject;
import com.obderen.gameflip.models.PhotoObject;
import com.shamanland.fab.ShowHideOnScroll;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnFragmentInteractionListener}
 * interface.
 */
public class ListingsTabFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag used by every Log call in this fragment.
     */
    private static final String TAG = "listingTabFragment";

    // The fragment initialization parameters
    private static final String LISTING_CATEGORY = "listingCat";
    /**
     * Bundle key for the role string, which is passed to Utils.isBuyer and Utils.isSeller and sent
     * as role= in the exchange URL.
     */
    private static final String LISTING_ROLE = "listingRole";
    /**
     * Action ids stored as the tag of a listing row's action view. The click handler lowercases
     * the tag and switches on these values, and EDIT_ACTION and DELETE_ACTION double as the action
     * names given to GFListingCache.putListing and compared in checkListingObjectCache.
     */
    private static final String EDIT_ACTION = "edit";
    private static final String LIST_ACTION = "list";
    private static final String DELETE_ACTION = "delete";
    /**
     * Request codes for startActivityForResult. The listing code makes onActivityResult clear and
     * reload the whole tab, while the exchange code makes it replace one row with the returned
     * exchange extra.
     */
    private static final int LISTING_TAB_LISTING_RESULT_CODE = 145;
    private static final int LISTING_TAB_EXCHANGE_RESULT_CODE = 146;
    /**
     * Tab category read from the arguments. populateContent, getListings, checkListingObjectCache
     * and filterByStatus all branch on it with switch or equals, so it must be non-null: a Java
     * switch on a null String throws NullPointerException.
     */
    private String mListingCat;
    /**
     * Server base URL from config. It prefixes the first-page URLs and the cover_photo image URLs,
     * while detail, patch, post and delete calls use bare paths such as /listing/{id}.
     */
    private String baseURL;
    /**
     * Role string from the arguments. It hides the empty description for buyers, fills role= in
     * the exchange query and picks the shipping or order screen in getExchangeDetails.
     */
    private String mRole;

    /**
     * Host activity cast in onAttach and cleared in onDetach; onItemClick only reports to it while
     * it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private ListingsTabAdapter mAdapter;
    /**
     * Raw list mixing ListingItem and ExchangeObject rows. The adapter wraps this same instance as
     * mItems, so the adapter's sorting, removals and cache merges change this list as well.
     */
    private List mListings;
    /**
     * One dialog shared by the detail, patch, delete and copy calls; each callback dismisses it
     * only if it is still showing.
     */
    private LoadingProgressDialog mProgressDialog;
    private ListView mListView;

    // used to alter the copy listing
    private ListingItem listingItemCopy;

    /**
     * Currency formatter built in onCreate from the configured currency locale; getView builds its
     * own formatter per row.
     */
    private NumberFormat nf;

    // used for pagination
    String mNextURL;
    /**
     * These flags keep at most one request per kind in flight. Each is set true when its request
     * starts and false in both the success and error callbacks. mNextURL above is null until a
     * first-page URL is built, then takes the server's next URL after each page, and an empty
     * value stops further loads.
     */
    boolean listingsIsRequesting = false;
    boolean exchangesIsRequesting = false;

    /**
     * Rows from the end that trigger the next page. With 20 rows loaded, the last visible position
     * must reach at least 20 - 1 - 2 = 17 when scrolling stops.
     */
    private static final int LOAD_THRESHOLD = 2;

    /**
     * Refresh container whose spinner is stopped in both callbacks of getListings and
     * getExchangeListings.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param listingCat   Parameter 1.
     * @param listingRole  Parameter 2.
     * @return A new instance of fragment ListingsTabFragment.
     */
    public static ListingsTabFragment newInstance(
            final String listingCat,
            final String listingRole) {
        // Arguments go into a Bundle so the system can re-create the fragment with them; onCreate
        // reads them back under the same keys.
        final ListingsTabFragment fragment = new ListingsTabFragment();
        final Bundle args = new Bundle();
        args.putString(LISTING_CATEGORY, listingCat);
        args.putString(LISTING_ROLE, listingRole);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructor for the ListingsTabFragment
     */
    public ListingsTabFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both mListingCat and mRole stay null.
        if (getArguments() != null) {
            mListingCat = getArguments().getString(LISTING_CATEGORY);
            mRole = getArguments().getString(LISTING_ROLE);
        }
        // The list exists before onCreateView builds the adapter around it, so the request started
        // below has a list to append to.
        mListings = new ArrayList();
        mProgressDialog = new LoadingProgressDialog(getActivity());

        final GFGlobal instance = GFGlobal.getInstance(getActivity());
        baseURL = instance.getConfig().getBaseUrl();
        // Formats dollar prices in the configured currency locale.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getContext()).getConfig().getCurrencyLocale());
        // The first page request starts here in onCreate. Its callbacks use mAdapter and
        // mSwipeRefreshLayout, which are created in onCreateView.
        populateContent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The adapter wraps mListings itself rather than a copy, so addAll and clear on mListings
        // appear after the next notifyDataSetChanged.
        mAdapter = new ListingsTabAdapter(getActivity(), mListings);

        final View view = inflater.inflate(R.layout.listings_fragment_list, container, false);
        // Buyers get no empty-listings description text under the empty view.
        if (Utils.isBuyer(mRole)) {
            final View viewById = view.findViewById(R.id.empty_listings_description);
            viewById.setVisibility(View.GONE);
        }
        // Set the adapter
        mListView = (ListView) view.findViewById(R.id.listings_list);
        // Rows come from ListingsTabAdapter.getView, which chooses a listing or exchange layout
        // per item.
        mListView.setAdapter(mAdapter);
        // This anonymous listener handles row taps; the fragment's own onItemClick is not the
        // listener set here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListings directly. This matches the adapter's rows because
                // both use the same sorted list.
                final Object itemAtPosition = mListings.get(position);
                Log.d(TAG, "on click Listing Item");
                if (itemAtPosition instanceof ListingItem) {
                    final ListingItem listingItem = (ListingItem) mListings.get(position);
                    String status = listingItem.getStatus();
                    // An onsale listing past its expiry is treated as expired. Tapping it patches
                    // the status back to ready through editListing, and the details screen opens
                    // once that succeeds.
                    if (isListingExpired(listingItem)) status = "expired";

                    // Statuses other than expired, onsale, ready and draft, such as sold, do
                    // nothing on tap.
                    switch (status) {
                        case "expired":
                            editListing(listingItem, "ready");
                            break;
                        case "onsale":
                            // An onsale listing opens the listing screen with the exchange request
                            // code, so a returned exchangeObjectBundle extra updates that row in
                            // place.
                            Intent intent = new Intent(getActivity(), ListingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.setExtrasClassLoader(ListingItem.class.getClassLoader());
                            intent.putExtra("listingItem", listingItem);
                            startActivityForResult(intent, LISTING_TAB_EXCHANGE_RESULT_CODE);
                            break;
                        case "ready":
                        case "draft":
                            // Ready and draft listings open the details screen with the listing
                            // request code, so returning reloads the whole tab.
                            Intent intentListing = new Intent(getActivity(), ListingDetailsActivity.class);
                            intentListing.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intentListing.setExtrasClassLoader(ListingItem.class.getClassLoader());
                            intentListing.putExtra("mListingItem", listingItem);
                            startActivityForResult(intentListing, LISTING_TAB_LISTING_RESULT_CODE);
                            break;
                    }
                } else if (itemAtPosition instanceof ExchangeObject) {
                    // Exchanges are not opened directly: getExchangeDetails fetches the full
                    // exchange first, then opens a screen chosen by role.
                    getExchangeDetails((ExchangeObject) mListings.get(position));

                }
            }
        });

        // attach if available
        ImageButton fab = (ImageButton) getActivity().findViewById(R.id.add_button);
        // The add button belongs to the host activity and may be absent; when present, it hides
        // and shows as the list scrolls.
        if (null != fab) {
            mListView.setOnTouchListener(new ShowHideOnScroll(fab));
        }

        // setting up pagination, look like we using listView for now
        final View mEmpty = view.findViewById(android.R.id.empty);
        // The list shows android.R.id.empty whenever the adapter has no rows.
        mListView.setEmptyView(mEmpty);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                Log.d(TAG, "onscrollchanged");
                // The end-of-list check runs only when scrolling stops. populateContent itself
                // skips the call if a request is running or mNextURL is empty, so repeated idles
                // near the end do not stack requests.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.d(TAG, "state idle");

                    // Loads when the last visible row is within LOAD_THRESHOLD of the end. For
                    // example, with a count of 40 and the last visible position at 37, 37 >= 40 -
                    // 1 - 2 holds and the next page is requested.
                    if (view.getLastVisiblePosition() >= view.getCount() - 1 - LOAD_THRESHOLD) {
                        Log.d(TAG, "pass threshold");
                        populateContent();
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_container);
        // The fragment's onRefresh clears the list and reloads from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setting the color of the swipe refresh
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.valueOf(requestCode));

        // A listing screen can change a listing's status, and so which tab it belongs in. Clearing
        // mListings and setting mNextURL to null makes populateContent rebuild the first-page URL
        // and reload everything.
        if (requestCode == LISTING_TAB_LISTING_RESULT_CODE) {
            Log.d(TAG, "Refreshing Listing tab");
            // just refresh the page, not very user friendly :(
            mListings.clear();
            mAdapter.notifyDataSetChanged();
            mNextURL = null;
            populateContent();
        } else if (requestCode == LISTING_TAB_EXCHANGE_RESULT_CODE && data != null && data.getParcelableExtra("exchangeObjectBundle") != null) {
            Log.d(TAG, "Updating exchange tab");
            // update the exchange in the list
            updateListingOrExchange((ExchangeObject) data.getParcelableExtra("exchangeObjectBundle"));
        }
    }

    /**
     * Builds the first-page listing URL only while mNextURL is null, then requests it unless a
     * listing request is running or no next page remains. With the query
     * status=draft,ready&expiration=any,any, the URL ends in &owner= plus the user id, then
     * &status=draft,ready&expiration=any,any.
     */
    private void switchListings(String query) {
        final GFGlobal gfGlobal = GFGlobal.getInstance(getActivity());
        final String userId = gfGlobal.getUser().getUserId();

        // Later pages reuse the server's next URL as given, so the query is only applied when the
        // first page is built.
        if (mNextURL == null) {
            // populate inital result
            mNextURL = baseURL +
                    "/listing?v2&cognitoidp_client=marketplace&limit=20" +
                    "&sort=created:desc" +
                    "&visibility=public,unlisted" +
                    "&owner=" + userId +
                    (Utils.notEmpty(query)?"&" + query: "");
        }

        // An empty mNextURL means the server reported no further page.
        if (!mNextURL.isEmpty()){
            if (!listingsIsRequesting) {
                getListings();
            }
        }
    }

    /**
     * Same paging rules as switchListings, but for exchanges filtered by mRole and by the item,
     * gig and drop kinds. An empty query adds nothing, so the plain exchange tab gets every
     * status.
     */
    private void switchExchanges(String query) {

        if (mNextURL == null) {
            mNextURL = baseURL +
                    "/exchange?role=" + mRole +
                    "&kind=item,gig,drop" +
                    "&sort=created:desc" +
                    (Utils.notEmpty(query)?"&" + query: "");
        }

        // we will load only if there are new to load
        if (!mNextURL.isEmpty() && !exchangesIsRequesting) {
            getExchangeListings();
        }
    }

    /**
     * Maps the tab category to a server filter. The listing, draft, expired and all categories use
     * the listing endpoint, the exchange_ categories use the exchange endpoint, and unknown
     * categories load nothing.
     */
    private void populateContent() {

        final GFGlobal gfGlobal = GFGlobal.getInstance(getActivity());
        final String userId = gfGlobal.getUser().getUserId();

        switch (mListingCat) {
            // Seller listings, public
            case "listing":
                switchListings("status=onsale&expiration=any,any");
                break;
            case "draft":
                switchListings("status=draft,ready&expiration=any,any");
                break;
            case "expired":
                // The expired tab asks for onsale listings with expiration=any,now; filterByStatus
                // then drops any row whose expiry is still in the future.
                switchListings("status=onsale&expiration=any,now");
                break;
            case "all":
                switchListings("status=draft,ready,onsale,sold&expiration=any,any");
                break;

            case "exchange_buyer_retrieve":
                // Buyer tab for digital escrow exchanges that still need tracking.
                switchExchanges("status=settled,pending&digital=true&escrow=true&handling_status=need_tracking");
                break;
            case "exchange_buyer_received":
                switchExchanges("status=settled,received&handling_status=shipped&buyer_rated=false");
                break;
            case "exchange_cancelled":
                switchExchanges("status=cancelled,rescinded,pending_rescinding");
                break;
            case "exchange_review":
                // The review tab selects exchanges on a dispute or buy hold; getView then shows
                // the hold status in place of the exchange status.
                switchExchanges("status=pending,settled,received&hold_status=hold_dispute,hold_buy");
                break;
            case "exchange_send":
                switchExchanges("status=settled&handling_status=need_tracking,shipping,need_label");
                break;
            case "exchange_sent":
                switchExchanges("status=settled&handling_status=shipped");
                break;

            case "exchange_received":
                switchExchanges("status=received");
                break;
            case "exchange_complete":
                switchExchanges("status=complete,pending_complete");
                break;

            case "exchange_pending":
                switchExchanges("status=pending");
                break;
            case "exchange":
                // No extra filter: every exchange for this role, in the item, gig and drop kinds.
                switchExchanges("");
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the first row whose id matches the given object and then refreshes through the
     * adapter. Callers pass a ListingItem after listing patches and an ExchangeObject from the
     * exchange screen result. If no id matches, the list only gets re-sorted.
     */
    private void updateListingOrExchange(Object object) {

        for (int i = 0; i < mListings.size(); i++) {
            final Object itemObject = mListings.get(i);
            // The given object is cast to the type of the row being checked, and ids are compared
            // with equals, so a row's id must be non-null.
            if (itemObject instanceof ListingItem && ((ListingItem) itemObject).getId().equals(((ListingItem) object).getId())) {
                mListings.set(i, object);
                break;
            } else if (itemObject instanceof ExchangeObject && ((ExchangeObject) itemObject).getId().equals(((ExchangeObject) object).getId())) {
                mListings.set(i, object);
                break;
            }
        }

        // This is the adapter's override, so it also re-sorts the list and, on listing tabs,
        // re-applies the cache merge and status filter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // ClassCastException naming the host class.
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference stops onItemClick from calling a detached activity.
        mListener = null;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reports the id of the DummyContent item at the same position to the host.
        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the fragment is attached to
            // one) that an item has been selected.
            mListener.onFragmentInteraction(DummyContent.ITEMS.get(position).id);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the id string of a selected item.
         */
        void onFragmentInteraction(String id);
    }


    //
    // ListingTabAdapter
    //
    protected class ListingsTabAdapter extends ArrayAdapter {
        /**
         * View type ids for getItemViewType. getViewTypeCount returns 2, so these must stay 0 and
         * 1.
         */
        private static final int LISTING_OBJECT_VIEW = 0;
        private static final int EXCHANGE_OBJECT_VIEW = 1;

        /**
         * Used to get the inflater, currency locale and theme colors in getView.
         */
        private Context mContext;
        /**
         * The same list object as mListings, so removals and sorting here change the fragment's
         * list too.
         */
        private List mItems;
        /**
         * Volley image loader, fetched again on each getView and given to NetworkImageView to load
         * cover images.
         */
        ImageLoader mImageLoader;

        class ViewHolder {
            /**
             * Views cached per row. Exchange rows leave action, comments, copy, commentsContainer
             * and quantityView null, and listing rows leave status null.
             */
            TextView title;
            TextView price;
            TextView action;
            TextView status;
            TextView comments;
            TextView copy;
            LinearLayout commentsContainer;
            TextView createdView;
            TextView quantityView;
            ImageView ribbon;
            ImageView delivery;
            NetworkImageView image;
            /**
             * Set only by the ready, draft, expired and onsale branches of the status switch;
             * other branches leave whatever value the holder already held.
             */
            String actionId;
        }

        public ListingsTabAdapter(final Context context, final List listings) {
            super(context, android.R.layout.simple_list_item_1, listings);
            mContext = context;
            // Keeps the same list reference the base adapter reads, so sorting mItems changes what
            // getItem returns at each position.
            mItems = listings;
        }

        @Override
        public int getItemViewType(int position) {
            // get the item type
            Object item = getItem(position);
            // The type decides both the layout inflated and which fields the holder fills.
            if (item instanceof ListingItem) {
                return LISTING_OBJECT_VIEW;
            } else if (item instanceof ExchangeObject) {
                return EXCHANGE_OBJECT_VIEW;
            }
            // Any other item type gets -1, and getView then returns null for it.
            return -1;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            Object item = getItem(position);

            // A null item gets no view; getView returns null at the end.
            if (item != null) {
                ViewHolder holder;
                LayoutInflater vi = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // A row is inflated only when no view is recycled. ListView recycles only views of
                // the same type as getItemViewType, so a recycled tag holds a holder built for
                // this layout.
                if (convertView == null) {
                    holder = new ViewHolder();
                    int type = getItemViewType(position);
                    switch (type) {
                        case LISTING_OBJECT_VIEW:
                            convertView = vi.inflate(R.layout.listings_item, null);

                            holder.title = (TextView) convertView.findViewById(R.id.listings_name);
                            holder.price = (TextView) convertView.findViewById(R.id.listings_price);
                            holder.action = (TextView) convertView.findViewById(R.id.listings_action);
                            holder.image = (NetworkImageView) convertView.findViewById(R.id.listings_image);
                            holder.ribbon = (ImageView) convertView.findViewById(R.id.listings_ribbon);
                            holder.delivery = (ImageView) convertView.findViewById(R.id.listings_delivery);
                            holder.createdView = (TextView) convertView.findViewById(R.id.listings_created_time);
                            holder.quantityView = (TextView) convertView.findViewById(R.id.listings_quantity);

                            holder.comments = (TextView) convertView.findViewById(R.id.listings_comments);
                            holder.copy = (TextView) convertView.findViewById(R.id.listings_copy);
                            holder.commentsContainer = convertView.findViewById(R.id.listings_comments_container);

                            break;
                        case EXCHANGE_OBJECT_VIEW:
                            convertView = vi.inflate(R.layout.purchases_item, null);

                            holder.title = (TextView) convertView.findViewById(R.id.purchases_name);
                            holder.price = (TextView) convertView.findViewById(R.id.purchases_price);
                            holder.status = (TextView) convertView.findViewById(R.id.purchases_status);
                            holder.image = (NetworkImageView) convertView.findViewById(R.id.purchases_image);
                            // shows the transaction date
                            holder.createdView = (TextView) convertView.findViewById(R.id.purchases_created_time);
                            holder.ribbon = (ImageView) convertView.findViewById(R.id.purchases_ribbon);
                            holder.delivery = (ImageView) convertView.findViewById(R.id.purchases_delivery);

                            break;
                        default:
                            return null;
                    }

                    // Stores the holder on the view so a recycled row skips the findViewById
                    // lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                mImageLoader = GFGlobal.getInstance(getContext()).getImageLoader();

                // A new currency formatter is built on each getView call from the configured
                // locale.
                NumberFormat nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(mContext).getConfig().getCurrencyLocale());
                // Defaults shared by both row kinds. Listing rows never set the shipping,
                // handling, hold or buyer-rated values, so the status switch sees empty strings,
                // zero and false for them.
                String status = "";
                String visibility = "";
                String shippingPaidBy = "";
                String handlingStatus = "";
                String holdStatus = "";
                int shippingFee = 0;
                boolean buyerRated = false;
                String digitalFrom = "";
                boolean steamBotDeliverable = false;
                boolean digitalType = false;
                boolean doNotShip = false;

                // The accepted-currency config can override the dollar price shown below.
                AcceptCurrency accept = GFGlobal.getInstance(getContext().getApplicationContext()).getConfig().getAcceptCurrency();

                if (item instanceof ListingItem) {
                    final ListingItem listingItem = (ListingItem) item;
                    holder.title.setText(listingItem.getName());
                    // if accept currency is not USD, have to convert
                    String price = nf.format(listingItem.getPriceDollar());
                    holder.price.setText(price);

                    if (accept != null && accept.isVisible()) {
                        final CurrencyInfo currencyInfoById = accept.getCurrencyInfoById(listingItem.getAcceptCurrency());
                        if (currencyInfoById != null && Utils.notEmpty(listingItem.getBnPrice())) {
                            holder.price.setText(currencyInfoById.getFullDisplayValue(listingItem.getBnPrice()));
                        }
                    }

                    final PhotoObject photo = listingItem.getCoverPhoto();
                    final MediaObject coverMedia = listingItem.getCoverMedia();
                    String imageUrl;
                    // Cover image precedence: cover media's view URL first, then the cover photo's
                    // URL from getViewURL with 320, then the server's cover_photo path for this
                    // listing id.
                    if (coverMedia != null) {
                        imageUrl = coverMedia.getViewUrl();
                    } else {
                        if (photo != null) {
                            imageUrl = photo.getViewURL(getContext(), 320);
                        } else {
                            imageUrl = baseURL + "/listing/" + listingItem.getId() + "/photo/cover_photo";
                        }
                    }

                    // NetworkImageView loads the URL through the Volley loader; a recycled row
                    // gets the new URL here.
                    holder.image.setImageUrl(imageUrl, mImageLoader);

                    visibility = listingItem.getVisibility();
                    status = listingItem.getStatus();
                    digitalType = listingItem.isDigital();
                    // These values feed the shared status switch below.
                    steamBotDeliverable = listingItem.isSteamBotDeliverable(mContext);

                    // Shows how long ago the listing was last updated.
                    holder.createdView.setText(getString(R.string.updated, Utils.getDateAgoText(listingItem.getUpdatedDateTime())));

                    // Only onsale listings show the comments row. An onsale listing past expiry
                    // changes the local status to expired, which changes the ribbon and action
                    // below but keeps the comments row visible.
                    if (status.equals("onsale")) {
                        if (isListingExpired(listingItem)) status = "expired";
                        holder.commentsContainer.setVisibility(View.VISIBLE);
                        holder.comments.setText(String.valueOf(listingItem.getComment()));
                    } else {
                        holder.commentsContainer.setVisibility(View.GONE);
                    }

                    // The copy button shows for digital listings except the DIGITAL_INGAME and
                    // BLOCKCHAIN_NFT categories.
                    if (listingItem.isDigital() && !listingItem.getCategory().equals("DIGITAL_INGAME") && !listingItem.getCategory().equals("BLOCKCHAIN_NFT")) {
                        holder.copy.setVisibility(View.VISIBLE);
                        // The click reads the listing from the view tag at click time, so a
                        // recycled view copies the listing it shows now rather than an earlier
                        // one.
                        holder.copy.setTag(listingItem);
                        holder.copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                final ListingItem listingItem = (ListingItem) view.getTag();
                                createCopyListing(listingItem);
                            }
                        });
                    } else {
                        holder.copy.setVisibility(View.GONE);
                    }

                    // Quantities show when the config enables them and either count is positive.
                    // Math.max clamps negatives, so an available count of -1 with 3 sold shows 0
                    // and 3.
                    if (GFGlobal.getInstance(mContext).getConfig().getListingQtyEnabled() && (listingItem.getQtyAvail() > 0 || listingItem.getQtySold() > 0)) {
                        // When quantities show, the next lines also hide the copy button, even if
                        // it was made visible above.
                        holder.quantityView.setVisibility(View.VISIBLE);
                        holder.quantityView.setText(getString(R.string.available_quantity_summary, String.valueOf(Math.max(listingItem.getQtyAvail(), 0)), String.valueOf(Math.max(listingItem.getQtySold(), 0))));

                        // The quantity view is set back to GONE below otherwise, so a recycled row
                        // does not keep it visible from an earlier item.
                        holder.copy.setVisibility(View.GONE);
                    } else {
                        holder.quantityView.setVisibility(View.GONE);
                    }

                    // The listing picks its own delivery icon for the row.
                    listingItem.applyDeliveryImage(holder.delivery);
                } else if (item instanceof ExchangeObject) {
                    final ExchangeObject exchangeObject = (ExchangeObject) item;
                    holder.title.setText(exchangeObject.getName());
                    // Same price override as for listings, using the exchange's accepted currency
                    // and bn price.
                    String price = nf.format(exchangeObject.getPriceDollar());
                    holder.price.setText(price);

                    if (accept != null && accept.isVisible()) {
                        final CurrencyInfo currencyInfoById = accept.getCurrencyInfoById(exchangeObject.getAcceptCurrency());
                        if (currencyInfoById != null && Utils.notEmpty(exchangeObject.getBnPrice())) {
                            holder.price.setText(currencyInfoById.getFullDisplayValue(exchangeObject.getBnPrice()));
                        }
                    }

                    // Exchange rows load the cover of their source listing through the server's
                    // cover_photo path.
                    String imageUrl = baseURL + "/listing/" + exchangeObject.getListingId() + "/photo/cover_photo";
                    holder.image.setImageUrl(imageUrl, mImageLoader);

                    // Shows how long ago the exchange was created, under the sold-date text.
                    holder.createdView.setText(getString(R.string.sold_date, Utils.getDateAgoText(exchangeObject.getCreated())));

                    status = exchangeObject.getStatus();
                    handlingStatus = exchangeObject.getHandlingStatus();
                    holdStatus = exchangeObject.getHoldStatus();
                    buyerRated = exchangeObject.getBuyerRated();

                    shippingFee = exchangeObject.getShippingFee();
                    shippingPaidBy = exchangeObject.getShippingPaidBy();

                    // steamBotDeliverable is true whenever the escrow status string is non-empty.
                    digitalFrom = exchangeObject.getEscrowStatus();
                    digitalType = exchangeObject.isDigital();
                    steamBotDeliverable = !digitalFrom.isEmpty();

                    // A non-empty hold status replaces the exchange status, so the switch takes
                    // the hold_ branch. For example, a settled exchange with hold_buy shows the
                    // buy-hold text in red.
                    if (!exchangeObject.getHoldStatus().isEmpty()) {
                        status = exchangeObject.getHoldStatus();
                    }
                    // doNotShip later overrides the need_tracking and shipping display with
                    // pending cancellation.
                    doNotShip = exchangeObject.doNotShip();

                    ListingItem.applyDeliveryImage(holder.delivery, exchangeObject);
                }

                // Add status to ribbon and text
                switch (status) {
                    // Ready, draft, expired and onsale only occur on listing rows and write
                    // holder.action. The exchange statuses write holder.status, which is null on
                    // listing rows; the default branch checks for null because listing rows such
                    // as sold also reach it.
                    case "ready":
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_ready);
                        holder.action.setText(getString(R.string.action_list));
                        holder.actionId = LIST_ACTION;
                        break;
                    case "received":
                    case "settled":
                        // Settled and received are checked in order. Need_tracking or shipping
                        // comes first, then no handling with zero fee paid by the seller, then
                        // shipped or received, and anything else asks to create a label. For
                        // example, settled with empty handling, fee 0 and paid by seller shows
                        // wait for delivery.
                        if ((handlingStatus.equals("need_tracking") || handlingStatus.equals("shipping"))) {
                            holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                            // Digital items with a non-empty escrow status wait for acceptance.
                            // Other digital items show wait for delivery to buyers and send item
                            // to sellers, and physical items ask to ship.
                            if (digitalType) {
                                if (steamBotDeliverable) {
                                    holder.status.setText(getString(R.string.wait_for_acceptance));
                                } else {
                                    holder.status.setText(getString(Utils.isBuyer(mRole) ? R.string.status_wait_delivery : R.string.send_item));
                                }
                            } else {
                                holder.status.setText(getString(R.string.status_ship_item));
                            }
                            holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);

                            // doNotShip overrides the texts above with pending cancellation in
                            // gray.
                            if (doNotShip) {
                                holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                                holder.status.setBackgroundColor(getResources().getColor(R.color.cancel_gray));
                                holder.status.setText(getString(R.string.pending_cancellation));
                            }
                        } else if (handlingStatus.isEmpty() && shippingFee == 0 && shippingPaidBy.equals("seller")) {
                            // With no handling status, no fee and the seller paying, there is
                            // nothing to ship, so the row waits for delivery.
                            holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                            holder.status.setText(getString(R.string.status_wait_delivery));
                            holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);

                        } else if (handlingStatus.equals("shipped") || status.equals("received")) {
                            // check if already rated by buyer
                            if (buyerRated) {
                                // Whether or not the buyer has rated, the row shows wait for
                                // acceptance. Only an unrated exchange with a dispute hold
                                // switches to the red dispute text.
                                holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                                holder.status.setText(getString(R.string.status_wait_acceptance));
                                holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                            } else {
                                holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                                holder.status.setText(getString(R.string.status_wait_acceptance));
                                // A held exchange was already switched to its hold status above,
                                // so this holdStatus check only changes a row still marked settled
                                // or received.
                                if (holdStatus.equals("hold_dispute")) {
                                    holder.status.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark, mContext.getTheme()));
                                    holder.status.setText(getString(R.string.status_hold_dispute));
                                }
                                holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                            }
                        } else {
                            // Settled with handling need_label, or any other value not matched
                            // above, asks the seller to create a label.
                            holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                            holder.status.setText(getString(R.string.status_create_label));
                            holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        }
                        break;
                    case "pending_completion":
                        // Pending_completion shows the completed text but keeps the in-progress
                        // ribbon; complete uses the completed ribbon and blue.
                        holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                        holder.status.setText(getString(R.string.status_transaction_completed));
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        break;
                    case "complete":
                        holder.status.setBackgroundColor(getResources().getColor(R.color.blue, mContext.getTheme()));
                        holder.status.setText(getString(R.string.status_transaction_completed));
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_completed);
                        break;
                    case "draft":
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_draft);
                        // A draft that cannot be deleted offers edit; otherwise delete is offered.
                        // Exchange rows never have the draft status.
                        if (item instanceof ListingItem && !((ListingItem)item).isDeletable()) {
                            holder.action.setText(getString(R.string.action_edit));
                            holder.actionId = EDIT_ACTION;
                        } else {
                            holder.action.setText(getString(R.string.action_delete));
                            holder.actionId = DELETE_ACTION;
                        }
                        break;
                    case "expired":
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_expired);
                        holder.action.setText(getString(R.string.action_list));
                        holder.actionId = LIST_ACTION;
                        break;
                    case "cancelled":
                    case "pending_rescinding":
                    case "rescinded":
                    case "pending_cancel":
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_cancelled);
                        holder.status.setBackgroundColor(getResources().getColor(R.color.cancel_gray));
                        holder.status.setText(getString(R.string.status_transaction_cancelled));
                        break;
                    case "onsale":
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_onsale);
                        // Ribbon precedence for onsale: unlisted beats available, which beats
                        // plain onsale. For example, an unlisted listing with 5 available shows
                        // the unlisted ribbon.
                        if ((item instanceof ListingItem) && ((ListingItem) item).getQtyAvail() > 0) {
                            holder.ribbon.setImageResource(R.drawable.icon_ribbon_available);
                        }
                        if (visibility.equals("unlisted")) {
                            holder.ribbon.setImageResource(R.drawable.icon_ribbon_unlisted);
                        }
                        // Onsale listings offer edit, which patches them back to draft before
                        // opening details.
                        holder.action.setText(R.string.action_edit);
                        holder.actionId = EDIT_ACTION;
                        break;
                    case "hold_dispute":
                        holder.status.setText(getString(R.string.status_hold_dispute));
                        holder.status.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark, mContext.getTheme()));

                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        break;
                    case "hold_buy":
                        holder.status.setText(getString(R.string.status_hold_buy));
                        holder.status.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark, mContext.getTheme()));

                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        break;
                    case "hold_challenge":
                        holder.status.setText(getString(R.string.status_hold_challenge));
                        holder.status.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark, mContext.getTheme()));

                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        break;
                    case "pending":
                    default:
                        holder.ribbon.setImageResource(R.drawable.icon_ribbon_inprogress);
                        // Pending and any unknown status land here; listing rows have no status
                        // view, so only the ribbon changes for them.
                        if (holder.status != null) {
                            holder.status.setText(R.string.status_processing);
                            holder.status.setBackgroundColor(getResources().getColor(R.color.colorPrimary, mContext.getTheme()));
                        }
                        break;
                }

                // Only listing rows have an action view. A new listener is set on each getView, so
                // it captures this row's current position.
                if (holder.action != null) {
                    holder.action.setTag(holder.actionId);
                    holder.action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // The item is read again at click time from the captured position, so
                            // it reflects any sort done since the row was drawn.
                            final Object itemObject = mItems.get(position);

                            if (itemObject instanceof ListingItem) {
                                final ListingItem listingItem = (ListingItem) itemObject;
                                // The tag set above is the action id, lowercased before matching.
                                final String actionType = view.getTag().toString().toLowerCase();

                                switch (actionType) {
                                    case DELETE_ACTION:
                                        // remove from the view
                                        deleteListing(listingItem);
                                        // The row is removed locally and recorded as a delete in
                                        // the cache before the server answers. While that entry
                                        // lives, checkListingObjectCache keeps dropping the
                                        // listing from freshly loaded pages.
                                        mItems.remove(position);
                                        // remove after the OK
                                        GFListingCache.getInstance(getActivity()).putListing(DELETE_ACTION, listingItem);
                                        notifyDataSetChanged();
                                        break;
                                    case LIST_ACTION:
                                        // put the listing on sale
                                        postOnSaleListing(listingItem);
                                        break;
                                    case EDIT_ACTION:
                                        // Edit patches the status to draft first, then opens
                                        // details once that succeeds.
                                        editListing(listingItem, "draft");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                }
                return convertView;
            }
            return null;
        }

        @Override
        public void notifyDataSetChanged() {
            // Each refresh sorts the shared list newest first. When the first row is a listing, it
            // also runs the cache merge and status filter on the whole list in place before the
            // ListView redraws.
            synchronized(this) {
                ListComparator cmp = new ListComparator();
                Collections.sort(mItems, cmp);

                if (mItems.size() > 0 && mItems.get(0) instanceof ListingItem) {
                    changeCache(mItems);
                }
            }
            // The base call runs after sorting so the ListView redraws in the new order.
            super.notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two type ids returned by getItemViewType.
            return 2;
        }

        class ListComparator implements Comparator {
            /**
             * Status ranks stored in this comparator.
             */
            private HashMap<String, Integer> mStatusOrder = new HashMap<>();

            public ListComparator() {
                mStatusOrder.put("pending", 0);
                mStatusOrder.put("received", 1);
                mStatusOrder.put("settled", 2);

                mStatusOrder.put("pending_completion", 99);
                mStatusOrder.put("complete", 100);

                mStatusOrder.put("pending_cancel", 101);
                mStatusOrder.put("pending_rescinding", 101);
                mStatusOrder.put("rescinded", 102);
                mStatusOrder.put("cancelled", 102);

                mStatusOrder.put("expired", 9);
                mStatusOrder.put("draft", 10);
                mStatusOrder.put("ready", 11);
                mStatusOrder.put("onsale", 12);
                mStatusOrder.put("sold", 13);
            }

            @Override
            public int compare(Object curObj, Object newObj) {
                // Exchanges compare by created and listings by created date time. The arguments
                // are reversed, so newer items come first, and a mixed pair compares equal. For
                // example, listings created on day 1 and day 3 sort as day 3, then day 1.
                if (curObj instanceof ExchangeObject && newObj instanceof ExchangeObject) {
                    ExchangeObject curExObj = (ExchangeObject)curObj;
                    ExchangeObject newExObj = (ExchangeObject)newObj;

                    return newExObj.getCreated().compareTo(curExObj.getCreated());
                }
                if (curObj instanceof ListingItem && newObj instanceof ListingItem) {
                    ListingItem curListObj = (ListingItem) curObj;
                    ListingItem newListObj = (ListingItem) newObj;

                    return newListObj.getCreatedDateTime().compareTo(curListObj.getCreatedDateTime());
                }
                // Mixed or unknown pairs are treated as equal, so they keep no defined order
                // relative to each other.
                return 0;
            }
        }
    }

    private void getExchangeListings() {
        // setting the indicator this is requesting
        exchangesIsRequesting = true;
        GFApi.getInstance(getActivity()).getAsyncRequest(mNextURL, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // A page is appended and the whole list re-sorted, so new rows can land anywhere,
                // not only at the end.
                List<ExchangeObject> exchangeObjects = ExchangeObject.parseExchanges(response.getDataObject());
                mListings.addAll(exchangeObjects);
                mAdapter.notifyDataSetChanged();

                // get the next url if any
                mNextURL = response.getNextURL();
                // setting that the swipe refresh is done
                mSwipeRefreshLayout.setRefreshing(false);
                // Cleared only after mNextURL is updated, so the next scroll request uses the new
                // page URL.
                exchangesIsRequesting = false;
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // setting that the swipe refresh is done
                mSwipeRefreshLayout.setRefreshing(false);
                // On error mNextURL is left as it was, so the next idle scroll or refresh asks for
                // the same page again.
                exchangesIsRequesting = false;
            }
        });
    }

    private void getListings() {
        // setting the indicator this is requesting
        listingsIsRequesting = true;
        GFApi.getInstance(getContext()).getAsyncRequest(mNextURL, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {

                final List<ListingItem> listings;
                // The expired tab parses with parseDisplayListings; every other listing tab uses
                // parseMyListings.
                if (mListingCat.equals("expired")) {
                    listings = ListingItem.parseDisplayListings(response.getListingsArray());
                } else {
                    listings = ListingItem.parseMyListings(response.getListingsArray());
                }
                // The cache merge and status filter run on the new page before it is appended;
                // notifyDataSetChanged then runs them again on the whole list.
                changeCache(listings);
                mListings.addAll(listings);
                mAdapter.notifyDataSetChanged();

                // get the next url if any
                mNextURL = response.getNextURL();
                // setting that the swipe refresh is done
                mSwipeRefreshLayout.setRefreshing(false);
                // Cleared after the next URL is stored, so a later load continues from the right
                // page.
                listingsIsRequesting = false;
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                // setting that the swipe refresh is done
                mSwipeRefreshLayout.setRefreshing(false);
                listingsIsRequesting = false;
            }
        });
    }

    private void getExchangeDetails(ExchangeObject exchangeObject) {
        // A bare path, unlike the page URLs, which carry baseURL.
        String url = "/exchange/" + exchangeObject.getId();

        // Shown until either callback dismisses it.
        mProgressDialog.show();
        GFApi.getInstance(getContext()).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject obj = response.getDataObject();
                Intent intent;

                ExchangeDetailsObject exchangeDetailsObject = new ExchangeDetailsObject(obj);
                FragmentActivity activity = getActivity();

                // If the fragment has been detached, no screen is opened, but the dialog is still
                // dismissed below.
                if (activity != null) {
                    // Sellers go to the shipping flow and every other role to the order view. Both
                    // get the parsed details object, under different extra keys.
                    if (Utils.isSeller(mRole)) {
                        intent = new Intent(activity, ShippingFlowActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.setExtrasClassLoader(ExchangeObject.class.getClassLoader());
                        intent.putExtra("exchangeObjectBundle", exchangeDetailsObject);
                    } else {
                        // default to the view order
                        intent = new Intent(activity, ViewOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("viewOrderBundle", exchangeDetailsObject);
                    }

                    // Started without a request code, so returning from these screens does not
                    // reload this tab.
                    startActivity(intent);
                }

                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    // now for the edit part
    private boolean isListingExpired(ListingItem listing) {
        // True only for onsale listings whose expiry is before now; a null expiry or status counts
        // as not expired.
        String lStatus = listing.getStatus();
        Date expiryDate = listing.getExpireDateTime();
        Date now = new Date();

        return (expiryDate != null && expiryDate.before(now) && lStatus != null && lStatus.equals("onsale"));
    }

    private JSONObject createListingPatch(String operation, String path, Object value) {
        // Builds one JSON Patch style operation, for example
        // {"op":"replace","path":"/status","value":"ready"}. An empty operation leaves out both op
        // and path, a null value leaves out value, and a JSONException is only printed, so the
        // object is returned as built so far.
        JSONObject obj = new JSONObject();
        try {
            if (!operation.isEmpty()) obj.put("op", operation);
            if (!operation.isEmpty()) obj.put("path", path);
            if (value != null) obj.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    // update to one listing
    private void putListing(
            final ListingItem listingItem,
            final JSONArray value) {

        // Sends the given patch array for one listing and merges the server's updated listing into
        // the list.
        String id = listingItem.getId();
        String url = "/listing/" + id;

        mProgressDialog.show();
        GFApi.getInstance(getContext()).patchAsyncRequest(url, value, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // The server's version replaces the row with the same id, so the list shows the
                // status the server reports.
                JSONObject obj = response.getDataObject();
                ListingItem listingItem = new ListingItem(obj);

                updateListingOrExchange(listingItem);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                String errorMessage = error.getErrorMessage();
                // The server's error message is shown as a long toast, and the row is left
                // unchanged.
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    // this will just alter the string status to edit or to list this is not for deleting
    private void editListing(ListingItem listingItem, String editStatus) {
        JSONArray listings = new JSONArray();
        // The patch has one operation that replaces /status with editStatus, for example draft for
        // the edit button and ready for a tapped expired listing.
        listings.put(createListingPatch("replace", "/status", editStatus));

        String id = listingItem.getId();
        String url = "/listing/" + id;

        mProgressDialog.show();
        GFApi.getInstance(getContext()).patchAsyncRequest(url, listings, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject obj = response.getDataObject();
                ListingItem listingItem = new ListingItem(obj);
                final Intent intent = new Intent(getActivity(), ListingDetailsActivity.class);
                intent.setExtrasClassLoader(ListingItem.class.getClassLoader());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("mListingItem", listingItem);

                // The edited listing is cached as an edit. On reloads, the listing tab then drops
                // it, and the all, draft and expired tabs show the cached copy until the server's
                // updated time is newer.
                GFListingCache.getInstance(getActivity()).putListing(EDIT_ACTION, listingItem);

                // The row is updated before the details screen opens. That screen uses the listing
                // request code, so returning reloads the tab.
                updateListingOrExchange(listingItem);
                startActivityForResult(intent, LISTING_TAB_LISTING_RESULT_CODE);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                String errorMessage = error.getErrorMessage();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    // if expired, you need to add two lines
    private void postOnSaleListing(ListingItem listingItem) {
        JSONArray listings = new JSONArray();

        // An expired listing gets two operations in this order, ready then onsale. A listing that
        // is not expired gets a single onsale operation through putListing.
        if (isListingExpired(listingItem)) {
            listings.put(createListingPatch("replace", "/status", "ready"));
            listings.put(createListingPatch("replace", "/status", "onsale"));

            String id = listingItem.getId();
            String url = "/listing/" + id;

            mProgressDialog.show();
            GFApi.getInstance(getContext()).patchAsyncRequest(url, listings, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    JSONObject obj = response.getDataObject();
                    ListingItem listingItem = new ListingItem(obj);
                    // The server's listing replaces the row, so the expired ribbon changes once
                    // the new expiry comes back.
                    updateListingOrExchange(listingItem);
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    String errorMessage = error.getErrorMessage();
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            listings.put(createListingPatch("replace", "/status", "onsale"));
            // putListing shows the dialog, sends the patch and merges the result, like the expired
            // branch above.
            putListing(listingItem, listings);
        }
    }

    // now for the delete part
    private void deleteListing(final ListingItem listingItem) {
        // Deletes by id with a bare path. The row was already removed from the list by the click
        // handler.
        String url = "/listing/" + listingItem.getId();

        GFApi.getInstance(getContext()).deleteAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Records the delete in the cache again and refreshes, which re-sorts and
                // re-filters the list without this listing.
                GFListingCache.getInstance(getContext()).putListing(DELETE_ACTION, listingItem);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                String errorMessage = error.getErrorMessage();
                // On failure only a toast is shown; the row removed by the click handler stays
                // removed.
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void changeCache(List<ListingItem> listings) {
        // Both steps change the given list in place, so passing the adapter's list changes the
        // rows it shows.
        listings = checkListingObjectCache(listings);
        filterByStatus(listings);
    }

    /**
     * Go through the listing object to see if has the cache, and see which one to alter
     */
    private List<ListingItem> checkListingObjectCache(
            List<ListingItem> listings) {

        // Skipped while the fragment is not added, since getContext is null then; the list is
        // returned unchanged.
        if (isAdded()) {
            final Map<String, GFListingCache.ListingCacheObject> listingCacheList = GFListingCache.getInstance(getContext()).getListingCacheList();
            // The label lets the inner loops continue straight to the next cache entry once an
            // entry has been applied or dropped.
            entries:
            for (Iterator<Map.Entry<String, GFListingCache.ListingCacheObject>> iterator = listingCacheList.entrySet().iterator(); iterator.hasNext(); ) {
                final Map.Entry<String, GFListingCache.ListingCacheObject> entryCache = iterator.next();
                final String key = entryCache.getKey();
                final GFListingCache.ListingCacheObject listingCacheObject = entryCache.getValue();
                final ListingItem cacheItem = listingCacheObject.getListingItem();
                final String actionType = listingCacheObject.getAction();


                // An entry is applied only while its cache expiry is now or later and its item has
                // an updated time; otherwise the else branch removes it from the map and calls
                // removeListing for it.
                Date expireDate = listingCacheObject.getExpireCache();
                // the item can expire
                if (expireDate != null && expireDate.compareTo(new Date()) >= 0 && cacheItem.getUpdatedDateTime() != null) {

                    // Looks for server rows whose id equals the cache key.
                    for (int i = 0; i < listings.size(); i++) {
                        if (listings.get(i).getId().equals(key)) {
                            // server item is newer than the cached one, drop the cache entry
                            if (listings.get(i).getUpdatedDateTime().compareTo(cacheItem.getUpdatedDateTime()) > 0) {
                                // The server row is newer than the cached edit, so the cache entry
                                // is dropped through the iterator, which avoids a
                                // ConcurrentModificationException, and the server row stays.
                                iterator.remove();
                                GFListingCache.getInstance(getContext()).removeListing(cacheItem);
                                continue entries;
                            } else {

                                // in onsale tab
                                if (mListingCat.equals("listing")) {
                                    // In the onsale tab, a cached onsale listing replaces the
                                    // server row, and the append step below is skipped.
                                    if (actionType.equals("onsale")) {
                                        listings.set(i, cacheItem);
                                        continue entries;
                                    }
                                    // if listing was edited but still show up on server, then remove
                                    else if (actionType.equals(EDIT_ACTION) || actionType.equals(DELETE_ACTION)) {
                                        // In the onsale tab, a listing cached as edited or deleted
                                        // is removed, and the scan for this entry stops.
                                        listings.remove(i);
                                        break;
                                    }
                                } else  if (mListingCat.equals("all") || mListingCat.equals("draft") || mListingCat.equals("expired")) {
                                    // In the all, draft and expired tabs, an edit shows the cached
                                    // copy, while onsale and delete remove the server row. Add
                                    // entries are left as the server sent them.
                                    if (!actionType.equals("add")) {
                                        switch (actionType) {
                                            case EDIT_ACTION:
                                                listings.set(i, cacheItem);
                                                break;
                                            case "onsale":
                                            case DELETE_ACTION:
                                                listings.remove(i);
                                                break;
                                            default:
                                                Log.d(TAG, "default hit");
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when the entry was not handled by a continue. In the onsale
                    // tab, a cached onsale listing missing from this page is appended; for
                    // example, a listing just put on sale shows before the server lists it.
                    if (actionType.equals("onsale") && mListingCat.equals("listing")) {
                        listings.add(cacheItem);
                    }
                } else {
                    // remove if date has expired
                    iterator.remove();
                    GFListingCache.getInstance(getContext()).removeListing(cacheItem);
                }
            }
        }

        // The same list object that was passed in, now changed.
        return listings;
    }

    /**
     * Filter out listing tab status that does not match the list tab, like draft or onsale tab.
     */
    protected List<ListingItem> filterByStatus(
            List<ListingItem> listingItems) {

        // walk backwards so removing an item does not skip the next one
        for (int i = listingItems.size() - 1; i >= 0; i--) {
            // The onsale tab keeps only onsale listings, the draft tab keeps draft and ready, and
            // the expired tab keeps onsale listings whose expiry is now or earlier. The all tab
            // keeps everything.
            if (mListingCat.equals("listing")) {
                // remove if not onsale
                if (!listingItems.get(i).getStatus().equals("onsale")) {
                    listingItems.remove(i);
                }
            } else  if (mListingCat.equals("draft")) {
                if (!listingItems.get(i).getStatus().equals("draft") && !listingItems.get(i).getStatus().equals("ready")) {
                    listingItems.remove(i);
                }
            }
            // make sure the expire cat not showing up onsale items
            else if (mListingCat.equals("expired")) {
                // Drops a row if it is not onsale or its expiry is still ahead. For example, an
                // onsale listing expiring tomorrow is removed from the expired tab.
                if (!listingItems.get(i).getStatus().equals("onsale") || listingItems.get(i).getExpireDateTime().compareTo(new Date()) > 0) {
                    // removed if status is not onsale or listing has not expired yet
                    listingItems.remove(i);
                }
            }
        }

        return listingItems;
    }

    //
    // Copy Listing implementation
    //

    private void createCopyListing(
            final ListingItem listingItem) {
        // The local copy is kept in listingItemCopy so the post callback can reuse its cover photo
        // id and photo map. It starts as a draft.
        listingItemCopy = new ListingItem();
        listingItemCopy.setName(listingItem.getName());
        listingItemCopy.setDescription(listingItem.getDescription());

        listingItemCopy.setCategory(listingItem.getCategory());
        listingItemCopy.setPlatform(listingItem.getPlatform());
        listingItemCopy.setUpc(listingItem.getUpc());
        listingItemCopy.setGenreList(listingItem.getGenreList());
        listingItemCopy.setExpireInDays(listingItem.getExpireInDays());
        listingItemCopy.setDigital(listingItem.isDigital());
        listingItemCopy.setKind(listingItem.getKind());

        listingItemCopy.setPrice(listingItem.getPrice());
        listingItemCopy.setPackageTier1(listingItem.getPackageTier1());
        listingItemCopy.setPackageTier2(listingItem.getPackageTier2());
        listingItemCopy.setPackageTier3(listingItem.getPackageTier3());
        listingItemCopy.setAcceptCurrency(listingItem.getAcceptCurrency());
        listingItemCopy.setCondition(listingItem.getCondition());
        listingItemCopy.setShippingFee(listingItem.getShippingFee());
        listingItemCopy.setShippingWithinDays(listingItem.getShippingWithinDays());
        listingItemCopy.setShippingPaidBy(listingItem.getShippingPaidBy());
        listingItemCopy.setShippingPackageType(listingItem.getShippingPackageType());
        listingItemCopy.setDigitalFee(listingItem.getDigitalFee());
        listingItemCopy.setPartnerFee(listingItem.getPartnerFee());
        listingItemCopy.setDigitalRegion(listingItem.getDigitalRegion());
        listingItemCopy.setDigitalDeliverable(listingItem.getDigitalDeliverable());

        listingItemCopy.setTags(listingItem.getTags());
        listingItemCopy.setPhotoObjectMap(listingItem.getMapPhotoObject());
        listingItemCopy.setCoverPhotoId(listingItem.getCoverPhotoId());

        // new item always is in draft
        listingItemCopy.setStatus("draft");

        // The request body below carries only metadata; photos go to the details screen through
        // the bundle instead.
        try {
            // Dealing with Meta data
            final JSONObject objectdata = new JSONObject();

            if (Utils.notEmpty(listingItem.getName())) {
                objectdata.put("name", listingItem.getName());
            }

            if (Utils.notEmpty(listingItem.getDescription())) {
                objectdata.put("description", listingItem.getDescription());
            }

            if (Utils.notEmpty(listingItem.getCategory())) {
                objectdata.put("category", listingItem.getCategory());
            }

            // Genres and tags are sent as JSON arrays and only when the lists are non-empty.
            if (listingItem.getGenreList().size() > 0) {
                objectdata.put("genre", new JSONArray(listingItem.getGenreList()));
            }

            if (!listingItem.getPlatform().isEmpty()) {
                objectdata.put("platform", listingItem.getPlatform());
            }

            // Checks the copy's upc, which was just set from the source, so it matches checking
            // the source.
            if (Utils.notEmpty(listingItemCopy.getUpc())) {
                objectdata.put("upc", listingItem.getUpc());
            }

            // Expiry days, price, accept_currency and shipping_within_days are always sent.
            objectdata.put("expire_in_days", listingItem.getExpireInDays());

            if (Utils.notEmpty(listingItem.getKind())) {
                objectdata.put("kind", listingItem.getKind());
            }

            objectdata.put("price", listingItem.getPrice());
            objectdata.put("accept_currency", listingItem.getAcceptCurrency());

            // condition is sent only when the copy has a non-empty accepted currency.
            if (Utils.notEmpty(listingItemCopy.getAcceptCurrency())) {
                objectdata.put("condition", listingItem.getCondition());
            }

            objectdata.put("shipping_within_days", listingItem.getShippingWithinDays());

            if (Utils.notEmpty(listingItem.getShippingPaidBy())) {
                objectdata.put("shipping_paid_by", listingItem.getShippingPaidBy());
            }

            if (Utils.notEmpty(listingItem.getShippingPackageType())) {
                objectdata.put("shipping_predefined_package", listingItem.getShippingPackageType());
            }

            if (Utils.notEmpty(listingItem.getDigitalRegion())) {
                objectdata.put("digital_region", listingItem.getDigitalRegion());
            }

            // digital_deliverable is omitted when it is code with zero shipping days. For example,
            // code with 2 shipping days is sent, and code with 0 is not.
            if (Utils.notEmpty(listingItem.getDigitalDeliverable()) && !(listingItem.getDigitalDeliverable().equals("code") && listingItem.getShippingWithinDays() == 0)) {
                objectdata.put("digital_deliverable", listingItem.getDigitalDeliverable());
            }

            if (listingItem.getPrice() != 0) {
                objectdata.put("price", listingItem.getPrice());
            }

            // The digital flag is always sent so the new listing keeps the source's type.
            objectdata.put("digital", listingItem.isDigital());

            if (listingItem.getTags().size() > 0) {
                objectdata.put("tags", new JSONArray(listingItem.getTags()));
            }

            // The dialog is dismissed in the finally of the success callback, in the error
            // callback, and in the outer finally below.
            mProgressDialog.show();
            // listing has been set, now let post to the server, then move to the preview item
            GFApi.getInstance(getActivity()).postAsyncRequest("/listing", objectdata, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    final JSONObject object = response.getDataObject();
                    try {
                        Log.d(TAG, "Listing id: " + object.getString("id"));
                        // update the card
                        ListingItem listingItem = new ListingItem(object);
                        listingItem.setCoverPhotoId(listingItemCopy.getCoverPhotoId());

                        // Photos from the copy's map go to the details screen as
                        // downloadMultiImage, so they can be attached to the new listing there.
                        ArrayList<PhotoObject> downloadImages = new ArrayList<>();
                        Map<String, PhotoObject> tmpMapPhoto = listingItemCopy.getMapPhotoObject();
                        for (Map.Entry<String, PhotoObject> entry : tmpMapPhoto.entrySet()) {
                            downloadImages.add(entry.getValue());
                        }

                        // show the detail activity
                        final FragmentActivity activity = getActivity();
                        // If the fragment has been detached, the details screen is not opened, but
                        // the dialog is still dismissed in finally.
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("downloadMultiImage", downloadImages);
                            bundle.putParcelable("mListingItem", listingItem);

                            Intent intent = new Intent(activity, ListingDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A response without an id is only logged; the finally still dismisses the
                        // dialog.
                        Log.w(TAG, e.getMessage(), e);
                    } finally {
                        if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    String errorMessage = error.getErrorMessage();
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });

        } catch (JSONException en) {
            // A failure while building the metadata is logged, and no request is sent.
            Log.w(TAG, en.getMessage(), en);
        } finally {
            // Dismisses the dialog if it is still showing when this method returns, including
            // after a JSONException while building the metadata.
            if (ListingsTabFragment.this.mProgressDialog != null && ListingsTabFragment.this.mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the list and paging the same way the listing result does, so
        // populateContent rebuilds the first-page URL; the spinner stops in the request callbacks.
        Log.d(TAG, "on refresh");
        mListings.clear();
        mAdapter.notifyDataSetChanged();
        mNextURL = null;
        populateContent();
    }
}
