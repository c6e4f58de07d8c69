package com.obderen.gameflip.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The frame drawn over the camera preview: the area outside a centred square is dimmed. */
public class CameraViewFinder extends View {
    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint();

    public CameraViewFinder(Context context) {
        this(context, null);
    }

    public CameraViewFinder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraViewFinder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShade.setColor(Color.argb(128, 0, 0, 0));
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int side = Math.min(w, h) * 9 / 10;
        int left = (w - side) / 2, top = (h - side) / 2;
        canvas.drawRect(0, 0, w, top, mShade);
        canvas.drawRect(0, top + side, w, h, mShade);
        canvas.drawRect(0, top, left, top + side, mShade);
        canvas.drawRect(left + side, top, w, top + side, mShade);
        canvas.drawRect(left, top, left + side, top + side, mBorder);
    }
}
