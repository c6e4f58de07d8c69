/*
 * Draws a profile straight away from the Profile it already has, then refreshes it from the
 * server. It also loads the user's listings on sale and, for another user, the block state, each
 * in its own request. mProfile is the shared state: every fetch or patch that returns a profile
 * replaces it and redraws everything through showProfile, and for the signed-in user also updates
 * the stored user. Own-profile mode is decided once, by comparing ids, and decides which controls
 * show. An image change runs a chain of three requests sharing one progress dialog, which is
 * dismissed when the last step ends or any step fails.
 */
package com.obderen.gameflip.activity.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Language;
import com.obderen.gameflip.models.LanguageCode;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile: names, badge, member since, languages, about, ratings and listings on sale.
 * Callers pass the user as a Profile inside a Bundle, both under "profile"; without it (the
 * drawer) the signed-in user's own profile is shown, with its invite code and the photo buttons
 * (a picked image is uploaded and set as the avatar or background). Another user can be blocked
 * or unblocked once the block state is known.
 */
public class UserProfileActivity extends BaseActivity {
    /**
     * Key of the Bundle extra and of the Profile inside it; a Profile passed directly as an extra
     * is not read.
     */
    public static final String PROFILE = "profile";
    /**
     * Request codes for the image picker; onActivityResult uses them to decide which profile field
     * the picked image goes to.
     */
    private static final int AVATAR_PICK = 1;
    private static final int BACKGROUND_PICK = 2;

    private Profile mProfile;
    /**
     * True when the shown profile's id equals the signed-in user's id, including when the screen
     * was opened without a profile.
     */
    private boolean mOwnProfile;
    /**
     * Holds the block state and means something only after getBlocked has answered, which is why
     * the block button starts disabled.
     */
    private boolean mBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Bundle extra = getIntent().getBundleExtra(PROFILE);
        mProfile = extra != null ? extra.getParcelable(PROFILE) : null;
        String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
        if (mProfile == null) {
            mProfile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
        }
        // Comparing ids, rather than relying on a missing extra, also treats a passed-in copy of
        // one's own profile as one's own.
        mOwnProfile = Utils.equals(mProfile.getId(), userId);

        int ownVisibility = mOwnProfile ? View.VISIBLE : View.GONE;
        findViewById(R.id.profile_avatar_upload).setVisibility(ownVisibility);
        findViewById(R.id.profile_background_upload).setVisibility(ownVisibility);
        findViewById(R.id.profile_invite_code_container).setVisibility(ownVisibility);
        // The button row shows only for another user; follow and report inside it stay hidden
        // either way.
        findViewById(R.id.profile_button_container).setVisibility(mOwnProfile ? View.GONE : View.VISIBLE);
        findViewById(R.id.follow_button).setVisibility(View.GONE);
        findViewById(R.id.report_button).setVisibility(View.GONE);

        findViewById(R.id.profile_avatar_upload).setOnClickListener(v -> pickImage(AVATAR_PICK));
        findViewById(R.id.profile_background_upload).setOnClickListener(v -> pickImage(BACKGROUND_PICK));
        findViewById(R.id.block_button).setOnClickListener(v -> toggleBlock());
        // Kept disabled until getBlocked reports, so a tap cannot toggle from the false default
        // before the real state is known.
        findViewById(R.id.block_button).setEnabled(false);
        findViewById(R.id.view_more).setOnClickListener(v -> {
            Intent intent = new Intent(this, RatingFeedbackActivity.class);
            intent.putExtra(RatingFeedbackActivity.PROFILE_ID, mProfile.getId());
            startActivity(intent);
        });

