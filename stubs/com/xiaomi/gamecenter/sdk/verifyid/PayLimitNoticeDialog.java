package com.xiaomi.gamecenter.sdk.verifyid;

/** Stand-in for the platform's pay-limit notice dialog (outside payment service): its action listener type. */
public class PayLimitNoticeDialog {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }
}
