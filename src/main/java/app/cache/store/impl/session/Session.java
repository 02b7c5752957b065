/*
 * Keeps two wall-clock marks in PrefsStore: a start time written once and then reused, and a last
 * time set to the current moment on every init. The elapsed methods measure from these marks, so
 * they count from the epoch until init has run.
 */
package app.cache.store.impl.session;

import app.asset.crypto.PrefsStore;
import app.cache.base.common.manager.ManagerBase;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class Session extends ManagerBase
{
    public long lastTime;
    public long startTime;

    public static Session instance() {
        return (Session) ManagerBase.getInstance(Session.class);
    }

    public void init() {
        long now = System.currentTimeMillis();

        // Ensure startTime
        startTime = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 105), 0L);
        // Zero means nothing was stored yet, because 0 is the default passed to getLong.
        if (startTime == 0L) {
            PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 199), now);
            startTime = now;
        }

        // The stored previous value is read, but lastTime is always reset to "now"
        long prev = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 195), 0L);
        // Persistir el reset
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 144), now);
        lastTime = now;
    }

    public int elapsedSeconds() {
        long now = System.currentTimeMillis();
        // Whole seconds truncated by integer division, so 2500 ms gives 2; a clock that moved
        // backwards gives 0.
        return 0 < now - lastTime ? (int) ((now - lastTime) / 1000L) : 0;
    }

    public long elapsedMillis() {
        long now = System.currentTimeMillis();
        return 0 < now - startTime ? now - startTime : 0L;
    }
}
