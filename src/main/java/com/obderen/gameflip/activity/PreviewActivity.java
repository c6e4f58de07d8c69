/*
 * Shows an image whose URI string arrives in the "imageURLResult" extra and lets the user keep or
 * discard it. Keeping returns the image to the caller with RESULT_OK; discarding goes back, which
 * leaves the default cancelled result.
 */
package com.obderen.gameflip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obderen.gameflip.R;

public class PreviewActivity extends BaseActivity {

    private static final String TAG = "PreviewActivity";

    ImageView imageView;
    Button keepButtonView;
    Button discardButtonView;

    private Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);

        Bundle bundle = getIntent().getExtras();
        String imageURLStr = bundle.getString("imageURLResult");
        if (imageURLStr != null) {
            // The URI arrives as a String but is returned below as a Uri under the same key.
            mImageUri = Uri.parse(bundle.getString("imageURLResult"));
        } else {
            finish();
        }

        imageView = (ImageView) findViewById(R.id.preview_image);
        imageView.setImageURI(mImageUri);

        keepButtonView = (Button) findViewById(R.id.keep_image);
        keepButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller must read this extra as a Parcelable Uri, not a String.
                intent.putExtra("imageURLResult", mImageUri);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        discardButtonView = (Button) findViewById(R.id.discard_image);
        discardButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Since setResult is not called on this path, the caller receives RESULT_CANCELED.
                onBackPressed();
            }
        });
    }
}
