/*
 * setLocalImageUri decodes a local image in two passes, sized to the screen, and puts it in place
 * of any network or default image. setCircle turns on clipping, which onDraw applies before the
 * parent draws. mClip is reused on every draw rather than allocated each time.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ResourceNetworkImageView that can also show a local image (a content or file URI, e.g. a
 * photo just taken) and crop itself to a circle (avatars).
 */
public class BitmapNetworkImageView extends ResourceNetworkImageView {
    private boolean mCircle = false;
    private final Path mClip = new Path();

    public BitmapNetworkImageView(Context context) {
        super(context);
    }

    public BitmapNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the image at the URI; null clears the view. */
    public void setLocalImageUri(Uri uri) {
        // Stays null for a null URI or a failed read, and a null bitmap leaves the view empty.
        Bitmap bitmap = null;
        if (uri != null) {
            // The camera screen hands back a file path, a URI without a scheme.
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new java.io.File(uri.getPath()));
            }
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the image's width and height, without allocating
                // pixels.
                opts.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, opts);
                }
                // The longer side of the screen is the limit for both image sides.
                int max = Math.max(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
                int sample = 1;
                // The sample size doubles until both sides fit. For a 4000x3000 image and a 1920
                // limit: 1 gives 4000, 2 gives 2000, and 4 gives 1000x750, which fits. If the
                // bounds pass failed, the sizes are -1 and the loop does not run.
                while (max > 0 && (opts.outWidth / sample > max || opts.outHeight / sample > max)) {
                    sample *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sample;
                // The stream is opened again because the bounds pass has already consumed the
                // first one.
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
            } catch (IOException | SecurityException e) {
                Log.e("BitmapNetworkImageView", "Cannot read " + uri, e);
            }
        }
        // The default resource is cleared and the bitmap becomes the default, then the network URL
        // is dropped, so neither a default resource nor a network load replaces the local image.
        setDefaultImageResId(0);
        setDefaultImageBitmap(bitmap);
        setImageUrl(null, null);
        setImageBitmap(bitmap);
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
        // invalidate redraws at once with or without the clip.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircle) {
            // The path is rebuilt on each draw because the view size can change. It is a circle
            // centered in the view with half the shorter side as radius, so a 200x100 view gets
            // center (100, 50) and radius 50.
            mClip.reset();
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
