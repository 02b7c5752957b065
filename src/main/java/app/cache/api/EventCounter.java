/*
 * Keeps per-package counters in PrefsStore for one kind of event and reports that event to a
 * registered callback. onEvent acts only when the event name equals a decoded name and attributes
 * are present. It then bumps a count keyed by the package attribute, and bumps a second count when
 * a result attribute is non-empty and differs from a decoded value. Finally it calls the callback
 * if storeList has listed the event. The callback and the list both live on the singleton, so both
 * must be set before events arrive for the callback to fire.
 */
package app.cache.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.StringDecoder2;

public class EventCounter {

	public static EventCounter instance;
	public CacheEvents.Callback callback;
	public ArrayList<String> cachedList;

	public static EventCounter getInstance() {
		if (instance == null) {
			instance = new EventCounter();
		}
		return instance;
	}

	/**
	 * 存储参数到sp
	 */
	public void onEvent(String event, HashMap<String, String> attr) {
		String log = StringDecoder2.decode(new byte[]{}, 194)
				+ event + StringDecoder2.decode(new byte[]{}, 36) + attr;
		Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 251), log);
		if (StringDecoder2.decode(new byte[]{}, 69).equals(event) && attr != null) {
			// 统计次数
			incrementCounter(attr);
			incrementSuccessCounter(attr);
			if (cachedList != null && cachedList.contains(event)) {
				if (callback != null) {
					callback.onResult(event, attr);
				}
			}
		}
	}

	/**
	 * 注册事件回调
	 */
	public void setCallback(CacheEvents.Callback callback) {
		String log = StringDecoder2.decode(new byte[]{}, 223) + callback;
		Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 98), log);
		// A null callback is ignored, so once a callback is set this method cannot clear it.
		if (callback != null) {
			this.callback = callback;
		}
	}

	/**
	 * 更新额外统计参数
	 */
	public final void incrementCounter(HashMap<String, String> attr) {
		String log = StringDecoder.decode(new byte[]{}, 164) + attr;
		Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 4), log);
		String packageName = attr.get(StringDecoder.decode(new byte[]{}, 159));
		// The read key and the write key are built from two separately decoded prefixes plus the
		// package attribute. A missing attribute appends the text "null".
		int count = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 146) + packageName, 0);
		count++;
		PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 179) + packageName, count);
	}

	/**
	 * 统计成功的包名
	 */
	public final void incrementSuccessCounter(HashMap<String, String> attr) {
		String log = StringDecoder2.decode(new byte[]{}, 147) + attr;
		Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 230), log);
		String packageName = attr.get(StringDecoder.decode(new byte[]{}, 159));
		String result = attr.get(StringDecoder2.decode(new byte[]{}, 247));
		// An empty result, or one equal to the decoded value, leaves the success counter
		// unchanged.
		if(TextUtils.isEmpty(result)||StringDecoder2.decode(new byte[]{}, 168).equals(result))return;

		int count = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 253) + packageName, 0);
		count++;
		PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 41) + packageName, count);
	}

	/**
	 * 存储成功的事件列表
	 */
	public void storeList(ArrayList<String> data) {
		String log = StringDecoder.decode(new byte[]{}, 143) + data;
		Logger2.debugTagged(StringDecoder.decode(new byte[]{}, 136), log);
		// A null or empty list is ignored and the previous list is kept. The given list is held by
		// reference, so later changes to it affect the check in onEvent.
		if (data != null && data.size() > 0) {
			cachedList = data;
		}
	}
}
