package app.asset.crypto;

import android.util.Log;

import java.util.List;

import app.core.manager.base.log.LogSink;

/**
 * Logger - Static logging entry points that forward to LogSink.
 */
public final class Logger2 {

	private Logger2() {
	}

	// ================================================================
	// List output
	// ================================================================

	/** Tags that the SDK config names for filtering; empty until the config gives some. */
	public static List<String> filter = new java.util.ArrayList<>();

	public static void setFilter(List<String> tags) {
		filter = tags;
	}

	public static void printList(List<String> list) {
		LogSink.instance().printList(list);
	}

	// ================================================================
	// Normal Logging APIs
	// ================================================================

	/**
	 * Debug log with tag + message.
	 */
	public static void debug(String tag, String msg) {
		LogSink.instance().log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * Debug log with tag + message.
	 */
	public static void debugTagged(String tag, String msg) {
		LogSink.instance().log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * Debug log with tag + message.
	 */
	public static void debugPlain(String tag, String msg) {
		LogSink.instance().log(Log.DEBUG, tag, msg, null);
	}

	/**
	 * Info log with tag + message.
	 */
	public static void infoTagged(String tag, String msg) {
		LogSink.instance().log(Log.INFO, tag, msg, null);
	}

	/**
	 * Verbose log with tag + plain message.
	 */
	public static void verbose(String tag, String msg) {
		LogSink.instance().log(Log.VERBOSE, tag, msg, null);
	}

	/**
	 * Warning log with tag + plain message.
	 */
	public static void warn(String tag, String msg) {
		LogSink.instance().log(Log.WARN, tag, msg, null);
	}

	/**
	 * Debug log with tag + Throwable.
	 */
	public static void debugWithThrowable(String tag, String msg, Throwable e) {
		LogSink.instance().log(Log.DEBUG, tag, msg, e);
	}
}
