/*
 * Extends Tinker's DefaultPatchReporter so that each patch lifecycle callback first runs the
 * default handling, then logs a message through Logger2 and forwards the event to
 * PatchEventReporter. Each failure callback also stores its own integer through
 * PrefsMapHelper.saveInt. A package-check failure also keeps its code in checkFailCode and
 * PrefsStore, and onPatchResult later adds that code to its log line. The result and service-start
 * callbacks store nothing.
 */
package app.patch.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

import app.asset.crypto.StringDecoder;
import app.asset.crypto.StringDecoder2;
import app.net.PrefsMapHelper;
import app.asset.crypto.Logger2;
import app.asset.crypto.PrefsStore;
import app.sdk.core.AppContext;

public class AppPatchReporter extends DefaultPatchReporter {

    // Last code passed to onPatchPackageCheckFail
    public int checkFailCode = 0;

    public AppPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchDexOptFail(File file, List<File> list, Throwable thr) {
        // The superclass handling runs first in every override, so the default reporter's behavior
        // is kept and this class only adds to it.
        super.onPatchDexOptFail(file, list, thr);

        // getMessage() may return null, which string concatenation writes as the text null instead
        // of failing.
        String echoThr = StringDecoder2.decode(new byte[]{}, 115) + thr.getMessage();
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 167), echoThr);
        // The values 501 through 506 each belong to a different callback in this class, so the
        // stored value shows which kind of failure was last reported.
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 501);
        PatchEventReporter.onDexOptFail(thr);
    }

    @Override
    public void onPatchException(File file, Throwable thr) {
        super.onPatchException(file, thr);

        String echoThr = StringDecoder.decode(new byte[]{}, 184) + thr.getMessage();
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 215), echoThr);
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 502);
        PatchEventReporter.onException(thr);
    }

    @Override
    public void onPatchInfoCorrupted(File file, String oldInfo, String newInfo) {
        super.onPatchInfoCorrupted(file, oldInfo, newInfo);


        // Both states are joined with a separator label, so they appear in a single log message.
        String echoInfo = StringDecoder.decode(new byte[]{}, 200) + oldInfo
                + StringDecoder2.decode(new byte[]{}, 58) + newInfo;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 0), echoInfo);
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 503);
        PatchEventReporter.onInfoCorrupted();
    }

    @Override
    public void onPatchPackageCheckFail(File file, int code) {
        super.onPatchPackageCheckFail(file, code);
        // Nothing in this class resets this field, so it keeps the last failure's code and
        // onPatchResult logs it for any later result on this instance.
        this.checkFailCode = code;
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 504);
        // Also written to PrefsStore under a decoded key, so the code outlives this reporter
        // instance.
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 39), checkFailCode);

        String message = StringDecoder2.decode(new byte[]{}, 171) + this.checkFailCode;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 178), message);
        PatchEventReporter.onPackageCheckFail(code);
    }


    @Override
    public void onPatchResult(File file, boolean success, long cost) {
        super.onPatchResult(file, success, cost);

        // checkFailCode is 0 here unless a package check has failed on this instance.
        String message = StringDecoder.decode(new byte[]{}, 171) + success
                + StringDecoder.decode(new byte[]{}, 213) + checkFailCode;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 176), message);
        // The arguments are passed as cost and then success, the reverse of this method's
        // parameter order.
        PatchEventReporter.onPatchResult(cost, success);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);

        // The intent is appended through its toString.
        String message = StringDecoder2.decode(new byte[]{}, 76) + intent;
        Logger2.debugPlain(StringDecoder2.decode(new byte[]{}, 198), message);
        PatchEventReporter.onServiceStart();
    }

    @Override
    public void onPatchTypeExtractFail(File file, File file1, String s, int i) {
        super.onPatchTypeExtractFail(file, file1, s, i);

        String echoString = StringDecoder2.decode(new byte[]{}, 103) + s;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 201), echoString);
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 505);
        // Only the integer i is forwarded, and the string s is only logged.
        PatchEventReporter.onTypeExtractFail(i);
    }


    @Override
    public void onPatchVersionCheckFail(File file, SharePatchInfo sharePatchInfo, String s) {
        super.onPatchVersionCheckFail(file, sharePatchInfo, s);
        String echoString = StringDecoder2.decode(new byte[]{}, 126) + s;
        Logger2.debugPlain(StringDecoder.decode(new byte[]{}, 214), echoString);
        PrefsMapHelper.saveInt(AppContext.getInstance().getContext(), 506);
        // The forwarding call takes no arguments, so the reason string s goes only to the log.
        PatchEventReporter.onVersionCheckFail();
    }

}
