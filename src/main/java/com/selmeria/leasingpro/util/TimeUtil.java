/*
 * Formats the time elapsed since a Unix timestamp in seconds as a short string in minutes, hours
 * or days.
 */
package com.selmeria.leasingpro.util;

public class TimeUtil {

	public static String getAbbreviatedRelativeTime(int listedOn) {
		// With 7,300 seconds elapsed the result is "2h"; a future timestamp gives a negative
		// difference and therefore "0m".
		long diff = (System.currentTimeMillis() / 1000) - listedOn;
		if(diff < 60) {
			return "0m";
		} else if (diff < 60*60) {
			return String.format("%dm", diff/60);
					
		} else if (diff < 24*60*60) {
			return String.format("%dh", diff/(60*60));
		} else {
			return String.format("%dd", diff/(24*60*60));
		}
		
		
	}
}
