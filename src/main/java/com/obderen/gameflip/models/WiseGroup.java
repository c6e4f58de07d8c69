/*
 * Describes one input of an account form: its key, display name, type, length limits, regular
 * expression, example text, allowed values, and an optional asynchronous validation rule. The JSON
 * constructor gives every field a default when its key is absent. The Parcel constructor and
 * writeToParcel move the same eleven fields in one fixed order, nesting WiseValuesAllowed as a
 * typed list and ValidationAsync as a Parcelable.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiseGroup implements Parcelable {
    private String validationRegexp             = "";
    /**
     * -1 marks that no minimum was given; maxLength uses the same marker.
     */
    private int minLength                       = -1;
    private String name                         = "";
    private List<WiseValuesAllowed> valuesAllowed;
    /**
     * Stays null when the JSON has no validationAsync object.
     */
    private ValidationAsync validationAsync;

    private boolean refreshRequirementsOnChange = false;
    private String type                         = "";
    private String key                          = "";
    /**
     * Only this initial value is false. The JSON constructor sets true when required is absent,
     * and the Parcel constructor always overwrites it.
     */
    private boolean required                    = false;
    private int maxLength                       = -1;
    private String example                      = "";

    public static final String GROUP_RADIO        = "radio";
    public static final String GROUP_TEXT         = "text";
    public static final String GROUP_SELECT       = "select";

    public static final String VALIDATION_REG_EXP = "validationRegexp";
    public static final String MIN_LENGTH         = "minLength";
    public static final String MAX_LENGTH         = "maxLength";
    public static final String NAME               = "name";
    public static final String VALUES_ALLOWED     = "valuesAllowed";
    public static final String VALIDATION_ASYNC   = "validationAsync";
    public static final String REFRESH_REQUIREMENTS_ON_CHANGE = "refreshRequirementsOnChange";
    public static final String TYPE               = "type";
    public static final String KEY                = "key";
    public static final String REQUIRED           = "required";
    public static final String EXAMPLE            = "example";

    /**
     * optString gives empty strings for missing text keys, and the length limits fall back to -1.
     * A validationAsync value that is not an object is ignored, like a missing one. A missing or
     * empty valuesAllowed array yields an empty list, and non-object elements are printed and
     * skipped.
     */
    public WiseGroup(JSONObject jsonObject) {
        key = jsonObject.optString(KEY);
        name = jsonObject.optString(NAME);
        type = jsonObject.optString(TYPE);
        refreshRequirementsOnChange = jsonObject.optBoolean(REFRESH_REQUIREMENTS_ON_CHANGE, false);
        required = jsonObject.optBoolean(REQUIRED, true);
        example = jsonObject.optString(EXAMPLE);
        minLength = jsonObject.optInt(MIN_LENGTH, -1);
        maxLength = jsonObject.optInt(MAX_LENGTH, -1);
        validationRegexp = jsonObject.optString(VALIDATION_REG_EXP);

        JSONObject jsonValidation = jsonObject.optJSONObject(VALIDATION_ASYNC);
        if(jsonValidation != null) {
            validationAsync = new ValidationAsync(jsonValidation);
        }

        JSONArray jsonArray = jsonObject.optJSONArray(VALUES_ALLOWED);

        valuesAllowed = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    valuesAllowed.add(new WiseValuesAllowed(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The read order must match writeToParcel field by field. readParcelable uses the
     * ValidationAsync class loader to rebuild the nested object and returns null when a null was
     * written.
     */
    protected WiseGroup(Parcel in) {
        validationRegexp = in.readString();
        minLength = in.readInt();
        name = in.readString();
        valuesAllowed = in.createTypedArrayList(WiseValuesAllowed.CREATOR);
        validationAsync = in.readParcelable(ValidationAsync.class.getClassLoader());
        refreshRequirementsOnChange = in.readByte() != 0;
        type = in.readString();
        key = in.readString();
        required = in.readByte() != 0;
        maxLength = in.readInt();
        example = in.readString();
    }

    public static final Creator<WiseGroup> CREATOR = new Creator<WiseGroup>() {
        @Override
        public WiseGroup createFromParcel(Parcel in) {
            return new WiseGroup(in);
        }

        @Override
        public WiseGroup[] newArray(int size) {
            return new WiseGroup[size];
        }
    };

    public String getValidationRegexp() {
        return validationRegexp;
    }

    public int getMinLength() {
        return minLength;
    }

    public String getName() {
        return name;
    }

    public List<WiseValuesAllowed> getValuesAllowed() {
        return valuesAllowed;
    }

    public Object getValidationAsync() {
        return validationAsync;
    }

    public boolean isRefreshRequirementsOnChange() {
        return refreshRequirementsOnChange;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public boolean isRequired() {
        return required;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getExample() {
        return example;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go as single bytes, 1 or 0. Any change to this sequence needs the same change
        // in the Parcel constructor.
        dest.writeString(validationRegexp);
        dest.writeInt(minLength);
        dest.writeString(name);
        dest.writeTypedList(valuesAllowed);
        // A null validationAsync is allowed here and comes back as null on the read side.
        dest.writeParcelable(validationAsync, flags);
        dest.writeByte((byte) (refreshRequirementsOnChange ? 1 : 0));
        dest.writeString(type);
        dest.writeString(key);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeInt(maxLength);
        dest.writeString(example);
    }
}
