package com.selmeria.leasingpro.util;

import android.app.Application;

import com.selmeria.leasingpro.R;

import javax.inject.Singleton;

/**
 * A simple util class to provide meta-data about the app, auth, configuration, etc.
 */
@Singleton
public class ConfigUtil {

    /**
     * Each value is read from string resources on every call, so it follows the current resource
     * configuration.
     */
    private Application ctx;

    public ConfigUtil(Application ctx){
        this.ctx = ctx;
    }

    public String getAppName() {
        return ctx.getString(R.string.app_name);
    }

    public String getAuthority() {
        return ctx.getString(R.string.authority);
    }

    public String getBasePath() {
        return ctx.getString(R.string.base_path);
    }

}
