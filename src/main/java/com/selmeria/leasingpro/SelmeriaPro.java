/*
 * Holds the app's analytics clients and runs its startup, shutdown and analytics-event handling.
 * The constructor loads the icon font. onCreate sets up logging, the media CDN list and crash
 * reporting. onTerminate pushes pending Google Analytics hits and Mixpanel events.
 * onAnalyticsEvent forwards each event to both services while keeping the last screen name and
 * crash-report user details current.
 */
package com.selmeria.leasingpro;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.shamanland.fonticon.FontIconTypefaceHolder;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.logging.CrashReportingTree;
import com.selmeria.util.MediaUtil;

import io.fabric.sdk.android.Fabric;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

/**
 * Container for singleton objects and lifecycle logic of the application.
 *

 */
public class SelmeriaPro {

	private final Application app;
	private final EventManager eventManager;
	private final Tracker tracker;
	private final MixpanelAPI mixpanel;
	private final GoogleAnalytics googleAnalytics;

	/**
	 * Screen name of the latest event that carried one; null until such an event arrives.
	 */
	private String lastScreenName;

	public SelmeriaPro(Application app, EventManager eventManager, Tracker tracker, MixpanelAPI mixpanel, GoogleAnalytics ga) {
		FontIconTypefaceHolder.init(app.getAssets(), "icons.ttf");

		this.app = app;
		this.eventManager = eventManager;
		this.tracker = tracker;
		this.mixpanel = mixpanel;
		this.googleAnalytics = ga;
	}

	public void onCreate() {
		// Planted first so the debug messages from the later setup steps pass through this tree.
		Timber.plant( new CrashReportingTree(eventManager) );
		Timber.d("Timber configured.");

		MediaUtil.init( app.getResources().getStringArray(R.array.cdn_urls) );
		Timber.d("CDN configured.");

		Fabric.with(app, new Crashlytics());
		Timber.d("Crashlytics configured.");

        Timber.i("Application created.");
	}

	public void onTerminate() {
        googleAnalytics.dispatchLocalHits();
        mixpanel.flush();
	}

    public void onAnalyticsEvent(AnalyticsEvent e) {
        Timber.d("sending analytics event: %s", e);

        if (e.getScreenName() != null) {
            tracker.setScreenName(e.getScreenName());
            lastScreenName = e.getScreenName();
            Crashlytics.setString("last_screen", lastScreenName);
        }
        else {
            // An event without its own screen name is attributed to the previous screen, or to
            // null if none has been seen.
            tracker.setScreenName(lastScreenName);
        }
        tracker.send( e.getGoogleAnalyticsHit() );
        e.processMixpanelEvent(mixpanel, null);

        // set crashlytics details
        if (e.getUsername() != null) {
            Crashlytics.setUserEmail(e.getUsername());
            Crashlytics.setUserIdentifier(e.getUsername());
        }
    }
}
