/*
 * Lets a seller fill in the tag values of a listing, with one row per tag definition in mTagsList,
 * and stores each value in the listing's tag list as a "name:value" string. Text rows write on
 * every edit. Select and multiple rows open a TagSelectionFragment, whose result returns through
 * updateTags(Bundle), as do results under TAG_REQUEST_CODE in onActivityResult. After each change
 * changeCompleteButton re-runs checkTags, and the complete button and back both return the listing
 * under "mListingItem". mListingItem and mTagsList are saved across recreation, so onCreate
 * rebuilds rows with the values entered so far.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.search.SelectorListActivity;
import com.obderen.gameflip.fragment.TagSelectionFragment;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Tag;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

public class TagsDetailsActivity extends BaseActivity {

    /**
     * Saves the listing with its edited tags and the tag definitions, which onCreate prefers over
     * the intent extras when rebuilding.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(LISTING_ITEM, mListingItem);
        outState.putParcelableArrayList(TAGS, mTagsList);
        super.onSaveInstanceState(outState);
    }
    public static final String LISTING_ITEM = "listingItem";
    public static final String TAGS = "tags";
    /**
     * Listing being edited; its tags are "name:value" strings, matched by trimmed, lowercased
     * name, and changed in place by updateTags.
     */
    private ListingItem mListingItem;
    private LinearLayout mTagsListContainer;
    /**
     * Tag definitions in row order; one row is added per entry, so a row's child index equals its
     * index here, which indexOfTag relies on.
     */
    private ArrayList<Tag> mTagsList;
    private LayoutInflater inflater;
    /**
     * Tracks the button's current state so changeCompleteButton only restyles and rewires it when
     * the state flips.
     */
    private boolean buttonEnabled = false;
    private TextView mButton;
    //For result section
    private static final String TAG = "TagsDetailsActivity";
    /**
     * Request code whose RESULT_OK results onActivityResult passes to updateTags(Bundle).
     */
    private static final int TAG_REQUEST_CODE = 273;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_details);

        mTagsListContainer = (LinearLayout) findViewById(R.id.tag_details_container);
        mButton = (TextView) findViewById(R.id.tags_complete_button);
        // Empty default; if the extras lack a listing, it stays empty, so populateFields adds no
        // rows.
        mTagsList = new ArrayList<>();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Saved state wins over the extras so edits survive recreation.
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable(LISTING_ITEM);
            mTagsList = savedInstanceState.getParcelableArrayList(TAGS);
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(LISTING_ITEM)) {
                mListingItem = extras.getParcelable(LISTING_ITEM);
                mTagsList = extras.getParcelableArrayList(TAGS);
            } else {
                finish();
            }
        }

        // Rows are built before the button state is computed, and both read the same listing tags.
        populateFields();
        changeCompleteButton();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with the listing just like the complete button, so edits are
        // returned even when required tags are still empty.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mListingItem", mListingItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Wraps each string as a SelectorListItem, passing the string twice and zeros for the last two
     * arguments; ["A","B"] gives two items.
     */
    private ArrayList<SelectorListItem> stringListToSelector(ArrayList<String> values) {
        ArrayList<SelectorListItem> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            result.add(new SelectorListItem(values.get(i), values.get(i), 0, 0));
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAG_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    updateTags(data.getExtras());
                }
                break;
        }
    }

    /**
     * Enabled means gradient background plus a listener that returns the listing and finishes;
     * disabled means gray with no listener. Since buttonEnabled starts false, a first call with
     * incomplete tags changes nothing and leaves the layout's own look.
     */
    private void changeCompleteButton() {
        if (checkTags()) {
            if (!buttonEnabled) {
                mButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mListingItem", mListingItem);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        TagsDetailsActivity.this.finish();
                    }
                });
                buttonEnabled = true;
            }
        } else {
            if (buttonEnabled) {
                mButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
                mButton.setOnClickListener(null);
                buttonEnabled = false;
            }
        }
    }

    /**
     * Replaces the first entry whose name matches, else appends a new one. With tags ["Color:red"]
     * and tag name "color", value "blue", index 0 becomes Tag.createTagString("color", "blue").
     */
    public void updateTags(Tag tag, String value) {
        int i = 0;
        boolean update = false;

        while (i < mListingItem.getTags().size() && !update) {
            String[] temp = mListingItem.getTags().get(i).split(":");

            // An entry needs text after its colon to match. Since split drops trailing empty
            // strings, "color:" gives one part, so it is skipped and a new entry is appended
            // instead.
            if (temp.length > 1 && temp[0].toLowerCase().trim().equals(tag.getName().toLowerCase().trim())) {
                mListingItem.getTags().set(i, Tag.createTagString(tag.getName(), value));
                update = true;
            }
            i++;
        }

        if (!update) {
            mListingItem.getTags().add(Tag.createTagString(tag.getName(), value));
        }

        // Every stored change re-evaluates whether the complete button may be used.
        changeCompleteButton();
    }

    /**
     * Reads the tag under "tags" and the chosen value under "selectedItem". It refreshes the
     * matching row's text and view tag when view_id is positive, then stores the value in the
     * listing.
     */
    public void updateTags(Bundle args) {
        Tag tag = args.getParcelable("tags");
        if (tag != null) {
            String selectedItem = args.getString("selectedItem", "");

            if (selectedItem != null) {
                // A positive view_id means the result belongs to a row on this screen, found by
                // the id set last on it in addSelect or addMultiple, or by its position among the
                // tags if the rows were rebuilt since.
                if (args.getInt("view_id") > 0) {
                    View currentView = findViewById(args.getInt("view_id"));
                    if (currentView == null) {
                        currentView = mTagsListContainer.getChildAt(indexOfTag(tag));
                    }
                    TextView mDetailInfo = (TextView) currentView.findViewById(R.id.details_item_content);

                    //Auxiliar for displaying
                    String auxStr = selectedItem;
                    // A comma-joined multiple selection is shown one item per line, so "A,B"
                    // displays as two lines.
                    if (auxStr.contains(",")) {
                        auxStr = auxStr.replace(",", "\n");
                    }

                    //Info in view
                    currentView.setTag(selectedItem);
                    mDetailInfo.setText(auxStr);
                    mDetailInfo.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
                }

                // The listing is updated even when no row was refreshed, as long as a tag was in
                // the bundle.
                updateTags(tag, selectedItem);
            }
        }
    }

    /**
     * Returns true when every required tag has a non-empty value in its first matching entry;
     * optional tags are ignored, and an empty mTagsList gives true.
     */
    public boolean checkTags() {
        boolean check = true;
        for (Tag tag : mTagsList) {
            if (tag.getRequired()) {
                boolean found = false;
                boolean matched = false;

                // The first entry with the tag's name decides whether it is filled in
                Iterator iterator = mListingItem.getTags().iterator();
                while (iterator.hasNext() && !matched) {
                    String[] temp = ((String) iterator.next()).split(":");
                    if (temp.length > 1 && temp[0].toLowerCase().trim().equals(tag.getName().toLowerCase().trim())) {
                        found = Utils.notEmpty(temp[1].trim());
                        matched = true;
                    }
                }

                if (!found) {
                    check = false;
                }
            }
        }

        return check;
    }

    /**
     * Matches names exactly and case-sensitively, unlike the lookups in the listing's tag strings,
     * and returns -1 when no definition matches.
     */
    private int indexOfTag(Tag tag) {
        for (int i = 0; i < mTagsList.size(); i++) {
            if (mTagsList.get(i).getName().equals(tag.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Input types of a tag definition; any other value is shown as a select row.
     */
    private static final String INPUT_TEXT = "text";
    private static final String INPUT_SELECT = "select";
    private static final String INPUT_MULTIPLE = "multiple";

    /**
     * Adds rows in mTagsList order, so the child order of mTagsListContainer follows that list.
     */
    private void populateFields() {
        for (final Tag tag : mTagsList) {
            switch (tag.getInput()) {
                case INPUT_TEXT: {
                    addInputText(tag);
                    break;
                }

                case INPUT_SELECT: {
                    addSelect(tag);
                    break;
                }

                case INPUT_MULTIPLE: {
                    addMultiple(tag);
                    break;
                }

                default: {
                    addSelect(tag);
                }
            }
        }
    }

    /**
     * Adds a text field prefilled from the first matching entry. Its hint is the uppercased label,
     * a required marker, an example for serial_number and the tip; label "Level", required, tip
     * "x" gives "LEVEL - required  x".
     */
    private void addInputText(final Tag tag) {
        View tagView = inflater.inflate(R.layout.material_text_input, mTagsListContainer, false);

        final TextInputLayout textLayout = (TextInputLayout) tagView.findViewById(R.id.material_text_input_layout);
        final EditText editText = (EditText) tagView.findViewById(R.id.material_text_input_edit_text);
        // The value is restored from the saved listing, not from the shared view id.
        editText.setSaveEnabled(false);

        String result = "";
        boolean found = false;
        Iterator it = mListingItem.getTags().iterator();
        while (it.hasNext() && !found) {
            String[] temp = ((String) it.next()).split(":");

            if (temp.length > 1 && temp[0].toLowerCase().trim().equals(tag.getName().toLowerCase().trim())) {
                result = temp[1].trim();
                found = true;
            }
        }

        String auxLabel = StringUtils.upperCase(tag.getLabel());

        if (tag.getRequired()) {
            auxLabel += " - required ";
        }

        if (tag.getName().equals("serial_number")) {
            auxLabel += "(Ex: 1000/35000+)";
        }

        textLayout.setHint(auxLabel + " " + tag.getTip());

        if (Utils.notEmpty(result)) {
            // The prefill is set before the watcher is attached, so it does not call updateTags.
            editText.setText(result);
        }

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the whole current text, including an empty string, and
                // re-checks the button.
                String result = s.toString();
                updateTags(tag, result);
            }
        });

        mTagsListContainer.addView(tagView);
    }

    /**
     * Adds a row showing the stored value, or the required placeholder when empty and required. A
     * click shows a TagSelectionFragment in single mode with the tag, its options, the shown text,
     * the label as title and the row id.
     */
    private void addSelect(final Tag tag) {
        View tagView = inflater.inflate(R.layout.details_item, mTagsListContainer, false);
        tagView.setId(View.generateViewId());
        final TextView label = (TextView) tagView.findViewById(R.id.details_item_name);
        final TextView value = (TextView) tagView.findViewById(R.id.details_item_content);
        ImageView image = (ImageView) tagView.findViewById(R.id.details_item_icon);

        label.setText(tag.getLabel());
        image.setVisibility(View.GONE);

        String result = "";
        boolean found = false;
        Iterator it = mListingItem.getTags().iterator();
        while (it.hasNext() && !found) {
            String[] temp = ((String) it.next()).split(":");

            if (temp.length > 1 && temp[0].toLowerCase().trim().equals(tag.getName().toLowerCase().trim())) {
                result = temp[1].trim();
                found = true;
            }
        }

        if (Utils.notEmpty(result)) {
            value.setText(result);
            value.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
        } else if (tag.getRequired()) {
            value.setText(R.string.required_option);
            value.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // The id is replaced again; the listener reads v.getId() at click time, so the newest id
        // is what gets sent.
        tagView.setId(View.generateViewId());

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TagsDetailsActivity.this, SelectorListActivity.class);

                String result = "";
                String selectorTitle = "";
                // The shown text is sent as the current selection, so for an empty required tag
                // this is the placeholder string.
                if (!value.getText().toString().isEmpty()) {
                    result = value.getText().toString().trim();
                }
                if (!label.getText().toString().isEmpty()) {
                    selectorTitle = label.getText().toString().trim();
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("tags", tag);
                bundle.putParcelableArrayList("selectorList", stringListToSelector(tag.getValues()));
                bundle.putString("selectedItem", result);
                bundle.putString("selectorType", "selectorSingle");
                bundle.putString("title", selectorTitle);
                bundle.putInt("view_id", v.getId());
                intent.putExtras(bundle);

                FragmentManager fm = getSupportFragmentManager();
                TagSelectionFragment tagFragment = new TagSelectionFragment();
                tagFragment.setArguments(bundle);
                tagFragment.show(fm, "tag_fragment");
            }
        });

        mTagsListContainer.addView(tagView);
    }

    /**
     * Works like addSelect in multiple mode, but keeps the stored value as the view tag so a click
     * sends the raw comma-joined value instead of the multi-line text shown.
     */
    private void addMultiple(final Tag tag) {
        View tagView = inflater.inflate(R.layout.details_item, mTagsListContainer, false);
        tagView.setId(View.generateViewId());

        final TextView label = (TextView) tagView.findViewById(R.id.details_item_name);
        final TextView mDetailInfo = (TextView) tagView.findViewById(R.id.details_item_content);
        ImageView image = (ImageView) tagView.findViewById(R.id.details_item_icon);

        label.setText(tag.getLabel());
        image.setVisibility(View.GONE);

        //Result variable with old values
        String result = getTagValue(tag);

        //Auxiliar for displaying
        String auxStr = result.replace(", ", "\n");

        //Info in view
        if (Utils.notEmpty(result)) {
            // A stored "A, B" shows as "A" and "B" on separate lines.
            mDetailInfo.setText(auxStr);
            mDetailInfo.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
        } else if (tag.getRequired()) {
            mDetailInfo.setText(R.string.required_option);
            mDetailInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        tagView.setId(View.generateViewId());
        // updateTags(Bundle) overwrites this view tag after each selection, keeping clicks in step
        // with the latest value.
        tagView.setTag(result);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TagsDetailsActivity.this, SelectorListActivity.class);

                //Get the previous values
                String result = (String) v.getTag();
                String selectorTitle = "";
                if (!label.getText().toString().isEmpty()) {
                    selectorTitle = label.getText().toString().trim();
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("tags", tag);
                bundle.putParcelableArrayList("selectorList", stringListToSelector(tag.getValues()));
                bundle.putString("selectedItem", result);
                bundle.putString("selectorType", "selectorMultiple");
                bundle.putString("title", selectorTitle);
                bundle.putInt("view_id", v.getId());
                intent.putExtras(bundle);

                FragmentManager fm = getSupportFragmentManager();
                TagSelectionFragment tagFragment = new TagSelectionFragment();
                tagFragment.setArguments(bundle);
                tagFragment.show(fm, "tag_fragment");
            }
        });

        mTagsListContainer.addView(tagView);
    }

    /**
     * Unlike the other lookups, it scans every entry and keeps the last match, returning "" when
     * none matches; ["size:S","Size:M"] gives "M".
     */
    private String getTagValue(Tag tag) {
        String result = "";
        Iterator it = mListingItem.getTags().iterator();
        while (it.hasNext()) {
            String[] temp = ((String) it.next()).split(":");

            if (temp.length > 1 && temp[0].toLowerCase().trim().equals(tag.getName().toLowerCase().trim())) {
                result = temp[1].trim();
            }
        }

        return result;
    }
}
