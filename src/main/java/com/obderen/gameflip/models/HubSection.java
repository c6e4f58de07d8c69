/*
 * Holds one hub section (an id, a label, a flag and a list of HomeSection children) built from a
 * JSON object or rebuilt from a Parcel. The JSON constructor reads the three string fields and
 * turns each object in the sections array into a HomeSection. The two static parsers run that
 * constructor over every element of an array and collect the results either keyed by id or in
 * array order. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HubSection implements Parcelable{
    public static final String ID = "id";
    public static final String LABEL = "label";
    public static final String SECTIONS = "sections";
    public static final String FLAG = "flag";

    public static final Parcelable.Creator<HubSection> CREATOR=new Parcelable.Creator<HubSection>(){
        @Override
        public HubSection createFromParcel(Parcel source){
            return new HubSection(source);
        }

        @Override
        public HubSection[] newArray(int size){
            return new HubSection[size];
        }
    };

    private String id = "";
    private String label = "";
    private String flag = "";
    private List<HomeSection> homeSection;

    private static final String TAG = "GameHubSection";

    /**
     * Reads in exactly the order writeToParcel writes: id, label, flag, then the typed HomeSection
     * list, which readTypedList fills into the list created just before.
     */
    HubSection(Parcel p){
        this.id = p.readString();
        this.label = p.readString();
        this.flag = p.readString();
        this.homeSection = new ArrayList<>();
        p.readTypedList(this.homeSection, HomeSection.CREATOR);
    }

    public HubSection(JSONObject j){
        this.homeSection = new ArrayList<>();

        this.setId(j.optString(ID));
        this.setLabel(j.optString(LABEL));
        this.setFlag(j.optString(FLAG));

        // optString gives an empty string for a missing key, and optJSONArray gives null when
        // sections is missing or not an array, which leaves the child list empty.
        JSONArray array = j.optJSONArray(SECTIONS);

        if(array != null){
            for(int i = 0; i < array.length(); i++){
                // An element that is not an object makes getJSONObject throw; it is logged and
                // skipped, so the remaining sections still load.
                try {
                    this.homeSection.add(new HomeSection(array.getJSONObject(i)));
                }catch(JSONException e){
                    Log.e(TAG, "Section doesn't exist");
                }
            }
        }
    }

    /**
     * Any non-object element throws out of the whole call. Sections whose id Utils.notEmpty
     * rejects are left out, and a repeated id replaces the earlier entry, so the last one in the
     * array wins.
     */
    public static HashMap<String, HubSection> parseGameHubSectionsMap(JSONArray j) throws JSONException{
        HashMap<String, HubSection> hubSectionList = new HashMap<>();
        for(int i=0; i<j.length(); i++){
            HubSection section = new HubSection(j.getJSONObject(i));

            if(Utils.notEmpty(section.id)){
                hubSectionList.put(section.getId(), section);
            }
        }
        return hubSectionList;
    }

    /**
     * Unlike the map parser, keeps every section in array order, including ones with an empty id.
     */
    public static List<HubSection> parseGameHubSectionsList(JSONArray j) throws JSONException{
        List<HubSection> hubSectionList = new ArrayList<>();
        for(int i=0; i<j.length(); i++){
            HubSection section = new HubSection(j.getJSONObject(i));

            hubSectionList.add(section);
        }
        return hubSectionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.flag);
        dest.writeTypedList(this.homeSection);
    }

    public String getId() {
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getLabel(){
        return this.label;
    }

    public void setLabel(String label){
        this.label = label;
    }
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<HomeSection> getHomeSection() {
        return homeSection;
    }

    public void setHomeSection(List<HomeSection> homeSection) {
        this.homeSection = homeSection;
    }
}
