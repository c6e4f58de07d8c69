/*
 * Builds the help screen inside the navigation drawer and wires five help rows so that a tap opens
 * a page in WebviewActivity, with the page address and a localized title passed as intent extras.
 * It also reports a "Help" screen event once the rows are set up.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obderen.gameflip.R;

public class HelpActivity extends DrawerActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(R.string.drawer_menu_help);
		// Runs after setContentView so the drawer setup and the findViewById calls below find
		// views in the inflated layout.
		super.onCreateDrawer(savedInstanceState);

		registerWebviewClickListener((LinearLayout) findViewById(R.id.help_guide), R.string.help_guide, "https://support.tradehub.example/hc/en-us/articles/205271818");
		registerWebviewClickListener((LinearLayout) findViewById(R.id.help_faq), R.string.help_faq, "https://support.tradehub.example/hc/en-us");
		registerWebviewClickListener((LinearLayout) findViewById(R.id.help_privacy), R.string.help_privacy, "https://tradehub.example/static/help/privacy.html");
		registerWebviewClickListener((LinearLayout) findViewById(R.id.help_tos), R.string.help_tos, "https://tradehub.example/static/help/terms.html");
		registerWebviewClickListener((LinearLayout) findViewById(R.id.help_contact), R.string.help_contact, "https://support.tradehub.example/hc/en-us");

		sendScreenEvent("Help");

	}

	private void registerWebviewClickListener(View view, int titleResource, final String url)
	{
		// The title text is resolved once here, so every click reuses the same string. Formatting
		// with no arguments leaves plain text unchanged.
		final String titleText = String.format(getResources().getString(titleResource));
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// "url" and "title" are the extra keys this screen hands to WebviewActivity.
				Intent intent = new Intent(HelpActivity.this, WebviewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", titleText);
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens the address in whatever app handles ACTION_VIEW for it, not in the in-app web view.
	 */
	private void registerBrowserClickListener(View view, final String url)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});
	}
}
