/*
 * Starts sign-in or registration in an external handler when one of the two buttons is tapped.
 * launchUri first tries to open the sign-in URL from getSigninUrl in a non-browser app that claims
 * it. On API 30 and up it does this with FLAG_ACTIVITY_REQUIRE_NON_BROWSER, and below that by
 * comparing package sets. If that fails, openSigninPage looks for a browser package that offers a
 * Custom Tabs service and opens the URL there, sending the stored access token as a header when
 * there is one. With no such browser, it hands the URL to the system to pick a browser. The
 * language given at construction becomes the lang query parameter.
 */
package com.obderen.gameflip.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.WebRedirectActivity;
import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SignInSocialFragment extends Fragment {
    public static final String TAG = "SignInSocialFragment";
    
    public static final int RC_SIGN_IN = 170;
    
    private LinearLayout gfAuthLoginButton;
    private LinearLayout gfAuthRegisterButton;
    /**
     * Language code sent as the lang parameter; getSigninUrl falls back to en when this is null or
     * empty.
     */
    private String prefLangCode;

    /**
     * Uses the device locale's language, so a French locale yields fr.
     */
    public SignInSocialFragment() {
        this(Locale.getDefault().getLanguage());
    }


    public SignInSocialFragment(String prefLangCode) {
        super();
        this.prefLangCode = prefLangCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.sign_in);
        
    }
    
    /**
     * Fallback used only after no native app took the URL: a Custom Tabs browser if
     * getBrowserPackageToUse finds one, otherwise a plain VIEW intent that leaves the choice to
     * the system or user.
     */
    private void openSigninPage(boolean register) {
    	String url = getSigninUrl(register);
        String packageToUse = getBrowserPackageToUse(url);
        if (packageToUse == null) {
        	Log.d(TAG, "Asking user what browser to use");
            openIntent(Uri.parse(url));
        }
        else {
        	Log.d(TAG, "Using CustomTab to sign in");
            openUsingCustomTab(url, packageToUse);
        }
    }
    
	/**
	 * Returns the package of a browser that can serve Custom Tabs, or null when none can.
	 * Candidates come from resolving a generic http VIEW intent, and each is kept only if it also
	 * resolves the Custom Tabs service action. A package containing com.android.chrome is
	 * preferred, and if several match, the last one seen wins. Otherwise the first other match in
	 * query order is returned.
	 */
	private String getBrowserPackageToUse(final String url) {
		final String CHROME_PREFIX = "com.android.chrome";
		PackageManager packageManager = getActivity().getPackageManager();

		Intent activityIntent = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
				.setData(Uri.fromParts("http", "", null));

		List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0);
		List<String> packagesSupportingCustomTabs = new ArrayList<>();
		String chromeCustomTabPackage = null;
		for (ResolveInfo info : resolvedActivityList) {
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
			serviceIntent.setPackage(info.activityInfo.packageName);
			if (packageManager.resolveService(serviceIntent, 0) != null) {
				if (info.activityInfo.packageName.contains(CHROME_PREFIX))
					chromeCustomTabPackage = info.activityInfo.packageName;
				else
					packagesSupportingCustomTabs.add(info.activityInfo.packageName);
			}
		}

		if (chromeCustomTabPackage != null)
			return chromeCustomTabPackage;
		else if (packagesSupportingCustomTabs.isEmpty())
			return null;
		else
			return packagesSupportingCustomTabs.get(0);
    }
    
    /**
     * Native apps get the first chance; the URL goes to a browser only when the version-specific
     * path started no activity.
     */
    private void launchUri(boolean register) {
        boolean success = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                launchNativeApi30(register) : launchNativeBeforeApi30(register);
        if (!success)
            openSigninPage(register);
    }

    /**
     * With no handler installed, the user sees a toast instead of the exception escaping.
     */
    private void openIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            requireContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity found");
            Toast.makeText(requireContext(), R.string.no_browser_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On API 30 and up, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw unless a
     * non-browser app handles the URL, so a caught exception means no native handler and false is
     * returned. Devices matched by the brand and model check skip that flag, so any handler,
     * browser included, opens the URL there and the method returns true.
     */
    private boolean launchNativeApi30(boolean register) {
        Uri uri = Uri.parse(getSigninUrl(register));

        boolean samsungPlusWithEmptyMemos = false;
        // Samsung SM-G models numbered 980 and above
        if (Build.BRAND.compareToIgnoreCase("samsung") == 0
                && Build.MODEL.startsWith("SM-G")
                && Build.MODEL.length() >= 7) {
            // Takes the three characters after the SM-G prefix: model SM-G981U gives 981, which is
            // numeric and at least 980, so the flag is set. SM-G97 is skipped by the length check,
            // and SM-GABC fails isNumeric.
            String num = Build.MODEL.substring(4, 7);
            if (StringUtils.isNumeric(num) && Integer.parseInt(num) >= 980) {
                Log.d(TAG, "Samsung Galaxy Plus with API 30");
                samsungPlusWithEmptyMemos = true;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!samsungPlusWithEmptyMemos)
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        try {
            requireContext().startActivity(intent);
            return true;
        }
        catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Below API 30 a native handler is found by set difference: packages that resolve the sign-in
     * URL, minus packages that resolve any http URL. If a browser and an app both claim the URL
     * but only the browser answers generic http, the app remains and the URL is started. If only
     * browsers claim it, nothing remains and false is returned without starting anything.
     */
    private boolean launchNativeBeforeApi30(boolean register) {
        Context context = requireContext();
        PackageManager pm = context.getPackageManager();
        Uri uri = Uri.parse(getSigninUrl(register));

        // An http URI with an empty host matches handlers that accept any http URL, not apps whose
        // filters name particular hosts.
        Intent httpViewIntent = new Intent().setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        Set<String> nonAppLinkPackages = extractPackageNames(pm.queryIntentActivities(httpViewIntent, 0));

        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> appLinkPackages = extractPackageNames(pm.queryIntentActivities(intent, 0));

        appLinkPackages.removeAll(nonAppLinkPackages);
        if (appLinkPackages.isEmpty()) {
            return false;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Duplicates collapse, so several activities from one package count once in the set
     * difference.
     */
    private Set<String> extractPackageNames(List<ResolveInfo> resolveInfos) {
        Set<String> result = new HashSet<>();
        for(ResolveInfo ri : resolveInfos) {
        	result.add(ri.activityInfo.packageName);
        }
        return result;
    }
	
	/**
	 * setPackage pins the tab to packageToUse rather than the default browser, and NO_HISTORY
	 * keeps the tab out of the back stack once the user leaves it.
	 */
	private void openUsingCustomTab(final String url, final String packageToUse) {
		Uri uri = Uri.parse(url);
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setStartAnimations(getActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		builder.setExitAnimations(getActivity(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		CustomTabsIntent customTabsIntent = builder.build();
		customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// Tells the page which app opened it, as an android-app referrer built from this app's
		// package name.
		customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, "android-app://" + getContext().getPackageName());
		customTabsIntent.intent.setPackage(packageToUse);
		// Headers are added only when the stored user has a non-empty access token; the bundle
		// under com.android.browser.headers is the standard extra that browsers read as extra
		// request headers.
		if (Utils.notEmpty(GFGlobal.getInstance(getContext().getApplicationContext()).getUser().getAccessToken())){
			String accessToken = GFGlobal.getInstance(getContext().getApplicationContext()).getUser().getAccessToken();
			Bundle bundle = new Bundle();
			bundle.putString("Authorization", Utils.createAuthorizationString(accessToken));
			bundle.putString("User-Agent", GFGlobal.getInstance(getContext().getApplicationContext()).getUserAgent());
			customTabsIntent.intent.putExtra("com.android.browser.headers", bundle);
			Log.d(TAG, "Sending Authorization header");
		}

		customTabsIntent.launchUrl(getActivity(), uri);
	}
	
	private void openUsingWebview(final String url) {
		Intent i = new Intent(getActivity(), WebRedirectActivity.class);
		Bundle extras = new Bundle();
		extras.putString("title", getString(R.string.sign_in));
		extras.putString("url", url);
		extras.putString("redirectUri", "com.obderen.gameflip://auth_redirect");
		i.putExtras(extras);
		requireActivity().startActivityForResult(i, RC_SIGN_IN);
	}
	
	/**
	 * Builds the configured app URL plus /login, with query parameters in a fixed order:
	 * redirect_uri, step=register only when registering, client_platform, client_version, then
	 * lang. For register true and an empty language, the tail after the redirect is
	 * &step=register&client_platform=android&client_version=3.23&lang=en.
	 */
	private String getSigninUrl(boolean register) {
        final String VERSION = "3.23";
		String lang = "&lang=" + ((prefLangCode == null || prefLangCode.isEmpty()) ? "en" : prefLangCode);
    	
	    String url = GFGlobal //
                .getInstance(requireContext().getApplicationContext()) //
                .getConfig().getGFAppUrl() + "/login?redirect_uri=com.obderen.gameflip://auth_redirect";
        
        String registerParam = register ? "&step=register" : "";
        url += registerParam; 

        url += "&client_platform=android";
        url += "&client_version=" + VERSION;
        
        url += lang;
        Log.d(TAG, url);
        return url;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate a new layout and return it:
		View v = inflater.inflate(R.layout.fragment_signin, container, false);
		
		// Both buttons go through launchUri and differ only in the register flag, which adds
		// step=register to the URL.
		gfAuthRegisterButton = v.findViewById(R.id.register_button);
		gfAuthRegisterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchUri(true);
			}
		});
		gfAuthLoginButton = v.findViewById(R.id.signin_button);
		gfAuthLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchUri(false);
			}
		});

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    public void onResume() {
        super.onResume();
		// Sets the title again every time the fragment returns to the foreground, not only at
		// creation.
		requireActivity().setTitle(R.string.sign_in);
	}

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the button references lets the old view hierarchy be released while the
		// fragment instance lives on.
		gfAuthRegisterButton = null;
		gfAuthLoginButton = null;
	}
}
