package com.selmeria.util;

import android.os.Bundle;

/**
 * Small helpers for fragment arguments and intent extras.
 */
public class BundleUtil {

    public static Builder builder(String key, String value) {
        return new Builder().putString(key, value);
    }

    /**
     * Stored with putLong, so it reads back with getLong / getLongExtra.
     */
    public static Builder builder(String key, long value) {
        Builder builder = new Builder();
        builder.bundle.putLong(key, value);
        return builder;
    }

    /**
     * Null when the bundle is null (a dialog shown without arguments) or has no such key.
     */
    public static Object getExtra(String key, Bundle b) {
        return b == null ? null : b.get(key);
    }

    public static class Builder {

        private final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
