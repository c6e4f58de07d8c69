/*
 * Opens a URL for subclasses that call launchUri, first trying to hand it to a non-browser app
 * registered for that link and otherwise showing it in a Custom Tab. The URL is kept in
 * customTabURL, which every launch helper reads, so launchUri must set it before they run. On API
 * 30 and later the native attempt relies on the REQUIRE_NON_BROWSER flag; earlier versions compare
 * the handlers for this URL against the generic browsers. When no Custom Tabs browser is
 * installed, the link goes to a plain browsable intent, and either final path shows a toast if
 * nothing can open it.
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

public class CustomTabActivity extends BaseActivity {

    private static final String TAG = "CustomTabActivity";
    private String customTabURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void launchUri(String uri) {

        customTabURL = uri;

        boolean launched;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launched = launchNativeApi30();
        } else {
            launched = launchNativeBeforeApi30();
        }

        // False means no dedicated app took the link, so the Custom Tab path runs; true means an
        // activity was already started.
        if (!launched) {
            openCustomTab();
        }
    }

    private void openCustomTab() {
        String packageName = getBrowserPackageToUse();

        // Case where no browser package found
        if (packageName == null) {
            Log.d(TAG, "Asking user what browser to use");
            openIntent(Uri.parse(customTabURL));
        } else {
            Log.d(TAG, "Using CustomTab to sign in");
            openUsingCustomTab(customTabURL, packageName);
        }
    }

    /**
     * Finds browsers for a generic http link and keeps those that expose a Custom Tabs service. It
     * returns a package containing com.android.chrome when there is one (the last such package if
     * several match), otherwise the first other supporting package in query order, or null when
     * none support Custom Tabs.
     */
    private String getBrowserPackageToUse() {
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.fromParts("http", "", null)),
                0);

        List<String> customTabPackages = new ArrayList<>();
        String packageName = null;
        for (ResolveInfo resolveInfo : activities) {
            // scan through all the packages that handle VIEW intent and keep
            // those that support custom tabs, remembering the chrome package separately
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            // resolveService returning null means the package has no Custom Tabs connection
            // service, so it is skipped.
            if (pm.resolveService(serviceIntent, 0) != null) {
                if (resolveInfo.activityInfo.packageName.contains("com.android.chrome")) {
                    packageName = resolveInfo.activityInfo.packageName;
                } else {
                    customTabPackages.add(resolveInfo.activityInfo.packageName);
                }
            }
        }

        // Prefer chrome; otherwise use the first other custom tabs package, if any
        if (packageName == null && !customTabPackages.isEmpty()) {
            packageName = customTabPackages.get(0);
        }

        return packageName;
    }

    private void openIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without a chosen package the system resolves the link itself; ActivityNotFoundException
        // is caught when nothing can handle it, and a toast is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException noSuchActivity) {
            Log.e(TAG, "No activity found");

            Toast.makeText(CustomTabActivity.this, getString(R.string.no_browser_error), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean launchNativeApi30() {
        Uri uri = Uri.parse(customTabURL);

        // True for a model such as SM-G981B: the brand is samsung, the model starts with SM-G, is
        // at least seven characters long, and characters 4 to 6 give 981, which is numeric and at
        // least 980. The length and numeric checks run first, so substring and parseInt are never
        // reached for a short or non-numeric model.
        boolean isSamsungGalaxyS20 = Build.BRAND.compareToIgnoreCase("samsung") == 0 && Build.MODEL.startsWith("SM-G") && Build.MODEL.length() >= 7 && StringUtils.isNumeric(Build.MODEL.substring(4, 7)) && Integer.parseInt(Build.MODEL.substring(4, 7)) >= 980;

        if (isSamsungGalaxyS20) {
            Log.d(TAG, "Samsung Galaxy Plus with API 30");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Don't require a non-browser handler on these Samsung models
        if (!isSamsungGalaxyS20) {
            // With this flag, startActivity throws when only browsers could open the link, and the
            // catch turns that into false so a Custom Tab is used. On the matched Samsung models
            // the flag is left off, so any handler, a browser included, may take the link and the
            // method returns true.
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        }

        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean launchNativeBeforeApi30() {
        PackageManager pm = getPackageManager();
        Uri uri = Uri.parse(customTabURL);

        Intent browserQuery = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> browsersList = pm.queryIntentActivities(browserQuery, 0);
        Set<String> browsers = extractPackageNames(browsersList);

        Intent query = new Intent(Intent.ACTION_VIEW, uri);
        query.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> list = pm.queryIntentActivities(query, 0);
        Set<String> handlers = extractPackageNames(list);

        // Removing every package that handles a bare http link leaves only apps registered for
        // this specific URL; if none remain, nothing is started and false is returned.
        handlers.removeAll(browsers);

        if (handlers.isEmpty()) {
            return false;
        } else {
            query.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(query);
            return true;
        }
    }

    private Set<String> extractPackageNames(List<ResolveInfo> infos) {
        // A set collapses several activities from one package into a single entry, so removeAll
        // compares packages, not activities.
        Set<String> packageNames = new HashSet<>();
        for (ResolveInfo resolveInfo : infos) {
            String packageName = resolveInfo.activityInfo.packageName;
            packageNames.add(packageName);
        }

        return packageNames;
    }

    private void openUsingCustomTab(String uri, String packageName) {
        Uri myUri = Uri.parse(uri);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(this,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        builder.setExitAnimations(this,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        // NEW_TASK starts the tab in its own task, and NO_HISTORY keeps it off the back stack once
        // the user leaves it.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Intent.URI_ANDROID_APP_SCHEME + "://" + getPackageName());
        // Pinning the package makes the tab open in the browser chosen by getBrowserPackageToUse
        // rather than the default one.
        customTabsIntent.intent.setPackage(packageName);

        // Headers are attached only when Utils.isGameflipUrl accepts the URL and the current user
        // has a non-empty access token, so other URLs never receive the token.
        if (Utils.isGameflipUrl(uri) && Utils.notEmpty(GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken())) {
            String token = GFGlobal.getInstance(getApplicationContext()).getUser().getAccessToken();

            Bundle headers = new Bundle();
            headers.putString("Authorization", Utils.createAuthorizationString(token));
            headers.putString("User-Agent", GFGlobal.getInstance(getApplicationContext()).getUserAgent());
            // Browser.EXTRA_HEADERS carries these entries as HTTP request headers for the page
            // load.
            customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers);

            Log.d(TAG, "Sending Authorization header");
        }

        try {
            customTabsIntent.launchUrl(this, myUri);
        } catch (ActivityNotFoundException noSuchActivity) {
            Log.e(TAG, "No activity found");

            Toast.makeText(CustomTabActivity.this, getString(R.string.no_browser_error), Toast.LENGTH_SHORT).show();
        }
    }
}
