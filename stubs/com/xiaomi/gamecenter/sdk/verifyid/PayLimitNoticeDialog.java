package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the platform's pay-limit notice dialog (outside payment service): a plain dialog
 * with the notice and a confirm and a cancel button that answer the action listener.
 */
public class PayLimitNoticeDialog {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    public static AlertDialog show(Activity activity, String notice, OnActionListener listener) {
        return new AlertDialog.Builder(activity).setMessage(notice).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
