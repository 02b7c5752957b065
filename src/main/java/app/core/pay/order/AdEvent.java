/*
 * Tracks a monthly reward total for ad events in a SharedPreferences file and decides whether a
 * further reward should be refused with a dialog. init must run first, because every other method
 * reads or writes prefs, which stays null until then. recordAd counts type-0 pages into the
 * in-memory total and the stored counters and passes the amount to Decoder.callback when one is
 * set. tryReward reads a cached level, checks the total plus the requested amount against tier
 * caps, and posts showDialog when it refuses. checkMonth clears the total once the calendar month
 * has changed.
 */
package app.core.pay.order;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.store.ValueStore;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.decode.decode.config.AdConfig;
import app.sdk.core.AppContext;
import app.core.decode.text.order.Decoder;
import app.asset.crypto.DeviceUtils;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.TaskRunner;
import app.decode.decode.text.text.StringDecoder;
import app.decode.decode.text.text.StringDecoder2;

public class AdEvent {
    /**
     * A value of -1 means the level is not loaded yet; tryReward loads it once and reuses it on
     * later calls.
     */
    public int level;
    public SharedPreferences prefs = null;
    /**
     * Running amount in reward units; dialogs show it divided by 100, and
     * Decoder.callback.getCount() can replace it.
     */
    public int total;

    public int readTotal() {
        // Returns 0 when the key is absent; prefs must already be set by init.
        return this.prefs.getInt(StringDecoder2.decode(new byte[]{}, 33), 0);
    }

    public void recordAd(PageRecord page) {
        // Runs first so that a reward in a new month starts from a cleared total.
        checkMonth();
        // Only type-0 pages are counted; any other type neither changes the total nor writes the
        // timestamp.
        if (page.getType() == 0) {
            addTotal(page.getReward());
            this.prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 56), System.currentTimeMillis()).apply();
            try {
                // Callback failures are swallowed so reporting cannot stop the record; when a
                // callback exists, its count replaces the local total.
                if (Decoder.callback != null) {
                    Decoder.callback.report(page.getReward());
                    this.total = Decoder.callback.getCount();
                }
            } catch (Throwable th) {
            }
        }
    }

    public void addTotal(int money) {
        this.total += money;
        // The first write stores the updated in-memory total; the second adds money to whatever
        // readTotal returns after that write.
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 112), getTotal()).apply();
        this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 111), readTotal() + money).apply();
    }

    public void init(String name) {
        // Mode 0 is Context.MODE_PRIVATE; the total restored here may then be zeroed by
        // checkMonth.
        this.prefs = AppContext.getInstance().getApplication().getApplicationContext().getSharedPreferences(name, 0);
        this.total = this.prefs.getInt(StringDecoder2.decode(new byte[]{}, 174), 0);
        checkMonth();
    }

    public AdEvent() {
        this.level = -1;
        this.total = 0;
    }

    public final void showDialog(final String content) {
        // The dialog is built inside the posted Runnable, so the caller returns before it appears.
        TaskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Dialog dialog = new Dialog(AppContext.getInstance().getContext(), 2131690236);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
                        params.height = -2;
                        params.width = -2;
                        params.gravity = 17;
                    }
                    window.setAttributes(params);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AppContext.getInstance().getContext()).inflate(R.layout.dialog, null);
                TextView contentText = (TextView) linearLayout.findViewById(R.id.content);
                TextView okButton = (TextView) linearLayout.findViewById(R.id.ok);
                int width = DeviceUtils.getScreenSize(AppContext.getInstance().getContext()).getFirst();
                // Content width is four fifths of the screen width, for example 1080 px gives 864
                // px.
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams((width * 4) / 5, -2));
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // Only OK closes it on click; outside touches are ignored, while back
                        // still cancels because cancelable is true.
                        dialog.cancel();
                    }
                });
                contentText.setText(content);
                dialog.show();
            }
        });
    }

    // Resets the stored total when the month differs from the one of the stored timestamp.
    public void checkMonth() {
        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        long now = System.currentTimeMillis();
        today.setTimeInMillis(now);
        // Field 2 is Calendar.MONTH, which runs from 0 to 11.
        int month = today.get(2);
        // With no stored timestamp the default is now, so the months match and nothing resets.
        calendar.setTimeInMillis(this.prefs.getLong(StringDecoder2.decode(new byte[]{}, 192), now));
        if (month != calendar.get(2)) {
            this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 44), 0).apply();
            this.total = 0;
        }
    }

    public boolean tryReward(int money) {
        String remoteValue = ValueStore.getValue(StringDecoder.decode(new byte[]{}, 9));
        // Refuses nothing when the remote value is missing or matches the fixed string and
        // AdConfig is disabled.
        if ((remoteValue == null || remoteValue.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 157)))
                && !AdConfig.getInstance().isEnabled()) {
            return false;
        }
        try {
            if (Decoder.callback != null) {
                this.total = Decoder.callback.getCount();
            }
        } catch (Throwable th) {
        }
        String info;
        if (this.level == -1) {
            String levelKey;
            String levelDefault;
            // The key and default used for the level depend on whether this stored string is
            // empty; parseInt throws on non-numeric text.
            if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 105), ""))) {
                levelKey = StringDecoder2.decode(new byte[]{}, 37);
                levelDefault = StringDecoder2.decode(new byte[]{}, 66);
            } else {
                levelKey = StringDecoder.decode(new byte[]{}, 170);
                levelDefault = StringDecoder2.decode(new byte[]{}, 217);
            }
            this.level = Integer.parseInt(PrefsStore.getString(levelKey, levelDefault));
        }
        String text = StringDecoder2.decode(new byte[]{}, 89) + this.total + StringDecoder.decode(new byte[]{}, 228) + this.level;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 120), text);
        // Levels below 8 always refuse with a fixed message; 8 to 15 cap a single reward at 5000
        // and the total at 20000; 16 and 17 cap them at 10000 and 40000; 18 and above never
        // refuse.
        if (this.level < 0) {
            info = StringDecoder.decode(new byte[]{}, 160);
        } else if (this.level < 8) {
            info = StringDecoder2.decode(new byte[]{}, 163);
        } else if (this.level < 16) {
            // Example: with a total of 19000, a reward of 800 reaches 19800 and is allowed; a
            // reward of 1500 is refused, and the dialog shows the remaining 1000 as 10.
            if (money <= 5000 && this.total + money <= 20000) {
                return false;
            }
            int left = 20000 - this.total;
            // Clamps at 0 when the total already exceeds the cap.
            int num = left >= 0 ? left : 0;
            String value = new DecimalFormat(StringDecoder.decode(new byte[]{}, 23)).format(num / 100.0f);
            info = StringDecoder2.decode(new byte[]{}, 200) + value + StringDecoder2.decode(new byte[]{}, 56);
        } else {
            if (this.level >= 18 || (money <= 10000 && this.total + money <= 40000)) {
                return false;
            }
            int left2 = 40000 - this.total;
            int num2 = left2 >= 0 ? left2 : 0;
            DecimalFormat formatter = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 49));
            String value2 = formatter.format(num2 / 100.0f);
            info = StringDecoder2.decode(new byte[]{}, 23) + value2 + StringDecoder2.decode(new byte[]{}, 113);
        }
        // Returning true means the reward is refused and the dialog has been posted.
        showDialog(info);
        return true;
    }

    public int getTotal() {
        return this.total;
    }
}
