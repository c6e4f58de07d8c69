/*
 * Lets a seller choose either no region restriction or a set of regions for a digital listing, and
 * returns the choice to the caller in a "region" extra. The chosen region values live in
 * selectedRegionList, which is seeded from the passed listing or from saved state. It grows when
 * the selector screen returns a value and shrinks when a chip's close icon is tapped. Each region
 * appears as a chip in a ChipGroup, and setAddRegionButton runs before initializeFields so the
 * "add" chip sits ahead of the region chips. After every change checkNextButton decides whether
 * Next is active; the value returned is "none" or the region values joined by commas.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.search.SelectorListActivity;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Region;

import java.util.ArrayList;

public class RegionServerActivity extends BaseActivity {

    private static final String TAG = "RegionServerActivity";

    ListingItem mListingItem;
    LinearLayout mRegionListView;
    TextView nextButton;
    MaterialRadioButton regionRadioButton;
    MaterialRadioButton noneRadioButton;
    /**
     * Region values currently chosen, in the order they were added; the code tolerates a "none"
     * entry here and filters it out both when drawing chips and when building the result.
     */
    ArrayList<String> selectedRegionList;
    ChipGroup specifyRegionChipGroup;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The listing and the chosen regions are saved, so after recreation the chips are rebuilt.
        outState.putParcelable("mListingItem", mListingItem);
        outState.putStringArrayList("selectedRegionList", selectedRegionList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_region_server);

        mRegionListView = findViewById(R.id.region_list);
        specifyRegionChipGroup = findViewById(R.id.region_chip_container);
        nextButton = findViewById(R.id.next_button);
        regionRadioButton = findViewById(R.id.region_restriction_radio);
        noneRadioButton = findViewById(R.id.region_none_radio);
        selectedRegionList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();

        // On a restore the listing and the chosen regions come from the saved state, and
        // initializeFields() rebuilds their chips.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable("mListingItem");
            ArrayList<String> savedRegions = savedInstanceState.getStringArrayList("selectedRegionList");
            if (savedRegions != null) {
                selectedRegionList = savedRegions;
            }
        } else {
            // The listing's stored region is read only on a first launch; a stored "none" leaves
            // the list empty, so the no-restriction option ends up preselected.
            if ( extras != null && extras.containsKey("mListingItem") ) {
                mListingItem = extras.getParcelable("mListingItem");
                if (!mListingItem.getDigitalRegion().equals("none")) {
                    selectedRegionList = mListingItem.getDigitalRegionAsList();
                }
            }
        }

        setAddRegionButton();
        initializeFields();

    }

    /**
     * Next is disabled (grey, with no listener) only when the restriction option is checked and no
     * region is chosen; in every other case it gets the gradient and a listener that builds the
     * result and finishes.
     */
    private void checkNextButton() {
        if (regionRadioButton.isChecked() && selectedRegionList.isEmpty()) {
            nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.lighter_gray));
            nextButton.setOnClickListener(null);
        } else {
            nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "none" is removed so it can never be joined with real regions. If the
                    // no-restriction option is checked, any regions still in the list are ignored
                    // and "none" is returned. With restriction checked and [us, eu] the result is
                    // "us,eu".
                    selectedRegionList.remove("none");
                    String selectedRegionValue = "none";
                    if (regionRadioButton.isChecked() && !selectedRegionList.isEmpty()) {
                        selectedRegionValue = TextUtils.join(",", selectedRegionList);
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("region", selectedRegionValue);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Switching options only shows or hides the chip group and leaves the list untouched, so
        // switching back to restriction shows the same chips again.
        switch(view.getId()) {
            case R.id.region_restriction_radio:
                if (checked) {
                    specifyRegionChipGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.region_none_radio:
                if (checked) {
                    specifyRegionChipGroup.setVisibility(View.GONE);
                }
                break;
        }
        checkNextButton();
    }

    private void initializeFields() {
        // An empty list, or one holding "none", counts as no restriction.
        if (selectedRegionList.isEmpty() || selectedRegionList.contains("none")) {
            noneRadioButton.setChecked(true);
            specifyRegionChipGroup.setVisibility(View.GONE);
        } else {
            specifyRegionChipGroup.setVisibility(View.VISIBLE);
            regionRadioButton.setChecked(true);
            regionUIUpdater();
        }
        checkNextButton();
    }

    private void addRegionChip(String region) {
        Chip regionChip = new Chip(this);
        // A value not found in the config's region list gets no chip, yet it stays in
        // selectedRegionList.
        Region r = GFGlobal.getInstance(getApplicationContext()).getConfig().getRegionByValue(region);
        if (r != null) {
            regionChip.setText(r.getLabel());
            regionChip.isClickable();
            regionChip.setCloseIconVisible(true);
            // The tag holds the region value so the close handler can remove the matching list
            // entry without a lookup by label.
            regionChip.setTag(r.getValue());
            regionChip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String regionValue = (String) v.getTag();
                    // ArrayList.remove(Object) drops only the first equal entry.
                    selectedRegionList.remove(regionValue);
                    specifyRegionChipGroup.removeView(v);
                    checkNextButton();
                }
            });
            specifyRegionChipGroup.addView(regionChip);
        }
    }

    private void regionUIUpdater() {
        specifyRegionChipGroup.setVisibility(View.VISIBLE);
        for (String region : selectedRegionList) {
            if (!region.equals("none")) {
                addRegionChip(region);
            }
        }
    }

    private void setAddRegionButton() {
        // registerForActivityResult has to be called before the activity is started, which is why
        // the launcher is created here in onCreate and not inside the click handler.
        final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        // The selector hands back the chosen region's value under "selectedKey";
                        // it is appended to the list and gets its own chip.
                        String region = data.getStringExtra("selectedKey");
                        selectedRegionList.add(region);
                        addRegionChip(region);
                        checkNextButton();
                    }
                });

        Chip addChip = new Chip(RegionServerActivity.this);
        addChip.setText(R.string.add_region);
        addChip.isClickable();
        addChip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        addChip.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        addChip.setChipIcon(ContextCompat.getDrawable(this, R.drawable.ic_add_icon));
        addChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegionServerActivity.this, SelectorListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectorList", getRegionSelectList());
                bundle.putString("title", getString(R.string.region_restriction));
                intent.putExtras(bundle);
                resultLauncher.launch(intent);
            }
        });
        specifyRegionChipGroup.addView(addChip);
    }

    /**
     * Offers only regions that are not yet chosen and never "none", so the selector cannot add the
     * same region twice.
     */
    private ArrayList<SelectorListItem> getRegionSelectList() {
        ArrayList<SelectorListItem> regionSelectList = new ArrayList<>();
        for (Region region : GFGlobal.getInstance(getApplicationContext()).getConfig().getRegionList()) {
            if (!selectedRegionList.contains(region.getValue()) && !region.getValue().equals("none")) {
                regionSelectList.add(new SelectorListItem(region.getLabel(), region.getValue(), 0, 0));
            }
        }
        return regionSelectList;
    }

}
