package host.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ads.mediation.base.core.AdManager3;

/**
 * Stand-in for the game's main Activity: the game is a host program that is not rebuilt here.
 * It shows a plain screen and hands its lifecycle to the SDK's activity hooks.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
        AdManager3.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager3.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        AdManager3.getInstance().activityOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManager3.getInstance().activityOnDestroy(this);
        super.onDestroy();
    }
}
