/*
 * Downloads images with OkHttp, stores them as files in an app-private directory, and hands
 * Bitmaps to listeners. The LRU cache maps a URL to the absolute path of its stored file. The
 * listeners map holds the sinks waiting on each URL, and its entry also marks a request as in
 * flight, so a second load of that URL joins the set instead of starting another download. load
 * tries the cached file first, then an in-flight request, then a new request. Small responses are
 * saved unchanged, while larger ones are downsampled and recompressed before saving. deliver and
 * notifyError post to the main thread, call every waiting sink once and then drop the URL's entry.
 */
package ad.core.manager.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ad.core.manager.base.crypto.CacheFileName;
import app.asset.crypto.Logger2;
import ad.core.manager.base.crypto.MainThread;
import ad.core.manager.base.executor.BackgroundTask;
import ad.core.manager.base.ThreadExecutor;
import app.cache.base.common.manager.ManagerBase;
import ad.text.codec.strings.decoder.StringDecoder;
import ad.text.codec.strings.decoder.StringDecoder2;

public class ImageLoader extends ManagerBase {

    /**
     * URL to stored file path; entries are only added by saveFile after a successful write.
     */
    public LruCache<String, String> cache;
    public OkHttpClient client = new OkHttpClient();
    /**
     * Keyed by the original, unencoded URL; an entry exists from the start of a request until
     * deliver or notifyError removes it.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<EventSink>> listeners = new ConcurrentHashMap<String, CopyOnWriteArraySet<EventSink>>();


    /**
     * Callbacks from deliver and notifyError run on the main thread, but loadCached may call
     * onError on the caller's thread or on a worker thread.
     */
    public interface EventSink {
        void onBitmap(String url, final Bitmap obj);

        void onError(String url, final String reason);
    }

    @Deprecated
    public ImageLoader() {
        // The default sizeOf counts every entry as 1, so this keeps at most 500 URLs and evicts
        // the least recently used.
        cache = new LruCache<>(500);
    }


    public static ImageLoader getInstance() {
        // The cast relies on ManagerBase.getInstance returning an object of the class it is given.
        return (ImageLoader) ManagerBase.getInstance(ImageLoader.class);
    }

    /**
     * True only if a path is recorded and the file still decodes, so a deleted or unreadable file
     * sends load down the download path. Answering requires decoding the whole image.
     */
    public final boolean isCached(String url) {
        return !(cache.get(url) == null || BitmapFactory.decodeFile(cache.get(url)) == null);
    }

    /**
     * Does nothing when no sink waits on url. Each sink gets its own mutable RGB_565 copy, so one
     * listener changing or recycling its bitmap does not affect the others. The source bitmap is
     * recycled afterwards, so a caller must not use it after passing it here.
     */
    public final void deliver(String url, Bitmap bitmap) {
        if (listeners.containsKey(url)) {
            MainThread.handler().post(new Runnable() {
                @Override
                public void run() {

                    CopyOnWriteArraySet<EventSink> sinks = listeners.get(url);

                    if (sinks != null && sinks.size() > 0) {
                        for (EventSink l : sinks) {
                            try {
                                // If copy returns null or throws, only that sink gets onError and
                                // the loop goes on to the rest.
                                Bitmap tmp = bitmap.copy(Bitmap.Config.RGB_565, true);

                                if (tmp != null) l.onBitmap(url, tmp);

                                else l.onError(url, StringDecoder.downloader(new byte[]{
                                    },159));

                            } catch (Exception ex) {

                                l.onError(url, StringDecoder2.decode(new byte[]{
                                    },240));
                            }

                        }
                        sinks.clear();
                        // Recycling only happens when sinks were present; with an empty or missing
                        // set the bitmap is left as it is.
                        if (bitmap != null && !bitmap.isRecycled())
                            bitmap.recycle();
                    }
                    // The entry is removed even when the set was empty, so the next load of this
                    // URL starts a fresh request.
                    removeListener(url);
                }
            });

        }
    }

