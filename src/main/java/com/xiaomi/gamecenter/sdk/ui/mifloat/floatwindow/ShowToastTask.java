/*
 * Shows a long toast whose message text is decoded at runtime, using the float manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.runtime.StringDecoder;

public class ShowToastTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;

	public ShowToastTask(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		// A patch that handles this call skips the toast.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Toast.show needs a thread with a Looper, so this task has to run on one, such as the
		// main thread.
		Toast.makeText(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 161), Toast.LENGTH_LONG).show();

	}
}
