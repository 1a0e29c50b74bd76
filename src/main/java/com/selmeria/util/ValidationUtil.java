package com.selmeria.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidationUtil {

    private static final Pattern LETTER = Pattern.compile("\\p{L}");

    private static final Pattern DIGIT = Pattern.compile("\\d");

    /**
     * False for null, so an unknown Mixpanel distinct id is simply not an email.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Experian passwords need at least one letter and one digit. The minimum length is checked by
     * the caller.
     */
    public static boolean satisfiesExperianRequirements(String password) {
        return password != null && LETTER.matcher(password).find() && DIGIT.matcher(password).find();
    }
}
