/*
 * Shows a listing's comments in a paged list, fetching each page from the API and following the
 * next-page URL that each response returns. The listing and its owner's profile come from saved
 * state or the launching intent, and onCreate builds the first-page URL and loads it. When
 * scrolling stops near the bottom, the next page is loaded into the same list the adapter reads.
 * Returning OK from CommentActivity clears the list and restarts from the first page. Each row
 * flags comments by the listing owner, and tapping an avatar fetches that commenter's profile and
 * opens it.
 */
package com.obderen.gameflip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CommentObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MoreCommentsActivity extends BaseActivity {

    private static final String TAG = "MoreCommentsActivity";

    /**
     * Tags the CommentActivity launch so onActivityResult can recognise its result.
     */
    private static final int COMMENT_REQUEST_CODE = 18;

    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private static final int LOAD_THRESHOLD = 2;

    /* Intent keys */
    public static final String OWNER_PROFILE = "ownerProfile";

    /**
     * Keeps the listing and owner profile so onCreate can restore them when the activity is
     * recreated, without reading the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        outstate.putParcelable("listingItem", mListingItem);
        outstate.putParcelable(OWNER_PROFILE, mOwnerProfile);
        super.onSaveInstanceState(outstate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comments);

        commentsListView = (ListView) findViewById(R.id.more_comments_list);
        commentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onscrollchanged");
                // Only checks when scrolling stops, so a fling sends at most one request.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.d(TAG, "state idle");
                    int lastIndex = view.getLastVisiblePosition();
                    // With 20 rows and a threshold of 2, this gives 17, so the load starts once
                    // row 17 or a later row is visible.
                    int threshold = view.getCount() - LOAD_THRESHOLD - 1;
                    if (lastIndex >= threshold) {
                        Log.d(TAG, "pass threshold");
                        loadComments();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The adapter wraps this same list, so adding to it and notifying the adapter is enough to
        // show new rows.
        mCommentsList = new ArrayList<>();

        /* Restore saved instance if any */
        if (savedInstanceState != null) {
            mListingItem = savedInstanceState.getParcelable("listingItem");
            mOwnerProfile = savedInstanceState.getParcelable(OWNER_PROFILE);
        } else {
            Intent i = getIntent();
            // The listing must arrive here or through saved state, because the first-page URL
            // below reads its id.
            if (i.getParcelableExtra("listingItem") != null) {
                mListingItem = i.getParcelableExtra("listingItem");
                mOwnerProfile = i.getParcelableExtra(OWNER_PROFILE);
            }
        }

        TextView commentsButton = (TextView) findViewById(R.id.comment_button);
        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent commentIntent = new Intent(MoreCommentsActivity.this, CommentActivity.class);
                commentIntent.putExtra("listingItem", mListingItem);
                startActivityForResult(commentIntent, COMMENT_REQUEST_CODE);
            }
        });

        mCommentsAdapter = new CommentsListAdapter(this, mCommentsList);
        commentsListView.setAdapter(mCommentsAdapter);

        // Each page after the first uses the URL the server returns rather than one built here.
        mNextURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing/"
                + mListingItem.getId() + "/comment";
        loadComments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case COMMENT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Clearing first keeps the refreshed first page from being appended after the
                    // comments already shown.
                    mCommentsList.clear();
                    mNextURL = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing/"
                            + mListingItem.getId() + "/comment";
                    loadComments();
                }
                break;
        }
    }

    private void loadComments() {

        // An empty URL means no further page to fetch, so nothing is requested.
        final String nextUrl = mNextURL;

        if (!nextUrl.isEmpty()) {

            mProgressDialog.show();
            GFApi.getInstance(this).getAsyncRequest(nextUrl, new GFApi.RequestListener() {

                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // Appends the page rather than replacing, keeping earlier pages in the list.
                    mCommentsList.addAll(CommentObject.parseComments(response.getDataArray()));
                    mCommentsAdapter.notifyDataSetChanged();

                    // Stored only on success, so after an error the next idle scroll asks for the
                    // same page again.
                    mNextURL = response.getNextURL();
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    Toast.makeText(MoreCommentsActivity.this, "Failed to get comments", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fetches a user's profile by account id and, on success, opens UserProfileActivity with it;
     * on error it only hides the dialog.
     */
    private void loadOwnerProfile(final String ownerId) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(this);
        progressDialog.show();

        String url = "/account/" + ownerId + "/profile";
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                progressDialog.dismiss();
                JSONObject obj = response.getDataObject();
                final Profile profile = new Profile(obj);

                Intent intent = new Intent(MoreCommentsActivity.this, UserProfileActivity.class);
                // Starts the profile screen as the root of a fresh task, clearing the current one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle b = new Bundle();
                b.putParcelable("profile", profile);
                // The profile is nested in a Bundle stored under the "profile" key, so the
                // receiver must read the Bundle first.
                intent.putExtra("profile", b);
                startActivity(intent);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                progressDialog.dismiss();
            }
        });
    }

    /* Items */
    String mNextURL;
    /**
     * Shared between the loader and the adapter; row positions index into it.
     */
    List<CommentObject> mCommentsList;

    ListingItem mListingItem;

    private Profile mOwnerProfile;

    CommentsListAdapter mCommentsAdapter;
    ListView commentsListView;

    /**
     * Renders each comment with a ViewHolder so recycled rows skip repeated view lookups.
     */
    public class CommentsListAdapter extends ArrayAdapter<CommentObject> {
        private Context context;

        public CommentsListAdapter(Context context, List<CommentObject> listItem) {
            super(context, android.R.layout.simple_list_item_1, listItem);
            this.context = context;
        }

        @Override
        public View getView(int position, View listItem, ViewGroup parent) {

            CommentObject commentObject = getItem(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder viewHolder;
            if (listItem == null) {
                listItem = inflater.inflate(R.layout.rating_item, null);

                viewHolder = new ViewHolder();
                viewHolder.displayName = (TextView) listItem.findViewById(R.id.rated_by_name);
                viewHolder.comment = (TextView) listItem.findViewById(R.id.rated_by_comment);
                viewHolder.created = (TextView) listItem.findViewById(R.id.rated_by_created);
                viewHolder.displayOwnerLabel = (TextView) listItem.findViewById(R.id.name_owner_label);

                viewHolder.ratedByImage = (NetworkImageView) listItem.findViewById(R.id.rating_image);
                listItem.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) listItem.getTag();
            }

            viewHolder.displayName.setText(commentObject.getDisplayName());
            // Comments whose owner id matches the listing's owner get the coloured owner label.
            if (mListingItem.getOwner().equals(commentObject.getOwner())) {
                viewHolder.displayOwnerLabel.setVisibility(View.VISIBLE);
                viewHolder.displayOwnerLabel.setText(R.string.owner_label);
                viewHolder.displayOwnerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                // A non-owner whose display name matches the owner profile's name, ignoring case
                // and outer spaces, is marked with the not-owner label in red.
                if (commentObject.getDisplayName().trim().toLowerCase().equals(
                        mOwnerProfile.getDisplayName().toLowerCase().trim())) {
                    viewHolder.displayOwnerLabel.setVisibility(View.VISIBLE);
                    viewHolder.displayOwnerLabel.setText(R.string.not_owner);
                    viewHolder.displayOwnerLabel.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    viewHolder.displayOwnerLabel.setVisibility(View.GONE);
                }
            }
            viewHolder.comment.setText(commentObject.getComment());
            viewHolder.ratedByImage.setImageUrl(commentObject.getAvatar(),
                    GFGlobal.getInstance(getApplicationContext()).getImageLoader());
            // The position is stored on the image itself because rows are recycled; the click
            // handler reads the current tag instead of a captured index.
            viewHolder.ratedByImage.setTag(position);
            viewHolder.ratedByImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    loadOwnerProfile(mCommentsList.get(index).getOwner());
                }
            });

            Date created = commentObject.getCreated();
            if (created != null) {
                viewHolder.created.setText(Utils.getDateAgoText(created));
            }

            return listItem;
        }

        /**
         * Caches the row's child views, set on the row through setTag when it is first inflated.
         */
        private class ViewHolder {
            TextView displayName;
            TextView comment;
            TextView created;
            TextView displayOwnerLabel;
            NetworkImageView ratedByImage;
        }
    }
}
