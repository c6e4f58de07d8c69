/*
 * Lets the user pick a proficiency level for a language chosen earlier and returns it to the
 * caller. The list comes from LanguageCode.getProficiencyList, with "native" dropped when the
 * profile already has a native language. The chosen code lives in proficiencySelected and is saved
 * with the language code across recreation. The adapter checks the matching row as it renders.
 * Once a level is chosen or passed in, the button returns the launching extras with PROFICIENCY
 * set, which LanguageSelectActivity forwards as its own result.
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

import androidx.core.content.res.ResourcesCompat;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Language;
import com.obderen.gameflip.models.LanguageCode;

import java.util.ArrayList;
import java.util.List;

public class ProficiencySelectActivity extends BaseActivity {
    public static final String TAG = "ProficiencySelect";
    /**
     * Rebuilt in onCreate rather than saved; click positions index this list after
     * setProficiencyCodes has pruned it.
     */
    private ArrayList<String> proficiencyCodes;
    private ProficiencySelectAdapter proficiencySelectAdapter;
    private ListView proficiencyListView;
    private TextView proficiencyNext;
    private String languageSelected = "";
    private String proficiencySelected = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selections are saved, because the list is rebuilt on each creation.
        outState.putString("LANGUAGE_CODE", languageSelected);
        outState.putString("PROFICIENCY", proficiencySelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_proficiency_select);


        // Saved state wins over the intent; extras are read only on first creation.
        if (savedInstanceState != null) {
            languageSelected = savedInstanceState.getString("LANGUAGE_CODE");
            proficiencySelected = savedInstanceState.getString("PROFICIENCY");
        } else {
            Intent intent = getIntent();
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();

                if (extras.containsKey("LANGUAGE_CODE")) {
                    languageSelected = extras.getString("LANGUAGE_CODE");
                }
                if (extras.containsKey("PROFICIENCY")) {
                    proficiencySelected = extras.getString("PROFICIENCY");
                }
            }
        }

        proficiencyListView = findViewById(R.id.proficiency_select_list);
        proficiencyNext = findViewById(R.id.proficiency_next);

        proficiencyCodes = LanguageCode.getProficiencyList();

        // Must run after proficiencySelected is restored, because pruning keeps "native" when it
        // is the current choice.
        setProficiencyCodes();

        proficiencySelectAdapter = new ProficiencySelectAdapter(this, proficiencyCodes);
        proficiencyListView.setAdapter(proficiencySelectAdapter);
        proficiencyListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        proficiencyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The button is enabled only on the first pick, when nothing was chosen yet; later
                // taps only replace the code, and the already attached handler reads it at click
                // time.
                if (Utils.isEmpty(proficiencySelected)) {
                    enableNextButton();
                }
                proficiencySelected = proficiencyCodes.get(position);
            }
        });

        // A level preselected through extras or saved state makes the button usable at once.
        if (Utils.notEmpty(proficiencySelected)) {
            enableNextButton();
        }
    }

    private void enableNextButton() {
        proficiencyNext.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
        proficiencyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built from the launching extras, so LANGUAGE_CODE goes back
                // unchanged next to the new PROFICIENCY.
                if (Utils.notEmpty(proficiencySelected) && getIntent().getExtras() != null) {
                    Intent intent = new Intent();
                    Bundle extras = getIntent().getExtras();
                    extras.putString("PROFICIENCY", proficiencySelected);
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    // Removes "native" when the profile already has a native language, unless it is the current selection.
    private void setProficiencyCodes() {
        // For example, if a profile language is "native" and the selection is empty, "native" is
        // removed; if the selection is "native", it is kept. One match is enough, so the loop
        // breaks.
        for (Language language : GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getLanguages()) {
            if (language.getProfiency().equals("native")
                    && !proficiencySelected.equals("native")) {
                proficiencyCodes.remove("native");
                break;
            }
        }
    }

    /**
     * The layout given to super is not used, because getView inflates its own; each row shows the
     * label from LanguageCode.getProficiency, not the raw code.
     */
    private class ProficiencySelectAdapter extends ArrayAdapter<String> {
        public ProficiencySelectAdapter(Context context, List<String> proficiencyCodes) {
            super(context, android.R.layout.select_dialog_singlechoice, proficiencyCodes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String proficiencyCode = this.getItem(position);
            ViewHolder viewHolder;

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.checked_text_view_large, null);

                viewHolder = new ViewHolder();
                viewHolder.proficiency = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Checked state is set only as rows render, so the selected level shows as checked
            // once its row has been drawn.
            if (proficiencyCode.equals(proficiencySelected)) {
                proficiencyListView.setItemChecked(position, true);
            }

            viewHolder.proficiency.setText(LanguageCode.getProficiency(getContext(), proficiencyCode));

            return convertView;
        }

        private class ViewHolder {
            TextView proficiency;
        }
    }
}
