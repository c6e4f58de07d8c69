/*
 * Loads an image from a content Uri into an ImageView off the main thread. loadAsync frees and
 * clears the current image, then starts DownloadAsync. DownloadAsync waits until the view has a
 * width and reads the bitmap through MediaStore. Back on the main thread it either shows the
 * bitmap and records its Uri or shows a toast.
 */
package com.obderen.gameflip.libs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class ImageDownloader {

	private static final String TAG = "ImageDownloader";
	private Context mContext;
	private ImageView mSellImage;
	private Uri mImageUri;


	private int imageWidth;
	private int imageHeight;


	public ImageDownloader(Context context, Uri uri, ImageView imageView, int width, int height) {
		mContext = context;
		mSellImage = imageView;
		mImageUri = uri; 
		
		imageWidth = width;
		imageHeight = height;
		
	}

	public void loadAsync(Uri uri) {
		Log.i(TAG, "loadAsync: " + uri);
		Drawable drawable = mSellImage.getDrawable();
		// The old bitmap is recycled to free its memory, and the view's drawable is cleared right
		// after so nothing draws the recycled bitmap.
		if( drawable != null 
				&& drawable instanceof BitmapDrawable 
				&& ((BitmapDrawable) mSellImage.getDrawable()).getBitmap() != null ) {
			((BitmapDrawable) mSellImage.getDrawable()).getBitmap().recycle();
		}
		mSellImage.setImageDrawable(null);
		// mImageUri stays null until a load succeeds, so it reflects only the image currently
		// shown.
		mImageUri = null;

		Log.i(TAG, "DownloadAsync");
		new DownloadAsync().execute(uri);
	}


	private boolean isExternalStorageAvilable() {
		boolean external = false;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			external = true;
		}

		return external;
	}


	/**
	 * Width and height are captured from the view at construction, on the calling thread; the width
	 * is read again while waiting for a view not yet laid out.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener  {

		private Uri mUri;
		private int imageWidth;
		private int imageHeight;
		ProgressDialog mProgress;

		public DownloadAsync() {
			this.imageWidth = ImageDownloader.this.mSellImage.getWidth();
			this.imageHeight = ImageDownloader.this.mSellImage.getHeight();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			mUri = params[0];
			Log.d(TAG, "doInBackground");
			// Waits until the view is laid out, reading its width afresh on each pass.
			while( (imageWidth = ImageDownloader.this.mSellImage.getWidth()) < 1 ) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} 
			Log.d(TAG, "width: " +imageHeight);

				Bitmap bitmap = null;
				try {
					// getBitmap loads the full image from the content resolver; an IOException
					// leaves the result null, which onPostExecute reports as a toast.
					bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mUri);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return bitmap;
		}


		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);


			// Runs on the main thread, so the view can be changed here.
			if( result != null ) {
				setImageURI(mUri, result);
			} else {
				Toast.makeText(mContext, "Failed to load image " + mUri, Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			Log.i(TAG, "onProgressCancel");

			// cancel(true) stops the task so that onCancelled runs instead of onPostExecute.
			cancel(true);
		}


		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.i(TAG, "onCancelled");
		}




	}



	/**
	 * Shows the bitmap, removes any background and records the Uri; it always returns true.
	 */
	private boolean setImageURI(Uri uri, Bitmap bitmap) {
		Log.d(TAG, "image size: " +bitmap.getWidth() + "x" + bitmap.getHeight() );
		mSellImage.setImageBitmap(bitmap);
		mSellImage.setBackgroundDrawable(null);
		
		mImageUri = uri;
		
		return true;

	}
}
