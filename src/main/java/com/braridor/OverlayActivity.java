/*
 * Shows a window anchored at the top that displays a text message from the launching intent. It
 * closes through its close view or through any touch outside the window. onCreate decides on
 * orientation first, then sets window flags and position before super.onCreate, then inflates the
 * content and fills in the message. In landscape it shrinks the text and margins. A flag is saved
 * once the message is shown.
 */
package com.braridor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sdk.common.lang.text.codec.StringDecoder;
import sdk.common.lang.text.codec.TextDecoder;
import ad.core.manager.base.ViewUtils;
import sdk.platform.common.base.util.JsonUtil;
import app.asset.crypto.Logger2;
import sdk.platform.common.display.orientation.OrientationManager;

public class OverlayActivity extends Activity {

    public String message;

    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = OrientationManager.getInstance().getOrientation();
        // The global orientation is skipped only when the app targets API 28 or higher and the
        // device runs API 26 or 27. In that case a debug line is logged instead.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 75), StringDecoder.downloader(new byte[]{}, 120));
        } else {
            setRequestedOrientation(orientation);//8.x 系统上不设置方向
        }

        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        // WATCH_OUTSIDE_TOUCH makes the system report those touches as ACTION_OUTSIDE, which
        // onTouchEvent uses to finish.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window win = getWindow();
        View decorView = win.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        lp.y =  0;
        // Only the exact LANDSCAPE constant counts here. Sensor or reverse landscape take the else
        // branch and get the top offset instead.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.verticalMargin = 0.0F;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.y = getTopOffset();
        }
        win.setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(2131493139);
        findViewById(2131297049).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra leaves message null, which setText shows as empty text.
        message = intent.getStringExtra(StringDecoder.downloader(new byte[]{}, 255));
        messageView = findViewById(2131297050);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger2.debugTagged(TextDecoder.decode(new byte[]{}, 83), TextDecoder.decode(new byte[]{}, 58));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            messageView.setGravity(Gravity.LEFT);
            // These new RelativeLayout params replace the view's existing ones, so any layout
            // rules set on the view in its layout file no longer apply in landscape.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ViewUtils.dp(this, 10.0F);
            layoutParams.rightMargin = ViewUtils.dp(this, 10.0F);
            layoutParams.topMargin = ViewUtils.dp(this, 2.0F);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        JsonUtil.saveFlag(StringDecoder.downloader(new byte[]{}, 224), StringDecoder.downloader(new byte[]{}, 40), true);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches arrive only because WATCH_OUTSIDE_TOUCH was set in onCreate; each one
        // finishes the overlay and is consumed.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            OverlayActivity.this.finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gives the portrait y offset as the pixel size of a dimension looked up by name. An unknown
     * name yields id 0 and a result of 0, not the fallback. Only an exception, such as a found id
     * with no usable dimension, gives 30dp.
     */
    public int getTopOffset() {
        int result = 0;
        try {
            //按名称查找资源id
            int resourceId = getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 131), StringDecoder.downloader(new byte[]{}, 95), StringDecoder.downloader(new byte[]{}, 156));
            if (resourceId > 0) {
                result =  getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e){
            result = ViewUtils.dp(this, 30.0F);
        }
        return result;
    }
}
