package com.selmeria.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.selmeria.util.Settings;

public abstract class BaseSelmeriaActivity extends FragmentActivity {
    // whether the orientation is locked to portrait
    private boolean lock = true;

    View.OnKeyListener onKeyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the lock keeps its initial true.
        if (savedInstanceState != null) {
            // default to true when lock doesnt exist in saved instance state,
            // we want to be safe and lock in portrait if we dont know what the
            // state was
            lock = savedInstanceState.getBoolean("lock", true);
        }

        // Runs before super.onCreate, so portrait is requested before the base class sets up the
        // activity.
        if (lock && Settings.isPortraitOnly(getResources())) {
            forcePortraitMode();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Adjust.onPause below so every resume has a matching pause.
        Adjust.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    /**
     * Locks the activity in portrait mode.
     */
    public void forcePortraitMode() {
        lock = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Unlocks the activity orientation.
     */
    public void unlockOrientation() {
        lock = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity keeps an unlocked orientation; onCreate reads it back with
        // true as default.
        outState.putBoolean("lock", lock);
        super.onSaveInstanceState(outState);
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyListener != null) {
            // The listener gets the key first; the default handling runs only when it returns
            // false. getCurrentFocus() may be null.
            return onKeyListener.onKey(getCurrentFocus(), keyCode, event)
                    || super.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
