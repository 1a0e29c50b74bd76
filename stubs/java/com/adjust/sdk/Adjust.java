// Stand-in for the Adjust SDK: the session calls the activities make; no attribution service here, so they do nothing.
package com.adjust.sdk;

import android.app.Activity;

public class Adjust {

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }
}