    /**
     * Picks one of three paths. A decodable cached file is read on a worker thread. A URL already
     * in listeners only gains another sink. Any other URL starts a new request whose result
     * reaches every sink registered for it.
     */
    public void load(final Context context, final String url, final EventSink listener) {

        if (isCached(url)) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                            },175),StringDecoder.downloader(new byte[]{
                            },129) + url);
            loadCached(url, listener);
            return;
        } else if (listeners.containsKey(url)) {
            Logger2.debugTagged(StringDecoder.downloader(new byte[]{},17),StringDecoder2.decode(new byte[]{},183) + url);
            CopyOnWriteArraySet<EventSink> sinks;
            sinks = listeners.get(url);

            if (sinks == null) sinks = new CopyOnWriteArraySet<>();

            // The set is the one the in-flight request will notify, so this listener is called
            // back when that request finishes.
            sinks.add(listener);
            return;
        }

        try {
            String link = url;

            // lastIndexOf gives -1 when the separator is absent, which makes index 0, and the URL
            // is then requested unchanged.
            int index = url.lastIndexOf(StringDecoder2.decode(new byte[]{
                    },39)) + 1;

            if (index > 0) {
                String name = url.substring(index);

                // Only the last segment is encoded, and only when needsEncoding finds a match, so
                // a name that does not match is left as it is.
                if (needsEncoding(name))
                    name = URLEncoder.encode(name, StringDecoder.downloader(new byte[]{
                                    },242));

                // link is used only for the HTTP request; the unencoded url stays the key for
                // listeners and for the cache.
                link = url.substring(0, index) + name;

            }

            final Request request = new Request.Builder()
                    .get()
                    .url(link)
                    .build();

            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                    },139),StringDecoder2.decode(new byte[]{
                    },179) + url);
            Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                            },105),StringDecoder2.decode(new byte[]{
                    },105) + link);

            // The set is registered before enqueue, so a load of the same URL that arrives while
            // this request runs joins it.
            CopyOnWriteArraySet<EventSink> sinks = new CopyOnWriteArraySet<>();

            sinks.add(listener);

            listeners.put(url, sinks);

            // enqueue runs the callbacks on OkHttp's dispatcher threads, so the blocking decode
            // and the Glide wait below stay off the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ImageLoader.this.notifyError(url, StringDecoder2.decode(new byte[]{
                                    },156) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        Bitmap bitmap;
                        // The whole body is read into memory; a null body throws here and ends in
                        // the catch below as an error.
                        byte[] buff = response.body().bytes();
                        BitmapFactory.Options o = new BitmapFactory.Options();

                        // The first pass only fills o.outWidth and o.outHeight and allocates no
                        // pixels.
                        o.inJustDecodeBounds = true;
                        ByteArrayInputStream bis = new ByteArrayInputStream(buff);
                        BitmapFactory.decodeStream(bis, null, o);
                        bis.close();

                        // factor is the number of whole 80 KiB units in the body minus one; for
                        // example, a 300 KiB body gives 3 - 1 = 2, and anything under 80 KiB gives
                        // -1.
                        int factor = (buff.length / (1024 * 80)) - 1;
                        // Aims for about 512×512 pixels; for example, a 2048×1536 image gives
                        // ceil(sqrt(12)) = 4, which is already a power of two, so the sample size
                        // is 4.
                        int sampleSize = sampleSize(o, -1, 512 * 512);
                        o.inSampleSize = sampleSize;

                        if (sampleSize > 1) {
                            // Sampling divides the pixel count by sampleSize squared, so the byte
                            // estimate is scaled the same way before the 80 KiB test is repeated.
                            factor = ((buff.length / (sampleSize * sampleSize)) / (1024 * 80)) - 1;
                        }

                        Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                                        },105),StringDecoder2.decode(new byte[]{
                                },182) + readableSize(buff.length));

                        if (factor > 1)
                            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                            },173),StringDecoder.downloader(new byte[]{
                                    },102) + o.inSampleSize);

                        o.inJustDecodeBounds = false;
                        // With no sampling needed, factor below 0 means the body is under 80 KiB.
                        // Only such images are saved byte for byte; all others are decoded with
                        // sampling and recompressed.
                        if (sampleSize < 2 && factor < 0) {

                            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                            },183),StringDecoder.downloader(new byte[]{
                                    },130));

                            // saveFile records the path in cache, and the lines below read it back
                            // from there.
                            saveFile(context, url, buff);

                            Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                                            },81),StringDecoder.downloader(new byte[]{
                                    },240) + cache.get(url));
                            File file = new File(cache.get(url));

                            Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                                            },103),file.exists() + StringDecoder2.decode(new byte[]{
                                    },210) + cache.get(url) + StringDecoder.downloader(new byte[]{
                                    },32) + file.getTotalSpace());

                            if (BitmapFactory.decodeFile(cache.get(url)) == null) {
                                Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                                },76),StringDecoder.downloader(new byte[]{
                                        },31));
                                decodeBitmap(buff);
                            }

                            bis = new ByteArrayInputStream(buff);
                            bitmap = BitmapFactory.decodeStream(bis);
                            bis.close();

                            if (bitmap != null) {
                                deliver(url, bitmap);

                            } else {

                                // Used when BitmapFactory cannot decode the bytes. Glide fetches
                                // and decodes the URL itself, and get blocks this OkHttp thread
                                // until it finishes or fails.
                                Future<Bitmap> futureBitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .submit();

                                try {
                                    bitmap = futureBitmap.get(); // this will block
                                } catch (Throwable tr) {
                                    tr.printStackTrace();
                                    bitmap = null;
                                }

                                if (bitmap == null)
                                    notifyError(url, StringDecoder.downloader(new byte[]{
                                            },213));
                                else deliver(url, bitmap);
                            }

                        } else {
                            bis = new ByteArrayInputStream(buff);
                            // The second pass decodes at the chosen inSampleSize now that
                            // inJustDecodeBounds is false.
                            bitmap = BitmapFactory.decodeStream(bis, null, o);
                            bis.close();

                            if (bitmap != null) {
                                Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                                                    },195),StringDecoder2.decode(new byte[]{
                                            },29));

                                // Writes a smaller encoded copy to disk, but the bitmap delivered
                                // is the decoded one, not the value compressBitmap returns.
                                compressBitmap(context, 90, url, bitmap);

                                if (bitmap != null)
                                    deliver(url, bitmap);
                                else
                                    notifyError(url, StringDecoder.downloader(new byte[]{
                                            },213));
                            } else {
                                notifyError(url, StringDecoder.downloader(new byte[]{
                                        },213));
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure while decoding, including a null body, ends in notifyError,
                        // which releases every sink waiting on this URL.
                        t.printStackTrace();
                        notifyError(url, StringDecoder.downloader(new byte[]{
                                        },83) + t.getMessage());
                    }

                }

            });

        } catch (Throwable t) {
            // Covers failures while the request is being built, such as a URL that OkHttp rejects.
            // No sinks are registered yet at that point, so notifyError finds nothing to call.
            notifyError(url, StringDecoder.downloader(new byte[]{
                            },122) + t.getMessage());
        }
    }

    /**
     * Compiles the pattern on every call and returns true as soon as any part of name matches it.
     */
    public boolean needsEncoding(String name) {
        String regex = StringDecoder2.decode(new byte[]{
                        },79);
        Pattern p = Pattern.compile(regex);
        if (p.matcher(name).find())
            return true;

        return false;
    }

    /**
     * Decodes the bytes at full size and returns whatever BitmapFactory produces, which is null if
     * the bytes cannot be decoded.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, options));
        Bitmap bitmap = bitmapRef.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void removeListener(String url) {
        listeners.remove(url);
    }

    public static String readableSize(long bytes) {
        return formatSize(bytes);
    }

    // Formats a byte count as a human-readable size
    public static String formatSize(long bytes) {
        // Chooses the largest binary unit that fits. For example, 1536 bytes falls in the second
        // branch and is formatted as 1536 / 1024.0 = 1.5; a negative count lands in the first
        // branch.
        DecimalFormat format = new DecimalFormat(StringDecoder.downloader(new byte[]{
                        },170));
        String zero = StringDecoder2.decode(new byte[]{
                        },177);

        // Zero gets its own fixed string instead of a formatted number.
        if (bytes == 0) return zero;

        if (bytes < 1024) {
            return format.format((double) bytes) + StringDecoder.downloader(new byte[]{
                            },101);
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + StringDecoder.downloader(new byte[]{
                            },152);
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / 1048576.0) + StringDecoder2.decode(new byte[]{
                            },242);
        } else {
            return format.format(bytes / 1073741824.0) + StringDecoder2.decode(new byte[]{
                            },52);
        }
    }

    /**
     * Rounds up to a power of two for values up to 8, and above 8 to the next multiple of 8; for
     * example, 3 gives 4, 5 gives 8, 9 gives 16 and 17 gives 24.
     */
    public static int sampleSize(BitmapFactory.Options options, int reqMaxDimen, int reqSize) {
        int initialSize = computeSampleSize(options, reqMaxDimen, reqSize);

        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) roundedSize <<= 1;

            return roundedSize;
        } else {
            return ((initialSize + 7) / 8) * 8;
        }
    }

    /**
     * lowerBound is the smallest factor that brings w*h down to at most reqSize pixels. upperBound
     * is the largest factor that still leaves both sides at least reqMaxDimen, and -1 disables
     * either limit. For example, 1000×1000 with reqSize 65536 gives ceil(sqrt(15.26)) = 4.
     */
    public static int computeSampleSize(BitmapFactory.Options o, int reqMaxDimen, int reqSize) {
        double w = o.outWidth, h = o.outHeight;
        int lowerBound = (reqSize == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / reqSize));
        int upperBound = (reqMaxDimen == -1) ? 128 : (int) Math.min(Math.floor(w / reqMaxDimen), Math.floor(h / reqMaxDimen));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((reqSize == -1) && (reqMaxDimen == -1)) {
            return 1;
        } else if (reqMaxDimen == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Opaque bitmaps are written as JPEG. Bitmaps with alpha stay PNG and, if larger than 80 KiB,
     * are decoded again smaller before re-encoding. The bytes are saved under url. The input
     * bitmap is returned unless the PNG path produced a smaller one.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap) {
        Bitmap tmp = bitmap;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            if (!bitmap.hasAlpha()) {
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                },33),StringDecoder2.decode(new byte[]{
                                },83));

                // The quality == 90 term forces the first pass, because the empty stream is under
                // the limit. After that the loop lowers quality by 5 while the output exceeds 80
                // KiB. The last encoding tried is at quality 10, after which quality becomes 5 and
                // the loop stops.
                while (os.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    os.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);

                    quality -= 5;
                }
            } else {
                Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                },89),StringDecoder.downloader(new byte[]{
                                },59));
                // PNG is lossless, so the quality argument does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);

                if (os.toByteArray().length > 80 * 1024) {

                    Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                    },114),StringDecoder2.decode(new byte[]{
                                    },215) + formatSize(os.toByteArray().length));

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, o);

                    // reqSize 64 * 1024 aims for about 65536 pixels, for example 256×256.
                    o.inSampleSize = sampleSize(o, -1, 64 * 1024);
                    o.inJustDecodeBounds = false;
                    // RGB_565 has no alpha channel, so the smaller copy loses the transparency
                    // that sent this bitmap down the PNG path.
                    o.inPreferredConfig = Bitmap.Config.RGB_565;

                    tmp = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, o);
                    os.reset();

                    tmp.compress(Bitmap.CompressFormat.PNG, quality, os);
                }

            }

            saveFile(context, url, os.toByteArray());

            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Writes data under a hashed name in an app-private directory. The url-to-path entry goes into
     * cache only after the write, flush and close succeed. On IOException the cache stays
     * unchanged and the failure is only logged.
     */
    public final void saveFile(Context context, String url, byte[] data) {
        File root = context.getDir(StringDecoder2.decode(new byte[]{
                        },47), Context.MODE_PRIVATE);

        // While cache is empty, for example after a process restart, no entry can point at the
        // existing files, so prepareDir deletes them.
        prepareDir(root);

        try {
            // The same URL always maps to the same name, so saving it again overwrites the earlier
            // file.
            String name = CacheFileName.fileName(url);
            File reserve = new File(root.getAbsolutePath(), name);

            Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                            },181),StringDecoder2.decode(new byte[]{
                    },164) + reserve.getAbsolutePath());

            // A new FileOutputStream truncates any existing file with this name.
            FileOutputStream fos = new FileOutputStream(reserve);

            fos.write(data);

            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                            },246),StringDecoder2.decode(new byte[]{
                    },234) + formatSize(reserve.length()));

            fos.flush();
            fos.close();

            cache.put(url, reserve.getAbsolutePath());

        } catch (IOException e) {
            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                },222),StringDecoder.downloader(new byte[]{
                                },148) + e.getMessage());
        }

    }

    /**
     * Decodes the stored file on the shared ThreadExecutor and posts onBitmap to the main thread.
     * Unlike the download path, it calls the listener directly and does not go through listeners.
     * Its errors are reported on the worker thread or on the calling thread.
     */
    public final void loadCached(final String url, final EventSink listener) {
        if (cache != null && cache.get(url) != null) {
            ThreadExecutor.getInstance().execute(new BackgroundTask() {
                @Override
                public void execute() {
                    File file = new File(cache.get(url));

                    if (file.exists()) {

                        try {

                            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                            },139),StringDecoder.downloader(new byte[]{
                                    },228) + cache.get(url));

                            Bitmap bitmap = BitmapFactory.decodeFile(cache.get(url));

                            Logger2.debugTagged(StringDecoder.downloader(new byte[]{
                                            },79),StringDecoder2.decode(new byte[]{
                                    },236) + (bitmap == null));

                            // A null bitmap makes getByteCount here throw, and the catch turns
                            // that into onError.
                            Logger2.debugTagged(StringDecoder2.decode(new byte[]{
                                            },70),StringDecoder.downloader(new byte[]{
                                    },215) + bitmap.getByteCount() + StringDecoder2.decode(new byte[]{
                                    },14) + readableSize(bitmap.getByteCount())
                            );

                            if (bitmap != null) {

                                MainThread.handler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            listener.onBitmap(url, bitmap);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                });

                            }
                        } catch (Throwable t) {
                            listener.onError(url, StringDecoder.downloader(new byte[]{
                                            },230));

                            t.printStackTrace();

                        }

                    } else {

                        listener.onError(url, StringDecoder.downloader(new byte[]{
                                        },209));

                    }

                }
            });
        } else {
            listener.onError(url, StringDecoder.downloader(new byte[]{
                            },229));
        }
    }


    /**
     * Creates the directory when it is missing. If it already exists and cache is empty, every
     * file in it is deleted. A null listing, which File returns on an I/O error, is treated as
     * empty.
     */
    public final void prepareDir(File root) {
        if (!root.exists()) root.mkdirs();

        else if (cache.size() == 0) {
            File[] files = root.listFiles();

            if (files == null || files.length <= 0) return;

            for (File f : files) f.delete();
        }
    }

    /**
     * Follows the same lifecycle as deliver: posted to the main thread, each waiting sink gets
     * onError once, then the URL is removed so a later load retries.
     */
    public final void notifyError(final String url, final String reason) {

        if (listeners.containsKey(url)) {
            MainThread.handler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<EventSink> sinks = listeners.get(url);

                    if (sinks != null && sinks.size() > 0) {
                        for (EventSink l : sinks) l.onError(url, reason);
                        sinks.clear();
                    }
                    removeListener(url);
                }
            });
        }
    }


}
