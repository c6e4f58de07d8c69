/*
 * Shows the user's shipping addresses from the profile endpoint as a list of rows, lets the user
 * add or edit one through SaveAddressActivity, and returns the chosen address to the caller. Each
 * onResume clears the list and reloads it. The request callback fills mShippingAddressList, sets
 * defaultAddress and calls populateAddress, which inflates one row per entry and checks the row
 * whose id equals defaultAddress. Tapping an unchecked row or the select button looks up the entry
 * matching defaultAddress and returns it with RESULT_OK under "newAddressKey".
 */
package com.obderen.gameflip.activity.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ShippingAddress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {

    private final static String TAG = "addressListActivity";
    // list of all addresses including the new one
    List<ShippingAddress> mShippingAddressList = new ArrayList<>();
    /**
     * Holds the address rows in the same order as mShippingAddressList, so child index i is list
     * entry i; the row click handler relies on this when it hides the other check icons.
     */
    LinearLayout addressLayoutList;
    /**
     * The add and edit launches share this code, so both results arrive in the same
     * onActivityResult branch.
     */
    private final static int ADDRESS_REQUEST_CODE = 102;

    /**
     * Id of the checked address. It is set from preferences or the profile, from an address
     * returned by SaveAddressActivity, or by a row tap, and selectShippingAddressForResult returns
     * the entry with this id.
     */
    String defaultAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        addressLayoutList=findViewById(R.id.address_list);
        TextView addAddressButton = findViewById(R.id.add_new_address);
        // Opens SaveAddressActivity with no address extra, unlike the edit icon, which passes the
        // row's address.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addAddressIntent = new Intent(AddressListActivity.this,SaveAddressActivity.class);
                addAddressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(addAddressIntent,ADDRESS_REQUEST_CODE);
            }
        });

        TextView selectButton = findViewById(R.id.select_button);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShippingAddressForResult();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onActivityResult, so this reload also replaces the rows
        // drawn for a just-saved address.
        mShippingAddressList = new ArrayList<>();
        // bring out elements
        getProfileAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both add and edit results: the returned address's id becomes defaultAddress, so
        // its row is drawn checked.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            ShippingAddress newAddress = data.getParcelableExtra("newAddressKey");
            Log.d(TAG, String.valueOf(newAddress));
            defaultAddress = newAddress.id;
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.single_selector, addressLayoutList, false);
            addressLayoutList.removeAllViewsInLayout();
            mShippingAddressList.add(newAddress);
            populateAddress();
        }
    }




    /**
     * Returns the entry whose id equals defaultAddress under "newAddressKey" with RESULT_OK, then
     * closes this screen.
     */
    private void selectShippingAddressForResult(){

        Intent returnIntent = new Intent();
        returnIntent.putExtra("newAddressKey", getShippingAddress(defaultAddress));
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    /**
     * Scans the whole list; with duplicate ids the last match wins. If nothing matches, it returns
     * a new blank ShippingAddress rather than null.
     */
    private ShippingAddress getShippingAddress(String addressId) {
        ShippingAddress address = new ShippingAddress();
        for(int i=0;i<mShippingAddressList.size();i++){
            if(mShippingAddressList.get(i).id.equals(addressId)){
                address = mShippingAddressList.get(i);
            }
        }
        return address;
    }


    /**
     * function to get user address list
     */
    private void getProfileAddressList() {
        // A non-empty saved "SHIP_TO_ID" takes priority; a null or empty value falls back to the
        // profile's "default_address".
        SharedPreferences preferences = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        final String defaultShipToId = preferences.getString("SHIP_TO_ID", null);

        // Clearing the list and the rows before the request keeps a repeated reload from showing
        // each address twice.
        mShippingAddressList.clear();
        addressLayoutList.removeAllViews();
        GFApi.getInstance(this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess result) {
                JSONObject data = result.getDataObject();

                JSONObject addresses = data.optJSONObject("address");
                // If the profile has no "address" object, nothing is drawn and defaultAddress
                // keeps its previous value.
                if (addresses != null) {

                    if (defaultShipToId!=null && !defaultShipToId.isEmpty()) {
                        defaultAddress = defaultShipToId;
                    } else {
                        defaultAddress = data.optString("default_address");
                    }
                    // Each key of the address object is passed as the address id, and the list
                    // follows the JSON key iteration order.
                    Iterator<String> it = addresses.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        ShippingAddress address = ShippingAddress.fromJson(addresses.optJSONObject(key), key);

                        mShippingAddressList.add(address);
                    }


                    populateAddress();
                }

            }

            @Override
            public void onError(GFApi.ApiResponseError result) {
                Log.d(TAG, result.getErrorMessage());
            }


        });
    }

    /**
     * Inflates one double_selector row per entry in list order, which keeps layout index and list
     * index aligned.
     */
    private void populateAddress() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<mShippingAddressList.size();i++) {
            addAddressView(inflater.inflate(R.layout.double_selector, addressLayoutList, false), mShippingAddressList.get(i));
        }
    }

    private void addAddressView(View view, ShippingAddress address) {

        // The row view's tag holds the address id, and the click handler reads it back to learn
        // which address was tapped.
        ImageView edit=view.findViewById(R.id.icon_action);
        TextView label=view.findViewById(R.id.checked_text_item);
        ImageView check=view.findViewById(R.id.checked_item_icon);
        edit.setTag(address.id);
        edit.setImageResource(R.drawable.icon_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes this row's address under "newAddressKey", the same key
                // SaveAddressActivity's result is read from.
                Intent editAddressIntent = new Intent(AddressListActivity.this,SaveAddressActivity.class);
                editAddressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                editAddressIntent.putExtra("newAddressKey", address);

                startActivityForResult(editAddressIntent,ADDRESS_REQUEST_CODE);

            }
        });
        label.setText(address.getReturnLabel());
        view.setTag(address.id);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                String selectedAddress=(String)v.getTag();
                Log.d(TAG,selectedAddress);
                // Tapping the already checked row does nothing. Otherwise the handler hides the
                // icon on every other row by index, shows this row's icon, records the id and
                // returns at once. For example, with rows A, B, C and A checked, tapping C hides A
                // and B, shows C and finishes with C.
                if (!defaultAddress.equals(selectedAddress)) {
                    for(int i=0;i<mShippingAddressList.size();i++) {
                        if (!mShippingAddressList.get(i).id.equals(selectedAddress)) {
                            addressLayoutList.getChildAt(i).findViewById(R.id.checked_item_icon).setVisibility(View.INVISIBLE);
                        }
                    }
                    v.findViewById(R.id.checked_item_icon).setVisibility(View.VISIBLE);
                    defaultAddress = selectedAddress;
                    selectShippingAddressForResult();
                }






            }
        });

        // Only the row matching defaultAddress is made visible here; other rows keep the icon
        // state from the layout.
        if (defaultAddress.equals(address.id)) {
            check.setVisibility(View.VISIBLE);

        }

        addressLayoutList.addView(view);
    }


    }
