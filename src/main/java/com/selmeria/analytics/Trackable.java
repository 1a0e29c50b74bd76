package com.selmeria.analytics;

/**
 * Interface for an Activity or Fragment etc to track analytics events
 */
public interface Trackable {

	/**
	 * Name reported with analytics events for this screen.
	 */
	String getScreenName();
}
