/*
 * Fixes one side of the measure spec from the other before the normal FrameLayout measuring runs;
 * setRatio and setScreenOrientation request a new layout so a change takes effect at once.
 */
package com.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout of a fixed height-to-width ratio (none while the ratio is 0): in landscape
 * ({@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}) the width follows the height, else the height follows the width.
 */
public class RatioLayout extends FrameLayout {
    private float ratio;
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or below leaves both specs exactly as the parent gave them.
        if (ratio > 0) {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Width is height divided by ratio: a 600 px height with ratio 0.5 gives a 1200 px
                // width, fixed as EXACTLY.
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) / ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                // Height is width times ratio, cut to an int: 1080 px wide at 0.5625 gives 607.5,
                // stored as 607 px.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
