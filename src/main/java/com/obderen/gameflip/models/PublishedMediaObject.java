/*
 * Holds one media entry (title, overview, release date, poster, votes and genre ids), either
 * parsed from a JSON object or rebuilt from a Parcel written by writeToParcel. The JSON
 * constructor accepts two key sets for several fields. It prefers title, overview, release_date
 * and genre_ids, and falls back to name, summary, first_release_date and genres. getReleaseDate
 * and getGenres derive display forms from the stored raw values without changing them.
 */
package com.obderen.gameflip.models;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishedMediaObject implements Parcelable {

    /**
     * Keys of the JSON object; each fallback key is read only when its primary key is absent.
     */
    protected static final String VOTE_COUNT = "vote_count";
    protected static final String ID = "id";
    protected static final String SKU = "sku";
    protected static final String VIDEO = "video";
    protected static final String VOTE_AVERAGE = "vote_average";
    protected static final String TITLE = "title";

    protected static final String NAME = "name";
    protected static final String POPULARITY = "popularity";
    protected static final String POSTER_PATH = "poster_path";
    protected static final String GENRE_IDS = "genre_ids";
    protected static final String GENRES = "genres";
    protected static final String OVERVIEW = "overview";
    protected static final String SUMMARY = "summary";
    protected static final String RELEASE_DATE = "release_date";
    protected static final String FIRST_RELEASE_DATE = "first_release_date";
    protected static final String POSTER_URL = "poster_url";

    /**
     * These defaults hold only for objects made by the no-argument constructor; the other two
     * constructors overwrite every field.
     */
    private int vote_count = 0;
    private int id = 0;
    private String sku = "";
    private boolean video = false;
    private int vote_average = 0;
    private String title = "";
    private double popularity = 0;
    private String poster_path = "";
    private String overview = "";
    private String release_date = "";
    private String poster_url = "";

    private List<Integer> genre_ids;

    public PublishedMediaObject() {
        genre_ids = new ArrayList<>();
    }

    /**
     * has() decides each fallback, so a primary key that is present, even with an empty value,
     * wins over its alternative. optInt truncates a fractional vote_average, so 7.8 becomes 7, and
     * optDouble gives NaN when popularity is missing.
     */
    public PublishedMediaObject(JSONObject jsonObject) {
        vote_count = jsonObject.optInt(VOTE_COUNT);
        id = jsonObject.optInt(ID);
        sku = jsonObject.optString(SKU);
        video = jsonObject.optBoolean(VIDEO);
        vote_average = jsonObject.optInt(VOTE_AVERAGE);
        title = jsonObject.has(TITLE) ? jsonObject.optString(TITLE) : jsonObject.optString(NAME);
        popularity = jsonObject.optDouble(POPULARITY);
        poster_path = jsonObject.optString(POSTER_PATH);
        genre_ids = new ArrayList<>();
        overview = jsonObject.has(OVERVIEW) ? jsonObject.optString(OVERVIEW) : jsonObject.optString(SUMMARY);
        release_date = jsonObject.has(RELEASE_DATE) ? jsonObject.optString(RELEASE_DATE) : jsonObject.optString(FIRST_RELEASE_DATE);
        poster_url = jsonObject.optString(POSTER_URL);
        // The genre array comes from genre_ids or, if that key is absent, from genres. If the
        // chosen key holds no array, the list stays empty. Each element goes through optInt, so
        // non-numeric elements are stored as 0.
        final JSONArray array = jsonObject.has(GENRE_IDS) ? jsonObject.optJSONArray(GENRE_IDS) : jsonObject.optJSONArray(GENRES);
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                genre_ids.add(array.optInt(i));
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes, with the genre list between poster_path and
     * overview. readList appends into the fresh list, using the Integer class loader for its
     * elements.
     */
    protected PublishedMediaObject(Parcel in) {
        vote_count = in.readInt();
        id = in.readInt();
        sku = in.readString();
        video = in.readByte() != 0;
        vote_average = in.readInt();
        title = in.readString();
        popularity = in.readDouble();
        poster_path = in.readString();
        genre_ids = new ArrayList<>();
        in.readList(genre_ids, Integer.class.getClassLoader());
        overview = in.readString();
        release_date = in.readString();
        poster_url = in.readString();
    }

    public static final Creator<PublishedMediaObject> CREATOR = new Creator<PublishedMediaObject>() {
        @Override
        public PublishedMediaObject createFromParcel(Parcel in) {
            return new PublishedMediaObject(in);
        }

        @Override
        public PublishedMediaObject[] newArray(int size) {
            return new PublishedMediaObject[size];
        }
    };

    public int getVoteCount() {
        return vote_count;
    }

    public int getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public boolean getVideo() {
        return video;
    }

    public int getVoteAverage() {
        return vote_average;
    }

    public String getTitle() {
        return title;
    }

    public double getPopularity() {
        return popularity;
    }

    public String getPosterPath() {
        return poster_path;
    }

    public List<Integer> getGenreIds() {
        return genre_ids;
    }

    /**
     * Builds a new list of decimal strings from the ids, so [12, 5] gives ["12", "5"]; the stored
     * ids are untouched.
     */
    public List<String> getGenres() {
        List<String> genres = new ArrayList<>();

        for (Integer genreId : getGenreIds()) {
            genres.add(genreId.toString());
        }

        return genres;
    }

    public String getOverview() {
        return overview;
    }

    /**
     * On API level 26 and above, a non-empty value in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form is
     * parsed and reformatted by Utils.formatDateToString with the pattern yyyy-MM-dd. The stored
     * string is returned unchanged on older levels, for an empty value, or when parsing fails,
     * such as for a value already in yyyy-MM-dd form.
     */
    public String getReleaseDate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !Utils.isEmpty(release_date)) {
            try {
                // The Z is matched as literal text and no zone is set, so the time is read in the
                // device's default zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                final Date date = formatter.parse(release_date);
                return Utils.formatDateToString(date, "yyyy-MM-dd");
            } catch (ParseException ignore) {
            }
        }
        return release_date;
    }

    public String getPosterUrl() {
        return poster_url;
    }

    public void setVoteCount(int vote_count) {
        this.vote_count = vote_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVoteAverage(int vote_average) {
        this.vote_average = vote_average;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The float argument is widened to the double field.
     */
    public void setPopularity(float popularity) {
        this.popularity = popularity;
    }

    public void setPosterPath(String poster_path) {
        this.poster_path = poster_path;
    }

    public void setGenreIds(List<Integer> genre_ids) {
        this.genre_ids = genre_ids;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setReleaseDate(String release_date) {
        this.release_date = release_date;
    }

    public void setPosterUrl(String poster_url) {
        this.poster_url = poster_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vote_count);
        dest.writeInt(id);
        dest.writeString(sku);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeInt(vote_average);
        dest.writeString(title);
        dest.writeDouble(popularity);
        dest.writeString(poster_path);
        // The genre list goes between poster_path and overview, and the Parcel constructor reads
        // it at the same position with readList.
        dest.writeList(genre_ids);
        dest.writeString(overview);
        dest.writeString(release_date);
        dest.writeString(poster_url);
    }
}
