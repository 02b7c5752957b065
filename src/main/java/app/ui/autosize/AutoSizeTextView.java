/*
 * A single-line TextView that shrinks its font to fit the width it was measured with. onMeasure
 * stores the parent width minus a margin; onDraw sums the glyph widths of the current text, scales
 * the text size in proportion, clamps it to the min/max range and applies it in pixels before the
 * normal draw. The range and margin come from dp defaults or from XML attributes, and the setters
 * change them for the next measure or draw.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.asset.crypto.Logger2;
import ad.core.manager.base.ViewUtils;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder2;

/**
 * Extends the platform TextView instead of the AppCompat one, which this lint suppression allows.
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * Every constructor reaches initAttrs, so these initial values are always replaced by dp-based
     * pixel sizes.
     */
    private float minTextSize = 4;//default min text size

    private float maxTextSize = 10;//default max text size

    private float margin = 6;//default margin in px

    /**
     * Zero until the first onMeasure; it can be negative when the margin exceeds the parent width.
     */
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Converts the 8dp, 14dp and 6dp defaults to pixels first, so any attribute that is absent
     * keeps that default.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        minTextSize = ViewUtils.dpToPx(context, 8);
        maxTextSize = ViewUtils.dpToPx(context, 14);
        margin = ViewUtils.dpToPx(context, 6);

        if (attrs != null) {
            // styleable attributes: margin, max text size, min text size
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    new int[] { 2130968851, 2130968852, 2130968853 });
            minTextSize = ta.getDimension(2, minTextSize);
            maxTextSize = ta.getDimension(1, maxTextSize);
            margin = ta.getDimension(0, margin);
            // Returns the TypedArray to the system; it must not be read after this.
            ta.recycle();
        }
    }

    /**
     * Measure the text, return width in px
     *
     * @param p    Paint
     * @param text Text content to be measured
     * @return return pixel width of the text
     */
    public int measureTextWidth(Paint p, String text) {
        // Each glyph width is rounded up before summing, so widths 3.2 and 4.5 give 4 + 5 = 9; a
        // null or empty text gives 0.
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            p.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }

        return width;
    }

    /**
     * @return margin
     */
    public float getMargin() {
        return margin;
    }

    /**
     * @return max text size
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * @return min text size
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas c) {
        float curTextSize = getTextSize();
        float curTextSp = curTextSize;

        float realTextWidth = measureTextWidth(getPaint(), getText().toString());
        if (realTextWidth > availableWidth) {
            // Scales the size by available over measured width: at 40px size, 300px of text and
            // 200px available, 200 / (300 / 40) = 26.67px.
            curTextSp = availableWidth / (realTextWidth / curTextSize);
        }
        // The min clamp runs before the max clamp, so if min were above max the max would win;
        // text that fits is still capped at maxTextSize.
        if (curTextSp < minTextSize) {
            curTextSp = minTextSize;
        }
        if (curTextSp > maxTextSize) {
            curTextSp = maxTextSize;
        }
        // Logs the chosen size and then the maximum through Logger2 before applying it.
        Logger2.debugTagged(StringDecoder.downloader(new byte[] {}, 204), StringDecoder.downloader(new byte[] {}, 46) + curTextSp );
        Logger2.debugTagged(StringDecoder2.decode(new byte[] {}, 128), StringDecoder.downloader(new byte[] {}, 155) +  maxTextSize);
        // Uses pixel units because minTextSize, maxTextSize and margin were all converted to
        // pixels; the default SP unit would scale the value again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSp);
        super.onDraw(c);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The margin is subtracted once and the result truncated: a 720px parent with a 6.5px
        // margin gives 713.
        availableWidth = (int) (parentWidth - margin);
    }

    /**
     * Set margin
     */
    public void setMargin(float margin) {
        // Takes effect only at the next onMeasure, since availableWidth is computed there.
        this.margin = margin;
    }

    /**
     * Set max text size
     */
    public void setMaxTextSize(float maxTextSize) {
        // No redraw is requested; the new bound applies at the next onDraw.
        this.maxTextSize = maxTextSize;
    }

    /**
     * Set min text size
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

}
