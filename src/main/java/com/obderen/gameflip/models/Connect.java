/*
 * Holds one connection record built from JSON, with owner, id, version, created and updated dates
 * and a nested ProviderProperties object, and makes it Parcelable. parseConnectList collects these
 * from the "connects" array of a larger object and skips entries that cannot be read. Dates cross
 * the parcel as strings via Utils, and the Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Connect implements Parcelable {
    private static final String OWNER = "owner";
    private static final String ID = "id";
    private static final String UPDATED = "updated";
    private static final String CREATED = "created";
    private static final String VERSION = "version";
    private static final String PROVIDER_PROPERTIES = "provider_properties";

    /**
     * string owner
     */
    private String owner;

    /**
     * string uuid
     */
    private String id;

    /**
     * datetime updated
     */
    private Date updated;

    /**
     * datetime created
     */
    private Date created;

    /**
     * string version
     */
    private String version;

    /**
     * #ProviderProperties
     */
    private ProviderProperties providerProperties;

    /**
     * Absent string keys become empty strings through optString.
     */
    public Connect(JSONObject object) {
        this.owner = object.optString(OWNER);
        this.id = object.optString(ID);
        this.updated = Utils.parseDateTime(object.optString(UPDATED));
        this.created = Utils.parseDateTime(object.optString(CREATED));
        this.version = object.optString(VERSION);

        // When provider_properties is missing or not an object, an empty ProviderProperties from
        // the no-argument constructor is used, so a JSON-built Connect never holds null here.
        JSONObject propertiesObject = object.optJSONObject(PROVIDER_PROPERTIES);
        if (propertiesObject != null) {
            this.providerProperties = new ProviderProperties(propertiesObject);
        } else {
            this.providerProperties = new ProviderProperties();
        }
    }

    /**
     * The order here is owner, id, version, the two dates, then the properties. This differs from
     * the field declarations but matches writeToParcel, and both must change together.
     */
    protected Connect(Parcel in) {
        owner = in.readString();
        id = in.readString();
        version = in.readString();
        updated = Utils.parseDateTime(in.readString());
        created = Utils.parseDateTime(in.readString());
        providerProperties = in.readParcelable(ProviderProperties.class.getClassLoader());
    }

    public static final Creator<Connect> CREATOR = new Creator<Connect>() {
        @Override
        public Connect createFromParcel(Parcel in) {
            return new Connect(in);
        }

        @Override
        public Connect[] newArray(int size) {
            return new Connect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Dates are written via Utils.formatDateToString and parsed back by Utils.parseDateTime, and
     * the flags are handed to the nested ProviderProperties.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(owner);
        out.writeString(id);
        out.writeString(version);
        out.writeString(Utils.formatDateToString(updated));
        out.writeString(Utils.formatDateToString(created));
        out.writeParcelable(providerProperties, i);
    }

    /**
     * Returns an empty list when "connects" is absent or not an array. A non-object element makes
     * getJSONObject throw a JSONException, which is caught and printed, and the loop continues, so
     * [obj, 5, obj] yields two Connects.
     */
    public static List<Connect> parseConnectList(JSONObject history) {
        List<Connect> connects = new ArrayList<>();

        JSONArray entries = history.optJSONArray("connects");
        if (entries != null) {
            for (int index = 0; index < entries.length(); index++) {
                try {
                    connects.add(new Connect(entries.getJSONObject(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return connects;
    }

    public String getOwner() {
        return owner;
    }

    public Date getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Non-null for instances built from JSON, because of the constructor's fallback.
     */
    public ProviderProperties getProviderProperties() {
        return providerProperties;
    }
}
