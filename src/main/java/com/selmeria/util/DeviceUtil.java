package com.selmeria.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.common.base.Joiner;

import timber.log.Timber;

/**
 * Utilities for when we are trying to deal with a device
 *
 */
public class DeviceUtil {

	/**
	 * A null view is a no-op. The keyboard is hidden for the view's window.
	 */
	public static void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void openDialerWithNumber(Context context, String phoneNumber) {
        final Intent intent = getDialerIntent(context, phoneNumber);
        if (intent != null) {
            context.startActivity(intent);
        }
	}

    /**
     * Returns null when nothing handles ACTION_DIAL, and callers must check for that. phoneNumber
     * must be non-null when a dialer exists.
     */
    public static Intent getDialerIntent(Context context, String phoneNumber) {
        Intent dialer = null;
        if (canDial(context)) {
            String numberToDial = phoneNumber;
            // the phone number may have extension number on it, if so, translate to pauses here.
            if (phoneNumber.indexOf(" ext. ") > 0) {
                String[] strings = phoneNumber.split(" ext\\. ");
                numberToDial = Joiner.on(",,").join(strings);

            }
            Timber.d("Received " + phoneNumber + ", sending " + numberToDial + " to dialer.");
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
            dialer = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + numberToDial));
        }

        return dialer;
    }

	/**
	 * returns true if the Google Play app is installed
	 * @param ctx
	 * @return
	 */
	public static boolean isGooglePlayInstalled(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed = false;
		try
		{
			// Requires both that this package exists and that its label contains "play", ignoring
			// case. Any other result is false.
			PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
			String label = (String) info.applicationInfo.loadLabel(pm);
			return (label != null && label.toLowerCase().contains("play"));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}

    /**
     * @return true if this device can handle an implicit intent to dial a number.
     */
    public static boolean canDial(Context context) {
        return new Intent(Intent.ACTION_DIAL).resolveActivity(context.getPackageManager()) != null;
    }

	/**
	 * Wrapper for PackageManager.getPackageInfo() that returns a PackageInfo or throws a fatal exception and kills the app.
	 * @param ctx The context we're running in.
	 * @return The package info.
	 */
	public static PackageInfo getPackageInfo(Context ctx) {
		// Failures throw RuntimeException instead of returning null: a null context or package
		// manager, or our own package not being found.
		try {
			if (ctx == null) throw new RuntimeException("activity is null");
			final PackageManager packageManager = ctx.getPackageManager();
			if (packageManager == null) throw new RuntimeException("package manager is null");
			return packageManager.getPackageInfo(ctx.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			throw new RuntimeException("couldn't get package info", e);
		}
	}

	/**
	 * This function returns true if an application with this name is actually installed.
	 * 
	 * @param ctx
	 * @param package_name
	 * @return
	 */
	public static boolean appInstalled(Context ctx, String package_name) {
		boolean app_installed = false;
		// Any failure, not only a missing package, is logged and reported as not installed.
		try {
			PackageManager pm = ctx.getPackageManager();
            pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		} catch (Exception e) {
			Timber.e(e, "Problem trying to figure out if this package (%s) is installed.", package_name);
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * This function return true iff there is an active connection on the device to the network.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkOnline(Context context) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks only ConnectivityManager.TYPE_MOBILE (0), then TYPE_WIFI (1); other network
			// types count as offline. Any exception, such as a missing network-state permission,
			// yields false.
			NetworkInfo netInfo = cm.getNetworkInfo(0);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(1);
				if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static String getApplicationVersion(Context ctx) {
		return getPackageInfo(ctx).versionName;
	}

	public static int getApplicationVersionCode(Context ctx) {
		return getPackageInfo(ctx).versionCode;
	}

    public static int getMinimumDeviceDimension(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter side in pixels, which does not change with orientation.
        return Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    public static int getDeviceWidth(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getDeviceHeight(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static float getDeviceDensity(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

	/**
	 * Returns the first account name that matches the email pattern, in AccountManager order, or
	 * null if none matches. Reading accounts needs GET_ACCOUNTS.
	 */
	public static String getDefaultEmailAddress(Context ctx) {
		String result = null;
		AccountManager accountManager = AccountManager.get(ctx); // permission
																 // android.Manifest.permission.GET_ACCOUNTS


		assert accountManager != null;
		Account[] accounts = accountManager.getAccounts();


		for (Account account : accounts) {
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				result = account.name;
				break;
			}
		}

		return result;
	}


}
