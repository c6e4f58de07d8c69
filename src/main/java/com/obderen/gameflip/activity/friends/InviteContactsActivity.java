/*
 * Lists the device's visible contacts that have a phone number, sorted alphabetically with
 * fast-scroll sections, and posts a friend invite for a contact's number when that row's invite
 * button is tapped. onCreate runs one query whose column order is fixed by ContactsQuery, and
 * ContactListAdapter reads cells by the matching index constants. Each bound row stores its phone
 * number on the button, and the click handler passes it to sendFriendInvite. That method builds
 * and queues a POST request and reports the outcome with a toast. onDestroy detaches the cursor so
 * the adapter reports zero rows afterwards.
 */
package com.obderen.gameflip.activity.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFJsonObjectRequest;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.libs.CountryToPhonePrefix;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteContactsActivity extends BaseActivity {

	private static final String TAG = "InviteContactsActivity";

	ListView inviteContactsListView;
	ContactListAdapter mContactListAdapter;

	protected ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_contacts);

		this.inviteContactsListView = (ListView) this.findViewById(R.id.list);
		 
		// The query runs synchronously on the main thread, and the cursor is handed straight to
		// the adapter, which then owns it until onDestroy swaps it out.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,ContactsQuery.PROJECTION, ContactsQuery.SELECTION, null,ContactsQuery.SORT_ORDER);
		this.mImageLoader = GFGlobal.getInstance(getApplicationContext())
				.getImageLoader();

		this.mContactListAdapter = new ContactListAdapter(this, cursor, 0);
		this.inviteContactsListView.setAdapter(this.mContactListAdapter);
 
	}
	
	
	
	/**
	 * Normalises the number, wraps it as {"number": ...} and queues a POST to the invite endpoint
	 * on the shared Volley queue, returning before any reply arrives; the result only surfaces as
	 * a toast from the listeners.
	 */
	public void sendFriendInvite(String userNumber){
		
		HashMap<String, String> map=new HashMap<String, String>();		
		String countryCode=CountryToPhonePrefix.prefixFor(GFGlobal.getInstance(this).getConfig().getCountryCode());
		
		// A number already beginning with "+" is sent unchanged; any other has the configured
		// country's prefix string concatenated in front with no separator, so spaces or a leading
		// zero in the stored number are kept as they are.
		if(!userNumber.startsWith("+"))
			userNumber=countryCode+userNumber;
		
		map.put("number",userNumber);	
		
		String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/invite";
		
		GFJsonObjectRequest req = new GFJsonObjectRequest(this,Method.POST, url, new JSONObject(map), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                
                try {
                    VolleyLog.d("Response:%n %s", response.toString(4));
                    
                    // optString yields "" when "status" is absent, so a missing status or any
                    // value other than exactly "SUCCESS" is shown as a failed invite.
                    if(response.optString("status").equals("SUCCESS")){
                    	Toast.makeText(InviteContactsActivity.this, R.string.invite_sent, Toast.LENGTH_SHORT).show();
                    }
                    else{
                    	Toast.makeText(InviteContactsActivity.this, R.string.invite_failed, Toast.LENGTH_SHORT).show();
                    }
					
                } catch (JSONException e) {
					// Only the pretty-printing in the log call can throw here, so a failure skips
					// the toast entirely.
					e.printStackTrace();
				}
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-success HTTP responses both end here and show the same
                // failure toast as a non-SUCCESS status.
                VolleyLog.e("Error: ", error.getMessage());
                Toast.makeText(InviteContactsActivity.this, R.string.invite_failed, Toast.LENGTH_SHORT).show();
            }
        });

        Log.d(TAG, "Adding request to queue: POST " + url);
        Log.d(TAG, "Sending invite to " + userNumber);
		GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
		
	}

	@Override
	protected void onDestroy() {
		if (this.mContactListAdapter != null) {
			// changeCursor closes the previous cursor; with a null cursor getCount and the section
			// lookups fall back to 0.
			this.mContactListAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	/**
	 * Chooses between the newer primary display-name and sort-key columns and the older
	 * DISPLAY_NAME column inside ContactsQuery.
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public interface ContactsQuery {
		int QUERY_ID = 1;
 
		final static Uri CONTENT_URI = Contacts.CONTENT_URI;

		final static Uri FILTER_URI = Contacts.CONTENT_FILTER_URI;
 

		/**
		 * Keeps only rows with a non-empty display name, in a visible group and with
		 * HAS_PHONE_NUMBER equal to '1'.
		 */
		@SuppressLint("InlinedApi")
		final static String SELECTION = (hasHoneycomb() ? Contacts.DISPLAY_NAME_PRIMARY
				: Contacts.DISPLAY_NAME)
				+ "<>''"
				+ " AND "
				+ Contacts.IN_VISIBLE_GROUP
				+ "=1"
				+ 
				" AND " + Phone.HAS_PHONE_NUMBER + " = '1'"					
				;

		@SuppressLint("InlinedApi")
		final static String SORT_ORDER = hasHoneycomb() ? Contacts.SORT_KEY_PRIMARY
				: Contacts.DISPLAY_NAME;
		
		/**
		 * The order of these columns must match the index constants below, because bindView and
		 * the AlphabetIndexer read cells by position rather than by name.
		 */
		@SuppressLint("InlinedApi")
		final static String[] PROJECTION = {

				Contacts.Photo._ID,
				Contacts.LOOKUP_KEY,
				(hasHoneycomb() ? Contacts.DISPLAY_NAME_PRIMARY
						: Contacts.DISPLAY_NAME),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                Contacts.PHOTO_THUMBNAIL_URI : Contacts._ID,
				Phone.NUMBER,
				SORT_ORDER, };

		/**
		 * For example, PHONE_NUMBER = 4 selects Phone.NUMBER and SORT_KEY = 5 selects the
		 * SORT_ORDER column, which the indexer uses to group rows under letters.
		 */
		final static int ID = 0;
		final static int LOOKUP_KEY = 1;
		final static int DISPLAY_NAME = 2;
		final static int PHOTO_THUMBNAIL_DATA = 3;
		final static int PHONE_NUMBER = 4;
		final static int SORT_KEY = 5;
	}
	
	
 

	/**
	 * Binds contact rows and maps positions to letters of R.string.alphabet for the ListView's
	 * fast-scroll sections.
	 */
	protected class ContactListAdapter extends CursorAdapter implements
			SectionIndexer {
		private LayoutInflater mInflater;
		private AlphabetIndexer mAlphabetIndexer;
 

		public ContactListAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			mInflater = LayoutInflater.from(context);
			final String alphabet = context.getString(R.string.alphabet);
			// Built with the adapter's cursor; the section methods still guard on getCursor()
			// for the case where no cursor was supplied.
			mAlphabetIndexer = new AlphabetIndexer(c ,ContactsQuery.SORT_KEY, alphabet);
 

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View layout = mInflater.inflate(
					R.layout.invite_contacts_item, parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.nameView = (TextView) layout.findViewById(R.id.user_name);
			holder.imageView = (ImageView) layout.findViewById(R.id.user_picture);
			holder.buttonView = (TextView) layout.findViewById(R.id.invite_button);
			layout.setTag(holder);
 
			return layout;
		}
		
		
		@Override
		public int getCount(){
			
			// Reports zero rows once the cursor has been removed, instead of delegating to the
			// superclass.
			return getCursor() == null ? 0 : super.getCount();
			
		}

		@Override
		public void bindView(View view, Context context, final Cursor cursor) {

			final ViewHolder holder = (ViewHolder) view.getTag();

			String imageUrl = cursor
					.getString(ContactsQuery.PHOTO_THUMBNAIL_DATA);
			
			String phoneNumber = cursor
					.getString(ContactsQuery.PHONE_NUMBER);
			 
			final String name = cursor
					.getString(ContactsQuery.DISPLAY_NAME);
			
			holder.nameView.setText(name);		
			// Rows are recycled and the cursor keeps moving, so the number is stored on the button
			// and read back on click rather than taken from the cursor inside the listener.
			holder.buttonView.setTag(phoneNumber);
			
			
			holder.buttonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                final String userNumber = (String) v.getTag();
                sendFriendInvite(userNumber);
				}
			});
			
			

			// A recycled row still shows its previous picture, so a missing thumbnail clears the
			// image rather than leaving it as it was.
			if (imageUrl != null) {
				holder.imageView.setImageURI(Uri.parse(imageUrl));
			} else {
				holder.imageView.setImageURI(null);
			}

		}
	 
		 
		
		@Override
		public Object[] getSections() {
			return mAlphabetIndexer.getSections();
		}
		
		@Override
		public int getPositionForSection(int i) {
			// Returns the first cursor position of section i, so choosing a letter scrolls to the
			// first contact filed under it.
			return getCursor() == null ? 0: mAlphabetIndexer.getPositionForSection(i);

		}
		
		@Override
		public int getSectionForPosition(int i) {
			return getCursor() == null ? 0 : mAlphabetIndexer
					.getSectionForPosition(i);
		}


		protected class ViewHolder {
			TextView nameView;
			TextView buttonView;
			ImageView imageView;
			
		}
	}

}
