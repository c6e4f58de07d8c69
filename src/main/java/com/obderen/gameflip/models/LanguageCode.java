/*
 * Pairs a language code with a language name that can be passed through a Parcel, and supplies
 * static helpers. These load a code-to-name JSON object from a raw resource, turn it into a list
 * or a map, and format a name with a localized proficiency label. getLanguages produces the object
 * that the other helpers iterate over or look codes up in, and getLanguage can name the language
 * through java.util.Locale instead of the stored name.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageCode implements Parcelable{
    public static final String CODE = "code";
    public static final String LANGUAGE = "language";

    private String mCode = "";
    private String mLanguage = "";

    LanguageCode(){

    }

    /**
     * Reads code then name, matching writeToParcel.
     */
    protected LanguageCode(Parcel in) {
        this();
        this.mCode = in.readString();
        this.mLanguage = in.readString();
    }

    public LanguageCode(String code, String language){
        this.mCode = code;
        this.mLanguage = language;
    }

    private static final String TAG = "Language";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
        dest.writeString(this.mLanguage);
    }

    public static final Parcelable.Creator<LanguageCode> CREATOR = new Parcelable.Creator<LanguageCode>() {
        @Override
        public LanguageCode createFromParcel(Parcel source) {
            return new LanguageCode(source);
        }

        @Override
        public LanguageCode[] newArray(int size) {
            return new LanguageCode[size];
        }
    };

    /**
     * Lists the same four levels in the order ProficiencyComparator ranks them, native first.
     */
    public static ArrayList<String> getProficiencyList(){
        ArrayList<String> list = new ArrayList<>();
        list.add(Language.PROFICIENCY_NATIVE);
        list.add(Language.PROFICIENCY_FLUENT);
        list.add(Language.PROFICIENCY_CONVERSATIONAL);
        list.add(Language.PROFICIENCY_BASIC);
        return list;
    }

    /**
     * Any other value, including an empty string, gives an empty string, which
     * getLanguageProficiencyString treats as having no label.
     */
    public static String getProficiency(Context context, String proficiency){
        switch (proficiency){
            case Language.PROFICIENCY_NATIVE:
                return context.getString(R.string.lang_native);
            case Language.PROFICIENCY_FLUENT:
                return context.getString(R.string.lang_fluent);
            case Language.PROFICIENCY_CONVERSATIONAL:
                return context.getString(R.string.lang_conversational);
            case Language.PROFICIENCY_BASIC:
                return context.getString(R.string.lang_basic);
        }

        return "";
    }

    /**
     * Reads the resource into a buffer sized by available() and decodes it with the platform
     * default charset; on an IO or parse error the trace is printed and an empty JSONObject is
     * returned, so callers get no entries rather than an exception.
     */
    public static JSONObject getLanguages(Context context){
        JSONObject languages = new JSONObject();

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.languages);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);

            inputStream.close();

            String jsonString = new String(buffer);
            languages = new JSONObject(jsonString);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return languages;
    }

    /**
     * Makes one LanguageCode per key, with the key as the code and its string value as the name; a
     * key whose value getString cannot read is logged and skipped.
     */
    public static ArrayList<LanguageCode> getLanguageCodesArrayList(JSONObject j){
        ArrayList<LanguageCode> langlist = new ArrayList<>();
        LanguageCode lang;
        Iterator<?> keys = j.keys();
        String key;

        while(keys.hasNext()){
            try {
                key = (String) keys.next();
                lang = new LanguageCode(key, j.getString(key));
                langlist.add(lang);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        return langlist;
    }

    public static HashMap<String, String> getLanguageCodesHashMap(JSONObject j){
        HashMap<String, String> langMap = new HashMap<>();
        Iterator<?> keys = j.keys();
        String key;

        while(keys.hasNext()){
            try {
                key = (String) keys.next();
                langMap.put(key, j.getString(key));
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        return langMap;
    }

    /**
     * Returns an empty string when code is not a key of languages. Otherwise it adds the localized
     * label in parentheses when there is one; e.g. en mapped to English with fluent gives English
     * followed by the lang_fluent text in parentheses, while an unknown proficiency gives just
     * English.
     */
    public static String getLanguageProficiencyString(Context context, JSONObject languages, String code, String proficiency){
        StringBuilder profString = new StringBuilder();

        try {
            String language = languages.getString(code);
            String profiencyi18n = getProficiency(context, proficiency);
            String languageString = (Utils.notEmpty(profiencyi18n)) ? language + " (" + profiencyi18n + ")": language;
            Log.d(TAG, languageString);
            profString.append(languageString);

        }catch (JSONException e){
            e.printStackTrace();
        }

        return profString.toString();
    }

    public String getCode(){
        return this.mCode;
    }

    public void setCode(String code){
        this.mCode = code;
    }


    public String getLanguage(){
        return getLanguage(null);
    }

    /**
     * A null lang returns the stored name. Otherwise a hyphenated code is cut to its first part,
     * so pt-BR becomes pt, and that language is named in the language lang, or in English when
     * lang is empty; e.g. pt-BR with an empty lang gives Portuguese. A code such as en- splits
     * into a single part, because String.split drops trailing empty strings, so it returns the
     * stored name.
     */
    public String getLanguage(String lang){
        if(lang != null) {
            String code = this.mCode;
            Locale language;
            if(code.contains("-")){
                String[] codeParts = code.split("-");
                if(codeParts.length > 1){
                    code = codeParts[0].trim();
                }else {
                    return this.mLanguage;
                }
            }

            language = new Locale(code);

            return language.getDisplayLanguage(new Locale((lang.isEmpty()) ? "en" : lang));
        }

        return this.mLanguage;
    }

    public void setLanguage(String language){
        this.mLanguage = language;
    }
}
