/*
 * Drives the home screen. On resume it records a screen view. If the session holds an auth code
 * and needs no activation, it shows the signing-in panel and asks the API for the current user;
 * otherwise it shows the sign-in panel. onResponse stores the user in the session and either
 * routes to account creation or, for an activated user, records a login, opens the folder screen
 * and finishes the activity. Click listeners start sign-in, account creation or the tenant app.
 * The activity must assign signIn and signingIn before onResume, because the show and hide helpers
 * dereference both.
 */
package com.selmeria.leasingpro.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.nav.CreateAccountEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.auth.CreateAccountControllerActivityStrategy;
import com.selmeria.leasingpro.ui.auth.SignInControllerActivityStrategy;
import com.selmeria.leasingpro.ui.folder.FolderControllerActivityStrategy;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.ui.BaseSelmeriaActivity;
import com.selmeria.util.DeviceUtil;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

public class HomeController implements Response.ErrorListener, Response.Listener<UserModel>, Trackable {

    private final BaseSelmeriaActivity activity;
    private final SelmeriaProApiUtil apiUtil;
    private final IntentFactory intentFactory;
    private final Session session;
    private final EventManager eventManager;

    /**
     * Package-private view fields filled in by the activity after construction rather than through
     * the constructor.
     */
    ViewGroup signIn;
    ViewGroup signingIn;

    public HomeController(BaseSelmeriaActivity activity, SelmeriaProApiUtil apiUtil, IntentFactory intentFactory, Session session, EventManager eventManager) {
        this.activity = activity;
        this.apiUtil = apiUtil;
        this.intentFactory = intentFactory;
        this.session = session;
        this.eventManager = eventManager;
    }

    View.OnClickListener createAccount = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            createAccount();
        }
    };

    /**
     * Listener for the sign-in button; the activity attaches it by this field name.
     */
    View.OnClickListener singIn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            signIn();
        }
    };

    View.OnClickListener toTenant = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goToTenant();
        }
    };

    public void onResume() {
        eventManager.trigger(new AnalyticsEvent(this).screen());
        if (!session.hasAuthCode() || session.requiresActivation()) {
            // this means that either it's a new user or the user is currently in the progress of registering
            onHideProgress();
        } else {
            onShowProgress();
            // This controller is both the success and the error listener, so the answer arrives in
            // onResponse or onErrorResponse.
            apiUtil.getCurrentUser(this, this);
        }
    }

    /**
     * Called by the activity's event observer; the event's contents are not used.
     */
    public void navToCreateAccount(CreateAccountEvent e) {
        createAccount();
    }

    @Override
    public String getScreenName() {
        return "Home";
    }

    @Override
    public void onResponse(UserModel response) {
        // The user is stored before the activation check, so that check reads the session with
        // this response already in it.
        session.setUser(response);
        if (session.requiresActivation()) {
            createAccount();
        } else if (response != null) {
            eventManager.trigger(new AnalyticsEvent(this).login(response));
            intentFactory.start(new FolderControllerActivityStrategy());
            // Finishing removes the home screen from the back stack once the folder screen has
            // been started.
            activity.finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Brings back the sign-in panel so the user can continue by hand after a failed lookup.
        onHideProgress();

        SelmeriaError ze = SelmeriaError.from(volleyError);
        // Network failures log a warning and show the network message; anything else logs an error
        // and shows the generic message.
        if (ze.isNetworkRelated()) {
            Timber.w(volleyError, "Network error.");
            Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
        } else {
            Timber.e(volleyError, "problem starting up: %s", ze.getReason());
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_LONG).show();
        }
    }

    private void onShowProgress() {
        signIn.setVisibility(View.GONE);
        signingIn.setVisibility(View.VISIBLE);
    }

    private void onHideProgress() {
        signIn.setVisibility(View.VISIBLE);
        signingIn.setVisibility(View.GONE);
    }

    private void signIn() {
        intentFactory.start(new SignInControllerActivityStrategy());
    }

    private void createAccount() {
        intentFactory.start(new CreateAccountControllerActivityStrategy());
    }

    private void goToTenant() {
        if (activity != null) {
            String tenant = "com.selmeria.rentals";
            // If the tenant app is installed it is launched directly; otherwise its store page is
            // opened.
            boolean installed = DeviceUtil.appInstalled(activity, tenant);
            if (installed) {
                PackageManager packageManager = activity.getPackageManager();
                assert packageManager != null;
                activity.startActivity(packageManager.getLaunchIntentForPackage(tenant));
                eventManager.trigger(new AnalyticsEvent(this).click("Go to installed tenant"));
            } else {
                try {
                    // The market: scheme needs an app that handles it; without one startActivity
                    // throws ActivityNotFoundException, caught below, and the click event is not
                    // recorded.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tenant)));
                    eventManager.trigger(new AnalyticsEvent(this).click("Go to play listing for tenant"));
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "No activity can open the tenant store listing.");
                    Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
