/*
 * A non-cancelable dialog that shows only a content-sized ProgressBar; back and outside touches
 * cannot close it, so the caller must dismiss it.
 */
package com.obderen.gameflip.libs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obderen.gameflip.R;

public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);

        setCancelable(false);

        ProgressBar progressBar = new ProgressBar(context);
        addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
