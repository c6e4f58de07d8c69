package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.activity.WebRedirectActivity;
import com.obderen.gameflip.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


/** The program's start and the screen base it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void webViewShowsTheUrlUnderTheTitleAndSubclassesWatchItsPages() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class)
                .putExtra("url", "http://127.0.0.1/help").putExtra("title", "Help");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.activity_content)).getChildAt(0);
        assertEquals("http://127.0.0.1/help", shadowOf(view).getLastLoadedUrl());
        assertEquals("Help", web.getSupportActionBar().getTitle().toString());

        Intent redirect = new Intent(ApplicationProvider.getApplicationContext(), WebRedirectActivity.class)
                .putExtra("url", "http://127.0.0.1/connect").putExtra(WebRedirectActivity.REDIRECT_URI, "app://done");
        WebRedirectActivity redirecting = Robolectric.buildActivity(WebRedirectActivity.class, redirect).setup().get();
        WebView redirectView = (WebView) ((android.view.ViewGroup) redirecting.findViewById(R.id.activity_content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(redirectView);
        shadow.getWebViewClient().onPageFinished(redirectView, "http://127.0.0.1/connect");
        assertTrue(!redirecting.isFinishing());
        shadow.getWebViewClient().onPageFinished(redirectView, "app://done?code=1");
        assertTrue(redirecting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(redirecting).getResultCode());
        assertEquals("app://done?code=1", shadowOf(redirecting).getResultIntent().getStringExtra(WebRedirectActivity.REDIRECT_URI));
    }
}
