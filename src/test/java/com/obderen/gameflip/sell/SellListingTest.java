package com.obderen.gameflip.sell;

import static com.obderen.gameflip.sell.SellTestSupport.API;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.PreviewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Listing an item: its photo, the choices of the listing flow and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class SellListingTest {
    /** A 40 x 30 JPEG photo. */
    static final byte[] PHOTO = jpeg(40, 30);

    static byte[] jpeg(int width, int height) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device camera, played by the test: the picture it takes is PHOTO. */
    @Implements(Camera.class)
    public static class PlayedCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(PHOTO, null);
        }
    }

    @Test
    @Config(shadows = PlayedCamera.class)
    public void cameraTakesAPhotoThatThePreviewKeepsForTheCaller() throws Exception {
        SellTestSupport.signIn(SellTestSupport.SELLER);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CameraActivity.class).putExtra("is_square", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.view_area).getVisibility());

        camera.findViewById(R.id.button_capture).performClick();
        Intent previewIntent = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        String path = previewIntent.getStringExtra("imageURLResult");
        // The photo is kept cropped to the square of the view finder.
        android.graphics.Bitmap kept = android.graphics.BitmapFactory.decodeFile(path);
        assertEquals(30, kept.getWidth());
        assertEquals(30, kept.getHeight());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.keep_image).performClick();
        assertTrue(preview.isFinishing());
        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(path, shadowOf(camera).getResultIntent().getStringExtra("imageURLResult"));
        assertNotNull(API);
    }
}
