/*
 * Shows the signed-in user's blocked accounts in a list, each row with an unblock button. On
 * creation it requests the account's blocked_user entries, and each entry's blocked value starts a
 * second request for that account's profile. Each profile that loads is appended to
 * mBlockedUserList, the list the adapter reads, and the view is refreshed. Pressing a row's button
 * sends a delete for that row's profile id and, on success, removes the matching entry from the
 * same list. The callbacks depend on the list and adapter being built in onCreate before
 * getBlockList runs.
 */
package com.obderen.gameflip.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockListActivity extends BaseActivity {
    private static final String TAG = "BlockListActivity";
    private ListView mListView;
    private BlockListAdapter mBlockedListAdapter;
    /**
     * Backing list shared with the adapter, which keeps this same object, so adds and removes here
     * show up after notifyDataSetChanged; it is assigned once and only changed in place.
     */
    private List<BlockedUser> mBlockedUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);

        mListView = (ListView) findViewById(R.id.block_list);
        mBlockedUserList = new ArrayList<>();
        mBlockedListAdapter = new BlockListAdapter(this, mBlockedUserList);
        mListView.setAdapter(mBlockedListAdapter);

        getBlockList();
    }

    private void getBlockList() {
        final String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/blocked_user";
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                // The list returned by parseBlockedUserList is not used; rows arrive through the
                // profile requests it starts.
                parseBlockedUserList(responseSuccess.getDataArray());
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {

            }
        });
    }

    private void deleteBlockedUser(final String id) {
        final String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/blocked_user/" + id;
        GFApi.getInstance(this).deleteAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                // Removes only the first entry whose id matches and then stops; if none matches,
                // the list and view are left as they are.
                for (int i = 0; i < mBlockedUserList.size(); i++) {
                    if ((mBlockedUserList.get(i)).getId().equals(id)) {
                        mBlockedUserList.remove(i);
                        mBlockedListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {

            }
        });
    }

    private void getUserProfile(BlockedUser user, final int position) {
        // The profile is looked up by the entry's blocked field, not by the entry's own id.
        final String path = "/account/" + user.getBlocked() + "/profile";
        GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                JSONObject userJson = responseSuccess.getDataObject();
                // The row is built from the profile response, so its id and display data are the
                // profile's; its blocked field comes from the profile's own blocked key, which
                // optString turns into an empty string when absent.
                BlockedUser blockedUser = new BlockedUser(userJson);
                Log.d(TAG, "Successfully got profile for " + blockedUser.getDisplayName());
                // Rows are appended as each profile request succeeds, so they need not follow the
                // order of the blocked_user array.
                mBlockedUserList.add(blockedUser);
                mBlockedListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {

            }
        });
    }

    private List<BlockedUser> parseBlockedUserList(JSONArray jsonArray) {
        List<BlockedUser> blockedUsers = new ArrayList<>();
        try {
            // A malformed element throws JSONException and ends the loop: entries before it have
            // already had their profile requests sent, and later ones are skipped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject blockedJson = jsonArray.getJSONObject(i);
                BlockedUser user = new BlockedUser(blockedJson);
                getUserProfile(user, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return blockedUsers;
    }

    /**
     * Profile extended with the blocked account's id and the block's creation time, read from the
     * JSON fields blocked and created.
     */
    private class BlockedUser extends Profile {
        String blocked;
        Date blockedDate;

        BlockedUser(JSONObject jsonObject) {
            super(jsonObject);
            blocked = jsonObject.optString("blocked");
            blockedDate = Utils.parseDateTime(jsonObject.optString("created"));
        }

        /**
         * Builds an entry without JSON; Java runs Profile's no-argument constructor implicitly, so
         * profile fields keep whatever defaults it sets.
         */
        BlockedUser(String user_id, String blocked_date) {
            blocked = user_id;
            blockedDate = Utils.parseDateTime(blocked_date);
        }


        public String getBlocked() {
            return this.blocked;
        }

        public Date getCreated() {
            return this.blockedDate;
        }
    }

    /**
     * Binds each BlockedUser to a row_with_button row; getView inflates its own layout rather than
     * the simple_list_item_1 passed to the superclass.
     */
    public class BlockListAdapter extends ArrayAdapter<BlockedUser> {
        private Context context;

        public BlockListAdapter(Context cont, List<BlockedUser> users) {

            super(cont, android.R.layout.simple_list_item_1, users);
            this.context = cont;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BlockedUser blockedUser = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;
            // Only a fresh row is inflated and has its child views looked up, once, into a
            // ViewHolder stored as its tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_with_button, null);

                holder = new ViewHolder();
                holder.rowLabel = (TextView) convertView.findViewById(R.id.row_label);
                holder.rowButton = (TextView) convertView.findViewById(R.id.row_button);
                holder.rowImage = (NetworkImageView) convertView.findViewById(R.id.row_picture);
                holder.rowMemberSince = (TextView) convertView.findViewById(R.id.row_member_since);
                holder.rowFeedbackScore = (TextView) convertView.findViewById(R.id.row_profile_score);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.rowLabel.setText(blockedUser.getDisplayName());
            holder.rowButton.setText(R.string.unblock);
            // The id travels on the button's tag and the listener is set again on every bind, so a
            // recycled row's button unblocks the user it now shows rather than the one it first
            // held.
            holder.rowButton.setTag(blockedUser.getId());
            Log.d(TAG, "Tag: " + blockedUser.getId());
            holder.rowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Unblock click :" + view.getTag());
                    deleteBlockedUser((String) view.getTag());
                }
            });
            holder.rowImage.setImageUrl(blockedUser.getAvatarUrl(), GFGlobal.getInstance(getContext()).getImageLoader());
            // Short date style in the device locale; the date shown is the profile's created time,
            // not blockedDate.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            holder.rowMemberSince.setText(dateFormat.format(blockedUser.getCreatedDateTime()));
            holder.rowFeedbackScore.setText(Integer.toString(blockedUser.getScore()));

            return convertView;
        }

        private class ViewHolder {
            TextView rowLabel;
            TextView rowButton;
            NetworkImageView rowImage;
            TextView rowMemberSince;
            TextView rowFeedbackScore;
        }
    }
}
