/*
 * Reuses its parent's web page screen unchanged, except that once the parent's onCreate has built
 * the web view, media may start without a tap.
 */
package com.obderen.gameflip.activity;

import android.os.Bundle;

/**
 * The player page of a game hub video: the video's embed page ("url" extra) in a web view under
 * the video's title ("title" extra), playing without a further tap.
 */
public class VimeoWebVideoActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
