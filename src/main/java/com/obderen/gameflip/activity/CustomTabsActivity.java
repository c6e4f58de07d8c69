/*
 * Opens a URL passed in the URL extra, preferring an installed app that handles it. It falls back
 * to a Custom Tab in a browser that offers the custom tabs service, and then to a plain VIEW
 * intent. launchUri picks the native attempt for the running API level. If that attempt returns
 * false, openCustomTab chooses between openUsingCustomTab and openIntent based on
 * getBrowserPackageToUse. Each successful hand-off finishes the activity. The URL is saved with
 * the instance state, so a recreated activity launches it again from onCreate.
 */
package com.obderen.gameflip.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class CustomTabsActivity extends AppCompatActivity {
    private static final String TAG = "CustomTabsActivity";
    /**
     * Key used both for the incoming intent extra and for the saved instance state.
     */
    public static final String URL = "URL";
    private String url = "";

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving the URL lets a recreated activity skip the intent extras and relaunch the same
        // address in onCreate.
        savedInstanceState.putString(URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tabs);
        Utils.padInsets(findViewById(android.R.id.content));
        // Restored state takes precedence over the intent, so a recreation never rereads the
        // extras.
        if (savedInstanceState != null)
            url = savedInstanceState.getString(URL);
        else {
            Bundle b = getIntent().getExtras();
            if (b != null && b.containsKey(URL)) {
                url = b.getString(URL);
                Log.d(TAG,   url);
            } else {
                // Without the extra there is nothing to open, so the activity closes. The return
                // keeps the launch code below from running after finish.
                Log.e(TAG, "No url provided");
                Toast.makeText(this, "No url provided", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        if (Utils.notEmpty(url)) {
            launchUri(url);
        }
    }

    /**
     * Uses a plain VIEW intent, which leaves the choice of app to the system, when no installed
     * browser offers custom tabs.
     */
    private void openCustomTab(String url) {
        String packageNameToUse = getBrowserPackageToUse(url);
        if (packageNameToUse == null) {
            Log.d(TAG, "Asking user what browser to use");
            openIntent(Uri.parse(url));
        } else {
            Log.d(TAG, "Using CustomTab to sign in");
            openUsingCustomTab(url, packageNameToUse);
        }
    }

    /**
     * Returns the package of a browser that also resolves the custom tabs connection service, or
     * null if there is none. A package whose name contains STABLE_PACKAGE wins over the others.
     * Otherwise the first qualifying package in query order is used.
     */
    private String getBrowserPackageToUse(String url) {
        final String STABLE_PACKAGE = "com.android.chrome";

        PackageManager pm = getPackageManager();
        // A bare http URI matches the apps registered as web browsers, whatever URL is actually
        // being opened.
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        String stable = null;
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Check if this package also resolves the service for custom tabs
            ResolveInfo resolveInfo = pm.resolveService(serviceIntent, 0);
            if (resolveInfo != null) {
                // Matching with contains also accepts packages whose names extend STABLE_PACKAGE.
                // If several match, the last one seen is kept.
                if (info.activityInfo.packageName.contains(STABLE_PACKAGE)) {
                    stable = info.activityInfo.packageName;
                } else
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        if (stable != null)
            return stable;

        if (packagesSupportingCustomTabs.isEmpty()) {
            return null;
        }
        else {
            return packagesSupportingCustomTabs.get(0);
        }
    }

    /**
     * Tries a non-browser app first. Only when that attempt reports false is a browser used
     * through openCustomTab.
     */
    private void launchUri(String url) {
        boolean nativeFailed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            nativeFailed = !launchNativeApi30(url);
        } else
            nativeFailed = !launchNativeBeforeApi30(url);
        if(nativeFailed) {
            openCustomTab(url);
        }
    }

    private void openIntent(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            finish();
        } catch(ActivityNotFoundException ex) {
            Log.e(TAG, "No activity found");
            Toast.makeText(this, R.string.no_browser_error, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean launchNativeApi30(String url) {
        Uri webpage = Uri.parse(url);

        boolean samsungWorkaround=false;
        // Example: model "SM-G991B" passes the prefix and length checks, and substring(4,7) gives
        // "991", which is numeric and at least 980, so the workaround applies. "SM-G973F" gives
        // 973 and does not. isNumeric keeps parseInt from throwing on models with letters in those
        // places.
        if (Build.BRAND.compareToIgnoreCase("samsung")==0 && Build.MODEL.startsWith("SM-G") && Build.MODEL.length() >= 7) {
            String modelNumber= Build.MODEL.substring(4,7);
            if (StringUtils.isNumeric(modelNumber) && Integer.parseInt(modelNumber)>= 980) {
                Log.d(TAG, "Samsung Galaxy Plus with API 30");
                samsungWorkaround = true;
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage)
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_ACTIVITY_REQUIRE_NON_BROWSER, the platform throws ActivityNotFoundException
        // when only browsers could handle the URL. The catch turns that into false, and launchUri
        // then falls back to a custom tab. Matching devices start the intent without the flag, so
        // any handler, browser included, can take it.
        if (!samsungWorkaround)
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        try {
            startActivity(intent);
            finish();
            return true;
        } catch (Exception ignored)
        {
            return false;
        }
    }

    /**
     * Finds non-browser handlers by set difference. Example: if the URL resolves to packages
     * {browserA, appX} and a bare http URI resolves to {browserA}, then {appX} remains and the
     * intent is started. If only {browserA} resolves, the result is empty and false is returned.
     */
    private boolean launchNativeBeforeApi30(String url) {
        PackageManager packageManager = getPackageManager();
        Uri uri = Uri.parse(url);
        Intent browserIntent = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null));
        Set<String> browserPackages = extractPackageNames(packageManager.queryIntentActivities(browserIntent, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW,uri).addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> availableApps = extractPackageNames(packageManager.queryIntentActivities(intent, 0));
        availableApps.removeAll(browserPackages);
        if (!availableApps.isEmpty()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Collapses several activities from one package into one name, so the set difference in
     * launchNativeBeforeApi30 works per package.
     */
    private Set<String> extractPackageNames(List<ResolveInfo> resolveInfos) {
        Set<String> uniquePackages = new HashSet<>();
        for (ResolveInfo resolveInfo: resolveInfos) {
            uniquePackages.add(resolveInfo.activityInfo.packageName);
        }
        return uniquePackages;
    }

    private void openUsingCustomTab(String url, String packageNameToUse) {
        Uri uri = Uri.parse(url);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        // NO_HISTORY keeps the tab's activity off the back stack once the user leaves it.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
                "android-app://" + getPackageName());
        // Pinning the package opens the tab in the browser chosen by getBrowserPackageToUse
        // instead of asking the user.
        customTabsIntent.intent.setPackage(packageNameToUse);
        // The Authorization and User-Agent headers are attached only for URLs that
        // Utils.isGameflipUrl accepts, and only while the user has a nonempty access token.
        // Browser.EXTRA_HEADERS asks the browser to send them with the first request.
        if (Utils.isGameflipUrl(url) && Utils.notEmpty(GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken())) {
            String authToken = GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken();
            Bundle headers = new Bundle();
            headers.putString("Authorization", Utils.createAuthorizationString(authToken));
            headers.putString("User-Agent", GFGlobal.getInstance(getApplicationContext()).getUserAgent());
            customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers);
            Log.d(TAG, "Sending Authorization header");
        }
        customTabsIntent.launchUrl(this, uri);
        // The activity only launches the tab, so it closes as soon as the tab starts.
        finish();
    }
}
