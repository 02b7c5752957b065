/*
 * Loads an asset bitmap once in the constructor and scales it into whatever bounds the drawable
 * has at each draw, with bitmap filtering on. Alpha and color filter changes go to the single
 * Paint and apply from the next draw.
 */
package lib.support.common.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** An image from the app's assets, drawn to the drawable's bounds; nothing when it is missing. */
public class ImageDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public ImageDrawable(Activity activity, String assetName) {
        // Try-with-resources closes the asset stream even when decoding throws. Any failure leaves
        // bitmap null, which draw and the size getters treat as having no image.
        try (InputStream in = activity.getAssets().open(assetName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is Drawable's value for having no intrinsic size, so a missing image gives
        // wrap_content nothing to size to.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, because the bitmap may carry alpha and setAlpha can
        // lower it.
        return PixelFormat.TRANSLUCENT;
    }
}
