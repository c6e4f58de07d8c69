/*
 * Builds a single-choice list from the keys of the config's carrier URL map, upper-cased and
 * sorted, pre-checks the caller's carrier when it matches one, and on a tap returns that entry as
 * the result and finishes.
 */
package com.obderen.gameflip.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityCarrierListActivityBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the shipping carriers the config knows (those with a tracking URL) and returns the one
 * tapped under "shippingCarrier"; the caller's current carrier is shown checked.
 */
public class CarrierListActivity extends BaseActivity {
    public static final String SHIPPING_CARRIER = "shippingCarrier";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCarrierListActivityBinding binding = ActivityCarrierListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.shipping_carrier_hint);

        final List<String> carriers = new ArrayList<>();
        // Only the map's keys are used; upper-casing with Locale.US gives the same result on every
        // device, whatever casing rules the default locale has.
        for (String carrier : GFGlobal.getInstance(getApplicationContext()).getConfig().getCarrierURL().keySet()) {
            carriers.add(carrier.toUpperCase(Locale.US));
        }
        // A null comparator sorts by natural String order, so "DHL" comes before "FEDEX" and
        // "FEDEX" before "USPS".
        carriers.sort(null);

        binding.carrierList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.carrierList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, carriers));
        CharSequence current = getIntent().getCharSequenceExtra(SHIPPING_CARRIER);
        // The caller's value is upper-cased the same way, so "usps" still matches "USPS"; a
        // missing or unknown carrier gives -1 and nothing is checked.
        int checked = current == null ? -1 : carriers.indexOf(current.toString().toUpperCase(Locale.US));
        if (checked >= 0) {
            binding.carrierList.setItemChecked(checked, true);
        }
        binding.carrierList.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            // The returned name is the upper-cased form, not the config key as written.
            result.putExtra(SHIPPING_CARRIER, carriers.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
