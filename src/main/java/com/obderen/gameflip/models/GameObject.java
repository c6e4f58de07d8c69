/*
 * Specialises PublishedMediaObject for games by adding a fixed table from genre id to name and
 * turning the inherited genre ids into names. JSON parsing and parcelling are left to the parent
 * class. parseGameObjectJSON builds a list of these objects from a JSON array.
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

public class GameObject extends PublishedMediaObject {

    /*
   Game Genre
   */

    public final static HashMap<Integer, String> GAME_GENRES = new HashMap<>();

    static {
        // This lookup table is shared and mutable; ids absent from it, such as 1, 3 or 6, have no
        // name.
        GAME_GENRES.put(2, "Point-and-click");
        GAME_GENRES.put(4, "Fighting");
        GAME_GENRES.put(5, "Shooter");
        GAME_GENRES.put(7, "Music");
        GAME_GENRES.put(8, "Platform");
        GAME_GENRES.put(9, "Puzzle");
        GAME_GENRES.put(10, "Real Time Strategy (RTS)");
        GAME_GENRES.put(12, "Role-playing (RPG)");
        GAME_GENRES.put(13, "Simulator");
        GAME_GENRES.put(14, "Sport");
        GAME_GENRES.put(15, "Strategy");
        GAME_GENRES.put(16, "Turn-based strategy (TBS)");
        GAME_GENRES.put(24, "Tactical");
        GAME_GENRES.put(25, "Hack and slash/Beat 'em up");
        GAME_GENRES.put(26, "Quiz/Trivia");
        GAME_GENRES.put(30, "Pinball");
        GAME_GENRES.put(31, "Adventure");
        GAME_GENRES.put(32, "Indie");
        GAME_GENRES.put(33, "Arcade");
        GAME_GENRES.put(34, "Visual Novel");
        GAME_GENRES.put(35, "Card & Board Game");
        GAME_GENRES.put(36, "MOBA");
    }

    public GameObject(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public List<String> getGenres() {
        // Maps each id from getGenreIds in order. An id missing from GAME_GENRES adds null, so ids
        // [5, 99] give ["Shooter", null].
        List<String> genreList = new ArrayList<>();
        for (Integer genreId : getGenreIds()) {
            genreList.add(GAME_GENRES.get(genreId));
        }
        return genreList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing of its own, so the parcel layout is exactly the parent's, and the Parcel
        // constructor below reads it back through super.
        super.writeToParcel(dest, flags);
    }

    protected GameObject(Parcel in) {
        super(in);
    }

    /**
     * Needed so that Android recreates a GameObject, not the parent type, when unparcelling.
     */
    public static final Parcelable.Creator<GameObject> CREATOR = new Parcelable.Creator<GameObject>() {
        public GameObject createFromParcel(Parcel source) {
            return new GameObject(source);
        }

        public GameObject[] newArray(int size) {
            return new GameObject[size];
        }
    };

    public static ArrayList<GameObject> parseGameObjectJSON(JSONArray jsonArray) {
        ArrayList<GameObject> returnList = new ArrayList<>();

        // getJSONObject throws on the first element that is not an object. The catch sits outside
        // the loop, so parsing stops there and only the earlier entries are returned.
        try {
            for (int i = 0; i < jsonArray.length(); i = i + 1) {
                JSONObject entity = jsonArray.getJSONObject(i);
                GameObject newEntity = new GameObject(entity);
                returnList.add(newEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return returnList;
    }
}
