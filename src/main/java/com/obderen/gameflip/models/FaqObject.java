/*
 * Models one FAQ entry (owner, reference type and id, sort order, question, answer, timestamps,
 * version). It can be built from a JSONObject or rebuilt from a Parcel. parseFaqs turns a JSON
 * array into a list of entries. The parcel layout writes strings and the order int in a fixed
 * sequence, with both dates carried as strings formatted and parsed by Utils.
 */
package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqObject implements Parcelable {

    private static final String TAG = "FaqObject";

    public static final String OWNER = "owner";
    public static final String ID = "id";
    public static final String REF_TYPE = "ref_type";
    public static final String REF_ID = "ref_id";
    public static final String ORDER = "order";
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";
    public static final String VERSION = "version";


    /**
     * The JSON constructor overwrites these defaults with optString values, which are also empty
     * for missing keys. A parcel may still bring back null.
     */
    private String owner = "";
    private String id = "";
    private String ref_type = "";
    private String ref_id = "";
    private int order = 0;
    private String question = "";
    private String answer = "";
    private Date created;
    private Date updated;
    private String version = "";

    /**
     * Missing keys give empty strings and an order of 0. The dates are whatever
     * Utils.parseDateTime makes of the string.
     */
    public FaqObject(JSONObject object) {
        owner = object.optString(OWNER);
        id = object.optString(ID);
        ref_type = object.optString(REF_TYPE);
        ref_id = object.optString(REF_ID);
        order = object.optInt(ORDER);
        question = object.optString(QUESTION);
        answer = object.optString(ANSWER);
        created = Utils.parseDateTime(object.optString(CREATED));
        updated = Utils.parseDateTime(object.optString(UPDATED));
        version = object.optString(VERSION);
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, the order int, two strings,
     * two date strings, then version.
     */
    protected FaqObject(Parcel in) {
        owner = in.readString();
        id = in.readString();
        ref_type = in.readString();
        ref_id = in.readString();
        order = in.readInt();
        question = in.readString();
        answer = in.readString();
        // The dates arrive as strings produced by Utils.formatDateToString and are turned back
        // into Date objects here.
        created = Utils.parseDateTime(in.readString());
        updated = Utils.parseDateTime(in.readString());
        version = in.readString();
    }

    /**
     * Lets Android rebuild FaqObject instances and arrays from a parcel.
     */
    public static final Creator<FaqObject> CREATOR = new Creator<FaqObject>() {
        @Override
        public FaqObject createFromParcel(Parcel in) {
            return new FaqObject(in);
        }

        @Override
        public FaqObject[] newArray(int size) {
            return new FaqObject[size];
        }
    };

    public String getOwner() {
        return owner;
    }

    public String getId() {
        return id;
    }

    public String getRefType() {
        return ref_type;
    }

    public String getRefId() {
        return ref_id;
    }

    public int getOrder() {
        return order;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public Date getCreated() {
        return created;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefType(String ref_type) {
        this.ref_type = ref_type;
    }

    public void setRefId(String ref_id){ this.ref_id = ref_id; }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setUpdated(Date updated) { this.updated = updated; }

    public void setVersion(String version) { this.version = version; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeString(id);
        dest.writeString(ref_type);
        dest.writeString(ref_id);
        dest.writeInt(order);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(Utils.formatDateToString(created));
        dest.writeString(Utils.formatDateToString(updated));
        dest.writeString(version);
    }

    /**
     * Builds one FaqObject for each element in array order. An empty array gives an empty list.
     */
    public static ArrayList<FaqObject> parseFaqs(JSONArray jsonArray) {
        ArrayList<FaqObject> faqObjects = new ArrayList<>();
        // If an element is not an object, getJSONObject throws and the loop stops. The exception
        // is logged and the entries parsed before it are returned.
        try {
            int faqCount = jsonArray.length();
            FaqObject faqObject;
            for(int i = 0; i < faqCount; i++) {
                faqObject = new FaqObject(jsonArray.getJSONObject(i));
                faqObjects.add(faqObject);
            }

        }catch(JSONException e)
        {
            Log.d(TAG, e.toString(), e);
        }

        return faqObjects;
    }
}
