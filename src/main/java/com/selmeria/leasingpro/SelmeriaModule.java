/*
 * Supplies single-instance analytics and messaging objects built from the Application. It provides
 * a Mixpanel client keyed by a token string resource, a Google Analytics instance, a Tracker
 * created from a GoogleAnalytics argument with an XML config resource, and a GoogleCloudMessaging
 * instance.
 */
package com.selmeria.leasingpro;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import javax.inject.Singleton;

import org.androidtransfuse.annotations.TransfuseModule;

/**

 * Analytics and messaging module for Selmeria.
 *

 */
@TransfuseModule
public class SelmeriaModule {

	/**
	 * Resource id of the Mixpanel token string, read by provideMixPanel.
	 */
	public int getMixPanelResourceId() {
		return R.string.mixpanel_token;
	}

	public int getGaTrackerResourceId() {
		return R.xml.global_tracker;
	}

	@Singleton
	public MixpanelAPI provideMixPanel(Application ctx) {
		// The resource id is resolved to its text here, before Mixpanel receives it.
		return MixpanelAPI.getInstance(ctx, ctx.getString(getMixPanelResourceId()));
	}

	@Singleton
	public GoogleAnalytics getGA(Application ctx) {
		return GoogleAnalytics.getInstance(ctx);
	}

	@Singleton
	public Tracker getTracker(GoogleAnalytics ga) {
		// The tracker's settings come from the XML resource returned by getGaTrackerResourceId.
		return ga.newTracker(getGaTrackerResourceId());
	}

	@Singleton
	public GoogleCloudMessaging getGCM(Application ctx) {
		return GoogleCloudMessaging.getInstance(ctx);
	}
}
