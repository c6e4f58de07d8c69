/*
 * Movie model that adds original language, original title, backdrop path and an adult flag to the
 * fields kept by PublishedMediaObject. Instances come from a JSON object, one per array element
 * via parseMovieObjectJSON, or are rebuilt from a Parcel through CREATOR. Each constructor calls
 * its super first, and writeToParcel calls super.writeToParcel first, so the parent's fields
 * always come before this class's four fields in the parcel. getGenres turns the parent's numeric
 * genre ids into names using the static VIDEO_GENRES table.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class for a movie object
 */

public class MovieObject extends PublishedMediaObject {
    /**
     * These start as empty strings. The JSON constructor overwrites them with optString, which
     * gives an empty string rather than null when a key is absent.
     */
    private String original_language = "", original_title = "", backdrop_path = "";
    private boolean adult = false;

    public static final String ORIGINAL_LANGUAGE = "original_language", ORIGINAL_TITLE = "original_title", BACKDROP_PATH = "backdrop_path",
        ADULT = "adult";

    /**
     * Maps numeric genre ids to display names, for example 878 to "Science Fiction". The table is
     * built once, when the class loads, by an anonymous subclass initializer.
     */
    public static final HashMap<Integer, String> VIDEO_GENRES = new HashMap<Integer, String>() {{
        put(12, "Adventure");
        put(14, "Fantasy");
        put(16, "Animation");
        put(18, "Drama");
        put(27, "Horror");
        put(28, "Action");
        put(35, "Comedy");
        put(36, "History");
        put(37, "Western");
        put(53, "Thriller");
        put(80, "Crime");
        put(99, "Documentary");
        put(878, "Science Fiction");
        put(9648, "Mystery");
        put(10402, "Music");
        put(10749, "Romance");
        put(10751, "Family");
        put(10752, "War");
        put(10769, "Foreign");
        put(10770, "TV Movie");
    }};

    protected MovieObject(Parcel in) {
        super(in);
        original_language = in.readString();
        original_title = in.readString();
        backdrop_path = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, to match writeToParcel. Any
        // nonzero byte reads back as true.
        adult = in.readByte() != 0;
    }

    public MovieObject(JSONObject jsonObject){
        super(jsonObject);
        original_language = jsonObject.optString(ORIGINAL_LANGUAGE);
        original_title = jsonObject.optString(ORIGINAL_TITLE);
        backdrop_path = jsonObject.optString(BACKDROP_PATH);
        // optBoolean gives false when the key is missing or its value is not a boolean.
        adult = jsonObject.optBoolean(ADULT);
    }

    public String getOriginalLanguage() {return original_language;}
    public String getOriginalTitle() {return original_title;}
    public String getBackdropPath() {return backdrop_path;}
    public boolean getAdult() {return adult;}

    public void setOriginalLanguage(String original_language) {this.original_language = original_language;}
    public void setOriginalTitle(String original_title) {this.original_title = original_title;}
    public void setBackdropPath(String backdrop_path) {this.backdrop_path = backdrop_path;}
    public void setAdult(boolean adult) {this.adult = adult;}

    @Override
    public List<String> getGenres(){
        List<String> genres = new ArrayList<>();
        for (Integer id : getGenreIds()) {
            // An id missing from VIDEO_GENRES makes get return null, so the list then holds a null
            // in that position. The result always has the same order and length as getGenreIds.
            genres.add(MovieObject.VIDEO_GENRES.get(id));
        }
        return genres;
    }

    public static ArrayList<MovieObject> parseMovieObjectJSON(JSONArray objArray) {
        ArrayList<MovieObject> movies = new ArrayList<>();
        try {
            // A JSONException ends the loop, but the movies built before the failing element are
            // still returned. An empty array gives an empty list.
            for (int i = 0; i < objArray.length(); i++) {
                movies.add(new MovieObject(objArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return movies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These writes must stay in the same order as the reads in the Parcel constructor, after
        // the parent's fields.
        dest.writeString(original_language);
        dest.writeString(original_title);
        dest.writeString(backdrop_path);
        dest.writeByte((byte) (adult ? 1 : 0));
    }

    public static final Creator<MovieObject> CREATOR = new Creator<MovieObject>() {
        @Override
        public MovieObject createFromParcel(Parcel in) {
            return new MovieObject(in);
        }

        @Override
        public MovieObject[] newArray(int size) {
            return new MovieObject[size];
        }
    };
}
