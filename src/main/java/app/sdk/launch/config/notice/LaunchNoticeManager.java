/*
 * Shows a queue of launch notices from a JSON config, one dialog at a time. dismissAndNext is the
 * entry point. It parses the config once into items and a descending ids array, takes the notice
 * whose priority equals the first id, and removes it from the queue and from items. On a
 * background thread it then checks that notice's frequency rule in preferences. If the rule allows
 * it, the dialog is posted to the UI thread after one second; otherwise dismissAndNext moves on to
 * the next id. The dialog's button either exits the app or calls dismissAndNext again with the
 * same config, so the queue drains through repeated calls that share the ids, items and
 * currentItem fields.
 */
package app.sdk.launch.config.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.text.strings.cipher.StringCipher;
import app.codec.text.strings.cipher.StringDecoder2;
import app.sdk.core.base.config.ConfigUtils;
import app.sdk.core.AppContext;
import app.sdk.core.R;
import app.sdk.core.common.event.EventHub;
import app.cache.launch.config.EventReporter;
import app.asset.crypto.Logger2;
import app.cache.launch.config.PrefsUtil;
import ad.core.manager.base.ThreadExecutor;
import ad.core.manager.base.executor.BackgroundTask;
import app.asset.crypto.UiHandler;

public class LaunchNoticeManager {
    /**
     * Created lazily on the first getInstance call.
     */
    public static LaunchNoticeManager instance;
    /**
     * Once true, parseConfig returns at once, so later configs are ignored even if the first one
     * was empty or invalid.
     */
    public boolean loaded;
    /**
     * Keyed by a string read from each JSON entry; dismissAndNext removes entries by getId(), the
     * id as text.
     */
    public HashMap<String, LaunchNotice>  items = new HashMap<>();
    /**
     * Passed as the first argument to every PrefsUtil call and used as the log tag.
     */
    public static String prefName = StringCipher.decode(new byte[]{}, 153);

    /**
     * The remaining queue: sorted descending by parseConfig and shortened by one on each
     * dismissAndNext.
     */
    public Integer[] ids;
    public Object[] rawIds;
    /**
     * Filled by parseConfig, then replaced in dismissAndNext by a copy of ids.
     */
    public List<Integer> pendingIds = new ArrayList<>();

    /**
     * Shared by dismissAndNext, its background task and the delayed Runnables, which all read the
     * field at the time they run.
     */
    public LaunchNotice currentItem;
    /**
     * Holds the last dialog built; dismissAndNext dismisses it before moving on.
     */
    public Dialog dialog;
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;

    public static LaunchNoticeManager getInstance() {
        if (instance == null){
            instance = new LaunchNoticeManager();
        }
        return instance;
    }

