package com.obderen.gameflip.libs;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that also shows a drawable resource: a resource set after a URL replaces it,
 * and is not cleared by the next layout pass as NetworkImageView clears images without a URL.
 */
public class ResourceNetworkImageView extends NetworkImageView {
    public ResourceNetworkImageView(Context context) {
        super(context);
    }

    public ResourceNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResourceNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // NetworkImageView shows its default image through setImageResource.
    private boolean mInSetImageResource;
    // It also shows these two while its URL loads or after the load failed: they keep the URL.
    private int mDefaultImageId;
    private int mErrorImageId;

    @Override
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
        super.setDefaultImageResId(defaultImage);
    }

    @Override
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
        super.setErrorImageResId(errorImage);
    }

    @Override
    public void setImageResource(int resId) {
        if (!mInSetImageResource && resId != mDefaultImageId && resId != mErrorImageId) {
            mInSetImageResource = true;
            try {
                setDefaultImageResId(resId);
                setImageUrl(null, null);
            } finally {
                mInSetImageResource = false;
            }
        }
        super.setImageResource(resId);
    }
}
