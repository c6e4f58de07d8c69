/*
 * Builds the shared navigation shell for activities that derive from this class: a side drawer
 * listing destinations, an optional bottom bar and an online-presence switch on the first drawer
 * row. onCreateDrawer binds the views and toggle, and onStart then fills the drawer once and syncs
 * presence; both read mDrawerList, so onCreateDrawer has to run first. Presence flows from a
 * dialog through a PUT to the presence endpoint, into the ONLINE_UNTIL_TIME preference (epoch
 * seconds) and the adapter's mOnline flag. A local alarm is set five minutes before the online
 * period ends. Drawer rows and bottom-bar buttons both route through navigateToMenu, which starts
 * the target activity and usually finishes this one.
 */
package com.obderen.gameflip.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.balance.MyBalanceActivity;
import com.obderen.gameflip.activity.buy.MyPurchasesActivity;
import com.obderen.gameflip.activity.buy.NFTGalleryListActivity;
import com.obderen.gameflip.activity.friends.InviteCodeActivity;
import com.obderen.gameflip.activity.orders.MyListingsActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.libs.BitmapNetworkImageView;
import com.obderen.gameflip.libs.LoadingProgressDialog;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.scheduler.OnlineAlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that subclasses extend to get the drawer, bottom bar and presence switch;
 * getToolbar expects a view with id toolbar in the subclass layout.
 */
public class DrawerActivity extends CustomTabActivity {
	protected final static String TAG = "DrawerActivity";
	
	// Is the user authenticated (not guest account)
	private boolean mIsAuthenticated = false;

	// Drawer
	private DrawerLayout mDrawerLayout;
	/**
	 * Holds the DrawerMenuItem rows; navigateToMenu also passes it to closeDrawer as the drawer
	 * view.
	 */
	private ListView mDrawerList;
	private ActionBar mActionBar;
	private ActionBarDrawerToggle mDrawerToggle;

    // Bottom navigation bar
    private BottomNavigationView mBottomBar;

	// Adapter
	private DrawerListAdapter mDrawerListAdapter;
	/**
	 * Indexed by the same positions as the list, so position 0 is always the user or sign-in row
	 * that getView treats specially.
	 */
	private List<DrawerMenuItem> mDrawerMenu;
	
	/**
	 * Set in onStart and used in putPresenceOwner to set or cancel the presence alarm, so the
	 * dialog can only work after onStart.
	 */
	private AlarmManager mAlarmManager;

	@Override
	protected Toolbar getToolbar() {
		return (Toolbar) findViewById(R.id.toolbar);
	}

