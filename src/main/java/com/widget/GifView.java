/*
 * Draws an android.graphics.Movie animation stretched to the measured size. onMeasure computes
 * per-axis scale factors and the scaled movie size, onLayout centres that size in the view, and
 * onDraw, while playing is true, picks the frame from elapsed uptime, draws it scaled and calls
 * invalidate to request the next frame. The fields are public and set from outside, so movie must
 * be assigned before measurement for scaling to apply.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    public Movie movie;
    /**
     * Uptime in ms of the first drawn frame; zero makes the next draw restart the timing.
     */
    public long startTime;

    /**
     * Scaled movie size, written in onMeasure and read by onLayout.
     */
    public int movieWidth;
    public int movieHeight;
    /**
     * Top-left position that centres the scaled movie, in view pixels.
     */
    public float xOffset;
    public float yOffset;

    public Paint paint;
    public boolean playing;
    /**
     * Per-axis factors from onMeasure; they stay 1 on an axis whose spec is UNSPECIFIED.
     */
    public float widthScale;
    public float heightScale;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Paint is reused for the layer of every frame.
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            if (movie != null) {
                paint.setAntiAlias(true);
                // A movie without a duration loops over one second.
                int duration = movie.duration();
                if (duration == 0) {
                    duration = 1000;
                }
                // Example: duration 2000 and 4500 ms elapsed gives frame time 500.
                int relTime = (int) ((now - startTime) % duration);
                movie.setTime(relTime);
                // The saveLayer overload without flags exists from API 21; older versions need the
                // ALL_SAVE_FLAG form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0f, 0f, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0f, 0f, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(widthScale, heightScale);
                // The canvas is already scaled, so offsets are divided back: xOffset 20 at scale 2
                // becomes 10, which lands at 20 on screen.
                movie.draw(canvas, xOffset / widthScale, yOffset / heightScale);
                canvas.restore();
                // Redrawing continues for as long as playing stays true and movie is set.
                invalidate();
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: view width 300 and movieWidth 200 give xOffset 50; the offset is 0 when the
        // view gets exactly its measured size.
        xOffset = (getWidth() - movieWidth) / 2.0f;
        yOffset = (getHeight() - movieHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        if (movie != null) {
            // Scale factors bring the movie size to the spec size.
            float widthScale = 1;
            float heightScale = 1;
            int measuredWidth = movie.width();
            int measureHeight = movie.height();
            // Both branches compute the same ratio, so a set axis always scales the movie to the
            // spec size: width 100 with spec 250 gives 2.5.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int specSize = MeasureSpec.getSize(widthMeasureSpec);
                if (measuredWidth > specSize) {
                    widthScale = (float) specSize / measuredWidth;
                } else {
                    widthScale = (float) specSize / measuredWidth;
                }
            }
            // Height is scaled separately from width, so the aspect ratio can change.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int specSize = MeasureSpec.getSize(heightMeasureSpec);
                if (measureHeight > specSize) {
                    heightScale = (float) specSize / measureHeight;
                } else {
                    heightScale = (float) specSize / measureHeight;
                }
            }
            this.heightScale = heightScale;
            this.widthScale = widthScale;
            // The cast truncates: 101 × 0.5 = 50.5 gives 50.
            width = (int) (measuredWidth * widthScale);
            this.movieWidth = width;
            height = (int) (measureHeight * heightScale);
            this.movieHeight = height;
        } else {
            // With no movie, the view takes its suggested minimum size.
            width = getSuggestedMinimumWidth();
            height = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(width, height);
    }

}
