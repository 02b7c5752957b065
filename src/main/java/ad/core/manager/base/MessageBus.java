/*
 * Receives Android Messages on the main looper and passes each one to every EventSink in the
 * public listeners Vector, which callers add to directly. The single shared bus is created the
 * first time the nested Holder class is touched, which is on the first getInstance call.
 * handleMessage counts the listeners first. When there are none, the message is only logged and
 * then dropped. Otherwise dispatch calls each sink from the last element of the Vector to the
 * first.
 */
package ad.core.manager.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import ad.common.strings.codec.runtime.StringDecoder;
import ad.common.strings.codec.runtime.StringDecoder2;

public class MessageBus extends Handler {

    public static final String TAG = MessageBus.class.getSimpleName();

    public interface EventSink {
        void onMessage(Message msg);
    }

    public Vector<EventSink> listeners = new Vector<>();

    public MessageBus() {
        // 绑定主线程的 Looper
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 64));
    }

    public static MessageBus getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //得到消息后，判断此时的监听者数量
        int i = listenerCount();
        if (i > 0) {
            // 分发给监听者
            dispatch(msg);
            return;
        }
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 158));
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }

    public final void dispatch(Message msg) {
        //转换成Object,向其派发消息
        Object[] array = listeners.toArray();
        int i = array.length - 1;
        while (i >= 0) {
            ((EventSink) array[i]).onMessage(msg);
            i--;
        }
    }

    public static class Holder {
        public static final MessageBus INSTANCE = new MessageBus();

        public static MessageBus getInstance() {
            return INSTANCE;
        }
    }
}
