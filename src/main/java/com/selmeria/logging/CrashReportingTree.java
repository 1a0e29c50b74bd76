package com.selmeria.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.selmeria.event.AnalyticsEvent;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

/**
 * Timber tree that hands warnings and errors to crash reporting. An error with a throwable is also
 * triggered as an analytics error event. Debug and info lines are never forwarded: the analytics
 * observer logs each event with Timber.d, so forwarding those would loop.
 */
public class CrashReportingTree extends Timber.Tree {

    private final EventManager eventManager;

    public CrashReportingTree(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    protected boolean isLoggable(int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String msg, Throwable t) {
        Crashlytics.log(priority, tag, msg);
        if (priority == Log.ERROR && t != null) {
            Crashlytics.logException(t);
            eventManager.trigger(new AnalyticsEvent().error(t, msg));
        }
    }
}
