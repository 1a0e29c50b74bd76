// Stand-in for Crashlytics: keeps the keys, user details, log lines and exceptions it is given in memory; no crash reports are sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {

    private static final Map<String, String> strings = new HashMap<>();
    private static final List<String> logs = new ArrayList<>();
    private static final List<Throwable> exceptions = new ArrayList<>();
    private static String userEmail;
    private static String userIdentifier;
    private static String userName;

    public static synchronized void setString(String key, String value) {
        strings.put(key, value);
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void log(String msg) {
        logs.add(msg);
    }

    /**
     * Kept as "priority/tag: msg".
     */
    public static void log(int priority, String tag, String msg) {
        log(priority + "/" + tag + ": " + msg);
    }

    public static synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    /**
     * Forgets everything; static state outlives a Robolectric test.
     */
    public static synchronized void reset() {
        strings.clear();
        logs.clear();
        exceptions.clear();
        userEmail = null;
        userIdentifier = null;
        userName = null;
    }
}
