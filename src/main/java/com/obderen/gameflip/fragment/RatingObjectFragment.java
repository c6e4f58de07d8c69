/*
 * Shows a user's received ratings in a list that loads more pages as the user scrolls. onCreate
 * builds the first page URL from the configured base URL and the user id in the arguments, and
 * starts that request before any view exists. Each response appends its page to the adapter and
 * stores the next-page URL. The scroll listener requests the stored URL again once scrolling stops
 * near the end. Tapping a rater's avatar fetches that rater's profile and opens
 * UserProfileActivity with it.
 */
package com.obderen.gameflip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.RatingObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Rating list fragment
 */
public class RatingObjectFragment extends Fragment {
    private static final String TAG = "RatingObjectFragment";
    private static final String USER_ID = "mUserID";
    /**
     * Number of rows that may still sit below the last visible one for a load to start; see the
     * scroll listener.
     */
    private static final int LOAD_THRESHOLD = 3;

    /**
     * Starts as the list the adapter is built on; each response then points it at that page alone.
     */
    private List<RatingObject> mRatingObjectList;
    private RatingObjectAdapter mRatingObjectAdapter;
    private ListView mListView;

    private String mUserID;

    /*
     * Paging to next call
     */
    private String mNextUrl;

    /**
     * Stores userID under USER_ID, which onCreate reads back from the arguments, so this factory
     * supplies the argument onCreate relies on.
     */
    public static RatingObjectFragment newInstance(String userID) {

        RatingObjectFragment fragment = new RatingObjectFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserID = getArguments().getString(USER_ID);

        mRatingObjectList = new ArrayList<>();

        // ArrayAdapter keeps this list instance, so pages added through the adapter go into it.
        mRatingObjectAdapter = new RatingObjectAdapter(getActivity(), mRatingObjectList);

        // URL of the first page only; later pages use the URL that each response returns.
        mNextUrl = GFGlobal.getInstance(getActivity()).getConfig().getBaseUrl() + "/account/" + mUserID + "/rating";
        // Fetching starts here, so the adapter can fill before the list view is attached.
        getRatings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_rating, container, false);

        mListView = (ListView) view.findViewById(R.id.rating_list);

        mListView.setAdapter(mRatingObjectAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Log.d(TAG, "onscrollchanged");
                // Loading is checked only when scrolling stops.
                if (i == SCROLL_STATE_IDLE) {
                    Log.d(TAG, "state idle");
                    int lastVisiblePosition = absListView.getLastVisiblePosition();
                    // Example: with 20 rows, 20 - 3 - 1 = 16, so a load starts once row 16 or a
                    // later row is visible, that is, within the last four rows.
                    if(lastVisiblePosition >= (absListView.getCount() - LOAD_THRESHOLD - 1))
                    {
                        Log.d(TAG, "pass threshold");
                        getRatings();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        return view;
    }

    private void getRatings() {
        // An empty next URL means no further page is requested.
        if (!mNextUrl.isEmpty()) {
            GFApi.getInstance(getActivity()).getAsyncRequest(mNextUrl, new GFApi.RequestListener() {

                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    // Each page is parsed and appended in arrival order. Errors are ignored and
                    // leave mNextUrl as it was, so a later scroll requests the same page again.
                    mRatingObjectList = RatingObject.parseRatingList(response.getDataArray());
                    mRatingObjectAdapter.addAll(mRatingObjectList);
                    mRatingObjectAdapter.notifyDataSetChanged();
                    mNextUrl = response.getNextURL();
                }

                @Override
                public void onError(GFApi.ApiResponseError error) {

                }
            });
        }
    }

    /**
     * Renders each RatingObject into rating_item and reuses recycled rows through a ViewHolder
     * stored in the view tag.
     */
    public class RatingObjectAdapter extends ArrayAdapter<RatingObject> {

        private Context context;

        public RatingObjectAdapter(Context context, List<RatingObject> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RatingObject object = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder viewHolder;

            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.rating_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ratedByName = convertView.findViewById(R.id.rated_by_name);
                viewHolder.ratedByComment = convertView.findViewById(R.id.rated_by_comment);
                viewHolder.ratedByCreated = convertView.findViewById(R.id.rated_by_created);
                viewHolder.ratedByType = convertView.findViewById(R.id.rating_by_type);
                viewHolder.ratingIcon = convertView.findViewById(R.id.rating_icon);
                viewHolder.ratedByImage = convertView.findViewById(R.id.rating_image);

                // The holder spares the findViewById lookups when this view is recycled.
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.ratedByName.setText(object.getRatedByDisplayName());

            viewHolder.ratedByComment.setText(object.getComment());

            viewHolder.ratedByImage.setImageUrl(object.getRatedByAvatar(), GFGlobal.getInstance(getContext()).getImageLoader());
            // The position is read from the tag at click time, so a recycled row opens the rater
            // of the row it currently shows.
            viewHolder.ratedByImage.setTag(Integer.valueOf(position));

            viewHolder.ratedByImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    // The adapter holds every loaded page, mRatingObjectList only the last one
                    loadOwnerProfile(getItem(position).getRatedBy());
                }
            });

            String rating = object.getRate();

            // Any value other than poor, good or neutral shows the good icon.
            switch (rating) {
                case "poor":
                    viewHolder.ratingIcon.setImageResource(R.drawable.icon_rating_poor);
                    break;
                case "good":
                    viewHolder.ratingIcon.setImageResource(R.drawable.icon_rating_good);
                    break;
                case "neutral":
                    viewHolder.ratingIcon.setImageResource(R.drawable.icon_rating_neutral);
                    break;
                default:
                    viewHolder.ratingIcon.setImageResource(R.drawable.icon_rating_good);
                    break;
            }

            // Only the roles buyer and seller set the label text.
            if (object.getRatedByRole().equals("buyer")) {
                viewHolder.ratedByType.setText(R.string.buyer);
            }
            else if (object.getRatedByRole().equals("seller")) {
                viewHolder.ratedByType.setText(R.string.seller);
            }

            Date postedDate = object.getCreated();

            // Without a creation date, the time text is not set.
            if (postedDate != null) {
                viewHolder.ratedByCreated.setText(Utils.getDateAgoText(postedDate));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView ratedByName;
            TextView ratedByComment;
            TextView ratedByCreated;
            TextView ratedByType;
            ImageView ratingIcon;
            NetworkImageView ratedByImage;
        }
    }

    /*
     * Open seller/buyer profile given user id
     */
    private void loadOwnerProfile(String userID) {
        // Shows a progress dialog, requests the rater's profile and, on success, opens
        // UserProfileActivity with it; the dialog is dismissed on both success and error.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(getActivity());
        progressDialog.show();

        // A path rather than a full URL, unlike the rating URL built in onCreate.
        String profileURL = "/account/" + userID + "/profile";

        GFApi.getInstance(getActivity()).getAsyncRequest(profileURL, new GFApi.RequestListener() {

            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                progressDialog.dismiss();

                JSONObject profile = response.getDataObject();

                Profile ownerProfile = new Profile(profile);

                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the profile
                // activity starts as the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // The Profile parcelable is nested in a Bundle under "profile", and that Bundle is
                // stored as the "profile" extra, so the receiver must unwrap both.
                Bundle bundle = new Bundle();
                bundle.putParcelable("profile", ownerProfile);
                intent.putExtra("profile", bundle);
                startActivity(intent);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                progressDialog.dismiss();
            }
        });
    }
}