	/**
	 * Needs the drawer_layout, left_drawer and toolbar views in the current layout;
	 * bottom_navigation is optional. mIsAuthenticated is computed last, so the drawer callbacks
	 * see it only once this method returns.
	 */
	protected void onCreateDrawer(Bundle savedInstanceState) {
		overridePendingTransition(0, 0);

        Log.d(TAG, "onCreateDrawer");

		// Navigation drawer
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerList = findViewById(R.id.left_drawer);
		mBottomBar = (BottomNavigationView) findViewById(R.id.bottom_navigation);

		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		mDrawerList.setItemsCanFocus(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				getToolbar(), /* toolbar */
				R.string.drawer_open, /* "open drawer" description for accessibility */
				R.string.drawer_close /* "close drawer" description for accessibility */
		) {

			// Rebuilds the options menu whenever the drawer finishes closing.
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);

				Log.d(TAG, "drawerClose");
				
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			// When the drawer opens, a signed-in user whose stored online time has already passed
			// is shown as offline, without a network call.
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				Log.d(TAG, "drawerOpen");
				
				// Check if we're still online, otherwise disable
				
				if (mIsAuthenticated) {
					SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.preferences",
							MODE_PRIVATE);
					// Stored in seconds, and 0 when the key is absent, so a fresh install always
					// counts as expired.
					long untilTime = prefs.getLong("ONLINE_UNTIL_TIME", 0);
					// Current millis divided by 1000 gives seconds, matching the stored value; for
					// example, until 1700 and now 1750 means the switch turns off.
					if (untilTime < (System.currentTimeMillis() / 1000) && mDrawerListAdapter != null) {

						if (mDrawerListAdapter.getOnlineStatus()) {
							mDrawerListAdapter.setOnline(false);
							mDrawerListAdapter.notifyDataSetChanged();
						}
					}
				}

				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
		};

		// Registers the toggle so its hamburger icon animates as the drawer slides; syncState
		// aligns the icon with the current open or closed state.
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();

		// Counts as signed in only when a user exists, has an access token and is not a guest;
		// onResume later uses only the guest test.
		mIsAuthenticated = GFGlobal.getInstance(getApplicationContext()).getUser() != null && (GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken() != null && !GFGlobal.getInstance(getApplicationContext()).getUser().isGuest());
	}

	/**
	 * Handles three cases. A profile target opened from the profile screen starts a new instance
	 * and keeps this one. A target equal to the current class only highlights the row and closes
	 * the drawer. Any other target is started and the drawer closed, and unless it is sign-in or
	 * profile it is brought to the front and this activity finishes.
	 */
	protected void navigateToMenu(int position) {
		DrawerMenuItem drawerMenuItem = mDrawerMenu.get(position);
		Intent intent = new Intent(this, drawerMenuItem.getGoToActivity());

		// Checked before the same-class test below; otherwise tapping profile on the profile
		// screen would just close the drawer.
		if (drawerMenuItem.getGoToActivity().equals(UserProfileActivity.class) && getClass().equals(UserProfileActivity.class)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);

			// Highlight the selected item and close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);

            return;
        }

        // Avoids starting a second copy of the screen already shown.
        if ((drawerMenuItem.getGoToActivity().equals(getClass()))) {
            // Highlight the selected item and close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerLayout.closeDrawer(mDrawerList);
            return;
        }

        // Sign-in and profile are opened without flags so they stack on top and this activity
        // stays under them.
        if (!drawerMenuItem.getGoToActivity().equals(UserSignInActivity.class) &&
                !drawerMenuItem.getGoToActivity().equals(UserProfileActivity.class))
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

		startActivity(intent);

		// Highlight the selected item and close the drawer
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);

		// Matches the flag test above: only activities brought to the front with REORDER_TO_FRONT
		// replace this one.
		if (!drawerMenuItem.getGoToActivity().equals(UserSignInActivity.class) &&
				!drawerMenuItem.getGoToActivity().equals(UserProfileActivity.class)) {
			finish();
		}
	}

	/**
	 * Finds each drawer entry whose target class equals the argument and navigates to it. If no
	 * entry matches, for example a signed-in-only screen while the menu is in guest form, nothing
	 * happens.
	 */
	protected void navigateToMenu(Object activity) {
		for (int i = 0; i < mDrawerMenu.size(); i++) {
			if (mDrawerMenu.get(i).getGoToActivity().equals(activity)) {
				navigateToMenu(i);
			}
		}
	}

	/**
	 * Opens sign-in without animation and keeps this activity.
	 */
	protected void navigateToSignIn() {
		Intent intent = new Intent(this, UserSignInActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	/**
	 * Routes a tap on a drawer row to navigateToMenu with the tapped position.
	 */
	protected class DrawerItemClickListener implements ListView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			navigateToMenu(position);
			mDrawerList.setSelection(position);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Forwards the change so the toggle icon matches the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Lets the toggle handle the home or hamburger button first; any other item falls through to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the drawer menu and adapter only the first time, since onStart repeats on each return
	 * and the list keeps its adapter.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		if (mDrawerList.getAdapter() == null) {
			mDrawerMenu = setupDrawerMenu();

			mDrawerListAdapter = new DrawerListAdapter(this, mDrawerMenu);

			mDrawerList.setAdapter(mDrawerListAdapter);
			setupBottomBar();
		}
		
		SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.preferences",
				MODE_PRIVATE);
		
		// Both values are in epoch seconds; see the comparison below.
		long untilTime = prefs.getLong("ONLINE_UNTIL_TIME", 0);
		long currentTime = System.currentTimeMillis() / 1000;
		if (mIsAuthenticated) {
			mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			// Fetches the status from the server when the stored period has expired; otherwise it
			// trusts the stored time and marks the switch online right away.
			if (untilTime < currentTime) {
				getOnlineStatus(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId());
			}else {
				mDrawerListAdapter.setOnline(true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

        Log.d(TAG, "onResume");

		// Here authentication means not a guest, with no token check. The menu is rebuilt only
		// when that value changes since the last call, for example after signing in from the
		// sign-in screen.
		boolean wasAuthenticated = mIsAuthenticated;
		mIsAuthenticated = GFGlobal.getInstance(getApplicationContext()).getUser().isGuest() != true;

		// Only reset drawer menu if the user authenticated status changed
		if (wasAuthenticated != mIsAuthenticated) {
			mDrawerMenu = setupDrawerMenu();
			mDrawerListAdapter.clear();
			mDrawerListAdapter.addAll(mDrawerMenu);
			mDrawerListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the drawer entries in display order. Entry 0 is the profile row when signed in with a
	 * profile, and the sign-in row otherwise.
	 */
	private List<DrawerMenuItem> setupDrawerMenu() {
		ArrayList<DrawerMenuItem> menu = new ArrayList<DrawerMenuItem>();
		Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

		// Both the flag and a loaded profile are needed; a signed-in user without a profile gets
		// the guest layout.
		if (mIsAuthenticated && profile != null) {
            Log.d(TAG, "User not guest, use ProfileActivity");
			// Uses the first name and falls back to the last name when the first is null; an
			// avatar URL, when present, replaces the static icon with a round network image.
			String userName = (profile.getFirstName() != null) ? profile.getFirstName() : profile.getLastName();

			DrawerMenuItem userMenuItem = new DrawerMenuItem(userName, R.drawable.icon_menu_white_profile, UserProfileActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN);
			if (Utils.notEmpty(profile.getAvatarUrl())) {
				userMenuItem.setNetworkIcon(profile.getAvatarUrl(), true);
			}

			menu.add(userMenuItem);
		} else {
            Log.d(TAG, "User is guest, use UserSignInActivity");
			DrawerMenuItem userMenuItem = new DrawerMenuItem(getString(R.string.drawer_menu_signin), R.drawable.icon_menu_white_profile, UserSignInActivity.class);
			menu.add(userMenuItem);
		}

		// Home appears in both layouts, always at index 1.
		menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_home), R.drawable.icon_menu_white_home, MainActivity.class));

		// These personal screens are listed only for a signed-in user with a profile; the bottom
		// bar's lookups for alerts, wallet and purchases depend on these entries.
		if(mIsAuthenticated && profile != null) {
			menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_notifications), R.drawable.icon_misc_bell_white, AlertActivity.class));
			// Messaging also requires the config's chat flag and a verified profile.
			if(GFGlobal.getInstance(getApplicationContext()).getConfig().getChatKind() && profile.isVerified()) {
				menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_messaging), R.drawable.icon_menu_white_community, MessagingActivity.class));
			}
			menu.add(new DrawerMenuItem(getString(R.string.favorites), R.drawable.icon_orange_heart_xs, FollowsActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
			menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_listings), R.drawable.icon_menu_white_listings, MyListingsActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
			menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_purchases), R.drawable.icon_menu_white_purchases, MyPurchasesActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
			menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_wallet), R.drawable.icon_menu_white_balance, MyBalanceActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
			menu.add(new DrawerMenuItem(getString(R.string.gallery), R.drawable.icon_gallery_white, NFTGalleryListActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
		}
		// Added in both layouts, though tagged MENU_AUTH_SIGNED_IN.
		menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_friends), R.drawable.icon_menu_white_invites, InviteCodeActivity.class, DrawerMenuItem.MENU_AUTH_SIGNED_IN));
		menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_community), R.drawable.icon_menu_white_community, CommunityActivity.class));
		menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_help), R.drawable.icon_menu_white_help, HelpActivity.class));
		menu.add(new DrawerMenuItem(getString(R.string.drawer_menu_settings), R.drawable.icon_menu_white_setting, SettingsActivity.class));

		return menu;
	}

	/**
	 * Does nothing when the layout has no bottom bar.
	 */
	private void setupBottomBar() {
	    if (mBottomBar == null) return;
        // Returns true for every item, so the tapped item is always shown as selected, even when
        // it only opens the drawer or the sign-in screen.
        mBottomBar.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                // The menu button opens the drawer in place and does not navigate anywhere.
                case R.id.menu:
                    mDrawerLayout.openDrawer(mDrawerList);
                    break;
                case R.id.browse:
                    navigateToMenu(MainActivity.class);
                    break;
                // Guest users are sent to sign-in, because the matching drawer entries do not
                // exist for them.
                case R.id.notifications:
                    if (mIsAuthenticated) {
                        navigateToMenu(AlertActivity.class);
                    } else {
                        navigateToSignIn();
                    }
                    break;
                case R.id.wallet:
                    if (mIsAuthenticated) {
                        navigateToMenu(MyBalanceActivity.class);
                    } else {
                        navigateToSignIn();
                    }
                    break;
                case R.id.purchases:
                    if (mIsAuthenticated) {
                        navigateToMenu(MyPurchasesActivity.class);
                    } else {
                        navigateToSignIn();
                    }
                    break;
            }
            return true;
        });


    }

	/**
	 * One drawer row: a label, a resource icon or a network image URL, and the activity it opens.
	 */
	private class DrawerMenuItem {
		private String mName;
		private int mIcon;
		private String mNetworkIcon = null;
		private Class<?> mGoToActivity;
		private boolean mIsCircleIcon = false;

		/**
		 * Authorization levels stored on each item; items built without one get
		 * MENU_AUTH_ANONYMOUS.
		 */
		public final static int MENU_AUTH_ANONYMOUS = 0;
		public final static int MENU_AUTH_SIGNED_IN = 1;

		/**
		 * Holds MENU_AUTH_ANONYMOUS or MENU_AUTH_SIGNED_IN as given at construction.
		 */
		private int mAuthorization;

		public DrawerMenuItem(String name, int icon, Class<?> activity, int authorization) {
			mName = name;
			mIcon = icon;
			mGoToActivity = activity;
			mAuthorization = authorization;
		}

		public DrawerMenuItem(String name, int icon) {
			this(name, icon, null, MENU_AUTH_ANONYMOUS);
		}

		public DrawerMenuItem(String name, int icon, Class<?> activity) {
			this(name, icon, activity, MENU_AUTH_ANONYMOUS);
		}

		public void setNetworkIcon(String icon) {
			setNetworkIcon(icon, false);
		}

		public void setNetworkIcon(String icon, boolean isCircle) {
		    Log.d(TAG, "Setting network image URL for: " + mName);
			mNetworkIcon = icon;
			mIsCircleIcon = isCircle;
		}

		public String getName() {
			return mName;
		}

		public int getIcon() {
			return mIcon;
		}

		public String getNetworkIcon() {
			return mNetworkIcon;
		}

		public boolean isCircleIcon() {
			return mIsCircleIcon;
		}

		public Class<?> getGoToActivity() {
			return mGoToActivity;
		}

		public int getAuthorization() {
			return mAuthorization;
		}
	}

	/**
	 * One choice in the online dialog: how long to stay online, in seconds, and the label shown
	 * for it.
	 */
	private class OnlineTimes {
		int mDuration;
		String mLabel;
		
		OnlineTimes(int duration, String label) {
			mDuration = duration;
			mLabel = label;
		}
	}
	
	/**
	 * Renders DrawerMenuItem rows and owns the online switch state shown on row 0.
	 */
	public class DrawerListAdapter extends ArrayAdapter{
		class ViewHolder {
			TextView name;
			ImageView iconImage;
			BitmapNetworkImageView networkImage;
			LinearLayout onlineSwitchContainer;
			Switch onlineSwitch;
			TextView onlineStatus;
		}
		
		private Context mContext;
		/**
		 * True while the user counts as online; setOnline changes it and redraws the list.
		 */
		private boolean mOnline = false;

		/**
		 * The base layout given to super is not used, because getView inflates drawer_list_item
		 * itself.
		 */
		public DrawerListAdapter(Context context, List<DrawerMenuItem> objects) {
			super(context, android.R.layout.simple_list_item_1, objects);

			mContext = context;
			
			SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
			long untilTime = prefs.getLong("ONLINE_UNTIL_TIME", 0);
			long currentTime = System.currentTimeMillis() / 1000;
			// Starts online only when the stored time, in seconds, is still in the future; 0 or an
			// absent key gives offline.
			if (untilTime < currentTime) {
				mOnline = false;
			}else {
				mOnline = true;
			}
		}
		
		public boolean getOnlineStatus() {
			return mOnline;
		}
	    
	    /**
	     * Reuses recycled rows through the ViewHolder tag. Each row shows either the network image
	     * or the resource icon, and hides the other.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	DrawerMenuItem menuItem = (DrawerMenuItem) getItem(position);

	    	ViewHolder holder = null;

	    	// Inflates and caches the child views only for new rows; recycled rows reuse the tag
	    	// set here.
	    	if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		convertView = inflater.inflate(R.layout.drawer_list_item, null);

	    		holder = new ViewHolder();
	    		holder.name = (TextView) convertView.findViewById(R.id.drawer_name);
	    		holder.iconImage = (ImageView) convertView.findViewById(R.id.drawer_icon_view);
	    		holder.networkImage = (BitmapNetworkImageView) convertView.findViewById(R.id.drawer_networkicon_view);
				holder.onlineSwitchContainer = (LinearLayout) convertView.findViewById(R.id.online_switch_container);
				holder.onlineSwitch = (Switch) convertView.findViewById(R.id.online_switch);
				holder.onlineStatus = (TextView) convertView.findViewById(R.id.online_status);
	    		convertView.setTag(holder);
	    	} else {
	    		holder = (ViewHolder) convertView.getTag();
	    	}

    		holder.name.setText(menuItem.getName());

    		// A non-null network URL takes priority over the icon resource; the app's shared image
    		// loader fetches it.
    		if (menuItem.getNetworkIcon() != null) {
				holder.networkImage.setImageUrl(menuItem.getNetworkIcon(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());

		    	if(menuItem.isCircleIcon()) {
		    		holder.networkImage.setCircle(true);
		    	}

	    		holder.networkImage.setVisibility(View.VISIBLE);
		    	holder.iconImage.setVisibility(View.GONE);
	    	} else {
	    		holder.iconImage.setImageResource(menuItem.getIcon());

		    	holder.iconImage.setVisibility(View.VISIBLE);
		    	holder.networkImage.setVisibility(View.GONE);
	    	}

	    	// Reads the profile again so the switch hides if the profile becomes null later.
	    	Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();
	    	// Only the first row gets the switch, since setupDrawerMenu puts the profile item
	    	// there for signed-in users with a profile.
	    	if (position == 0 && mIsAuthenticated && (profile != null)) {
				holder.onlineSwitchContainer.setVisibility(View.VISIBLE);
				
				if (mOnline) {
					holder.onlineSwitch.setChecked(true);
					holder.onlineStatus.setText(R.string.online);
				} else {
					holder.onlineSwitch.setChecked(false);
					holder.onlineStatus.setText(R.string.offline);
				}
				
				holder.onlineSwitchContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						openOnlineDialog();
					}
				});
				
				// The switch itself ignores taps, so a tap reaches the container and opens the
				// duration dialog; the state shown comes only from mOnline.
				holder.onlineSwitch.setClickable(false);
			} else {
	    		// Hidden explicitly because a recycled view may have come from row 0.
	    		holder.onlineSwitchContainer.setVisibility(View.GONE);	    		
	    	}
	    		
	    	return convertView;
	    }
	    
	    /**
	     * Also triggers a redraw, so callers need not call notifyDataSetChanged.
	     */
	    public void setOnline(boolean online) {
	    	mOnline = online;
	    	notifyDataSetChanged();
	    }
	}
	
	/**
	 * Offers durations in seconds: 1800 for 30 minutes, then 3600, 7200 and 14400. A go-offline
	 * choice with duration 0 is added only while the switch shows online.
	 */
	private void openOnlineDialog() {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
		builder.setTitle(getString(R.string.go_online_for));
		
		final List<OnlineTimes> onlineTimes = new ArrayList<OnlineTimes>();
		
		onlineTimes.add(new OnlineTimes(1800, getString(R.string.minutes_time, 30)));
		onlineTimes.add(new OnlineTimes(60 * 60, getString(R.string.hour_time, 1)));
		onlineTimes.add(new OnlineTimes(60 * 60 * 2, getString(R.string.hours_time, 2)));
		onlineTimes.add(new OnlineTimes(60 * 60 * 4, getString(R.string.hours_time, 4)));
		
		// The go-offline choice is appended last, so its index equals the count of durations, 4.
		if (mDrawerListAdapter.getOnlineStatus()) {
			onlineTimes.add(new OnlineTimes(0, getString(R.string.go_offline)));
		}
		
		List<String> items = new ArrayList<String>();
		for(OnlineTimes times : onlineTimes) {
			items.add(times.mLabel);
		}
		
	    builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            // Ignores indexes outside the list.
	            if (which < 0 || which >= onlineTimes.size()) {
	            	return;
	            }
	            
	            // For example, choosing 30 minutes gives 1800 seconds, so durationMs is 1,800,000
	            // and the end is now plus 30 minutes.
	            int duration = onlineTimes.get(which).mDuration;
	            long durationMs = (long) 1000 * duration;
	            long endTime = System.currentTimeMillis() + durationMs;
	            String onlineUntil = Utils.formatDateToString(new Date(endTime));
	            
	            // Going offline sends the current time as online_until. Its zero duration makes
	            // withAlert false, which selects the offline branch.
	            putPresenceOwner(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId(), onlineUntil, durationMs > 0);
	        }
	    });
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Sends owner and online_until and applies the server's reply. On success it stores the
	 * returned times in seconds, updates the switch, and then sets or cancels the reminder alarm,
	 * depending on withAlert.
	 */
	private void putPresenceOwner(String ownerId, String onlineUntil, final boolean withAlert) {
		new LoadingProgressDialog(DrawerActivity.this);
		// Builds an absolute URL from the configured base URL and the owner id.
		final String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/presence/" + ownerId;
		
		JSONObject postBody = new JSONObject();
		try {
			postBody.put("owner", ownerId);
			postBody.put("online_until", onlineUntil);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		GFApi gfapi = GFApi.getInstance(DrawerActivity.this);
        // The success callback trusts the server's returned online_until, not the local time, for
        // the stored value and the alarm.
        gfapi.putAsyncRequest(url, postBody, new GFApi.RequestListener() {
            public void onSuccess(GFApi.ApiResponseSuccess response) {
				JSONObject record = response.getDataObject();
				String onlineUntil = record.optString("online_until");
				String lastActive = record.optString("last_active");

				// Convert dates to seconds, keeping the online-until time in ms for the alarm
				long onlineUntilMs = 0, onlineUntilTime = 0, lastActiveTime = 0;
				// Keeps milliseconds for the alarm and seconds for the preference; an empty value
				// leaves both at 0.
				if (Utils.notEmpty(onlineUntil)) {
					SimpleDateFormat sdf;
					onlineUntilMs = Utils.parseDateTime(onlineUntil).getTime();

					sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
					sdf.setTimeZone(TimeZone.getTimeZone("Zulu"));
					Log.d(TAG, "Online until: " + sdf.format(onlineUntilMs));

					// For example, 1,700,000,000,500 ms is stored as 1,700,000,000 seconds; the
					// division drops the fraction.
					onlineUntilTime = onlineUntilMs / 1000;
				}
				
				if (Utils.notEmpty(lastActive)) {
					lastActiveTime = Utils.parseDateTime(lastActive).getTime() / 1000;
				}
				
				// Overwrites both times that the drawer and onStart read later.
				SharedPreferences.Editor editor = getSharedPreferences("com.obderen.gameflip.preferences",
						MODE_PRIVATE).edit();
				editor.putLong("ONLINE_UNTIL_TIME", onlineUntilTime);
				editor.putLong("LAST_ACTIVE_TIME", lastActiveTime);
				editor.apply();
				
				// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier presence alarm
				// intent. FLAG_IMMUTABLE is added from Android S, which requires a mutability
				// flag.
				Intent intent = new Intent(DrawerActivity.this, OnlineAlarmReceiver.class);
				PendingIntent onlinePendingIntent = PendingIntent.getBroadcast(DrawerActivity.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
				
				// True for any positive duration chosen in the dialog.
				if (withAlert) {
					Toast.makeText(DrawerActivity.this, R.string.online_status_successfully_set, Toast.LENGTH_SHORT).show();
					
					mDrawerListAdapter.setOnline(true);
					// Fires five minutes, or 300,000 ms, before the online end; RTC_WAKEUP uses
					// wall-clock time and wakes the device.
					mAlarmManager.set(AlarmManager.RTC_WAKEUP, onlineUntilMs - (60 * 5 * 1000), onlinePendingIntent);
				} else {
					Toast.makeText(DrawerActivity.this, R.string.offline_status_message, Toast.LENGTH_SHORT).show();
					
					mDrawerListAdapter.setOnline(false);
					// Passes a PendingIntent for the same receiver and request code so the
					// scheduled reminder is removed.
					mAlarmManager.cancel(PendingIntent.getBroadcast(DrawerActivity.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0)));
				}
            }

            // On failure nothing changes: the stored times and the switch keep their previous
            // values.
            public void onError(GFApi.ApiResponseError response) {
            }
        });
	}

	/**
	 * Fetches the current presence record and stores it in the same format that putPresenceOwner
	 * uses. The switch is then set from whether the online time is still in the future.
	 */
	private void getOnlineStatus(String ownerId) {
		final String url = "/presence/" + ownerId;

		GFApi gfapi = GFApi.getInstance(DrawerActivity.this);
		// The path is relative here and is passed to getAsyncRequest as is.
		gfapi.getAsyncRequest(url, new GFApi.RequestListener() {
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				JSONObject joResponse = response.getDataObject();
				// Returns early on an empty reply, so the previous stored state and switch are
				// kept.
				if (joResponse == null) return;

				String onlineUntil = joResponse.optString("online_until");
				String lastActive = joResponse.optString("last_active");

				// Convert dates to seconds
				long onlineUntilTime = 0, lastActiveTime = 0;
				// Times the reply lacks are stored as 0 seconds, which reads as expired.
				if (Utils.notEmpty(onlineUntil)) {
					onlineUntilTime = Utils.parseDateTime(onlineUntil).getTime() / 1000;
				}

				if (Utils.notEmpty(lastActive)) {
					lastActiveTime = Utils.parseDateTime(lastActive).getTime() / 1000;
				}

				SharedPreferences.Editor editor = getSharedPreferences("com.obderen.gameflip.preferences",
						MODE_PRIVATE).edit();
				editor.putLong("ONLINE_UNTIL_TIME", onlineUntilTime);
				editor.putLong("LAST_ACTIVE_TIME", lastActiveTime);
				// The adapter's mOnline flag is set from the fetched time, which also refreshes
				// the list.
				editor.apply();
				((DrawerListAdapter) mDrawerList.getAdapter()).setOnline(onlineUntilTime >= System.currentTimeMillis() / 1000);
			}

			// Errors leave the preferences and the switch unchanged.
			public void onError(GFApi.ApiResponseError response) {
			}
		});
	}
}
