/*
 * Defines the contract a concrete tracker implements: initialization with a Context, event
 * reporting in three forms, two payment reports and Activity lifecycle callbacks.
 */
package app.cache.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerBase {

	// 下方抽象方法需要实际业务进行继承实现

	public abstract boolean init(Context application);

	public abstract void event(Context con, String e);

	public abstract void event(Context con, String e, String attr);

	public abstract void event(Context con, String event, HashMap<String, String> attr);

	public abstract void pay(double price, double payPrice, int type);

	public abstract void pay(final double price, final String orderId, final int type, final double count, final int payNumber);

	/**
	 * Unlike the other members this has an empty default body, so subclasses that don't override
	 * it silently ignore the call.
	 */
	public void trackEvent(Context con, String e, HashMap<String, String> attr) {
	}

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public  abstract void onCreate(Activity activity);

	public  abstract  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
