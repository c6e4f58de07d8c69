/*
 * Shows the likes layout inside the navigation drawer; the content view is set before the drawer
 * is built on top of it.
 */
package com.obderen.gameflip.activity;

import android.os.Bundle;

import com.obderen.gameflip.R;

public class LikesActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        super.onCreateDrawer(savedInstanceState);
    }

}
