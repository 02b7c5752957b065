/*
 * Shows a dialog-style window that is centered, full width and as tall as its content. It follows
 * the orientation held by OrientationManager, ignores touches and the back key, and closes only
 * when the view with the given id is clicked.
 */
package com.app.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import sdk.platform.common.display.orientation.OrientationManager;

/**
 * 居中窗口. 跟随全局设置的屏幕方向
 */
public class CenterDialogActivity extends FragmentActivity implements View.OnClickListener {


        /**
         * Returning false reports that touches reaching the activity itself are not consumed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public void onBackPressed() {
            // 屏蔽返回键
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // On API 26 exactly, the requested orientation is left untouched; every other level
            // applies the global value before the activity registers with OrientationManager.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(OrientationManager.getInstance().getOrientation());//使用全局设置的屏幕方向
            }
            OrientationManager.getInstance().register(this);//注册当前Activity
            super.onCreate(savedInstanceState);
            setContentView(2131492899);

            findViewById(2131297743).setOnClickListener(this);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);

        }

        @Override
        public void onClick(View v) {

            // Within this class, clicking this view is the only way the dialog finishes, because
            // onBackPressed is left empty.
            if (v.getId() == 2131297743) {
                finish();
            }

        }
}
