package com.ixtemex;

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
 * Dialog-style activity; either of its two buttons simply closes it.
 */
public class ConfirmDialogActivity extends FragmentActivity implements View.OnClickListener {
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // API level 26 keeps whatever orientation the system gives it; every other level takes it
        // from OrientationManager before the activity is created.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(OrientationManager.getInstance().getOrientation());
        }
        OrientationManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        findViewById(2131296750).setOnClickListener(this);
        findViewById(2131296752).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not calling the default handler means a touch outside the window never finishes the
        // activity, so it stays open just as it does on back.
        return false;
    }

    // Back is ignored; the dialog only closes through its buttons.
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == 2131296750 || v.getId() == 2131296752){
            finish();
        }
    }
}
