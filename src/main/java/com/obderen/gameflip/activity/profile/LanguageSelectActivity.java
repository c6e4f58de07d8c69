/*
 * Lets the user pick one language from a list of LanguageCode values handed in through the intent,
 * and keeps the selection, list and mode across recreation in the saved-instance bundle. In
 * "profile" mode, languages already on the user's profile are filtered out, and the button opens
 * ProficiencySelectActivity for a result. A confirmed result from that screen is passed straight
 * back as this activity's result. In "app" mode the button returns the chosen code directly,
 * merged into the launching extras. The button does nothing from this code until a row is tapped
 * or a selection arrives with the intent or saved state.
 */
package com.obderen.gameflip.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Language;
import com.obderen.gameflip.models.LanguageCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageSelectActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult recognise the reply from the proficiency screen.
     */
    private static final int PROFICIENCY_SELECT_CODE = 1;
    public static final String TAG = "LanguageSelect";

    private ArrayList<LanguageCode> languageCodes = new ArrayList<>();
    private LanguageSelectAdapter languageSelectAdapter;
    private ListView languageSelectListView;
    private TextView languageNextButton;
    private boolean nextButtonEnabled = false;
    private String languageSelected = "";
    private String proficiencySelected = "";
    /**
     * Only the exact value "profile" triggers filtering, and only "app" gets the direct-return
     * button; every other value gets the Next/proficiency flow.
     */
    private String selectMode = "profile";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the intent extras read in onCreate, so a first launch and a restore
        // fill the same fields.
        outState.putString("LANGUAGE_CODE", languageSelected);
        outState.putString("PROFICIENCY", proficiencySelected);
        outState.putParcelableArrayList("LANGUAGE_SELECT_CODES", languageCodes);
        outState.putString("LANGUAGE_SELECT_MODE", selectMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_select);

        setTitle(R.string.pref_language_select);

        // Saved state wins over the intent; extras are read only on first creation.
        if (savedInstanceState != null) {
            languageSelected = savedInstanceState.getString("LANGUAGE_CODE");
            proficiencySelected = savedInstanceState.getString("PROFICIENCY");
            languageCodes = savedInstanceState.getParcelableArrayList("LANGUAGE_SELECT_CODES");
            selectMode = savedInstanceState.getString("LANGUAGE_SELECT_MODE", selectMode);
        } else {
            Intent intent = getIntent();
            // Each extra is optional; a missing key keeps the field default: an empty selection,
            // "profile" mode, or an empty list.
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();

                if (extras.containsKey("LANGUAGE_CODE")) {
                    languageSelected = extras.getString("LANGUAGE_CODE");
                }
                if (extras.containsKey("PROFICIENCY")) {
                    proficiencySelected = extras.getString("PROFICIENCY");
                }
                if (extras.containsKey("LANGUAGE_SELECT_CODES")) {
                    languageCodes = extras.getParcelableArrayList("LANGUAGE_SELECT_CODES");
                }
                if (extras.containsKey("LANGUAGE_SELECT_MODE")) {
                    selectMode = extras.getString("LANGUAGE_SELECT_MODE");
                }
            }
        }

        languageSelectListView = findViewById(R.id.language_select_list);
        languageNextButton = findViewById(R.id.language_select_next);

        // Filtering runs before the adapter is built, so the positions in the click listener index
        // the filtered list.
        if (selectMode.equals("profile")) {
            filterLanguageCodes();
        }

        // The adapter is backed by languageCodes itself, so a clicked position maps straight to
        // languageCodes.get(position).
        languageSelectAdapter = new LanguageSelectAdapter(this, languageCodes);
        languageSelectListView.setAdapter(languageSelectAdapter);
        languageSelectListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        languageSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!nextButtonEnabled) {
                    enableNextButton();
                }
                // Only the code is stored here; the button handlers read it when pressed.
                languageSelected = languageCodes.get(position).getCode();
            }
        });

        // A language preselected through extras or saved state makes the button usable without a
        // tap.
        if (Utils.notEmpty(languageSelected)) {
            enableNextButton();
        }
    }

    /**
     * Colours the button and attaches the mode-specific handler; until this runs, this code gives
     * the button no click listener.
     */
    private void enableNextButton() {
        languageNextButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        if (selectMode != null && selectMode.equals("app")) {
            languageNextButton.setText(R.string.select);
            languageNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.notEmpty(languageSelected)) {
                        Intent intent = new Intent();
                        // Reuses the launching intent's extras, so the caller gets back everything
                        // it sent with LANGUAGE_CODE overwritten by the choice.
                        Bundle extras = getIntent().getExtras();
                        extras.putString("LANGUAGE_CODE", languageSelected);
                        intent.putExtras(extras);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        } else {
            languageNextButton.setText(R.string.next);
            languageNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.notEmpty(languageSelected)) {
                        // Passes the language and any existing proficiency so the next screen can
                        // preselect the level.
                        Intent intent = new Intent(LanguageSelectActivity.this, ProficiencySelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("LANGUAGE_CODE", languageSelected);
                        bundle.putString("PROFICIENCY", proficiencySelected);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, PROFICIENCY_SELECT_CODE);
                    }
                }
            });
        }

    }

    // Drops languages already on the user's profile, except the one currently selected.
    private void filterLanguageCodes() {
        // For example, with profile languages "en" and "fr" and "fr" selected, "en" is removed and
        // "fr" stays; removing through the iterator avoids a ConcurrentModificationException.
        for (Language language : GFGlobal.getInstance(this).getUser().getUserProfile().getLanguages()) {
            Iterator<LanguageCode> languageCodeIterator = languageCodes.iterator();
            while (languageCodeIterator.hasNext()) {
                LanguageCode languageCode = languageCodeIterator.next();
                if (language.getCode().equals(languageCode.getCode())) {
                    if (!language.getCode().equals(languageSelected)) {
                        languageCodeIterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed proficiency closes this screen; its data, carrying LANGUAGE_CODE and
        // PROFICIENCY, becomes this activity's result, while a cancel leaves the user here to
        // choose again.
        if (requestCode == PROFICIENCY_SELECT_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Rows show the localized name followed by the code in parentheses; the layout given to super
     * is not used, because getView inflates its own.
     */
    private class LanguageSelectAdapter extends ArrayAdapter<LanguageCode> {
        public LanguageSelectAdapter(Context context, List<LanguageCode> languageCodes) {
            super(context, R.layout.checked_text_view, languageCodes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LanguageCode languageCode = this.getItem(position);
            ViewHolder viewHolder;

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.checked_text_view_large, null);
                viewHolder = new ViewHolder();
                viewHolder.language = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Checked state is set only as rows render, so the selected row shows as checked once
            // it has been drawn.
            if (languageCode.getCode().equals(languageSelected)) {
                languageSelectListView.setItemChecked(position, true);
            }

            // The returned language decides how LanguageCode.getLanguage renders the name.
            String preferredLanguage = getPreferredLanguage(null);

            viewHolder.language.setText(languageCode.getLanguage(preferredLanguage) + " (" + languageCode.getCode() + ")");

            return convertView;
        }

        /**
         * Caches the row's TextView so that recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView language;
        }
    }
}
