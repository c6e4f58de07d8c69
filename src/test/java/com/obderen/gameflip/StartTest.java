/*
 * Exercises how the splash screen routes to sign-in or to the home screen, how deep links and push
 * extras reach the screen they name, the first-launch intro, the update dialog, and the home
 * screen's drawer and bottom bar, along with the web view screens. CoreTestSupport.start picks
 * signed in or signed out before each flow. CoreTestSupport.startSplash returns the intent the
 * splash starts, and openMain builds that into a MainActivity. Flows that depend on background
 * work wait with CoreTestSupport.await on the shadow's next started activity or latest dialog.
 * Tests that must skip the intro first set the APP_LAUNCH preference to false.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obderen.gameflip.activity.AlertActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.SplashScreenActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.WebRedirectActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.models.ListingItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import standin.StandInServer;

/** The program's start, as the splash joins it to the home screen, and the screen base it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Plays the frames that slide the drawer (nothing draws them here). */
    static void slide(DrawerLayout drawer) {
        // computeScroll advances the drawer's settle animation, and idleFor moves the looper clock
        // one 16 ms frame. Sixty frames give about 960 ms for the drawer to finish before its
        // state is checked.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static MainActivity openMain(Intent intent) {
        // setup takes MainActivity through to visible, so its views can be looked up at once.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void guestStartOpensSignIn() throws Exception {
        CoreTestSupport.start(false);
        Intent next = CoreTestSupport.startSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(UserSignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsTheIntroOnceThroughItsThreePagesThenStarts() throws Exception {
        CoreTestSupport.start(false);
        // APP_LAUNCH is unset in a fresh run and read as true, so the splash shows the intro.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TextView header = splash.findViewById(R.id.intro_header);
        TextView next = splash.findViewById(R.id.intro_next_button);
        int[] headings = {R.string.intro_heading_1, R.string.intro_heading_2, R.string.intro_heading_3};
        for (int heading : headings) {
            assertEquals(splash.getString(heading), header.getText().toString());
            // No activity starts while any intro page is up, even after clicks on the earlier
            // pages.
            assertNull(shadowOf(splash).getNextStartedActivity());
            next.performClick();
        }
        Intent[] started = new Intent[1];
        // The array slot lets the lambda keep the intent it found; after the third page the splash
        // moves on in the background.
        CoreTestSupport.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(UserSignInActivity.class.getName(), started[0].getComponent().getClassName());
        // The intro clears APP_LAUNCH, so the next launch skips it.
        assertFalse(splash.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).getBoolean("APP_LAUNCH", true));
    }

    @Test
    public void deepLinkAndPushReachMainAndOpenWhatTheyName() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        // A view intent for the server's listing path comes out of the splash as a MainActivity
        // intent.
        Intent main = CoreTestSupport.startSplash(new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + "/listing/lst-2")));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = openMain(main);
        Intent[] opened = new Intent[1];
        // The listing opens only after background work, so the test polls for it.
        CoreTestSupport.await(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ListingActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("lst-2", ((ListingItem) opened[0].getParcelableExtra("listingItem")).getId());

        // subject becomes the page title, target picks the screen and object is its URL, as the
        // assertions below trace with Help, webview and /help.
        Intent push = new Intent().putExtra("subject", "Help").putExtra("target", "webview")
                .putExtra("object", server.getBaseUrl() + "/help");
        MainActivity pushed = openMain(CoreTestSupport.startSplash(push));
        // Unlike the deep link, the pushed page is already started by the end of setup, with no
        // wait.
        Intent web = shadowOf(pushed).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/help", web.getStringExtra("url"));
        assertEquals("Help", web.getStringExtra("title"));

        // Recreated (the device turned, say), the home screen doesn't open the page again.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, CoreTestSupport.startSplash(push)).setup();
        assertEquals(WebviewActivity.class.getName(), shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());
        turned.recreate();
        // The read above emptied the shadow's started-activity queue, so null here means the
        // recreated instance started nothing.
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }

    @Test
    public void aPushOpenedWhileSignedOutOpensItsPageAfterSignIn() throws Exception {
        StandInServer server = CoreTestSupport.start(false);
        Context context = ApplicationProvider.getApplicationContext();
        // APP_LAUNCH is set to false so the splash skips the intro and routes at once; commit
        // writes it synchronously before the splash reads it.
        context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("APP_LAUNCH", false).commit();
        Intent push = new Intent(context, SplashScreenActivity.class).putExtra("subject", "Help").putExtra("target", "webview")
                .putExtra("object", server.getBaseUrl() + "/help");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        Intent[] next = new Intent[1];
        CoreTestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(UserSignInActivity.class.getName(), next[0].getComponent().getClassName());

        // The user signs in; the sign-in screen hands its intent back.
        CoreTestSupport.start(true);
        // Signed in now, the splash receives its own sign-in intent back as the result. The push
        // extras survive the round trip, since the home screen built from the next intent still
        // opens the page.
        shadowOf(splash).receiveResult(next[0], Activity.RESULT_OK, next[0]);
        CoreTestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity home = openMain(next[0]);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/help", web.getStringExtra("url"));
    }

    @Test
    public void drawerHomeAndBottomBarWorkAndGuestsAreSentToSignIn() throws Exception {
        CoreTestSupport.start(true);
        MainActivity home = openMain(CoreTestSupport.startSplash(new Intent(Intent.ACTION_MAIN)));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        // Selecting the menu item opens the drawer instead of starting an activity.
        bar.setSelectedItemId(R.id.menu);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = home.findViewById(R.id.left_drawer);
        // The home entry sits at position 1 of the drawer list.
        assertEquals(home.getString(R.string.drawer_menu_home), ((TextView) menu.getChildAt(1).findViewById(R.id.drawer_name)).getText().toString());
        // Choosing home while already on the home screen only closes the drawer and starts
        // nothing.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(home).getNextStartedActivity());
        bar.setSelectedItemId(R.id.notifications);
        assertEquals(AlertActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        CoreTestSupport.start(false);
        // A bare intent builds the home screen directly, skipping the splash, while signed out.
        MainActivity guestHome = openMain(new Intent());
        ((BottomNavigationView) guestHome.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.wallet);
        // The wallet needs an account, so a guest is sent to sign in instead.
        assertEquals(UserSignInActivity.class.getName(), shadowOf(guestHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerConfigVersionShowsTheUpdateDialog() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        // server.get returns the object the server answers with, so changing it changes what the
        // app downloads; the finally block puts the old version back.
        JSONObject config = (JSONObject) server.get("/api/v1/config");
        JSONObject google = config.getJSONObject("client").getJSONObject("google");
        String version = google.getString("version");
        // 1650 replaces the server's version, and the splash then shows its update dialog.
        google.put("version", "1650");
        try {
            Context context = ApplicationProvider.getApplicationContext();
            context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("APP_LAUNCH", false).commit();
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            CoreTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(context.getString(R.string.update_available_description),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button is the "later" choice; signed in, the splash then continues to
            // the home screen.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Intent[] next = new Intent[1];
            CoreTestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

            // A signed-out user who chooses "later" is sent to sign in.
            CoreTestSupport.start(false);
            SplashScreenActivity guestSplash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The first dialog may still be the latest one, so this waits for a different dialog
            // from the guest splash.
            CoreTestSupport.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            CoreTestSupport.await(() -> (next[0] = shadowOf(guestSplash).getNextStartedActivity()) != null);
            assertEquals(UserSignInActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            google.put("version", version);
        }
    }

    @Test
    public void webViewShowsTheUrlUnderTheTitleAndSubclassesWatchItsPages() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class)
                .putExtra("url", "http://127.0.0.1/help").putExtra("title", "Help");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The web view is the first child of the activity_content container.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.activity_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/help", shadowOf(view).getLastLoadedUrl());
        assertEquals("Help", web.getSupportActionBar().getTitle().toString());

        Intent redirect = new Intent(ApplicationProvider.getApplicationContext(), WebRedirectActivity.class)
                .putExtra("url", "http://127.0.0.1/connect").putExtra(WebRedirectActivity.REDIRECT_URI, "app://done");
        WebRedirectActivity redirecting = Robolectric.buildActivity(WebRedirectActivity.class, redirect).setup().get();
        WebView redirectView = (WebView) ((android.view.ViewGroup) redirecting.findViewById(R.id.activity_content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(redirectView);
        // A page that isn't the redirect URI leaves the screen open. A page at the redirect URI,
        // here with a query, finishes it with RESULT_OK and hands the full URL back under
        // REDIRECT_URI.
        shadow.getWebViewClient().onPageFinished(redirectView, "http://127.0.0.1/connect");
        assertFalse(redirecting.isFinishing());
        shadow.getWebViewClient().onPageFinished(redirectView, "app://done?code=1");
        assertTrue(redirecting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(redirecting).getResultCode());
        assertEquals("app://done?code=1", shadowOf(redirecting).getResultIntent().getStringExtra(WebRedirectActivity.REDIRECT_URI));
    }
}
