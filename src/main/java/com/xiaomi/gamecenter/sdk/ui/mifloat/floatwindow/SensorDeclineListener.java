/*
 * Handles the decline button of a sensor dialog. It writes false under a key in a private
 * preferences file, unregisters the manager's sensor listener, dismisses the dialog and then tells
 * the optional callback that it is done.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.runtime.AdManager2;

public class SensorDeclineListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final Dialog dialog;
	public final MiFloatManager.Callback listener;

	public SensorDeclineListener(MiFloatManager floatManager, Dialog dialog, MiFloatManager.Callback listener) {
		this.floatManager = floatManager;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// When PatchProxy reports the call as supported, the method returns at once and none of
		// the steps below run.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager).getSharedPreferences(AdManager2.decode(new byte[]{}, 92), Activity.MODE_PRIVATE).edit();
		editor.putBoolean(AdManager2.decode(new byte[]{}, 215), false);
		// apply writes in the background, so the steps below do not wait for storage.
		editor.apply();
		MiFloatManager.getSensorManager(floatManager).unregisterListener(MiFloatManager.getSensorListener(floatManager));
		dialog.dismiss();
		// The callback may be null, in which case nothing is told.
		if (listener != null) {
			listener.onComplete();
		}
	}
}
