/*
 * Receives lifecycle, tick and event calls as a ManagerBase and fans them out to every
 * UsageTracker in the trackers map, while startup and event forwarding go to the StartupManager
 * singleton. Nothing in this class adds to the public trackers map, so other code must fill it
 * before the fan-out has any effect. Instances come from the inherited getInstance(Class) lookup.
 */
package app.cache.api;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.cache.base.common.manager.ManagerBase;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.cache.base.config.tracking.TrackedActivityConfig;
import app.cache.api.model.StartupManager;
import app.core.text.codec.strings.StringDecoder2;

/**
 * 此类是事件收集器的入口
 */
public class TrackerManager extends ManagerBase {

	public static TrackerManager getInstance() {
		return (TrackerManager) getInstance(TrackerManager.class);
	}

	public final HashMap<Integer, UsageTracker> trackers = new HashMap<>();
	private final HashMap<String, String> nameComMap = new HashMap<>();
	private final HashMap<String, String> comParamMap = new HashMap<>();

	public TrackerManager() {
	}

	@Override
	public void init() {
		StartupManager.getInstance().startByState();
	}

	@Override
	public void onCreate(Activity activity) {
		// Trackers are reset only when the created Activity's local class name equals the
		// configured tracked name; a null activity or any other screen is skipped.
		if (activity != null && TextUtils.equals(activity.getLocalClassName(), TrackedActivityConfig.getInstance().getTrackedActivity())) {
			if (trackers.size() > 0) {
				Logger2.debugTagged(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 80));
				for (UsageTracker tracker : trackers.values()) {
					tracker.clearState();
				}
			}
		}
	}

	@Override
	public void onResume() {
		if (trackers.size() > 0) {
			for (UsageTracker tracker : trackers.values()) {
				tracker.markResume();
			}
		}
	}

	@Override
	public void onPause() {
		if (trackers.size() > 0) {
			for (UsageTracker tracker : trackers.values()) {
				// Pausing the manager maps to each tracker's onStop, not to a pause method.
				tracker.onStop();
			}
		}
	}

	@Override
	public void event(String s, HashMap<String, String> stringStringHashMap) {
		StartupManager.getInstance().forwardEvent(s, stringStringHashMap);
	}

	@Override
	public void saveVersion(int version) {
		PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 115), version);
	}

	@Override
	public void onTick() {
		if (trackers.size() > 0) {
			for (UsageTracker tracker : trackers.values()) {
				tracker.onTick();
			}
		}
	}
}
