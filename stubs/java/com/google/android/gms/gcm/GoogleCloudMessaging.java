// Stand-in for Google Play services GCM: only the instance the app's module provides; no messaging service here.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }
}
