/*
 * Stores the auth code and the activation details in the app's default SharedPreferences as
 * strings. Keys share the "com.selmeria.leasingpro" prefix. Each setter commits right away, and
 * each getter returns null for a key that was never set.
 */
package com.selmeria.leasingpro.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

@Singleton
public class SharedPreferencesUtil {

    private static final String PREFERENCE_PREFIX = "com.selmeria.leasingpro";
    /**
     * Each key is the prefix plus a suffix, so this one is "com.selmeria.leasingpro.auth_code".
     */
    private static final String PREFERENCE_AUTH_CODE = String.format("%s.auth_code", PREFERENCE_PREFIX);
    private static final String PREFERENCE_ACT_TOKEN = String.format("%s.act_token", PREFERENCE_PREFIX);
    private static final String PREFERENCE_ACT_TYPE = String.format("%s.act_type", PREFERENCE_PREFIX);
    private static final String PREFERENCE_ACT_PHONE = String.format("%s.act_phone", PREFERENCE_PREFIX);
    private static final String PREFERENCE_ACT_EMAIL = String.format("%s.act_email", PREFERENCE_PREFIX);

    SharedPreferences sharedPreferences;

    public SharedPreferencesUtil(Application app) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Returns whether the commit succeeded; the activation setters discard that result.
     */
    public boolean setAuthCode(String authCode) {
        return setString(PREFERENCE_AUTH_CODE, authCode);
    }

    public String getAuthCode() {
        return getString(PREFERENCE_AUTH_CODE);
    }

    public String getActivationToken() {
        return getString(PREFERENCE_ACT_TOKEN);
    }

    public void setActivationToken(String activationToken) {
        setString(PREFERENCE_ACT_TOKEN, activationToken);
    }

    public String getActivationType() {
        return getString(PREFERENCE_ACT_TYPE);
    }

    public void setActivationType(String activationType) {
        setString(PREFERENCE_ACT_TYPE, activationType);
    }

    public void setActivationUsername(String user) {
        // The activation username is stored under the act_email key, and getActivationUsername
        // reads it back from that same key.
        setString(PREFERENCE_ACT_EMAIL, user);
    }

    public void setActivationPhone(String phone) {
        setString(PREFERENCE_ACT_PHONE, phone);
    }

    public String getActivationUsername() {
        return getString(PREFERENCE_ACT_EMAIL);
    }

    public String getActivationPhone() {
        return getString(PREFERENCE_ACT_PHONE);
    }

    public boolean clearAll() {
        // Clears every entry in the default preferences, not only the keys defined here.
        return sharedPreferences.edit().clear().commit();
    }

    private String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    private boolean setString(String key, String value) {
        // commit() writes synchronously and reports success; passing a null value removes the key,
        // so a later get returns null.
        return sharedPreferences.edit().putString(key, value).commit();
    }

}
