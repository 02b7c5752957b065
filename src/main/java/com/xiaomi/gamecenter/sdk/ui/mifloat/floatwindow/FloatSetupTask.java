/*
 * Builds and shows a setup panel inside the float manager's container layout, reading and writing
 * the manager's state only through MiFloatManager's static accessors. The panel view is inflated
 * once, cached on the manager and reused on later runs, and each run attaches it above a new
 * full-screen overlay. Click handlers are wired to a checkbox and two other controls, and they are
 * handed the overlay and the checkbox so they can act on them. The task also starts a frame
 * animation on the top image and clears two pending handler messages. Because it touches views, it
 * has to run on the UI thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.protect.strings.codec.runtime.StringDecoder;
import app.protect.strings.codec.runtime.AdManager2;

public class FloatSetupTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager floatManager;

	public FloatSetupTask(MiFloatManager floatManager) {
		this.floatManager = floatManager;
	}

	@Override
	public void run() {
		// If a registered patch reports that it handles this call, the patch's result stands and
		// the original body is skipped.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Inflating with a null parent creates the view detached, so only the first run pays for
		// inflation.
		if (MiFloatManager.getSetupView(floatManager) == null) {
			MiFloatManager.setSetupView(floatManager, LayoutInflater.from(MiFloatManager.getContext(floatManager)).
					inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 15)), null));
		}
		// The cached view may still be attached from an earlier run, and addView below throws
		// IllegalStateException for a view that already has a parent.
		ViewUtils.removeFromParent(MiFloatManager.getSetupView(floatManager));
		// 全屏遮罩层，放在设置界面下方
		View overlayView = new View(MiFloatManager.getContext(floatManager));
		overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		overlayView.setBackgroundResource(ResourceUtils.getBackgroundId(MiFloatManager.getContext(floatManager), AdManager2.decode(new byte[]{}, 244)));
		// The overlay's touch listener gets this task so it can reach the manager.
		overlayView.setOnTouchListener(new OverlayTouchListener(this));
		MiFloatManager.getContainerLayout(floatManager).addView(overlayView);
		MiFloatManager.getContainerLayout(floatManager).addView(MiFloatManager.getSetupView(floatManager));
		final CheckBox checkBox = MiFloatManager.getSetupView(floatManager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 75)));
		// The checkbox starts unchecked on every show, whatever state it was left in before.
		checkBox.setChecked(false);
		checkBox.setOnClickListener(new CheckBoxClickListener(this));
		MiFloatManager.getSetupView(floatManager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 120))).setOnClickListener(new OverlayClickListener(this, overlayView));
		MiFloatManager.getSetupView(floatManager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), AdManager2.decode(new byte[]{}, 205))).setOnClickListener(new SelectionClickListener(this, overlayView, checkBox));
		final ImageView topImg = MiFloatManager.getSetupView(floatManager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(floatManager), AdManager2.decode(new byte[]{}, 69)));
		topImg.setImageResource(ResourceUtils.getImageId(MiFloatManager.getContext(floatManager), StringDecoder.decode(new byte[]{}, 212)));
		// The cast only works if the image resource is an AnimationDrawable; anything else throws
		// ClassCastException, and the animation does not play until start is called.
		AnimationDrawable animationDrawable = (AnimationDrawable) topImg.getDrawable();
		animationDrawable.start();
		// Pending messages with codes 1000 and 1012 are dropped so they are not delivered while
		// the setup panel is showing.
		MiFloatManager.getHandler(floatManager).removeMessages(1000);
		MiFloatManager.getHandler(floatManager).removeMessages(1012);

	}
}