        // The known copy shows at once; getProfile redraws when the fresh one arrives.
        showProfile();
        getProfile();
        getListings();
        // One's own profile never asks for its block state, so its block button stays disabled
        // inside the hidden row.
        if (!mOwnProfile) {
            getBlocked();
        }
    }

    private void showProfile() {
        // Runs on every profile change and sets each view outright, so a redraw leaves nothing of
        // the previous profile except member-since, which is skipped when the date is null.
        setTitle(mProfile.getDisplayName());
        ((TextView) findViewById(R.id.profile_name)).setText(mProfile.getDisplayName());
        findViewById(R.id.profile_badge_verified).setVisibility(mProfile.isIdVerified() ? View.VISIBLE : View.GONE);
        if (mProfile.getCreatedDateTime() != null) {
            ((TextView) findViewById(R.id.profile_member_since)).setText(getString(R.string.profile_member_since,
                    DateFormat.getDateInstance().format(mProfile.getCreatedDateTime())));
        }
        ((TextView) findViewById(R.id.profile_invite_code)).setText(getString(R.string.profile_invite_code, mProfile.getInviteCode()));

        BitmapNetworkImageView avatar = findViewById(R.id.profile_avatar);
        // The avatar is drawn as a circle and falls back to the no-avatar icon until its URL
        // loads, or when it has none.
        avatar.setCircle(true);
        avatar.setDefaultImageResId(R.drawable.icon_noavatar);
        avatar.setImageUrl(mProfile.getAvatarUrl(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        BitmapNetworkImageView background = findViewById(R.id.profile_background);
        background.setImageUrl(mProfile.getBackgroundUrl(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());

        List<String> languages = new ArrayList<>();
        JSONObject languageNames = LanguageCode.getLanguages(this);
        // Each language becomes one line from its code and proficiency, with names taken from the
        // table loaded once above; an empty list hides the section.
        for (Language language : mProfile.getLanguages()) {
            languages.add(LanguageCode.getLanguageProficiencyString(this, languageNames, language.getCode(), language.getProfiency()));
        }
        ((TextView) findViewById(R.id.profile_languages)).setText(String.join("\n", languages));
        findViewById(R.id.profile_language_container).setVisibility(languages.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.profile_about)).setText(mProfile.getAbout());
        findViewById(R.id.profile_about_container).setVisibility(Utils.isEmpty(mProfile.getAbout()) ? View.GONE : View.VISIBLE);

        // The rating count is the sum of the three buckets, for example 10 good, 2 neutral and 1
        // poor show as 13 ratings; the score is the profile's own value and is not computed here.
        int good = mProfile.getRatingGood();
        int neutral = mProfile.getRatingNeutral();
        int poor = mProfile.getRatingBad();
        ((TextView) findViewById(R.id.profile_feedback_score)).setText(String.valueOf(mProfile.getScore()));
        ((TextView) findViewById(R.id.profile_number_rating)).setText(getString(R.string.profile_rating_count, good + neutral + poor));
        ((TextView) findViewById(R.id.score_good_rating)).setText(String.valueOf(good));
        ((TextView) findViewById(R.id.score_neutral_rating)).setText(String.valueOf(neutral));
        ((TextView) findViewById(R.id.score_bad_rating)).setText(String.valueOf(poor));
    }

    private void getProfile() {
        GFApi.getInstance(this).getAsyncRequest("/account/" + mProfile.getId() + "/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // setProfile redraws with the fresh profile and, for one's own, stores it.
                setProfile(new Profile(response.getDataObject()));
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Toast.makeText(UserProfileActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setProfile(Profile profile) {
        mProfile = profile;
        // Only the signed-in user's own profile is written to the stored user; another user's
        // profile must never replace it.
        if (mOwnProfile) {
            GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(profile);
        }
        showProfile();
    }

    /** The user's listings on sale, one row each (name and price). */
    private void getListings() {
        // Asks for at most 10 listings of kind item or gig, on sale and owned by this user.
        String url = "/listing?v2&cognitoidp_client=marketplace&limit=10&kind=item,gig&status=onsale&owner=" + mProfile.getId();
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                LinearLayout listingsView = findViewById(R.id.profile_listings);
                listingsView.removeAllViews();
                for (ListingItem listing : ListingItem.parseDisplayListings(response.getListingsArray())) {
                    View row = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.linear_layout_row, listingsView, false);
                    ((TextView) row.findViewById(R.id.layout_row_title)).setText(listing.getName());
                    ((TextView) row.findViewById(R.id.layout_row_content)).setText(NumberFormat.getCurrencyInstance(
                            GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale()).format(listing.getPriceDollar()));
                    listingsView.addView(row);
                }
                // The section shows only when at least one row was added; a failed request hides
                // it as well.
                findViewById(R.id.profile_listings_container).setVisibility(listingsView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                findViewById(R.id.profile_listings_container).setVisibility(View.GONE);
            }
        });
    }

    private String getBlockedUrl() {
        // A block record is addressed by the signed-in user's id and the other user's id; the same
        // URL serves GET, PUT and DELETE.
        return "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/blocked_user/" + mProfile.getId();
    }

    private void getBlocked() {
        GFApi.getInstance(this).getAsyncRequest(getBlockedUrl(), new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // The record's existence is the state: a successful GET means blocked, and an
                // error reply means not blocked.
                setBlocked(true);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                setBlocked(false);
            }
        });
    }

    private void setBlocked(boolean blocked) {
        mBlocked = blocked;
        // Enabled from the first answer on; the label names the action a tap will take.
        findViewById(R.id.block_button).setEnabled(true);
        ((TextView) findViewById(R.id.block_text)).setText(blocked ? R.string.unblock : R.string.profile_block);
    }

    /** Blocks the user (PUT of the block record) or, when blocked, unblocks (DELETE). */
    private void toggleBlock() {
        GFApi.RequestListener listener = new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // The state flips only after the server confirms, so a failed request leaves both
                // the state and the label unchanged.
                setBlocked(!mBlocked);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Toast.makeText(UserProfileActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // mBlocked selects the request: DELETE removes the record, and PUT with the other user's
        // id creates it.
        if (mBlocked) {
            GFApi.getInstance(this).deleteAsyncRequest(getBlockedUrl(), listener);
        } else {
            JSONObject body = new JSONObject();
            try {
                body.put("blocked", mProfile.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GFApi.getInstance(this).putAsyncRequest(getBlockedUrl(), body, listener);
        }
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type can be picked.
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pick codes lead to the same upload and differ only in the target field; a cancelled
        // pick, or one without a URI, does nothing.
        if ((requestCode == AVATAR_PICK || requestCode == BACKGROUND_PICK) && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            uploadImage(data.getData(), requestCode == AVATAR_PICK ? Profile.PROFILE_AVATAR_URL : Profile.PROFILE_BACKGROUND_URL);
        }
    }

    /**
     * Three steps, as the app's other photo uploads: the server gives an upload URL and the URL the
     * image will be viewed at, the bytes are PUT to the first, and the profile field is patched to
     * the second.
     */
    private void uploadImage(Uri image, final String field) {
        final byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(image)) {
            // The whole image is read into memory before any request, so the later PUT sends these
            // bytes and no longer needs the picked URI.
            bytes = IOUtils.toByteArray(in);
        } catch (IOException | NullPointerException | SecurityException e) {
            Toast.makeText(this, R.string.error_decode_image, Toast.LENGTH_LONG).show();
            return;
        }
        ((BitmapNetworkImageView) findViewById(field.equals(Profile.PROFILE_AVATAR_URL)
                ? R.id.profile_avatar : R.id.profile_background)).setLocalImageUri(image);
        mProgressDialog.show();
        // POST with no body to the field's endpoint; the reply's data carries upload_url and
        // view_url.
        GFApi.getInstance(this).postAsyncRequest("/account/me/profile/" + field, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                final String viewUrl = response.getDataObject().optString("view_url");
                HashMap<String, String> headers = new HashMap<>();
                // The raw bytes go to upload_url with this content-type header.
                headers.put("Content-Type", "image/jpeg");
                GFApi.getInstance(UserProfileActivity.this).putBytesAsyncRequest(response.getDataObject().optString("upload_url"),
                        bytes, headers, new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess uploaded) {
                                // The profile is pointed at view_url only after the bytes are
                                // stored, so it never refers to an image whose upload failed.
                                patchImage(field, viewUrl);
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError error) {
                                onUploadError(error);
                            }
                        });
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                onUploadError(error);
            }
        });
    }

    private void patchImage(String field, String viewUrl) {
        // The patch path is the field name itself, so the same constant serves as the endpoint
        // suffix in uploadImage and as the profile key here.
        JSONArray patches = new JSONArray().put(Utils.jsonPatch("replace", "/" + field, viewUrl));
        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", patches, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                // The dialog opened in uploadImage is dismissed only here or in onUploadError, at
                // the end of the chain.
                mProgressDialog.dismiss();
                setProfile(new Profile(response.getDataObject()));
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                onUploadError(error);
            }
        });
    }

    private void onUploadError(GFApi.ApiResponseError error) {
        mProgressDialog.dismiss();
        Toast.makeText(this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
        // Redrawing from the unchanged mProfile replaces the local preview with the saved image.
        showProfile();
    }
}
