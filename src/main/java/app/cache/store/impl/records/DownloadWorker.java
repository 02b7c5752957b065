/*
 * Runs as a WorkManager job: it reads the url, the target path and the task id from its input
 * data, streams the HTTP response into the file in 8 KB chunks and posts a DownloadEvent after
 * every chunk. After the copy it posts one DONE event and returns success, or on any exception one
 * FAILED event and failure. Subscribers tell tasks apart only by the id, which is 0 when the input
 * lacks it.
 */
package app.cache.store.impl.records;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

/**
 * Downloads the url of a TaskManager task to its path, reading the input under the keys TaskManager
 * writes, and posts the progress (percent) and the end as DownloadEvent events with the task id.
 */
public class DownloadWorker extends Worker {
    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(StringDecoder2.decode(new byte[]{}, 43));
        String path = input.getString(StringDecoder2.decode(new byte[]{}, 36));
        long taskId = input.getLong(StringDecoder.decode(new byte[]{}, 51), 0L);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The length is -1 when the server sends none; the percent then stays 0 until the DONE
            // event.
            long length = connection.getContentLengthLong();
            File target = new File(path);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0L;
                int read;
                // isStopped is checked after each read, so a stopped job leaves the loop at the
                // next chunk and carries on to the steps after it.
                while ((read = in.read(buffer)) != -1 && !isStopped()) {
                    out.write(buffer, 0, read);
                    done += read;
                    // 409600 of 1638400 bytes gives 409600*100/1638400 = 25; the multiply runs on
                    // longs before the divide, so large files neither overflow nor lose the
                    // fraction.
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATE_RUNNING, progress));
                }
            } finally {
                // The streams are closed first by try-with-resources, then the connection is
                // dropped, whether the copy ended normally or threw.
                connection.disconnect();
            }
            EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATE_DONE, 100));
            return Result.success();
        } catch (Exception e) {
            EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATE_FAILED, 0));
            return Result.failure();
        }
    }
}
