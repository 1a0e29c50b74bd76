/*
 * Reports whether the portrait_only boolean resource is set in the given Resources.
 */
package com.selmeria.util;

import android.content.res.Resources;

public class Settings {
    public static boolean isPortraitOnly(Resources resources) {
        return resources.getBoolean(R.bool.portrait_only);
    }
}
