/*
 * Represents a user account and keeps its fields in step across two forms. The JSON constructor
 * reads a JSONObject with the key constants, while writeToParcel and the Parcel constructor (via
 * CREATOR) carry the same fields through an Android Parcel. Dates travel as strings in one
 * timestamp pattern: parseDateTime turns them into Date objects and writeToParcel formats them
 * back, with an empty string standing for a missing date. Both Parcel methods must keep the same
 * field order, since a Parcel has no keys. isQualifiedSeller, isCustomer, isPhoneVerified and
 * hasFullName derive answers from the stored counts, dates, flags and names.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile implements Parcelable
{
    public static final String PROFILE_ID = "owner";
    public static final String PROFILE_DISPLAY_NAME = "display_name";
    public static final String PROFILE_DISPLAY_NAME_UPDATED = "display_name_updated";
    public static final String PROFILE_DISPLAY_NAME_UPDATED_COOLDOWN = "display_name_updated_cooldown";
    public static final String PROFILE_FIRST_NAME = "first_name";
    public static final String PROFILE_LAST_NAME = "last_name";
    public static final String PROFILE_ABOUT = "about";
    public static final String PROFILE_SCORE = "score";
    public static final String PROFILE_RATING_BAD = "rating_poor";
    public static final String PROFILE_RATING_GOOD = "rating_good";
    public static final String PROFILE_RATING_NEUTRAL = "rating_neutral";
    public static final String PROFILE_LANGUAGES = "languages";
    public static final String PROFILE_AVATAR_URL = "avatar";
    public static final String PROFILE_BACKGROUND_URL = "background";
    public static final String PROFILE_EMAIL = "email";
    public static final String PROFILE_CHAT_ENABLED = "chat_enabled";
    public static final String PROFILE_STEAM_ID = "steam_id";
    public static final String PROFILE_STEAM_TRADE_URL = "steam_trade_url";
    public static final String PROFILE_PAYPAL_EMAIL = "paypal_email";
    public static final String PROFILE_PAYPAL_ID = "paypal_id";
    public static final String PROFILE_VERIFIED = "verified";
    public static final String PROFILE_ID_VERIFIED = "id_verified";
    /**
     * Unlike the neighbouring constants, these two hold values rather than JSON keys, and nothing
     * in this class reads them.
     */
    public static final String PROFILE_DEFAULT_FIRST_NAME = "GF";
    public static final String PROFILE_DEFAULT_LAST_NAME = "User";
    public static final String PROFILE_INVITE_CODE = "invite_code";
    public static final String PROFILE_UNREAD_ALERTS = "unseen_alert_count";
    public static final String PROFILE_CREATED_TIME = "created";
    public static final String PROFILE_UPDATED_TIME = "updated";
    public static final String PROFILE_NOTIF_PREFS = "notification_prefs";
    public static final String PROFILE_BUY = "buy";
    public static final String PROFILE_SELL = "sell";
    public static final String PROFILE_PHONE = "phone";
    public static final String PROFILE_DEFAULT_ADDRESS = "default_address";
    public static final String PROFILE_ALLOW_TEST_ACCESS = "allow_test_access";

    /**
     * Android uses this creator to rebuild a Profile from a Parcel; newArray only allocates an
     * array of null slots.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>()
    {
        @Override
        public Profile createFromParcel(Parcel parcel)
        {
            return new Profile(parcel);
        }

        @Override
        public Profile[] newArray(int size)
        {
            return new Profile[size];
        }
    };

    /**
     * Expects year-month-day, a literal T, hours, minutes, seconds, three millisecond digits and a
     * literal Z. Returns null for null, empty or unparseable input, printing the stack trace in
     * the last case. A fresh formatter per call means no formatter state is shared between
     * callers.
     */
    public static Date parseDateTime(String dateTime)
    {
        if (dateTime != null && !dateTime.isEmpty())
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The Z in the pattern is a quoted literal, not a zone field, so this zone alone
            // decides how the parsed wall-clock fields map to an instant.
            dateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
            try {
                return dateFormat.parse(dateTime);
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    protected String id = "";
    protected String displayName = "";
    /**
     * Stays null when the JSON or Parcel held no parseable timestamp.
     */
    private Date displayNameUpdated = null;
    /**
     * From JSON this becomes NaN when the key is missing, because optDouble returns NaN by
     * default.
     */
    private double displayNameUpdatedCooldown = 0;
    protected String firstName = "";
    protected String lastName = "";
    private String about = "";
    private String email = "";
    protected String avatarUrl = "";
    protected String backgroundUrl = "";
    protected boolean chatEnabled = false;

    private Integer ratingGood = 0;
    private Integer ratingNeutral = 0;
    private Integer ratingBad = 0;
    private Integer score = 0;

    private boolean verified = false;
    private boolean idVerified = false;
    private String inviteCode = "";

    private String steamId = "";
    private String steamTradeUrl = "";
    private String paypalId = "";
    private String paypalEmail = "";
    /**
     * The JSON constructor replaces this list with a fresh one. The Parcel constructor appends
     * into the list this initializer creates.
     */
    private ArrayList<Language> languages = new ArrayList<>();

    private int unreadAlerts = 0;

    private Date created = null;
    private Date updated = null;

    /**
     * Non-null after the JSON constructor; after the Parcel constructor it is whatever
     * readParcelable returns.
     */
    private NotifPrefObject notifPref = null;

    /**
     * Counts of purchases and sales, read by isCustomer and isQualifiedSeller.
     */
    private int buy = 0;
    private int sell = 0;

    private String phone = "";

    private boolean allowTestAccess = false;

    public Profile() { }

    /**
     * Missing keys fall back to the org.json defaults: empty strings, 0 for ints, false for the
     * booleans read with optBoolean, and NaN for the cooldown. Timestamps go through
     * parseDateTime, so a missing one becomes null.
     */
    public Profile(JSONObject json)
    {
        setId(json.optString(PROFILE_ID));
        setDisplayName(json.optString(PROFILE_DISPLAY_NAME));
        displayNameUpdated = parseDateTime(json.optString(PROFILE_DISPLAY_NAME_UPDATED));
        setDisplayNameUpdatedCooldown(json.optDouble(PROFILE_DISPLAY_NAME_UPDATED_COOLDOWN));
        setEmail(json.optString(PROFILE_EMAIL));
        setLastName(json.optString(PROFILE_LAST_NAME));
        setFirstName(json.optString(PROFILE_FIRST_NAME));
        setAbout(json.optString(PROFILE_ABOUT));
        setAvatarUrl(json.optString(PROFILE_AVATAR_URL));
        setBackgroundUrl(json.optString(PROFILE_BACKGROUND_URL));
        setChatEnabled(json.optBoolean(PROFILE_CHAT_ENABLED, false));
        setRatingGood(json.optInt(PROFILE_RATING_GOOD));
        setRatingNeutral(json.optInt(PROFILE_RATING_NEUTRAL));
        setRatingBad(json.optInt(PROFILE_RATING_BAD));
        setScore(json.optInt(PROFILE_SCORE));

        // Each element must be an object with proficiency and code entries. An element lacking
        // either is skipped after its stack trace is printed, while the remaining elements are
        // still added.
        JSONArray languages = json.optJSONArray(PROFILE_LANGUAGES);

        // Replacing the list first means a missing or non-array languages key leaves an empty list
        // rather than null.
        setLanguages(new ArrayList<com.obderen.gameflip.models.Language>());
        if (languages != null)
        {
            for (int i=0; i < languages.length(); i++)
            {
                try {
                    JSONObject language = languages.getJSONObject(i);
                    String proficiency = language.getString("proficiency");
                    String code = language.getString("code");
                    this.languages.add(new Language(proficiency, code));
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }

        setSteamId(json.optString(PROFILE_STEAM_ID));
        setSteamTradeUrl(json.optString(PROFILE_STEAM_TRADE_URL));
        paypalId = json.optString(PROFILE_PAYPAL_ID);
        paypalEmail = json.optString(PROFILE_PAYPAL_EMAIL);

        // Verified when the key holds any non-empty value other than a false JSON value, which
        // optString turns into "false".
        setVerified(!json.optString(PROFILE_VERIFIED, "").isEmpty() && !json.optString(PROFILE_VERIFIED, "").equals("false"));
        setIdVerified(!json.optString(PROFILE_ID_VERIFIED, "").isEmpty() && !json.optString(PROFILE_ID_VERIFIED, "").equals("false"));
        setInviteCode(json.optString(PROFILE_INVITE_CODE));
        setUnreadAlerts(json.optInt(PROFILE_UNREAD_ALERTS));

        // A missing or non-object key yields a default NotifPrefObject, so a JSON-built profile
        // never holds a null preference.
        JSONObject notifPrefs = json.optJSONObject(PROFILE_NOTIF_PREFS);
        if(notifPrefs != null){
            this.notifPref = new NotifPrefObject(notifPrefs);
        }
        else
            this.notifPref = new NotifPrefObject();

        created = parseDateTime(json.optString(PROFILE_CREATED_TIME));
        updated = parseDateTime(json.optString(PROFILE_UPDATED_TIME));

        sell = json.optInt(PROFILE_SELL);
        buy = json.optInt(PROFILE_BUY);
        phone = json.optString(PROFILE_PHONE);

        allowTestAccess = json.optBoolean(PROFILE_ALLOW_TEST_ACCESS, false);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each date arrives as a string, and the
     * empty string written for a null date parses back to null.
     */
    public Profile(Parcel in)
    {
        this();
        setId(in.readString());
        setDisplayName(in.readString());
        displayNameUpdated = parseDateTime(in.readString());
        setDisplayNameUpdatedCooldown(in.readDouble());
        setFirstName(in.readString());
        setLastName(in.readString());
        setAbout(in.readString());
        setEmail(in.readString());
        setAvatarUrl(in.readString());
        setBackgroundUrl(in.readString());
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        setChatEnabled(in.readByte() != 0);

        setRatingGood(in.readInt());
        setRatingNeutral(in.readInt());
        setRatingBad(in.readInt());
        setScore(in.readInt());

        in.readTypedList(languages, Language.CREATOR);

        setSteamId(in.readString());
        setSteamTradeUrl(in.readString());
        paypalId = in.readString();
        paypalEmail = in.readString();
        setVerified(in.readByte() != 0);
        setIdVerified(in.readByte() != 0);
        setInviteCode(in.readString());
        setUnreadAlerts(in.readInt());

        // Passing NotifPrefObject's class loader lets the Parcel locate that class when rebuilding
        // the nested object.
        notifPref = in.readParcelable(NotifPrefObject.class.getClassLoader());

        created = parseDateTime(in.readString());
        updated = parseDateTime(in.readString());
        sell = in.readInt();
        buy = in.readInt();
        phone = in.readString();

        allowTestAccess = in.readByte() != 0;

    }

    /**
     * True only with at least ten sales and an account at least 90 days old (90 * 24 * 60 * 60 =
     * 7,776,000 seconds, computed as a long). With no created date the age counts as zero, so the
     * result is false. For example, sell = 12 with created 100 days ago passes, while created 89
     * days ago fails.
     */
    public boolean isQualifiedSeller()
    {
        long currentTime = System.currentTimeMillis();
        long accountTime = created != null ? created.getTime() : currentTime;
        long diffSeconds = (currentTime - accountTime) / 1000;
        return sell >= 10 && diffSeconds >= (90l * 24 * 60 * 60);
    }

    public boolean isCustomer()
    {
        // True for any profile with at least one purchase, except the single fixed account id
        // written here.
        return buy > 0 && !id.equals("us-east-1:f51654eb-beec-40b9-a5b4-c1f2aa23e182");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This write order defines the layout the Parcel constructor reads. Null dates are written as
     * empty strings, so the reader's parseDateTime turns them back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Same pattern and zone as parseDateTime, so a written date parses back to the same
        // instant, milliseconds included.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
        dest.writeString(id);
        dest.writeString(displayName);
        if( displayNameUpdated != null )
            dest.writeString(dateFormat.format(displayNameUpdated));
        else
            dest.writeString("");
        dest.writeDouble(displayNameUpdatedCooldown);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(about);
        dest.writeString(email);
        dest.writeString(avatarUrl);
        dest.writeString(backgroundUrl);
        dest.writeByte((byte) (chatEnabled ? 1 : 0));

        dest.writeInt(ratingGood);
        dest.writeInt(ratingNeutral);
        dest.writeInt(ratingBad);
        dest.writeInt(score);

        // Written as a typed list so the reader can rebuild each entry through Language.CREATOR.
        dest.writeTypedList(languages);

        dest.writeString(steamId);
        dest.writeString(steamTradeUrl);
        dest.writeString(paypalId);
        dest.writeString(paypalEmail);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (idVerified ? 1 : 0));
        dest.writeString(inviteCode);
        dest.writeInt(unreadAlerts);

        // The flags are passed through to the nested NotifPrefObject.
        dest.writeParcelable(notifPref, flags);

        if(created != null)
            dest.writeString(dateFormat.format(created));
        else
            dest.writeString("");
        if(updated != null)
            dest.writeString(dateFormat.format(updated));
        else
            dest.writeString("");

        dest.writeInt(sell);
        dest.writeInt(buy);
        dest.writeString(phone);
        dest.writeByte((byte) (allowTestAccess ? 1 : 0));

    }

    public String getId()
    {
        return id;
    }

    /**
     * This getter and the first-name, last-name, email, avatar, background and invite-code getters
     * turn a null field into an empty string. getSteamId, getSteamTradeUrl, getPaypalId,
     * getPaypalEmail, getAbout and getPhone return the field as is.
     */
    public String getDisplayName()
    {
        return displayName != null ? displayName : "";
    }

    public Date getDisplayNameUpdated()
    {
        return displayNameUpdated;
    }

    /**
     * Boxes the primitive field, so the result is never null, though it is NaN when the JSON
     * lacked the key.
     */
    public Double getDisplayNameUpdatedCooldown()
    {
        return displayNameUpdatedCooldown;
    }

    public String getFirstName()
    {
        return firstName != null ? firstName : "";
    }

    public String getLastName()
    {
        return lastName != null ? lastName : "";
    }

    public String getEmail()
    {
        return email != null ? email: "";
    }

    public String getAvatarUrl()
    {
        return avatarUrl != null ? avatarUrl : "";
    }

    public String getBackgroundUrl()
    {
        return backgroundUrl != null ? backgroundUrl : "";
    }

    public boolean isChatEnabled()
    {
        return chatEnabled;
    }

    public Integer getRatingGood() { return ratingGood; }

    public Integer getRatingNeutral() { return ratingNeutral; }

    public Integer getRatingBad() { return ratingBad; }

    public Integer getScore() { return score; }

    /**
     * Returns the live list, so a caller's changes alter this profile.
     */
    public ArrayList<Language> getLanguages() { return languages; }

    public Boolean isVerified() { return verified; }

    public boolean isIdVerified() {
        return idVerified;
    }

    public String getInviteCode() { return inviteCode != null ? inviteCode : ""; }

    public String getSteamId() { return steamId; }

    public String getSteamTradeUrl() { return steamTradeUrl; }

    public String getPaypalId() { return paypalId; }

    public String getPaypalEmail() { return paypalEmail; }

    public String getAbout() { return about; }

    public int getUnreadAlerts() { return unreadAlerts; }

    public Date getCreatedDateTime() { return created; }

    public Date getUpdatedDateTime() { return updated; }

    public NotifPrefObject getNotificationPreference() { return notifPref; }

    public int getSell() { return sell; }

    public int getBuy() { return buy; }

    public String getPhone() { return phone; }

    public boolean isAllowTestAccess() { return allowTestAccess; }

    /**
     * Returns true only if profile has a verified account and user has a non-empty phone number
     * linked to the account.
     */
    public boolean isPhoneVerified()
    {
        return verified && Utils.notEmpty(phone);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Takes the string form and stores null when parseDateTime cannot read it.
     */
    public void setDisplayNameUpdated(String displayNameUpdated) {
        this.displayNameUpdated = parseDateTime(displayNameUpdated);
    }

    public void setDisplayNameUpdatedCooldown(Double cooldown) {
        this.displayNameUpdatedCooldown = cooldown;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setRatingGood(Integer ratingGood) {
        this.ratingGood = ratingGood;
    }

    public void setRatingNeutral(Integer ratingNeutral) {
        this.ratingNeutral = ratingNeutral;
    }

    public void setRatingBad(Integer ratingBad) {
        this.ratingBad = ratingBad;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setIdVerified(boolean idVerified) {
        this.idVerified = idVerified;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setSteamId(String steamid) {
        this.steamId = steamid;
    }

    public void setSteamTradeUrl(String steamTradeUrl) {
        this.steamTradeUrl = steamTradeUrl;
    }

    public void setPaypalId(String paypalId) {
        this.paypalId = paypalId;
    }

    public void setPaypalEmail(String paypalEmail) {
        this.paypalEmail = paypalEmail;
    }

    public void setUnreadAlerts(int unreadAlerts) {
        this.unreadAlerts = unreadAlerts;
    }

    public void setNotificationPreference(NotifPrefObject notifPrefObject) {
        this.notifPref = notifPrefObject;
    }

    public void setBuy(int count) { this.buy = count; }

    public void setSell(int count) { this.sell = count; }

    /**
     * created and updated each accept either a Date directly or a string run through
     * parseDateTime, which stores null for empty or bad input.
     */
    public void setCreated(Date date) { this.created = date; }

    public void setUpdated(Date date) { this.updated = date; }

    public void setCreated(String dateString) { this.created = parseDateTime(dateString); }

    public void setUpdated(String dateString) { this.updated = parseDateTime(dateString); }

    public void setPhone(String phone) { this.phone = phone; }

    public void setAllowTestAccess(boolean allowTestAccess) { this.allowTestAccess = allowTestAccess; }

    /**
     * Returns whether both first and last name pass Utils.notEmpty. When either fails and a
     * context is given, it also shows a long toast built from two message strings around the app
     * name. Passing a null context checks silently.
     */
    public boolean hasFullName(Context context)
    {
        boolean fullName = Utils.notEmpty(firstName) && Utils.notEmpty(lastName);
        if(!fullName && context != null)
            Toast.makeText(context, context.getString(R.string.person_details_no_full_name_error_1) + " " + context.getString(R.string.app_name) + " " + context.getString(R.string.person_details_no_full_name_error_2), Toast.LENGTH_LONG).show();
        return fullName;
    }
}
