/*
 * Supplies images for HTML shown in a TextView. getDrawable returns a placeholder at once and
 * starts a background download of the image URL. When the download finishes, the bitmap becomes a
 * second level of the same drawable, which is resized and switched to. The TextView's text is then
 * set again so it redraws with the loaded image.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.obderen.gameflip.R;

import java.io.InputStream;
import java.net.URL;

public class HTMLImageGetter implements Html.ImageGetter {
    private static final String TAG = "HTMLImageBase";
    private final Context context;
    private TextView stickerHTML;

    public HTMLImageGetter(Context context, TextView stickerHTML) {
        this.context = context;
        this.stickerHTML = stickerHTML;

    }


    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            // The argument order, URL then drawable, must match the execute call in getDrawable.
            mDrawable = (LevelListDrawable) args[1];
            Log.d(TAG, "doInBackground " + source);
            try {
                InputStream is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getMessage());
                // Any failure, including a bad URL or an unreachable host, yields null and leaves
                // the placeholder shown.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Log.d(TAG, "onPostExecute drawable " + mDrawable);
            Log.d(TAG, "onPostExecute bitmap " + bitmap);
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay out and draw the span with
                // the new bounds.
                CharSequence t = stickerHTML.getText();
                stickerHTML.setText(t);
            }
        }
    }


    @Override
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String source) {

        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = context.getResources().getDrawable(R.drawable.pixel);
        d.addLevel(0, 0, empty);
        // Level 0 is the placeholder at its intrinsic size until the download switches to level 1.
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

        new LoadImage().execute(source, d);

        return d;
    }

}
