/*
 * Schedules file downloads as WorkManager jobs and routes progress events back to per-task
 * listeners. addTask stores per-url flags and fills in a default name, then enqueueTask works out
 * a target file, derives a numeric id from a hash of the url, stores the TaskInfo under that id
 * and enqueues a unique DownloadWorker request tagged with the id. DownloadEvents posted on the
 * default EventBus reach onMessageEvent on the main thread and go to the listener registered for
 * their task id. cancelTask and cancelByName stop work by that tag and drop the matching map
 * entries.
 */
package app.cache.store.impl.records;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.asset.crypto.Logger2;
import app.asset.crypto.LogUtil;
import app.cache.store.impl.storage.StorageProvider;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

public class TaskManager {

    /**
     * Created lazily by getInstance; only the context passed on the first call is kept, and later
     * contexts are ignored.
     */
    public static TaskManager instance;

    public Context context;

    /**
     * Keyed by the id returned from enqueueTask, so one entry exists per distinct url hash.
     */
    public HashMap<Long, TaskInfo> taskInfos;

    /**
     * Keyed by url and holding the notify flag recorded in addTask.
     */
    public HashMap<String, Boolean> flagByKey;

    /**
     * Keyed by url and holding the resumable flag; cancelByName reads it to decide whether stored
     * data is cleared.
     */
    public HashMap<String, Boolean> enabledByKey;

