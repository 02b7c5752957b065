package com.adactivity;

import android.app.Activity;

/** Stand-in for the ad SDK's see-through Activity that shows an ad (an outside ad service); it shows nothing. */
public class TransparentAdActivity extends Activity {
}
