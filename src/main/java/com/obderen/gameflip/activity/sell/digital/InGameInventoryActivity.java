/*
 * Shows a seller's inventory for one game in a grid, loaded either from the app's own in-game item
 * endpoint or from a Steam inventory endpoint, depending on a provider flag read from the
 * launching intent or from saved state. Each provider keeps a visible list that backs its adapter
 * and a full copy; search filters the full copy into the visible list in place, so each adapter
 * keeps the same list instance. Picking an item opens an item detail screen, or, for in-house
 * items that have colors, opens another instance of this activity at the color level. A successful
 * result from any child is passed back to this activity's caller and this activity finishes. For
 * Steam, a no-sale list and per-item wear values are fetched and merged into the display.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.adapter.InGameInventoryAdapter;
import com.obderen.gameflip.adapter.SteamInventoryAdapter;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.InGameItem;
import com.obderen.gameflip.models.PlatformObject;
import com.obderen.gameflip.models.SteamInventoryContainer;
import com.obderen.gameflip.models.SteamItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InGameInventoryActivity extends BaseActivity {
    public static final String TAG = "IngameInventoryActivity";
    public static final String GAME_ID = "gameId";
    public static final String EXTRA = "extra";
    public static final String COLORS = "colors";
    public static final String INVENTORY_ITEMS = "inventoryItems";
    public static final String INVENTORY_STEAM_APP_ID = "inventorySteamAppId";
    public static final String INVENTORY_PROVIDER = "inventoryProvider";
    public static final String INVENTORY_DELIVERY = "inventoryDelivery";


    /**
     * Request codes for child screens; onActivityResult treats both the same way and forwards an
     * OK result up to this activity's caller.
     */
    private static final int INGAME_ITEM_CODE = 16;
    private static final int COLORS_ITEM_CODE = 17;

    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView itemInventoryView;
    private TextView emptyInventoryMessage;
    private EditText inventorySearch;
    private String gameId;
    /**
     * Visible in-house list handed to the adapter; searches clear and refill it from
     * inGameItemListAll, which holds every loaded item.
     */
    private ArrayList<InGameItem> inGameItemList;
    private ArrayList<InGameItem> inGameItemListAll;
    /**
     * Visible and full Steam lists, used the same way as the in-house pair above.
     */
    private ArrayList<SteamItem> steamItems;
    private ArrayList<SteamItem> steamItemsAll;
    private InGameInventoryAdapter inGameInventoryAdapter;
    private SteamInventoryAdapter steamInventoryAdapter;
    /**
     * Parent item passed under the "steamItem" key; at the color level it is overwritten with the
     * chosen color's name and icons before it is sent on.
     */
    private InGameItem mParamInGameItem;
    private PlatformObject mPlatformProduct;
    /**
     * Empty defaults keep the equals calls in onCreate and handleInGameItemSelect working when the
     * intent lacks these keys.
     */
    private String steamAppId = "";
    private String extra = "";

    private ArrayList<String> deliveryOptions = new ArrayList<>();

    private boolean providerIsSteam = false;
    /**
     * Maps a Steam item id to its wear value; it starts empty so addSteamWear finds no matches
     * before the wear response arrives.
     */
    private JSONObject steamItemWearJSON;

    /**
     * Pairs of classid and market_hash_name that the no-sale endpoint returned;
     * handleSteamItemSelect and the Steam adapter both use it.
     */
    private ArrayList<Pair<String, String>> itemBlockedList = new ArrayList<>();
    /**
     * Set true after a successful Steam fetch and false on error; for an empty Steam list it picks
     * between the empty-inventory text and the private-inventory text.
     */
    private boolean steamPublic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_game_inventory);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);
        itemInventoryView = (GridView) findViewById(R.id.ingame_grid);
        emptyInventoryMessage = (TextView) findViewById(R.id.empty_ingame_inventory);
        inventorySearch = (EditText) findViewById(R.id.inventory_search);

        // On recreation, saved state wins over the intent; the item list comes back only if
        // onSaveInstanceState stored it, which happens at the color level.
        if(savedInstanceState != null){
            this.gameId = savedInstanceState.getString(GAME_ID);
            this.steamAppId = savedInstanceState.getString(INVENTORY_STEAM_APP_ID);
            this.extra = savedInstanceState.getString(EXTRA);
            this.providerIsSteam = savedInstanceState.getBoolean(INVENTORY_PROVIDER, false);
            this.inGameItemList = savedInstanceState.getParcelableArrayList(INVENTORY_ITEMS);

            this.mParamInGameItem = savedInstanceState.getParcelable("steamItem");
            this.mPlatformProduct = savedInstanceState.getParcelable("sellPlatformProduct");

        }else {

            Bundle b = getIntent().getExtras();
            if (b != null) {
                this.gameId = b.getString(GAME_ID);
                if (b.containsKey(EXTRA)) {
                    this.extra = b.getString(EXTRA);
                }
                if(b.containsKey(INVENTORY_PROVIDER)){
                    String provider = b.getString(INVENTORY_PROVIDER);
                    // Provider names match "steam" regardless of case; a null or any other value
                    // selects the in-house provider.
                    this.providerIsSteam = provider != null && provider.equalsIgnoreCase("steam");
                }
                if (b.containsKey(INVENTORY_ITEMS)) {
                    this.inGameItemList = b.getParcelableArrayList(INVENTORY_ITEMS);
                }

                if( b.containsKey("steamItem")) {
                    this.mParamInGameItem = b.getParcelable("steamItem");
                }

                if (b.containsKey("sellPlatformProduct")) {
                    this.mPlatformProduct = b.getParcelable("sellPlatformProduct");
                }

                if(b.containsKey(INVENTORY_STEAM_APP_ID)){
                    this.steamAppId = b.getString(INVENTORY_STEAM_APP_ID);
                }

                if(b.containsKey(INVENTORY_DELIVERY)){
                    this.deliveryOptions = b.getStringArrayList(INVENTORY_DELIVERY);
                }
            }
        }

        // Every edit to the search box re-filters the visible list at once.
        inventorySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchItem();
            }
        });

        // The provider setup must run after the extras are read, because it chooses the adapter
        // and may start the first fetch.
        if(providerIsSteam){
            setupProviderSteam();
        }else{
            setupProviderInHouse();
        }

        // The block list is fetched only for this app id; it runs after setup so the Steam adapter
        // already exists when the response is handed over.
        if(steamAppId.equals("730")) {
            getSteamBlockedList(steamAppId);
        }

        // A pull to refresh with the Steam provider but no Steam app id falls back to the in-house
        // endpoint for gameId.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (providerIsSteam) {
                    if (Utils.notEmpty(steamAppId)) {
                        getSteamGameInventory(steamAppId);
                    } else {
                        getIngameInventory(gameId);
                    }
                } else {
                    getIngameInventory(gameId);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(GAME_ID, this.gameId);
        bundle.putString(INVENTORY_STEAM_APP_ID, this.steamAppId);
        bundle.putString(EXTRA, this.extra);
        bundle.putBoolean(INVENTORY_PROVIDER, this.providerIsSteam);
        // Only a color-level list is saved, since setupProviderInHouse would otherwise refetch the
        // top-level inventory for gameId; the full list is saved rather than the visible one, so
        // an active search filter is not kept as the whole list.
        if (COLORS.equals(this.extra) && this.inGameItemListAll != null) {
            bundle.putParcelableArrayList(INVENTORY_ITEMS, this.inGameItemListAll);
        }
        bundle.putParcelable("steamItem", this.mParamInGameItem);
        bundle.putParcelable("sellPlatformProduct", mPlatformProduct);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both child screens report back the same way: an OK result is forwarded with its data and
        // this screen closes, so a pick at the color level passes back through the parent instance
        // too. Any other result leaves this screen open.
        if(requestCode == INGAME_ITEM_CODE){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK, data);
                finish();
            }
        }else if(requestCode == COLORS_ITEM_CODE){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /********************************************************************
     *
     * Setup steam providers
     *
     */

    private void setupProviderSteam(){
        // steamItems is not restored from saved state, so on create the list starts empty and the
        // fetch branch below runs.
        if(this.steamItems == null){
            this.steamItems = new ArrayList<>();
        }

        // Snapshot used as the search source; it is rebuilt after each successful fetch.
        this.steamItemsAll = new ArrayList<>(this.steamItems);

        // The adapter holds this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged update the grid; giving the field a new list would leave the
        // adapter on the old one.
        this.steamInventoryAdapter = new SteamInventoryAdapter(this, this.steamItems);
        itemInventoryView.setAdapter(steamInventoryAdapter);

        steamItemWearJSON = new JSONObject();

        if(this.steamItems.isEmpty()){
            // Without a Steam app id the in-house endpoint for gameId is used, although the Steam
            // adapter stays attached.
            if(Utils.notEmpty(this.steamAppId)){
                getSteamGameInventory(this.steamAppId);
            }else {
                getIngameInventory(this.gameId);
            }
        }else{

            displayIngameItems();
        }
    }

    private void setupProviderInHouse(){
        if(this.inGameItemList == null){
            this.inGameItemList = new ArrayList<>();
        }

        this.inGameItemListAll = new ArrayList<>(this.inGameItemList);

        this.inGameInventoryAdapter = new InGameInventoryAdapter(this, this.inGameItemList);
        itemInventoryView.setAdapter(inGameInventoryAdapter);

        // A list that came from the intent (the color level) is shown without a request; an empty
        // list triggers a fetch by gameId.
        if(this.inGameItemList.isEmpty()){

            getIngameInventory(this.gameId);
        }else {
            displayIngameItems();
        }
    }

    /********************************************************************
     *
     * API Requests
     *
     */

    private void getIngameInventory(String gameId){
        // The URL is the app base URL plus "/api/v1/gameitem/inventory/" and the game id.
        String apiUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/v1/gameitem/inventory/" + gameId;

        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(apiUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }

                // The list is refilled in place so the adapter keeps its reference; the full copy
                // is then rebuilt so searches cover the new data.
                inGameItemList.clear();
                inGameItemList.addAll(InGameItem.parseInGameItemJSON(success.getDataArray()));
                inGameItemListAll = new ArrayList<>(inGameItemList);

                inGameInventoryAdapter.notifyDataSetChanged();
                displayIngameItems();

                // Stops the pull-to-refresh spinner if this load came from a refresh; the first
                // load uses the progress dialog instead.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(InGameInventoryActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayIngameItems(){
        // The empty check uses the current provider's visible list; a null list counts as not
        // empty and goes to the grid branch. For example, a Steam list of size 0 with steamPublic
        // false shows the private-inventory text.
        if(providerIsSteam ? (steamItems != null && steamItems.size() <= 0) :
                (inGameItemList != null && inGameItemList.size() <= 0)){
            emptyInventoryMessage.setVisibility(View.VISIBLE);
            if(providerIsSteam) {
                emptyInventoryMessage.setText(this.steamPublic ? R.string.item_inventory_desc_empty : R.string.item_inventory_desc_private);
            }else{
                emptyInventoryMessage.setText(R.string.ingame_inventory_empty);
            }
            itemInventoryView.setVisibility(View.GONE);
        }else {
            emptyInventoryMessage.setVisibility(View.GONE);
            itemInventoryView.setVisibility(View.VISIBLE);
            // The position is resolved against the visible, possibly filtered list, which is the
            // same list the adapter draws.
            itemInventoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(providerIsSteam){
                        SteamItem steamItem = steamItems.get(position);
                        handleSteamItemSelect(steamItem);
                    }else {
                        InGameItem inGameItem = inGameItemList.get(position);
                        handleInGameItemSelect(inGameItem);
                    }
                }
            });

            // Wear is requested each time items are shown, whatever the provider; getSteamWear
            // itself acts only for gameId "730", and addSteamWear acts only for Steam.
            getSteamWear();
        }
    }

    /**
     * Handles the selection of an ingame item. Multiple situations could happen:
     * 1: This is the first selection/level of items. If so, the item selection does one of two
     *  things:
     *  A: If the user already selected a color, just return the ingame item with the selected attributes
     *  B: If this item has no color choice we return the gameItem
     *
     * 2: This is the color level of items. Same as above, but we have already accumulated a parrentItem
     * in the mParamGameItem
     */
    private void handleInGameItemSelect(InGameItem item){
        Log.d(TAG, item.toString());
        // Color level: this instance was started with EXTRA set to COLORS and was given the parent
        // item.
        if(extra.equals(COLORS) && mParamInGameItem != null){
            Intent intent = new Intent(this, InGameItemActivity.class);
            Bundle b = new Bundle();

            // The parent keeps its id and type but takes the chosen row's name and icons. For
            // example, parent id "p1" of type "hat" with row "Cap | Red" yields the tags "id: p1",
            // "type: hat" and "color: cap | red". Picking the first row, the parent copy, gives
            // its own name as the color.
            String fullName = item.getName();
            mParamInGameItem.setName(fullName);
            mParamInGameItem.setIcon(item.getIcon());
            mParamInGameItem.setIconUrl(item.getIconUrl());


            b.putParcelable("steamItem", mParamInGameItem);
            b.putParcelable("sellPlatformProduct", mPlatformProduct);
            b.putString("gameId", gameId);

            ArrayList<String> tagList = new ArrayList<>();

            tagList.add("id: " + mParamInGameItem.getId());
            tagList.add("type: " + mParamInGameItem.getType());
            tagList.add("color: " + item.getName().toLowerCase());

            b.putStringArrayList("tags", tagList);
            intent.putExtras(b);

            startActivityForResult(intent, INGAME_ITEM_CODE);
        }else {
            // If the type does not have a color choice, just return the item now.
            if (item.getColors().isEmpty()) {
                Intent intent = new Intent(this, InGameItemActivity.class);
                Bundle b = new Bundle();

                b.putParcelable("steamItem", item);
                b.putString("gameId", gameId);

                ArrayList<String> tagList = new ArrayList<>();

                tagList.add("id: " + item.getId());
                tagList.add("type: " + item.getType());

                // For a Roblox platform product, the label is run through ItemTags.stripValue,
                // added as a "roblox_game" tag, and the product is also passed on.
                if (mPlatformProduct != null && Utils.equals(mPlatformProduct.getPlatform(), "roblox")) {
                    String value = ItemTags.stripValue(mPlatformProduct.getLabel());
                    tagList.add("roblox_game: " + value);
                    b.putParcelable("sellPlatformProduct", mPlatformProduct);
                }

                b.putStringArrayList("tags", tagList);
                intent.putExtras(b);
                startActivityForResult(intent, INGAME_ITEM_CODE);
            } else {
                // The item has colors, so this activity is opened again at the color level, with a
                // list whose first row is the parent and whose other rows are its colors.
                Intent intent = new Intent(this, InGameInventoryActivity.class);
                Bundle b = new Bundle();

                // Add this first item to a list as that first item to force in the top of the page.. Ensures that the user doesn't believe that combining Item + colorName creates a new item..
                InGameItem parentItem = new InGameItem(item.getId(), item.getName(), item.getIcon(), item.getIconUrl(), item.getType());
                ArrayList<InGameItem> colorList = new ArrayList<>();
                colorList.add(parentItem);

                // For all the colors, set names correctly..
                ArrayList<InGameItem> colorCopies = new ArrayList<>();
                for (InGameItem colorItem : item.getColors()) {
                    // Names that are empty or that equal the parent's name are left alone, so the
                    // parent row is not shown as "X | X". Copies of the colors from
                    // item.getColors() are renamed before they are bundled.
                    InGameItem colorCopy = new InGameItem(colorItem.getId(), colorItem.getName(), colorItem.getIcon(), colorItem.getIconUrl(), colorItem.getType());
                    // For example, parent "Cap" with color "Red" gives "Cap | Red", while a color
                    // named "Cap" stays "Cap".
                    if (!colorCopy.getName().isEmpty() && !colorCopy.getName().equals(parentItem.getName())) {
                        colorCopy.setName(parentItem.getName() + " | " + colorCopy.getName());
                    }
                    colorCopies.add(colorCopy);
                }

                // Add the list.
                colorList.addAll(colorCopies);

                // EXTRA set to COLORS, together with the "steamItem" parent, is what makes the
                // child take the color-level branch of this method.
                b.putParcelableArrayList(INVENTORY_ITEMS, colorList);
                b.putString(GAME_ID, gameId);
                b.putString(EXTRA, COLORS);

                // The unmodified item goes as the parent; the child instance overwrites its name
                // and icons when a color is picked.
                b.putParcelable("steamItem", item);

                intent.putExtras(b);
                startActivityForResult(intent, COLORS_ITEM_CODE);
            }
        }
    }

    private void handleSteamItemSelect(SteamItem item){
        getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE).getBoolean("ENV_LIVE", true);
        Log.d(TAG, item.getMarketHashName() + ": " + item.getItemId());
        // The listability check uses the block pairs loaded so far; before the no-sale response
        // arrives the list is empty.
        if(!item.steamItemListable(this.itemBlockedList)){
            Toast.makeText(this, R.string.item_not_sellable, Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(this, SteamItemActivity.class);
            Bundle b = new Bundle();

            b.putParcelable("steamItem", item);
            // The game id is passed to the Steam item screen under the "platformId" key.
            b.putString("platformId", this.gameId);

            intent.putExtras(b);
            startActivityForResult(intent, INGAME_ITEM_CODE);
        }
    }

    private void getSteamGameInventory(String platformId){
        // The URL is built from the signed-in user's Steam id and the platform id, so a user
        // profile must be loaded before this runs.
        String userSteamId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId();
        String apiUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/v1/steam/inventory/" +
                userSteamId + "/" + platformId;

        mProgressDialog.show();
        GFApi.getInstance(this).getAsyncRequest(apiUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }

                JSONObject obj = success.getDataObject();
                List<SteamItem> returnedItems = SteamItem.parseSteamItemListings(obj);

                // Refilled in place for the adapter, then copied for search, as in
                // getIngameInventory.
                steamItems.clear();
                steamItems.addAll(returnedItems);
                steamItemsAll= new ArrayList<>(steamItems);

                // The container now refers to this same list object, so later search filtering
                // changes what it holds too.
                SteamInventoryContainer.getInstance().mSteamItems = steamItems;

                steamInventoryAdapter.notifyDataSetChanged();
                displayIngameItems();

                // Marks the Steam inventory as readable; the error path clears the flag, and the
                // flag picks the empty-list text.
                steamPublic = true;

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }

                Toast.makeText(InGameInventoryActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                steamPublic = false;

                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void getSteamWear(){
        // Only this game id triggers the wear request; the result is keyed by the user's Steam id,
        // not by the item list.
        if(gameId.equals("730")) {
            String steamId = GFGlobal.getInstance(this).getUser().getUserProfile().getSteamId();
            String apiUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl() + "/api/v1/steam/float/" + steamId;

            mProgressDialog.show();
            GFApi.getInstance(this).getAsyncRequest(apiUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess success) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // The whole wear map is replaced, then merged into the current Steam items.
                    steamItemWearJSON = success.getDataObject();

                    addSteamWear();
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void getSteamBlockedList(String platformId){
        // This request uses the config's API URL, not the app URL that the other requests use.
        // Unlike the other requests, it does not show the progress dialog, though it dismisses one
        // if it is showing.
        String apiURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getApiUrl() + "/steam/nosale/" + platformId;

        GFApi.getInstance(this).getAsyncRequest(apiURL, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONArray data = success.getDataArray();
                for(int i = 0; i < data.length(); i++){
                    // Entries that are not objects are skipped, and an object missing either key
                    // is skipped through the catch, so the rest of the array still loads.
                    JSONObject o = data.optJSONObject(i);
                    if(o != null){
                        try{
                            // Each response appends to the existing list; onCreate requests it
                            // only once.
                            itemBlockedList.add(new Pair<String, String>(o.getString("classid"), o.getString("market_hash_name")));
                        }catch(JSONException e){
                            e.printStackTrace();
                        }

                    }
                }

                // Send the list to the adapter.
                if (steamInventoryAdapter != null) {
                    // The adapter gets the same list object that handleSteamItemSelect checks
                    // against.
                    steamInventoryAdapter.addBlockList(itemBlockedList);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if(mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void addSteamWear(){
        if(providerIsSteam) {
            for (int i = 0; i < steamItems.size(); i++) {
                // optString returns an empty string for an id that is missing, so only items that
                // have a wear entry are changed. For example, {"123": 0.07} sets a wear of 0.07f
                // on the item whose id is "123".
                if (!steamItemWearJSON.optString(steamItems.get(i).getItemId()).isEmpty()) {
                    Double wearValue = steamItemWearJSON.optDouble(steamItems.get(i).getItemId());
                    // The double goes through BigDecimal before being narrowed to float for
                    // setWear.
                    BigDecimal bd = BigDecimal.valueOf(wearValue);
                    float wearFloat = bd.floatValue();
                    steamItems.get(i).setWear(wearFloat);
                    // The grid is refreshed after each matched item, not once after the loop.
                    steamInventoryAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /********************************************************************
     *
     * Search items
     *
     */

    private void searchItem(){
        // The search routes to the list that matches the active provider, since only that
        // provider's adapter is attached.
        if(providerIsSteam){
            searchSteamItem();
        }else{
            searchInGameItem();
        }
    }

    private void searchInGameItem() {
        String searchText = inventorySearch.getText().toString();
        // Words are split on single spaces and an item matches only if its name contains every
        // word, ignoring case; items with a null name never match. For example, "red cap" matches
        // "Cap | Red" but not "Cap". A double space yields an empty word, which every non-null
        // name contains.
        if (searchText.length() > 0) {
            // do a search through item; all objects
            inGameItemList.clear();

            String[] searchTextArray = searchText.split(" ");

            for (InGameItem i : inGameItemListAll) {
                boolean found = true;
                for (String searchWord : searchTextArray) {
                    if (i.getName() != null && i.getName().toLowerCase().contains(searchWord.toLowerCase())) {
                        // nothing
                    } else {
                        found = false;
                        break;                  // break on first find failure
                    }
                }

                if (found) {
                    inGameItemList.add(i);    // build new list
                }
            }

            inGameInventoryAdapter.notifyDataSetChanged();
        } else {
            inGameItemList.clear();
            inGameItemList.addAll(this.inGameItemListAll);
            inGameInventoryAdapter.notifyDataSetChanged();
        }
    }

    private void searchSteamItem(){
        String searchText = inventorySearch.getText().toString();
        // Same word-by-word match as searchInGameItem, applied to Steam item names and drawn from
        // steamItemsAll.
        if(searchText.length() > 0){
            // do a search through item; all objects
            steamItems.clear();

            String[] searchTextArray = searchText.split(" ");

            for (SteamItem i : steamItemsAll) {
                boolean found = true;
               for(String searchWord: searchTextArray){
                   if (i.getName()!= null && i.getName().toLowerCase().contains(searchWord.toLowerCase())) {
                        // nothing
                    } else {
                        found = false;
                        break;                  // break on first find failure
                    }
                }

                if(found) {
                    steamItems.add(i);    // build new list
                }
            }

            steamInventoryAdapter.notifyDataSetChanged();
        }else {
            steamItems.clear();
            steamItems.addAll(this.steamItemsAll);
            steamInventoryAdapter.notifyDataSetChanged();
        }
    }
}
