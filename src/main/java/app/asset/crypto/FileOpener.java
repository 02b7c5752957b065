/*
 * Opens a file in another app, choosing the Uri by API level: from N up it asks FileProvider for a
 * content Uri and grants read access, below N it passes a plain file Uri.
 */
package app.asset.crypto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.manager.manager.base.base.StringDecoder;
import app.manager.manager.base.base.StringDecoder2;

/**
 * 文件打开工具（按系统版本选择 Uri 方式）
 */
public class FileOpener {

	/**
	 * 用系统应用打开文件
	 */
	public static void openFile(Context context, File file) {
		// A null file returns early, so no activity starts.
		if (file == null) return;

		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent = new Intent(StringDecoder2.decode(new byte[]{}, 16));
			// Without this grant the receiving app cannot read the FileProvider Uri.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri uri = FileProvider.getUriForFile(
					context,
					context.getPackageName() + StringDecoder.decode(new byte[]{}, 9),
					file
			);
			intent.setDataAndType(uri, StringDecoder2.decode(new byte[]{}, 183));
		} else {
			intent = new Intent(StringDecoder.decode(new byte[]{}, 136));
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 11));
		}
		// This flag lets a non-Activity context start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
