/*
 * Collects a shipping address in a form and saves it to the profile with one PATCH request. When
 * an address is being edited, the form is prefilled from it. The PATCH adds the address under its
 * id and makes that id the default address. The country is not typed: it comes from saved state,
 * then the edited address, then the app config, and CountrySelectActivity can replace it. On
 * success the server's profile replaces the stored user's profile and the built address goes back
 * as the result; on failure the error is toasted and the form stays open.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.CountrySelectActivity;
import com.obderen.gameflip.databinding.ActivitySaveAddressBinding;
import com.obderen.gameflip.libs.CountryToPhonePrefix;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.ShippingAddress;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Adds a shipping address to the profile, or edits the one passed in under "newAddressKey". The
 * saved address becomes the profile's default address and goes back to the caller under
 * "newAddressKey".
 */
public class SaveAddressActivity extends BaseActivity {
    /**
     * Carries the ShippingAddress both ways: the address to edit comes in under this key, and the
     * saved address goes back under it.
     */
    public static final String ADDRESS_KEY = "newAddressKey";
    /**
     * One key serves three places: the instance-state bundle, the extra sent to
     * CountrySelectActivity and the extra read back from its result.
     */
    private static final String COUNTRY_CODE = "defaultCountryCode";
    /**
     * Request code that onActivityResult matches to recognise the country picker's answer.
     */
    private static final int COUNTRY_CODE_RESULT = 32;

    private ActivitySaveAddressBinding binding;
    private ShippingAddress mAddress;
    /**
     * The chosen country code; showCountry draws it and saveAddress sends it as the address's
     * country.
     */
    private String mCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySaveAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.shipping_address);

        mAddress = getIntent().getParcelableExtra(ADDRESS_KEY);
        // After recreation the EditTexts restore their own text, so only the country, which lives
        // in no view, is read back; the fields are filled from mAddress only on a fresh start.
        if (savedInstanceState != null) {
            mCountryCode = savedInstanceState.getString(COUNTRY_CODE);
        } else if (mAddress != null) {
            binding.shippingName.setText(mAddress.name);
            binding.shippingStreet1.setText(mAddress.streetAddress1);
            binding.shippingStreet2.setText(mAddress.streetAddress2);
            binding.shippingCity.setText(mAddress.city);
            binding.shippingState.setText(mAddress.state);
            binding.shippingZipCode.setText(mAddress.zipCode);
            mCountryCode = mAddress.country;
        }
        // Covers a new address on first launch, where neither saved state nor an edited address
        // gave a country.
        if (Utils.isEmpty(mCountryCode)) {
            mCountryCode = GFGlobal.getInstance(this).getConfig().getCountryCode();
        }
        showCountry();

        binding.shippingCountry.setOnClickListener(v -> {
            Intent intent = new Intent(this, CountrySelectActivity.class);
            // The current code goes to the picker so it can start on it; the picked code comes
            // back under the same key.
            intent.putExtra(COUNTRY_CODE, mCountryCode);
            startActivityForResult(intent, COUNTRY_CODE_RESULT);
        });
        binding.saveButton.setOnClickListener(v -> saveAddress());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(COUNTRY_CODE, mCountryCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current country unchanged.
        if (requestCode == COUNTRY_CODE_RESULT && resultCode == RESULT_OK) {
            mCountryCode = data.getStringExtra(COUNTRY_CODE);
            showCountry();
        }
    }

    private void showCountry() {
        // The flag drawable is looked up by resource name at run time from the country code, so no
        // table of resource ids is kept here.
        String flagFileName = CountryToPhonePrefix.getCountryFlagFileName(mCountryCode);
        binding.countryFlag.setImageResource(getResources().getIdentifier(flagFileName, "drawable", getPackageName()));
        // A Locale with an empty language and this region gives the country's name in the device
        // language, for example "DE" shows as "Germany" on an English device.
        binding.countryName.setText(new Locale("", mCountryCode).getDisplayCountry());
    }

    /** The trimmed text of a required field, or null after marking it with the error. */
    private String required(EditText field) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            field.setError(getString(R.string.error_required_field));
            return null;
        }
        return text;
    }

    private void saveAddress() {
        // Every required field is checked before the null test, so all empty fields get their
        // error mark at once rather than only the first.
        String name = required(binding.shippingName);
        String street1 = required(binding.shippingStreet1);
        String city = required(binding.shippingCity);
        String state = required(binding.shippingState);
        String zip = required(binding.shippingZipCode);
        if (name == null || street1 == null || city == null || state == null || zip == null) {
            return;
        }
        // Editing keeps the address's existing id, so the "add" below targets the same entry; a
        // new address, or one without an id, gets a random UUID.
        String id = mAddress != null && Utils.notEmpty(mAddress.id) ? mAddress.id : UUID.randomUUID().toString();
        final ShippingAddress address = new ShippingAddress(id, mAddress != null ? mAddress.label : null, name, street1,
                binding.shippingStreet2.getText().toString().trim(), city, state, zip, mCountryCode);

        JSONArray patch = new JSONArray();
        // Both operations go in one request, ordered so that the default address names the id this
        // same patch has just added.
        patch.put(Utils.jsonPatch("add", "/address/" + id, address.getShippingParams()));
        patch.put(Utils.jsonPatch("replace", "/default_address", id));

        mProgressDialog.show();
        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", patch, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                // The response is the whole updated profile. It replaces the cached user's copy,
                // so other screens see the new address and default.
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(new Profile(response.getDataObject()));
                Intent result = new Intent();
                result.putExtra(ADDRESS_KEY, address);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(SaveAddressActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
