/*
 * Captures a JPEG with the legacy Camera API, or reads one picked from the gallery, writes it to a
 * cache file (centre-cropped to a square when asked) and passes the file's path to
 * PreviewActivity. The camera is opened in onResume and released in onPause, while the preview
 * surface arrives separately through the SurfaceHolder callbacks. startPreview is called from both
 * sides and runs only once the camera and the surface both exist. When PreviewActivity returns OK,
 * its Uri is returned to the caller as a string and this screen finishes.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.obderen.gameflip.R;
import com.obderen.gameflip.databinding.ActivityCameraBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the device camera, or picks one from the gallery, shows it in PreviewActivity
 * and hands the kept photo back to the caller under "imageURLResult": the path of its copy in the
 * cache, which reads as a URI string too. With "is_square" the photo is cropped to the centred
 * square that the view finder marks.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CameraActivity";
    public static final String IMAGE_URL_RESULT = "imageURLResult";
    /**
     * Request codes that let onActivityResult tell a preview result from a gallery pick.
     */
    private static final int PREVIEW_CODE = 301;
    private static final int GALLERY_CODE = 302;

    private ActivityCameraBinding binding;
    /**
     * Non-null only between onResume and onPause, and null too when Camera.open failed, which also
     * disables the capture button.
     */
    private Camera mCamera;
    /**
     * Held while the preview surface exists and cleared when it is destroyed, so startPreview
     * never binds a surface that is gone.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Read once from the is_square extra; it controls both the view-finder overlay and the crop in
     * savePhoto.
     */
    private boolean mSquare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mSquare = getIntent().getBooleanExtra("is_square", false);
        binding.viewArea.setVisibility(mSquare ? View.VISIBLE : View.GONE);

        // The SurfaceView is created in code with this activity as its callback, so surfaceCreated
        // can start the preview once the surface is ready.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        binding.cameraPreview.addView(preview);

        binding.buttonCapture.setOnClickListener(v -> takePicture());
        binding.imageChooserButton.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_CODE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when the camera is busy or unavailable; the catch leaves mCamera
            // null so the rest of the screen still works.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera unavailable", e);
            mCamera = null;
        }
        binding.buttonCapture.setEnabled(mCamera != null);
        // Covers a surface that survived the pause; on a first start surfaceCreated starts the
        // preview instead.
        startPreview();
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // The camera is a shared system resource, so it is stopped and released on every pause
            // and reopened in onResume.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
    }

    private void startPreview() {
        if (mCamera == null || mSurfaceHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }
        // Disabled until the photo is saved so a second tap can't start another capture; the
        // failure path in savePhoto turns it back on.
        binding.buttonCapture.setEnabled(false);
        // Only the JPEG callback is given, so savePhoto receives the compressed bytes.
        mCamera.takePicture(null, null, (data, camera) -> savePhoto(data));
    }

    /** Keeps the photo as a file in the cache; callers read it back by its path. */
    private void savePhoto(byte[] data) {
        // A millisecond timestamp gives each photo its own file name in the cache directory.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mSquare ? cropSquare(data) : data);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage(), e);
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            // After a failed write, the button and the preview are restored so the user can try
            // again, since the preview stops after a capture.
            binding.buttonCapture.setEnabled(true);
            startPreview();
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        // The plain absolute path is sent under the same key that PreviewActivity later uses for
        // its result.
        intent.putExtra(IMAGE_URL_RESULT, file.getAbsolutePath());
        startActivityForResult(intent, PREVIEW_CODE);
    }

    /** The centred square of the photo; a photo that can't be decoded or is square stays as it is. */
    private static byte[] cropSquare(byte[] jpeg) {
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Undecodable bytes and photos that are already square skip the re-encode and keep their
        // original JPEG data.
        if (photo == null || photo.getWidth() == photo.getHeight()) {
            return jpeg;
        }
        int side = Math.min(photo.getWidth(), photo.getHeight());
        // Example: a 4000x3000 photo gives side 3000, a left offset of (4000-3000)/2 = 500 and a
        // top offset of 0.
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream; a read that returns 0 also
        // ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is read fully into memory and then follows the same savePhoto path as a
        // capture, including the square crop.
        if (requestCode == GALLERY_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                savePhoto(readAll(in));
            } catch (IOException e) {
                Log.w(TAG, e.getMessage(), e);
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PREVIEW_CODE && resultCode == RESULT_OK && data != null) {
            // PreviewActivity hands the kept photo back as a Uri; the callers read a string.
            Uri imageUri = data.getParcelableExtra(IMAGE_URL_RESULT);
            Intent result = new Intent();
            // Stored as a string, so callers read it with getStringExtra.
            result.putExtra(IMAGE_URL_RESULT, imageUri.toString());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
