/*
 * Shows the signed-in user's alerts in a pull-to-refresh list, reloading them from the account's
 * alert endpoint each time the screen starts or is pulled down. Tapping an alert branches on its
 * reference type. Some types open a local screen straight away; others first fetch the referenced
 * exchange, saved search or listing and pass the parsed model to the next activity. Most taps also
 * send a JSON Patch that sets is_read on the alert, which is addressed by its created value, while
 * bonus rewards are redeemed and then deleted. After each change the adapter is cleared and
 * refilled from mAlertList, so the list positions reported by clicks match the fields.
 */
package com.obderen.gameflip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.color.MaterialColors;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.balance.MyBalanceActivity;
import com.obderen.gameflip.activity.balance.RequestPayoutActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.orders.UserConversationActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.activity.search.SearchActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.activity.sell.ShippingFlowActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AlertObject;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.SearchFilterObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that the pull gesture on the SwipeRefreshLayout calls onRefresh.
 */
public class AlertActivity extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener {
	
	private static final String TAG = "AlertActivity";

	private ListView mListView;
	private AlertAdapter mAlertAdapter;
	/**
	 * Alerts in display order. Click positions and deleteAlert index into this list, so it must
	 * hold the same items as the adapter.
	 */
	private List<AlertObject> mAlertList;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_news);
		setTitle(R.string.drawer_menu_notifications);
		super.onCreateDrawer(savedInstanceState);
		
		mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_container);
		mListView = findViewById(R.id.news_list);
		// Starts empty; the first getAlerts response fills it, and until then the list shows no
		// rows.
		mAlertList = new ArrayList<>();
        mAlertAdapter = new AlertAdapter(this, mAlertList);
        mListView.setAdapter(mAlertAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is read rather than mAlertList, so the alert matches the row the
				// user actually sees.
				AlertObject alert = mAlertAdapter.getItem(position);
				String refType = alert.getRefType();
				String refId = alert.getRefId();
				String subject = alert.getSubject();
				// Alerts without a refId do nothing on tap, and so does any refType not named in
				// the switch; neither case is marked read.
				if (refId != null && !refId.isEmpty()) {
					switch (refType) {
						case "exchange":
						case "exchange_message":
							// Both exchange types share one fetch; the type string decides later
							// whether the conversation or the order flow opens.
							showExchange(refType, alert.getRole(), refId);
							markAlertRead(alert);
							break;
						case "balance":
							goToBalanceScreen();
							markAlertRead(alert);
							break;
						case "application.bitcoin":
						case "application.wire":
							goToPaymentVerifyScreen();
							markAlertRead(alert);
							break;
						case "application.phone_number":
						case "application.payment_source":
						case "application.identity":
							goToDocumentVerifyScreen();
							markAlertRead(alert);
							break;
						case "invite_reward":
						case "bonus_reward":
							// On success the reward alert is also deleted, so it disappears from
							// the list rather than just turning read.
							redeemBonusReward(alert, position);
							markAlertRead(alert);
							break;
						case "chat.talkjs.conversation":
							goToMessagingScreen();
							markAlertRead(alert);
							break;
						case "listing_search":
							// Not marked read here: a successful fetch closes this screen, and a
							// failed one deletes the alert instead.
							showSearch(alert, position);
							break;
						case "listing":
							showListing(refId);
							markAlertRead(alert);
							break;
						// refId is used as the URL here. The subject is the page title, falling
						// back to the app name when it is null.
						case "webview":
							if (subject != null) {
								openWebView(refId, subject);
							} else {
								openWebView(refId, R.string.app_name);
							}
							markAlertRead(alert);
							break;
					}
				}
             }
        });
        
        sendScreenEvent("Notifications");
        
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Only this first load shows the blocking dialog; pull-to-refresh relies on the swipe
		// spinner instead. getAlerts dismisses the dialog on both success and error.
		mProgressDialog.show();
		getAlerts();
	}

	@Override
	public void onBackPressed() {
		// When no other activity lies below this one in the task, Back opens MainActivity with
		// CLEAR_TOP instead of leaving the app.
		if (isTaskRoot()) {
			Intent homeIntent = new Intent(AlertActivity.this, MainActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Fetches /exchange/{id}, wraps the data in ExchangeDetailsObject and picks a screen.
	 * exchange_message opens the conversation; otherwise a seller gets the shipping flow and a
	 * buyer gets the order view. Any other role opens nothing, though the dialog is still
	 * dismissed.
	 */
	private void showExchange(final String type, final String role, String exchangeId) {
		String path = "/exchange/" + exchangeId;
		
		mProgressDialog.show();
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				JSONObject e = response.getDataObject();
				final ExchangeDetailsObject edo = new ExchangeDetailsObject(e);
				if (type.equals("exchange_message")) {
					Intent i = new Intent(AlertActivity.this, UserConversationActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.setExtrasClassLoader(ExchangeObject.class.getClassLoader());
					i.putExtra("exchangeDetailsObject", edo);
					startActivity(i);
				} else {
					if (role.equals("seller")) {
						// The shipping flow is skipped only when both checks hold. For example,
						// cannotSellGig() true with isGig() true gives false || false, so no
						// screen opens; a non-gig exchange always opens it.
						if (!Utils.cannotSellGig() || !edo.isGig()) {
							Intent i = new Intent(AlertActivity.this, ShippingFlowActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							i.setExtrasClassLoader(ExchangeObject.class.getClassLoader());
							i.putExtra("exchangeObjectBundle", edo);
							startActivity(i);
						}
					} else if (role.equals("buyer")) {
						Intent i = new Intent(AlertActivity.this, ViewOrderActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						i.putExtra("viewOrderBundle", edo);
						startActivity(i);
					}
				}
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Requests the bonus_reward resource named by the alert's refId and, on success, deletes the
	 * alert. position must still index this alert in mAlertList when the response arrives.
	 */
	private void redeemBonusReward(final AlertObject alert, final int position) {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		String path = "/account/" + userId + "/bonus_reward/" + alert.getRefId();
		
		mProgressDialog.show();
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				deleteAlert(alert.getCreated(), position);
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * The server alert is addressed by its created value, while the local copy is removed by list
	 * position. The adapter is then refilled from mAlertList so both stay the same length.
	 */
	private void deleteAlert(String created, final int position) {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		String path = "/account/" + userId + "/alert/" + created;
		
		mProgressDialog.show();
		GFApi.getInstance(this).deleteAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				Log.d(TAG, "Deleting alert");
				// Only runs after the server confirms; a failed delete leaves the list untouched.
				mAlertList.remove(position);
				mAlertAdapter.clear();
				mAlertAdapter.addAll(mAlertList);
				mAlertAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Sends the body [{"op":"replace","path":"/is_read","value":true}] without a progress dialog.
	 * Errors are ignored, and the local AlertObject is not changed, so the row's read background
	 * only appears after the next getAlerts.
	 */
	private void markAlertRead(AlertObject alert) {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		String path = "/account/" + userId + "/alert/" + alert.getCreated();
		
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject o = new JSONObject();
			o.put("op", "replace");
			o.put("path", "/is_read");
			o.put("value", true);
			jsonArray.put(o);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		GFApi.getInstance(this).patchAsyncRequest(path, jsonArray, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				Log.d(TAG, "Marked alert as read");
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) { }
		});
	}

	// Go to Request Payments screen
	private void goToPaymentVerifyScreen() {
		Intent intent = new Intent(this, RequestPayoutActivity.class);
        startActivity(intent);
	}
	
	// Go to Verify ID Document screen 
	private void goToDocumentVerifyScreen() {

		Intent intent = new Intent(this, DocumentIDListActivity.class);
        startActivity(intent);
	}
	
	// Go to Balance screen
	private void goToBalanceScreen() {
		Intent intent = new Intent(this, MyBalanceActivity.class);
        startActivity(intent);
	}

	// Go to messaging screen
	private void goToMessagingScreen() {
		Intent intent = new Intent(this, MessagingActivity.class);
		startActivity(intent);
	}

	/**
	 * Loads the saved search named by refId and opens SearchActivity with it, closing this screen.
	 * If the search cannot be loaded, the alert is deleted, on the basis that its target is gone.
	 */
	private void showSearch(final AlertObject alert, final int position) {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		String path = "/account/" + userId + "/listing_search/" + alert.getRefId();
		
		mProgressDialog.show();
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				
				JSONObject jsonObj = response.getDataObject();
				SearchFilterObject searchFilterObject = new SearchFilterObject(jsonObj);
				Intent i = new Intent(AlertActivity.this, SearchActivity.class);
				i.putExtra("SEARCH_FILTER", searchFilterObject);
				startActivity(i);
				// finish() means Back from the search results does not return here.
				finish();
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				deleteAlert(alert.getCreated(), position);
			}
		});
	}

	/**
	 * Fetches the listing, parses it into a ListingItem and opens ListingActivity, closing this
	 * screen on success. On error only the dialog is dismissed and the alert stays unread.
	 */
	private void showListing(String listingId) {
		String path = "/listing/" + listingId;
		mProgressDialog.show();
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				JSONObject jsonObj = response.getDataObject();
				ListingItem selectedItem = new ListingItem(jsonObj);
				Intent i = new Intent(AlertActivity.this, ListingActivity.class);
				i.setExtrasClassLoader(ExchangeObject.class.getClassLoader());
				i.putExtra("listingItem", selectedItem);
				startActivity(i);
				finish();
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	private void openWebView(String url, int titleResId) {
		// Resolves the string resource. String.format is given no arguments, so the format string
		// itself is returned.
		openWebView(url, String.format(getResources().getString(titleResId)));
	}
	
	private void openWebView(String url, String title) {
		// A null title is replaced with "" so the extra is always a non-null String.
		if (title == null) {
			title = "";
		}
		
		Intent intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Reloads without showing the dialog; getAlerts turns off the spinner in both callbacks.
		getAlerts();
	}

	// Cache objects in viewer inner class
	private class AlertAdapter extends ArrayAdapter<AlertObject> {
		
		private Context mContext;

	    public AlertAdapter(Context context, List<AlertObject> objects) {
	    	// The built-in one-line layout is only passed to the super constructor; getView
	    	// inflates its own notification_item layout.
	    	super(context, android.R.layout.simple_list_item_1, objects);
			mContext = context;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	AlertObject item = getItem(position);    
	    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	ViewHolder viewHolder;
	    	
	    	// Rows are recycled. A new row is inflated only when there is none to reuse, and the
	    	// looked-up child views are kept in the tag so later binds skip findViewById.
	    	if (convertView == null) {
	    		convertView = inflater.inflate(R.layout.notification_item, null);
	    		
	    		viewHolder = new ViewHolder();
	    		viewHolder.iconImage = convertView.findViewById(R.id.notification_icon);
	    		viewHolder.text = convertView.findViewById(R.id.notification_text);
	    		viewHolder.networkImage = convertView.findViewById(R.id.notification_image);
				viewHolder.container = convertView.findViewById(R.id.notification_container);
	    		convertView.setTag(viewHolder);
	    		
	    	} else {
	    		viewHolder = (ViewHolder) convertView.getTag();
	    	}
	    	
	    	// Any refType other than the three listed keeps the info icon.
	    	int drawableResourceId = R.drawable.icon_detail_info;
	    	switch (item.getRefType()) {
		    	case "exchange":
					drawableResourceId = R.drawable.icon_time_money;
					break;
				case "listing":
					drawableResourceId = R.drawable.icon_comment;
					break;
				case "listing_search":
					drawableResourceId = R.drawable.icon_follows;
					break;
	    	}
	    	
	    	viewHolder.iconImage.setImageResource(drawableResourceId);
	    	viewHolder.text.setText(item.getText());
			int backgroundColor;
			// Read alerts use the theme's colorBackground and unread ones colorSurface, which sets
			// them apart. The third argument is the color used when the attribute cannot be
			// resolved.
			if (item.getIsRead()) {
				backgroundColor = MaterialColors.getColor(mContext, android.R.attr.colorBackground, -3355444);
			} else {
				backgroundColor = MaterialColors.getColor(mContext, com.obderen.gameflip.R.attr.colorSurface, -3355444);
			}
			viewHolder.container.setBackgroundColor(backgroundColor);
	    	return convertView;
	    }
		  
	    class ViewHolder {
			LinearLayout container;
			ImageView iconImage;
			NetworkImageView networkImage;
			TextView text;
	    }
	}

	private void getAlerts() {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		// Loads every alert for the account in one request; there is no paging.
		String path = "/account/" + userId + "/alert";
		Log.d(TAG, "Get alerts: " + path);
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				JSONArray results = response.getDataArray();
				// Replaces the field with a new list. Refilling the adapter from it keeps click
				// positions aligned with mAlertList.
				mAlertList = AlertObject.parseAlerts(results);
				mAlertAdapter.clear();
				mAlertAdapter.addAll(mAlertList);
				mAlertAdapter.notifyDataSetChanged();
				// Stops the pull-to-refresh spinner; this is harmless when the load came from
				// onStart.
				mSwipeRefreshLayout.setRefreshing(false);

				// Reset the unseen alert count in Profile and shared preference
				if (!GFGlobal.getInstance(getApplicationContext()).getUser().isGuest()) {
					Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
					if (profile != null) {
						// The profile may not be loaded yet, so only the stored count is reset in
						// that case.
						profile.setUnreadAlerts(0);
					}
					SharedPreferences settings = getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("unseen_alert_count", 0);
					// apply() writes the count asynchronously, so a read of the preference right
					// after may still see the old value in the file but not in memory.
					editor.apply();
				}

				// The empty view is shown while the list is empty and hidden again once a later
				// refresh returns alerts.
				if (mAlertAdapter.isEmpty()) {
                	findViewById(R.id.news_empty).setVisibility(View.VISIBLE);
                } else {
                	findViewById(R.id.news_empty).setVisibility(View.GONE);
                }
			}
			
			@Override
			public void onError(GFApi.ApiResponseError response) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// On error the old list stays on screen and only the loading indicators are
				// cleared.
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
}
