/*
 * Models a spoken language as a code and a proficiency string that can be passed through a Parcel,
 * and turns a list of them into a JSON array ordered by proficiency.
 * profileLanguageListToJSONArray sorts with the nested ProficiencyComparator before writing each
 * entry as an object with code and proficiency keys.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Language implements Parcelable{
    public static final String CODE = "code";
    public static final String PROFICIENCY = "proficiency";
    public static final String PROFICIENCY_NATIVE = "native";
    public static final String PROFICIENCY_FLUENT = "fluent";
    public static final String PROFICIENCY_CONVERSATIONAL = "conversational";
    public static final String PROFICIENCY_BASIC = "basic";

    private String mProficiency = "";
    private String mCode = "";

    Language(){

    }

    /**
     * Reads proficiency before code, the same order writeToParcel writes.
     */
    protected Language(Parcel in) {
        this();
        this.mProficiency=in.readString();
        this.mCode = in.readString();
    }

    public Language(String proficiency, String code){
        this.mProficiency = proficiency;
        this.mCode = code;
    }

    private static final String TAG = "Language";

    /**
     * Sorts the caller's list in place, so the caller sees the new order afterwards; e.g. basic,
     * native, fluent becomes native, fluent, basic. An entry whose put fails is logged and left
     * out, and the finished array is written to the debug log.
     */
    public static JSONArray profileLanguageListToJSONArray(ArrayList<Language> languageList){
        Collections.sort(languageList, new ProficiencyComparator());

        JSONArray languages = new JSONArray();

        for(Language language: languageList){
            JSONObject l = new JSONObject();
            try {
                l.put(CODE, language.getCode());
                l.put(PROFICIENCY, language.getProfiency());
                languages.put(l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, languages.toString());
        return languages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mProficiency);
        dest.writeString(this.mCode);
    }

    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    public String getProfiency(){
        return this.mProficiency;
    }

    public void setProfiency(String profiency){
        this.mProficiency = profiency;
    }

    public String getCode(){
        return this.mCode;
    }

    public void setCode(String code){
        this.mCode = code;
    }

    /**
     * Ranks proficiencies from native as 0 to basic as 3 through a lookup map; a proficiency not
     * in the map, including null, ranks 0 and so sorts together with native.
     */
    static class ProficiencyComparator implements Comparator<Language> {
        private HashMap<String, Integer> mProficiencyOrder = new HashMap<String, Integer>();

        //0 = Native
        //1 = Fluent
        //2 = Conversational
        //3 = Basic
        public ProficiencyComparator(){
            mProficiencyOrder.put(PROFICIENCY_NATIVE, 0);
            mProficiencyOrder.put(PROFICIENCY_FLUENT, 1);
            mProficiencyOrder.put(PROFICIENCY_CONVERSATIONAL, 2);
            mProficiencyOrder.put(PROFICIENCY_BASIC, 3);
        }

        @Override
        public int compare(Language a, Language b) {
            int aRank = (mProficiencyOrder.get(a.getProfiency()) != null) ? mProficiencyOrder.get(a.getProfiency()): 0;
            int bRank = (mProficiencyOrder.get(b.getProfiency()) != null) ? mProficiencyOrder.get(b.getProfiency()): 0;
            // Ranks lie between 0 and 3, so the difference cannot overflow; Collections.sort is
            // stable, so entries of equal rank keep their input order.
            return aRank - bRank;
        }
    }
}
