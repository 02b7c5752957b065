/*
 * Re-initializes the singleton float manager with this manager's context and shows it again,
 * logging any failure instead of letting it escape run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.protect.strings.codec.runtime.StringDecoder;

public class ResetFloatTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;

	public ResetFloatTask(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Any Throwable from init or show is caught and logged with its stack trace under the
		// manager's tag, so the thread running this task never sees the error.
		try {
			MiFloatManager.getInstance().init(MiFloatManager.getContext(floatManager));
			MiFloatManager.getInstance().show();
		} catch (Throwable e) {
			Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 229) + Logger.getStackTraceString(e));
		}
	}
}
