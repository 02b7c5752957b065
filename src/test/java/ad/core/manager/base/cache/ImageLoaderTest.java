/*
 * Robolectric tests of the ImageLoader singleton. Native graphics mode makes bitmaps really encode
 * and decode. They check three things: an image saved for a URL is served from disk without a
 * network request, the sample-size helpers pick the expected divisors, and compressBitmap stores
 * an opaque image in at most 80 KB that still decodes.
 */
package ad.core.manager.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /**
     * Encodes a size by size square of one colour as lossless PNG, so decoded pixels match the
     * colour exactly.
     */
    private static byte[] png(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aCachedImageIsDeliveredFromDiskWithoutDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getInstance();
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // The mock server is started only to provide a real URL whose request count can be
            // checked; no response is ever queued on it.
            String url = server.url("/ad/banner.png").toString();
            assertFalse(loader.isCached(url));
            loader.saveFile(context, url, png(40, Color.RED));
            assertTrue(loader.isCached(url));

            List<Bitmap> got = new ArrayList<>();
            ImageLoader.EventSink sink = new ImageLoader.EventSink() {
                @Override
                public void onBitmap(String u, Bitmap bitmap) {
                    got.add(bitmap);
                }

                @Override
                public void onError(String u, String reason) {
                }
            };
            loader.load(context, url, sink);
            // Delivery may need both time and a main-looper turn. The loop therefore polls up to
            // 100 times, 20 ms apart, for about 2 s in all, and idles the main looper each round
            // so work posted there runs.
            for (int i = 0; i < 100 && got.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, got.size());
            assertEquals(40, got.get(0).getWidth());
            assertEquals(Color.RED, got.get(0).getPixel(5, 5));
            // Zero requests proves the bitmap came from the saved file and not from a download.
            assertEquals(0, server.getRequestCount());
        }
    }

    @Test
    public void sampleSizeIsAPowerOfTwoUpToEightThenAMultipleOfEight() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2048;
        options.outHeight = 2048;
        // A 2048 by 2048 image against a 512 by 512 pixel budget has 16 times the pixels, so
        // dividing each side by 4 is enough.
        assertEquals(4, ImageLoader.sampleSize(options, -1, 512 * 512));
        options.outWidth = 3000;
        options.outHeight = 3000;
        // 3000 by 3000 is about 34.3 times the budget. The side divisor must be at least 5.86, so
        // 6, and up to 8 it rounds up to a power of two, giving 8.
        assertEquals(8, ImageLoader.sampleSize(options, -1, 512 * 512));
        options.outWidth = 10000;
        options.outHeight = 10000;
        // 10000 by 10000 is about 381 times the budget, so the side divisor must be at least 19.5,
        // so 20. Above 8 it rounds up to the next multiple of 8, giving 24.
        assertEquals(24, ImageLoader.sampleSize(options, -1, 512 * 512));
        // When both limits are -1, no reduction is requested and the result is 1.
        assertEquals(1, ImageLoader.computeSampleSize(options, -1, -1));
        // With only the second argument set to 100, the expected result for the 10000-pixel image
        // is exactly 100.
        assertEquals(100, ImageLoader.computeSampleSize(options, 100, -1));
    }

    @Test
    public void anOpaqueImageIsRecompressedUnderEightyKilobytes() {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getInstance();
        Bitmap noisy = Bitmap.createBitmap(600, 600, Bitmap.Config.RGB_565);
        java.util.Random random = new java.util.Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                // Random colours make the image hard to compress, so staying under the size cap
                // requires real quality reduction rather than a trivially small file.
                noisy.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        String url = "http://localhost/noisy.jpg";
        loader.compressBitmap(context, 90, url, noisy);
        // compressBitmap records the saved file's path in loader.cache under the URL, which is how
        // the test finds the file.
        File saved = new File(loader.cache.get(url));
        assertTrue(saved.length() <= 80 * 1024);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }
}
