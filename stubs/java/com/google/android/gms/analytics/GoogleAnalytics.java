// Stand-in for Google Play services analytics: one instance per application, hands out Trackers that keep their hits; no network.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = Collections.synchronizedList(new ArrayList<Tracker>());

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /**
     * One instance per application; a new application (e.g. the next test) gets a fresh one.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        trackers.add(tracker);
        return tracker;
    }

    /**
     * Hits are kept in memory by their Tracker; there is nothing to send.
     */
    public void dispatchLocalHits() {
    }
}