    /**
     * Every call receives the same result string. Because of loaded, parsing happens only on the
     * first call, so each later call just advances the queue.
     */
    public void dismissAndNext(final String result) {
        if(dialog!=null){
            dialog.dismiss();
        }

        // Must come before hasItems and before ids is read; until it has run, ids is null.
        parseConfig(result);
        // hasItems is checked first, so an empty config never reaches ids.length.
        if (hasItems(result) && ids.length > 0) {

            pendingIds = new ArrayList<>(Arrays.asList(ids));
            currentItem = null;

            // Matches each notice's priority against the head id. When several notices share that
            // priority the last one iterated wins; when none matches, currentItem stays null.
            for (Map.Entry<String, LaunchNotice> entry : items.entrySet()
                    ) {
                if(entry.getValue().getPriority() == pendingIds.get(0)){
                    currentItem = entry.getValue();
                }
            }
            Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 209) + pendingIds);
            // The head is dropped even when no notice matched it, so an unmatched id is skipped
            // and nothing is shown in this call.
            pendingIds.remove(0);
            ids = toIntegerArray(pendingIds.toArray());
            Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 36) + ids);

            if (currentItem != null) {
                // Removing the notice keeps a later call from matching it again.
                items.remove(currentItem.getId());
                Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 141) + currentItem.getId() + StringDecoder2.decode(new byte[]{}, 19)  + currentItem.getActionType());

                // The rule checks run off the UI thread. currentItem is read inside the task, so
                // it refers to the field at run time, not at scheduling.
                ThreadExecutor.getInstance().execute(new BackgroundTask() {
                    @Override
                    public void execute() {
                        switch (currentItem.getActionType()) {
                            // shown only once
                            case 1001:
                                // A boolean flag per id: the first time, the flag is set and the
                                // dialog shown; once set, the notice is skipped for good.
                                if (!PrefsUtil.getBoolean(prefName, StringDecoder2.decode(new byte[]{}, 134) + currentItem.getId(),
                                        false)) {
                                    PrefsUtil.putBoolean(prefName, StringCipher.decode(new byte[]{}, 91) + currentItem.getId(), true);


                                    // The 1000 ms delay on UiHandler moves the dialog to the UI
                                    // thread; showDialog then returns without showing if no usable
                                    // Activity is in front.
                                    UiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentItem,result);
                                        }
                                    }, 1000);
                                } else {
                                    // Calling dismissAndNext directly from the background thread
                                    // moves on to the next queued id.
                                    dismissAndNext(result);
                                }

                                break;
                            // shown at most once per day of the year
                            case 1002:
                                // Stores the day of the year the notice was last shown; -1 means
                                // never. For example, with 45 stored, day 45 skips, and day 46
                                // shows and stores 46. Day numbers repeat each year, so a notice
                                // last shown on day 46 is also skipped on day 46 of the next year.
                                int day = PrefsUtil.getInt(prefName, StringCipher.decode(new byte[]{}, 153) + currentItem.getId(), -1);
                                Calendar calendar = Calendar.getInstance();
                                int i = calendar.get(Calendar.DAY_OF_YEAR);
                                if (day == -1 || day != i) {

                                    PrefsUtil.putInt(prefName, StringDecoder2.decode(new byte[]{}, 82) + currentItem.getId(), i);
                                    Logger2.debugTagged(prefName,StringDecoder2.decode(new byte[]{}, 240) + PrefsUtil.getInt(prefName, StringDecoder2.decode(new byte[]{}, 42), 0));

                                    UiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentItem,result);
                                        }
                                    }, 1000);
                                } else {
                                    dismissAndNext(result);
                                }

                                break;
                            // shown up to the item's count
                            case 1003:
                                // Shows while the stored count is below getCount, raising the
                                // count first; with a count of 3 the notice shows on three calls
                                // and is skipped from the fourth.
                                int times = PrefsUtil.getInt(prefName, StringDecoder2.decode(new byte[]{}, 18) + currentItem.getId(), 0);
                                if (times >= currentItem.getCount()) {
                                    dismissAndNext(result);
                                } else {
                                    PrefsUtil.putInt(prefName, StringCipher.decode(new byte[]{}, 201) + currentItem.getId(), times + 1);
                                    Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 210) + PrefsUtil.getInt(prefName, StringDecoder2.decode(new byte[]{}, 66) + currentItem.getId(), 0));

                                    UiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentItem,result);
                                        }
                                    }, 1000);
                                }
                                break;
                            // Any other type skips the notice and does not move on to the next
                            // one.
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * True only for a non-empty string that parses as JSON, contains the text that
     * StringDecoder2.decode returns, and while items already holds notices; it reads the items
     * parsed earlier, not the string's entries.
     */
    public boolean hasItems(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.toString().contains(StringDecoder2.decode(new byte[]{}, 20))) {
                    return !items.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Logger2.debugPlain(prefName,StringCipher.decode(new byte[]{}, 30));
        }
        return false;
    }

    /**
     * Each element is cast to Integer; a non-Integer element throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objects){
        Integer[] results = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            results[i] = (Integer) objects[i];
        }
        return results;
    }

    /**
     * Runs once: loaded is set at the end whether the string was empty, invalid JSON or parsed.
     * Each array entry becomes a LaunchNotice stored in items, and one integer per entry is added
     * to pendingIds. Numeric fields go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    public final void parseConfig(String result) {
        if (!loaded) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.toString().contains(StringDecoder2.decode(new byte[]{15,96,7,110,0,78,33,85,60,95,58}, 99))) {
                        // A missing object or array leaves obj or array null, and the next call on
                        // it throws NullPointerException.
                        JSONObject obj = jsonObject.optJSONObject(StringCipher.decode(new byte[]{}, 14));
                        JSONArray array = obj.optJSONArray(StringCipher.decode(new byte[]{}, 12));
                        Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 195) + array.length());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            LaunchNotice item = new LaunchNotice();
                            item.setName((object.optString(StringCipher.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 155))));
                            item.setMessage((object.optString(StringDecoder2.decode(new byte[]{}, 198), "")));
                            item.setTitle((object.optString(StringCipher.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 146))));
                            int id = Integer.parseInt(object.optString(StringDecoder2.decode(new byte[]{}, 126), StringCipher.decode(new byte[]{}, 212)));
                            item.setId(id);
                            int type = Integer.parseInt(object.optString(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 108)));
                            item.setType(type);
                            // The count is read only for type 1003; other types keep times at 0.
                            if (type == 1003) {
                                int count = Integer.parseInt(object.optString(StringCipher.decode(new byte[]{}, 116), StringCipher.decode(new byte[]{}, 150)));
                                item.setTimes(count);
                            }
                            int priority = Integer.parseInt(object.optString(StringDecoder2.decode(new byte[]{}, 25), StringCipher.decode(new byte[]{}, 159)));
                            item.setPriority(priority);

                            items.put(object.optString(StringDecoder2.decode(new byte[]{}, 239), StringCipher.decode(new byte[]{}, 175)), item);
                            // Values are added in the order the entries appear; the sort below
                            // orders the copy in ids, not pendingIds.
                            pendingIds.add(Integer.parseInt(object.optString(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 72))));
                        }

                        rawIds = pendingIds.toArray();
                        ids = toIntegerArray(rawIds);
                        Logger2.debugTagged(prefName,StringDecoder2.decode(new byte[]{}, 16) + rawIds.length + StringCipher.decode(new byte[]{}, 232) + ids.length);

                        // sort ids in descending order
                        for (int i = 0; i < ids.length; i++) {
                            for (int j = i+1; j < ids.length; j++) {
                                // Each pass of i moves the largest remaining value to position i;
                                // for example, [2, 5, 3] becomes [5, 2, 3] and then [5, 3, 2].
                                if (ids[i] < ids[j]) {
                                    int temp = ids[i];
                                    ids[i] = ids[j];
                                    ids[j] = temp;
                                }
                            }
                        }



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loaded = true;
        }
    }


    /**
     * Finishes every app task on API 21 and up, then the front Activity if it is not already
     * finishing, then ends the process with System.exit(0); with no front Activity only the exit
     * runs.
     */
    public final void exitApp() {
        Activity act = AppContext.getInstance().currentActivity();
        // The result of getSystemService is cast to ActivityManager, so it must return one for
        // that name.
        ActivityManager am = act != null ? (ActivityManager) act.getSystemService(StringDecoder2.decode(new byte[]{}, 163)) : null;
        if(am!=null&&Build.VERSION.SDK_INT>=21){
            List<android.app.ActivityManager.AppTask> tasks = am.getAppTasks();
            if(tasks!=null){
                for (android.app.ActivityManager.AppTask task : tasks
                        ) {
                    Logger2.debugTagged(prefName,StringCipher.decode(new byte[]{}, 182) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        if(act!=null&&!act.isFinishing()){
            act.finish();
        }
        System.exit(0);

    }

    /**
     * Returns without showing anything when there is no front Activity, when it is finishing or
     * destroyed, or when the API is below 17; the version test comes before isDestroyed, which
     * needs API 17.
     */
    public void showDialog(final LaunchNotice item, final String message) {
        final Activity activity = AppContext.getInstance().currentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 150),item.getId());
        map.put(StringCipher.decode(new byte[]{}, 11),StringCipher.decode(new byte[]{}, 19));


        // The show event is reported before the dialog is built, so it is sent even if the dialog
        // later fails to appear.
        reportEvent(activity,map);


        // initConfig has to run before getLayoutType so that the chosen layout matches the current
        // orientation.
        ConfigUtils.getInstance().initConfig(activity);
        // Neither back nor an outside touch cancels it, so the button is the only way to close the
        // dialog.
        dialog = new Dialog(activity,R.style.launch_notice_dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout view;
        if(ConfigUtils.getInstance().getLayoutType()==0){
            view = (RelativeLayout) inflater.inflate(R.layout.launch_notice_0, null);
        }else {
            view = (RelativeLayout) inflater.inflate(R.layout.launch_notice_1, null);
        }

        //初始化控件
        messageView = view.findViewById(R.id.launch_notice_message);
        titleView = view.findViewById(R.id.launch_notice_title);
        confirmButton = view.findViewById(R.id.launch_notice_confirm);

        messageView.setText(item.getMessage());
        titleView.setText(item.getTitle());
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (item.getButtonType() == 1) {
            confirmButton.setText(R.string.launch_notice_exit);
        } else if (item.getButtonType() == 2) {
            confirmButton.setText(R.string.launch_notice_next);
        }
        // For button type 2, dismissAndNext runs before cancel and dismisses the dialog field
        // first. The next notice's dialog is created later on the UI thread, so the cancel here
        // still closes the current one. Button type 1 exits the process before cancel is reached.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getButtonType() == 1) {
                    exitApp();
                } else if (item.getButtonType() == 2) {
                    dismissAndNext(message);
                }
                dialog.cancel();
            }
        });


        dialog.setContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //调整dialog背景大小
        LinearLayout linearLayout = view.findViewById(R.id.launch_notice_container);
        // Full width, height wrapping the content and centered in the parent, replacing whatever
        // the layout file set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        dialog.show();
    }

    /**
     * Sends through the reporter held in EventHub only when one has been set; otherwise the event
     * is dropped.
     */
    public static void reportEvent(Context context, HashMap<String,String> params){
        EventReporter reporter = EventHub.reporter;
        if(reporter!=null){
            reporter.reportEvent(context,StringCipher.decode(new byte[]{}, 47),params);
        }
    }
}
