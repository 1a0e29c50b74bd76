/*
 * Formats values for display and tracking: cents as currency, fractions as percentages, dates as
 * yyyy-MM-dd'T'HH:mm:ss timestamps in GMT, and phone numbers either as "+digits" or in a "(555)
 * 123-4567" layout with an optional extension.
 */
package com.selmeria.util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

public class FormatUtil {

	private static final String ILLEGAL_PHONE_CHARS = "[^0-9]";

	/**
	 * Both formats use the default locale in effect when the class loads.
	 */
	private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private static NumberFormat percentFormat = NumberFormat.getPercentInstance();

    public static final DateFormat MIXPANEL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


    static {
        // Timestamps are rendered in GMT whatever the device's time zone.
        MIXPANEL_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("gmt"));
    }

	/**
	 * Add the dollar-sign to a given number
	 */
	public static String formatAsDollars(Long numberInCents) {
		// A null amount prints as zero currency.
		if (numberInCents == null) numberInCents = 0l;
		// The value is in cents, so 125000 prints as "$1,250.00" in a US locale.
		return currencyFormat.format(numberInCents / 100.0);
	}

	/** Add a percent sign to a number. e.g. 0.45 becomes "45%" */
	public static String formatAsPercent(float percentAsNumber) {
		return percentFormat.format(percentAsNumber);
	}

	/**
	 * returns a string containing the current date/time in mixpanel format.
	 * @return
     */
	public static String currentDateInMixpanelFormat() {
		return MIXPANEL_DATE_FORMAT.format(new Date());
	}

    public static String secondsInMixpanelFormat(long secondsSinceEpoch) {
        // Seconds are scaled to milliseconds in long arithmetic before building the Date.
        return MIXPANEL_DATE_FORMAT.format(new Date(secondsSinceEpoch * 1000));
    }

	public static String formatAsPhoneNumber(String s) {
		String returnString;
		if (Strings.isNullOrWhiteSpace(s)) {
            returnString = "";
        } else {
            boolean international;
            // The plus sign is checked before non-digits are stripped, so only a "+" in the very
            // first character marks the number international.
            if (s.charAt(0) == '+') {
                international = true;
            } else {
                international = false;
            }
            s = s.replaceAll("[^0-9]", "");
            if (international) {
                // International numbers keep only their digits after "+", e.g. "+44 (20) 7946"
                // becomes "+44207946".
                returnString = "+" + s;
            } else {
                int len = s.length();
                StringBuilder builder = new StringBuilder(s);
                // Each insert index counts the characters inserted before it: "5551234567" becomes
                // "(555) 123-4567", 13 digits give "(555) 123-4567 ext. 890", and "55" gives just
                // "(55".
                builder.insert(0, "(");
                if (len >= 3) {
                    builder.insert(4, ")");
                }
                if (len > 3) {
                    builder.insert(5, " ");
                }
                if (len > 6) {
                    builder.insert(9, "-");
                }
                if (len > 10) {
                    builder.insert(14, " ext. ");
                }
                returnString = builder.toString();
            }
        }
		Timber.i("%s", returnString);
		return returnString;
	}


}
