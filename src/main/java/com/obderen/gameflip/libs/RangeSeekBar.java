package com.obderen.gameflip.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obderen.gameflip.R;

/**
 * A slider with two thumbs choosing a whole-number range between the attributes
 * absoluteMinValue and absoluteMaxValue (default 0 to 100). The listener hears each change made
 * by touch.
 */
public class RangeSeekBar<T extends Number> extends View {
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private int mAbsoluteMin;
    private int mAbsoluteMax;
    private int mSelectedMin;
    private int mSelectedMax;
    private boolean mDraggingMin;
    private OnRangeSeekBarChangeListener<T> mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyle, 0);
        mAbsoluteMin = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, 0);
        mAbsoluteMax = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, 100);
        a.recycle();
        mSelectedMin = mAbsoluteMin;
        mSelectedMax = mAbsoluteMax;
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        return (T) Integer.valueOf(mSelectedMin);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        return (T) Integer.valueOf(mSelectedMax);
    }

    /** Kept within the absolute range and not above the selected maximum. */
    public void setSelectedMinValue(T value) {
        mSelectedMin = Math.max(mAbsoluteMin, Math.min(value.intValue(), mSelectedMax));
        invalidate();
    }

    /** Kept within the absolute range and not below the selected minimum. */
    public void setSelectedMaxValue(T value) {
        mSelectedMax = Math.min(mAbsoluteMax, Math.max(value.intValue(), mSelectedMin));
        invalidate();
    }

    private float valueToX(int value) {
        float width = getWidth() - 2 * mThumbRadius;
        int span = Math.max(1, mAbsoluteMax - mAbsoluteMin);
        return mThumbRadius + width * (value - mAbsoluteMin) / span;
    }

    private int xToValue(float x) {
        float width = Math.max(1f, getWidth() - 2 * mThumbRadius);
        float fraction = Math.max(0f, Math.min(1f, (x - mThumbRadius) / width));
        return mAbsoluteMin + Math.round(fraction * (mAbsoluteMax - mAbsoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mThumbRadius * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mThumbRadius, y, getWidth() - mThumbRadius, y, mPaint);
        mPaint.setColor(Color.rgb(255, 111, 0));
        canvas.drawLine(valueToX(mSelectedMin), y, valueToX(mSelectedMax), y, mPaint);
        canvas.drawCircle(valueToX(mSelectedMin), y, mThumbRadius, mPaint);
        canvas.drawCircle(valueToX(mSelectedMax), y, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingMin = Math.abs(event.getX() - valueToX(mSelectedMin))
                        < Math.abs(event.getX() - valueToX(mSelectedMax))
                        || (mSelectedMin == mSelectedMax && value < mSelectedMin);
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the thumb moves to where the touch starts
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mDraggingMin) {
                    mSelectedMin = Math.max(mAbsoluteMin, Math.min(value, mSelectedMax));
                } else {
                    mSelectedMax = Math.min(mAbsoluteMax, Math.max(value, mSelectedMin));
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeSeekBarValuesChanged(this, mSelectedMin, mSelectedMax);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