    /**
     * Keyed by task id; registerListener fills it, and both cancel methods remove entries from it.
     */
    public HashMap<Long, TaskListener> listeners;

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    /**
     * Registering here means every constructed instance, not only the shared one, receives
     * DownloadEvents.
     */
    public TaskManager(Context context) {
        this.context = context;
        this.taskInfos = new HashMap<>();
        this.flagByKey = new HashMap<>();
        this.enabledByKey = new HashMap<>();
        this.listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread; an event whose id has no registered listener is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * The tag is the decimal id, matching the tag added in enqueueTask; the taskInfos entry is
     * left in place.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * The argument is compared with each task's url, not its name; when nothing matches, taskKey
     * stays 0 and work tagged "0" is cancelled.
     */
    public void cancelByName(String name) {
        try {
            // Look up the task id whose url matches; 0 when none is found
            long taskKey = 0L;
            if (taskInfos != null) {
                Iterator<Long> iterator = taskInfos.keySet().iterator();
                while (iterator.hasNext()) {
                    long id = iterator.next();
                    String nameKey = TaskInfo.getUrl(taskInfos.get(id));
                    if (!TextUtils.isEmpty(nameKey) && name.equals(nameKey)) {
                        taskKey = id;
                        break;
                    }
                }
            }

            // For a url marked resumable, stored data is cleared by name before the work is
            // cancelled.
            if (enabledByKey != null && enabledByKey.containsKey(name) && enabledByKey.get(name)) {
                StorageProvider.getProvider(context).clearByName(name);
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskKey));
            if (listeners != null && listeners.containsKey(taskKey)) {
                listeners.remove(taskKey);
            }

            if (taskInfos != null && taskInfos.containsKey(taskKey)) {
                taskInfos.remove(taskKey);
            }

            if (flagByKey != null && flagByKey.containsKey(name)) {
                flagByKey.remove(name);
            }

            if (enabledByKey != null && enabledByKey.containsKey(name)) {
                enabledByKey.remove(name);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Assumes a non-null TaskInfo with a non-null url; the same url always yields the same id.
     */
    public final long enqueueTask(TaskInfo taskInfo) {
            String name = TaskInfo.getName(taskInfo);
            String path = TaskInfo.getDir(taskInfo);
            String url = TaskInfo.getUrl(taskInfo);
            String fileName;
            // When the url contains a certain marker, the file name is the text after the last
            // separator; otherwise it is empty, so the file resolves to the directory itself.
            if (url.indexOf(StringDecoder2.decode(new byte[]{}, 240)) != -1) {
                fileName = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 145)) + 1);
            } else {
                fileName = "";
            }

            // A matching pattern is stripped from the file name with a regex replace.
            if (fileName.contains(StringDecoder.decode(new byte[]{}, 9))) {
                fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 215), "");
            }

            String logMessage = StringDecoder2.decode(new byte[]{}, 143) + fileName;
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 136), logMessage);
            File file;
            // An empty dir, which is the TaskInfo default, falls back to the app's cache directory
            // path.
            if (!TextUtils.isEmpty(path)) {
                file = new File(path, fileName);
            } else {
                file = new File(getCacheDirPath(context), fileName);
            }
            // The mkdirs result is not checked, so a failure only surfaces once the worker writes.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // The task id is derived from the hash of the url
            long taskUId = (int) (StorageProvider.getProvider(context).hash(url.getBytes()) & ~0L);
            // Adding the same url again cancels the earlier work first, so the KEEP policy below
            // sees no pending work and the new request is enqueued.
            if (taskInfos.containsKey(taskUId)) {
                cancelTask(taskUId);
            }

            taskInfos.put(taskUId, taskInfo);
            // The input carries url, target path, id, resumable and notify flags, thread count,
            // priority, name and requested file name, each under a key produced by the decoders.
            Data.Builder data = (new Data.Builder())
                    .putString(StringDecoder2.decode(new byte[]{}, 43), url)
                    .putString(StringDecoder2.decode(new byte[]{}, 36), file.getPath())
                    .putLong(StringDecoder.decode(new byte[]{}, 51), taskUId)
                    .putBoolean(StringDecoder2.decode(new byte[]{}, 208), TaskInfo.isResumable(taskInfo))
                    .putInt(StringDecoder.decode(new byte[]{}, 110), TaskInfo.getThreadCount(taskInfo))
                    .putInt(StringDecoder.decode(new byte[]{}, 124), TaskInfo.getPriority(taskInfo))
                    .putBoolean(StringDecoder.decode(new byte[]{}, 1), TaskInfo.isNotify(taskInfo))
                    .putString(StringDecoder2.decode(new byte[]{}, 210), name)
                    .putString(StringDecoder.decode(new byte[]{}, 4), TaskInfo.getFileName(taskInfo));
            Data inputData = data.build();
            // The unique work name and the tag are both the decimal id, which is what cancelTask
            // and cancelByName cancel by.
            WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskUId), ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(taskUId)).setInputData(inputData).build());
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 61), String.valueOf(taskUId));
        return taskUId;
    }

    /**
     * Returns 0 for a null task; the flags are stored by url and overwrite any earlier entry for
     * that url.
     */
    public long addTask(TaskInfo task) {
        long taskId = 0L;
        if (task != null) {
            String key = TaskInfo.getUrl(task);
            this.flagByKey.put(key, TaskInfo.isNotify(task));
            this.enabledByKey.put(key, TaskInfo.isResumable(task));
            if (TextUtils.isEmpty(TaskInfo.getName(task))) {
                // The fallback name is the current time in milliseconds, so two adds in the same
                // millisecond get the same name.
                task.setName(String.valueOf(System.currentTimeMillis()));
            }

            taskId = this.enqueueTask(task);
        }

        return taskId;
    }

    /**
     * Replaces any listener already registered for the id; since the id comes from the url hash,
     * this can happen before or after the task is added.
     */
    public void registerListener(long taskId, TaskListener listener) {
        this.listeners.put(taskId, listener);
    }

    /**
     * Prefers the external cache directory and falls back to internal cache when it is
     * unavailable, then appends a fixed suffix.
     */
    public final String getCacheDirPath(@NonNull Context ctx) {
        StringBuilder sbCacheDirPath = new StringBuilder();
        File externalCacheDir = ctx.getExternalCacheDir();

        if (externalCacheDir == null) {
            sbCacheDirPath.append(ctx.getCacheDir().getPath());
        } else {
            sbCacheDirPath.append(externalCacheDir.getPath());
        }

        sbCacheDirPath.append(StringDecoder.decode(new byte[]{}, 213));
        return sbCacheDirPath.toString();
    }

    /**
     * Receives each DownloadEvent whose task id matches the id it was registered under.
     */
    public interface TaskListener {
        void onEvent(DownloadEvent event);
    }
    /**
     * Setters return this for chaining, while the static getters take an instance and throw on
     * null; defaults are an empty dir, one thread, priority 1 and an empty file name.
     */
    public static class TaskInfo {
        public String url;
        public String dir = "";
        public int threadCount = 1;
        public int priority = 1;
        public String fileName = "";
        public boolean resumable;
        public String name;
        public boolean notify;

        public TaskInfo(String url) {
            this.url = url;
        }

        public static boolean isResumable(TaskInfo info) {
            return info.resumable;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public static int getPriority(TaskInfo info) {
            return info.priority;
        }

        public static int getThreadCount(TaskInfo info) {
            return info.threadCount;
        }

        public TaskInfo setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public TaskInfo setName(String name) {
            this.name = name;
            return this;
        }

        public TaskInfo setNotify(boolean notify) {
            this.notify = notify;
            return this;
        }

        public static String getDir(TaskInfo info) {
            return info.dir;
        }

        public static boolean isNotify(TaskInfo info) {
            return info.notify;
        }

        public static String getUrl(TaskInfo info) {
            return info.url;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public static String getFileName(TaskInfo info) {
            return info.fileName;
        }

        public static String getName(TaskInfo info) {
            return info.name;
        }
    }

}
