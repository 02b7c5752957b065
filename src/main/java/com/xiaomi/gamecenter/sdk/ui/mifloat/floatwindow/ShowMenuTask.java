/*
 * Opens the float menu once. It clears pending handler messages, clamps and hides the float, works
 * out the menu spot from the float's position and the manager's floatBounds, then adds the mask
 * and the menu to the container and marks the menu as showing. Any exception stops the remaining
 * steps and is printed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.protect.strings.codec.runtime.StringDecoder;
import app.protect.strings.codec.runtime.AdManager2;

public class ShowMenuTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;
	public final MiFloatView floatView;
	public final View menuView;

	public ShowMenuTask(MiFloatManager floatManager, MiFloatView floatView, View menuView) {
		this.floatManager = floatManager;
		this.floatView = floatView;
		this.menuView = menuView;
	}

	@Override
	public void run() {
		// When PatchProxy reports the call as supported, the menu is not opened here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		try {
			// 1012 and 1001 are dropped, and 1000 is removed before it is sent again, so only one
			// 1000 stays queued.
			MiFloatManager.getHandler(floatManager).removeMessages(1000);
			MiFloatManager.getHandler(floatManager).removeMessages(1012);
			MiFloatManager.getHandler(floatManager).removeMessages(1001);
			MiFloatManager.getHandler(floatManager).sendEmptyMessage(1000);
			int floatMenuCoverWidth = FloatMenuConfig.getInstance().getMenuWidth();
			int floatMenuCoverHeight = FloatMenuConfig.getInstance().getMenuHeight();
			floatView.hideFloat();
			// The float is clamped before its position is read, so x and y below come from a spot
			// inside the window.
			floatView.refreshPosition();
			final int floatViewX = floatView.getPosX();
			final int floatViewY = floatView.getPosY();
			final int floatViewWidth = floatView.getViewWidth();
			floatView.getViewHeight();
			MiFloatBounds floatBounds = floatManager.floatBounds;
			final int w = floatBounds.width;
			// With w 1080, icon 144 and menu 600, a float on the right half gives x = 1080 - 144 -
			// 600 = 336; otherwise x is 144, the icon's width.
			final int h = floatBounds.height;
			// 浮标在右半边时菜单靠右显示，否则紧挨浮标右侧
			int x = floatViewX + floatViewWidth / 2 >= w / 2 || floatView.isOnRight() ? w - floatViewWidth - floatMenuCoverWidth : floatViewWidth;
			// The menu keeps the float's top unless it would pass the bottom: h 720, menu 144 and
			// float y 600 give 744 >= 720, so y = 576.
			int y = h <= floatViewY + floatMenuCoverHeight ? h - floatMenuCoverHeight : floatViewY;
			// The menu is detached first, because addView throws when a child already has a
			// parent.
			ViewUtils.removeFromParent(menuView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(floatMenuCoverWidth, floatMenuCoverHeight);
			lp.leftMargin = x;
			lp.topMargin = y;
			Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 183) + x + AdManager2.decode(new byte[]{}, 146) + y);
			// The mask is added before the menu, so the menu is drawn above it.
			MiFloatManager.getContainerLayout(floatManager).addView(MiFloatManager.getMaskView(floatManager));
			MiFloatManager.getContainerLayout(floatManager).addView(menuView, lp);
			MiFloatManager.setMenuShowing(floatManager, true);
			MiFloatManager.mFloatView.hideFloat();
			MiFloatDataReport.reportMenuShown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
