/*
 * Both save overloads end in one drawing path; the Activity form only passes on its window.
 */
package sdk.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;

/** Draws an Activity's or a dialog's window into target/NAME.png, to be looked at. */
public final class Shot {
    private Shot() {
    }

    public static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow(), name);
    }

    public static void save(Window window, String name) throws Exception {
        View root = window.getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap throws on a zero
        // width or height, which a view not yet laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create parent
        // folders; try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
