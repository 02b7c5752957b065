/*
 * Handles a click on a dialog button. It dismisses the dialog, looks up the system sensor service,
 * and registers the manager's sensor listener on the first accelerometer it finds. It then stores
 * a boolean flag as true in private shared preferences and notifies the optional callback. The
 * preference write and the callback run even when no sensor manager is returned or registration
 * fails.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import app.protect.strings.codec.runtime.StringDecoder;
import app.protect.strings.codec.runtime.AdManager2;

public class SensorEnableListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final Dialog dialog;
	public final MiFloatManager.Callback listener;

	public SensorEnableListener(MiFloatManager floatManager, Dialog dialog, MiFloatManager.Callback listener) {
		this.floatManager = floatManager;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		dialog.dismiss();
		// The looked-up service replaces any sensor manager the manager held before.
		MiFloatManager.setSensorManager(floatManager, (SensorManager) MiFloatManager.getContext(floatManager).getSystemService(StringDecoder.decode(new byte[]{}, 208)));
		if (MiFloatManager.getSensorManager(floatManager) != null) {
			String result;
			List<Sensor> sensorList = MiFloatManager.getSensorManager(floatManager).getSensorList(Sensor.TYPE_ACCELEROMETER);
			// There are three outcomes: a null list and an empty list each log their own message,
			// and only a non-empty list leads to registration, on its first sensor at UI rate,
			// with the log recording whether registerListener succeeded.
			if (sensorList == null) {
				result = StringDecoder.decode(new byte[]{}, 122);
			} else if (sensorList.size() != 0) {
				boolean accelerSensor = MiFloatManager.getSensorManager(floatManager).registerListener(MiFloatManager.getSensorListener(floatManager), sensorList.get(0),
						SensorManager.SENSOR_DELAY_UI);
				result = StringDecoder.decode(new byte[]{}, 138) + accelerSensor;
			} else {
				result = AdManager2.decode(new byte[]{}, 111);
			}
			Logger.e(result);
		}
		// apply commits the edit in memory at once and writes it to disk in the background, so the
		// flag is readable right away.
		SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager).getSharedPreferences(AdManager2.decode(new byte[]{}, 244), Activity.MODE_PRIVATE).edit();
		editor.putBoolean(AdManager2.decode(new byte[]{}, 148), true);
		editor.apply();
		if (listener != null) {
			listener.onComplete();
		}
	}
}
