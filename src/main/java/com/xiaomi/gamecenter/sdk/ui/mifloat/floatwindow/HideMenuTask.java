/*
 * Closes the float menu. It removes the mask and menu views from their parents, drops the menu
 * reference and clears the showing flag. With clearFloat it also takes the float icon out. While
 * the float is enabled it shows the icon again.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.protect.strings.codec.runtime.StringDecoder;

public class HideMenuTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final boolean clearFloat;

	public HideMenuTask(MiFloatManager floatManager, boolean clearFloat) {
		this.floatManager = floatManager;
		this.clearFloat = clearFloat;
	}

	@Override
	public void run() {
		// When PatchProxy reports the call as handled by a patch, the body is skipped entirely.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			ViewUtils.removeFromParent(MiFloatManager.getMaskView(floatManager));
			ViewUtils.removeFromParent(MiFloatManager.getMenuView(floatManager));
			MiFloatManager.setMenuView(floatManager, null);
			MiFloatManager.setMenuShowing(floatManager, false);
			if (clearFloat) {
				MiFloatManager.clearFloat(floatManager);
			}
			if (MiFloatManager.isFloatViewEnabled(floatManager)) {
				MiFloatManager.mFloatView.showFloat();
			}
		} catch (Exception e) {
			// Any failure is logged with its stack trace rather than thrown, so the steps after
			// the failing one are not run.
			Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 151) +
					Logger.getStackTraceString(e));
		}
	}
}
