/*
 * Manages two kinds of language setting: the languages on the user's profile, drawn from the
 * global user object as edit/delete rows, and the app's own preferred language. Adding or editing
 * either starts LanguageSelectActivity for a result, with the mode and the choosable codes in the
 * extras, and the request code tells onActivityResult which kind came back. Profile changes are
 * sent as a JSON Patch that replaces the whole language list, after which the global profile is
 * updated and the rows redrawn; an app language change stores the choice and restarts the process.
 * The row being edited is held in languageSelected and proficiencySelected across the selection
 * screen.
 */
package com.obderen.gameflip.activity.profile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Language;
import com.obderen.gameflip.models.LanguageCode;
import com.obderen.gameflip.models.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageActivity extends BaseActivity {

    private static final String TAG = "LanguageActivity";

    /**
     * Request codes that route a selection result either to the profile list or to the app
     * language.
     */
    private static final int LANGUAGE_PROFILE_SELECT_CODE = 1;
    private static final int LANGUAGE_APP_SELECT_CODE = 2;

    /**
     * These keys name both the extras sent to the selection screen and those read back from its
     * result; the first two also name the saved instance state.
     */
    public static final String LANGUAGE_CODE = "LANGUAGE_CODE";
    public static final String PROFICIENCY = "PROFICIENCY";
    public static final String LANGUAGE_PARAM_MODE = "LANGUAGE_SELECT_MODE"; // profile or app
    public static final String LANGUAGE_PARAM_CODES = "LANGUAGE_SELECT_CODES";

    /**
     * Code and proficiency of the profile row being edited; both empty means the next profile
     * result is a new entry rather than a replacement.
     */
    private String languageSelected = "";
    private String proficiencySelected = "";


    private LinearLayout languagePreferredView;
    private LinearLayout languageProfileListView;
    private TextView addLanguageButton;
    private TextView selectLanguageButton;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LANGUAGE_CODE, languageSelected);
        outState.putString(PROFICIENCY, proficiencySelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // restore values
        if (savedInstanceState != null) {
            this.languageSelected = savedInstanceState.getString(LANGUAGE_CODE);
            this.proficiencySelected = savedInstanceState.getString(PROFICIENCY);
        }

        // set listener views
        languageProfileListView = findViewById(R.id.language_list);

        languagePreferredView = findViewById(R.id.language_preferred);

        addLanguageButton = findViewById(R.id.add_language_button);
        addLanguageButton.setOnClickListener(view -> selectLanguage("profile"));

        selectLanguageButton = findViewById(R.id.prefer_language_button);

        // display the list of languages
        showProfileLanguages();

        // list of app languages
        showAppLanguage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                String languageCode = bundle.getString(LANGUAGE_CODE);
                String proficiencyCode = bundle.getString(PROFICIENCY);

                // A copy is edited so the global profile changes only once the server accepts the
                // patch. When editing, every row equal in both code and proficiency to the target
                // is dropped before the result is appended: with [en/native, fr/basic] and
                // fr/basic being edited, a result of fr/fluent sends [en/native, fr/fluent], while
                // a plain add of de/basic sends [en/native, fr/basic, de/basic].
                if (requestCode == LANGUAGE_PROFILE_SELECT_CODE) {
                    // update profile languages
                    ArrayList<Language> languages = new ArrayList<>(GFGlobal.getInstance(
                            getApplicationContext()).getUser().getUserProfile().getLanguages());

                    // remove existing one for editing
                    if (Utils.notEmpty(languageSelected) && Utils.notEmpty(proficiencySelected)) {
                        Iterator<Language> iterator = languages.iterator();
                        while (iterator.hasNext()) {
                            Language language = iterator.next();
                            if (language.getCode().equals(languageSelected)
                                    && language.getProfiency().equals(proficiencySelected)) {
                                iterator.remove();
                            }
                        }
                    }

                    // reset
                    languageSelected = "";
                    proficiencySelected = "";

                    // add edited or new languages
                    languages.add(new Language(proficiencyCode, languageCode));
                    patchLanguages(Language.profileLanguageListToJSONArray(languages));
                } else if (requestCode == LANGUAGE_APP_SELECT_CODE) {
                    // update app languages
                    setLanguage(languageCode);
                }
            }
        } else {
            // Any non-OK result, such as backing out of the picker, clears the edit target so a
            // later add is not taken for an edit.
            languageSelected = "";
            proficiencySelected = "";
            Log.e(TAG, "Error getting result");
        }
    }

    /**
     * Shows one row naming the preferred language in its own language, such as Deutsch for de,
     * with an edit button that reopens the picker in app mode on the current code; the delete
     * button is hidden, so the preference can be changed here but not cleared. With no preference
     * stored, only the select button is shown.
     */
    private void showAppLanguage() {
        String lang = getPreferredLanguage(null);
        if (!Utils.isEmpty(lang)) {
            selectLanguageButton.setVisibility(View.GONE);
            languagePreferredView.setVisibility(View.VISIBLE);
            languagePreferredView.removeAllViews();

            Locale locale = new Locale(lang);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.edit_delete_row, languagePreferredView, false);
            TextView titleView = rowView.findViewById(R.id.layout_row_title);
            ImageView edit = rowView.findViewById(R.id.edit_button);
            ImageView delete = rowView.findViewById(R.id.delete_button);
            delete.setVisibility(View.GONE);

            titleView.setText(locale.getDisplayLanguage(locale));

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLanguage("app", lang, null);
                }
            });

            // add row to view
            languagePreferredView.addView(rowView);

        } else {
            languagePreferredView.setVisibility(View.GONE);
            selectLanguageButton.setVisibility(View.VISIBLE);
            selectLanguageButton.setOnClickListener(view -> selectLanguage("app"));
        }

    }

    /**
     * Rebuilds every row from the global profile, so it serves both first display and the redraw
     * after a patch. Each row's Language is stored as the tag of its edit and delete buttons, and
     * the listeners read it back from the clicked view.
     */
    private void showProfileLanguages() {
        ArrayList<Language> languages = GFGlobal.getInstance(
                getApplicationContext()).getUser().getUserProfile().getLanguages();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        JSONObject languageCodes = LanguageCode.getLanguages(this);
        languageProfileListView.removeAllViews();
        for (int i = 0; i < languages.size(); i++) {

            View rowView = inflater.inflate(R.layout.edit_delete_row, languageProfileListView, false);
            TextView titleView = rowView.findViewById(R.id.layout_row_title);
            ImageView edit = rowView.findViewById(R.id.edit_button);
            ImageView delete = rowView.findViewById(R.id.delete_button);

            Language language = languages.get(i);

            // add title and description
            titleView.setText(LanguageCode.getLanguageProficiencyString(this,languageCodes,
                    language.getCode(), language.getProfiency()));

            // add edit listener
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Language editing = (Language)view.getTag();
                    // The edit target is set before the picker opens so onActivityResult knows
                    // which row to replace.
                    languageSelected = editing.getCode();
                    proficiencySelected = editing.getProfiency();

                    selectLanguage("profile", languageSelected, proficiencySelected);
                }
            });
            edit.setTag(language);

            // add delete button visible
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Language removing = (Language)view.getTag();

                    // update profile languages
                    ArrayList<Language> languages = new ArrayList<>(GFGlobal.getInstance(
                            getApplicationContext()).getUser().getUserProfile().getLanguages());

                    // A copy is changed, so the global profile keeps the row until the server
                    // answers. On failure the error handler redraws it from the profile.
                    languages.remove(removing);
                    patchLanguages(Language.profileLanguageListToJSONArray(languages));
                }
            });
            delete.setTag(language);

            // row on clicked
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // add row view
            languageProfileListView.addView(rowView);
        }

        // Adding is offered only while fewer than five languages are listed; existing rows can
        // still be edited or deleted at five or more.
        if (languages.size() >= 5) {
            addLanguageButton.setVisibility(View.GONE);
        } else {
            addLanguageButton.setVisibility(View.VISIBLE);
        }
    }

    private void selectLanguage(String languageSelectMode) {
        selectLanguage(languageSelectMode, null, null);
    }

    /**
     * A null code or proficiency is left out of the extras. The mode string app selects the app
     * request code and the supported-app list; any other string is handled as profile.
     */
    private void selectLanguage(String languageSelectMode, String langCode, String langProf) {
        Intent intent = new Intent(this, LanguageSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(LANGUAGE_PARAM_MODE, languageSelectMode);
        bundle.putParcelableArrayList(LANGUAGE_PARAM_CODES, getLanguageCodes(languageSelectMode));
        if (langCode != null) {
            // show the current selected language
            bundle.putString(LANGUAGE_CODE, langCode);
        }

        if (langProf != null) {
            // show the proficiency if any
            bundle.putString(PROFICIENCY, langProf);
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, (languageSelectMode.equals("app") ? LANGUAGE_APP_SELECT_CODE : LANGUAGE_PROFILE_SELECT_CODE));
    }

    /**
     * Sends a one-element JSON Patch array, [{op: replace, path: /languages, value: [...]}], so
     * the server's list becomes exactly the one passed in, to an absolute URL built from the
     * configured base URL. A JSONException is only printed, leaving the array empty, and the
     * request still goes out.
     */
    private void patchLanguages(JSONArray languages) {
        // patch to server
        String apiUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl()
                + "/account/me/profile";

        JSONArray dataJsonArray = new JSONArray();
        try {
            JSONObject lanJson = new JSONObject();
            lanJson.put("op", "replace");
            lanJson.put("path", "/languages");
            lanJson.put("value", languages);
            dataJsonArray.put(lanJson);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).patchAsyncRequest(apiUrl, dataJsonArray, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject json = responseSuccess.getDataObject();

                // The response is parsed as a full profile and replaces the one on the global
                // user, which showProfileLanguages then reads.
                Profile profile = new Profile(json);

                // update the profile
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(profile);

                // refresh the languages
                showProfileLanguages();

            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                // The global profile was never changed, so redrawing restores the rows as they
                // were before the attempt, including one whose delete failed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(LanguageActivity.this, responseError.getErrorMessage(), Toast.LENGTH_LONG).show();

                // refresh the languages
                showProfileLanguages();
            }
        });
    }

    /**
     * App mode offers only the codes in Constants.LANGUAGES_SUPPORTED, named through Locale in the
     * device's default language; profile mode offers the full list loaded by
     * LanguageCode.getLanguages.
     */
    private ArrayList<LanguageCode> getLanguageCodes(String languageSelectMode) {
        ArrayList<LanguageCode> languageCodes;
        if (languageSelectMode.equals("app")) {
            String[] supportedLangs = Constants.LANGUAGES_SUPPORTED;
            languageCodes = new ArrayList<>();
            for (String code: supportedLangs) {
                Locale locale = new Locale(code);
                languageCodes.add(new LanguageCode(code, locale.getDisplayLanguage()));
            }
        } else {
            languageCodes = LanguageCode.getLanguageCodesArrayList(LanguageCode.getLanguages(getBaseContext()));
        }
        return languageCodes;
    }

    /**
     * Stores the choice through the inherited updatePreferredLanguage, then after 2000 ms on a
     * Handler for the current thread starts the package's launch activity with
     * makeRestartActivityTask, which clears the task, and ends the process with Runtime.exit so
     * the app starts again from scratch.
     */
    private void setLanguage(String languageCode) {
        updatePreferredLanguage(languageCode);

        // restart the app
        mProgressDialog.show();
        new Handler().postDelayed(() -> {
            Context context = getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            ComponentName componentName = intent.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(componentName);
            context.startActivity(mainIntent);
            Runtime.getRuntime().exit(0);

        }, 2000);
    }

}
