/*
 * Drives the settings screen: app and version info, the signed-in user's name, email and phone,
 * and sign-out. Its view fields are filled in by the owning fragment, which must do so before
 * onCreate, because onCreate and the user callbacks write into them. The user comes from the
 * session when cached. Otherwise a request is sent with this object as both listeners, and
 * onResponse stores the result in the session before filling the views. Both the success and error
 * callbacks of the logout request wipe local state and restart the home activity.
 */
package com.selmeria.leasingpro.ui.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.APIEngine;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.persistence.SelmeriaSQLHelper;
import com.selmeria.leasingpro.ui.HomeControllerActivityStrategy;
import com.selmeria.leasingpro.util.ConfigUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.AuthInvalidateResponse;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.util.DeviceUtil;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

@SuppressWarnings("unused")
public class SettingsComponent implements Response.ErrorListener, Response.Listener<UserModel>, Trackable {

    TextView copyRight;

    TextView versionText;

    TextView contactTextView;

    LinearLayout loadingLayout;

    LinearLayout accountSection;


    TextView phoneTextView;

    TextView nameTextView;

    TextView emailTextView;

    /**
     * Listener the fragment attaches to the sign-out view.
     */
    View.OnClickListener signOut = v -> signOut();

    private final SelmeriaProApiUtil apiUtil;
    private ConfigUtil config;
    private final BaseSelmeriaFragment frag;
    private final SelmeriaSQLHelper selmeriaSQLHelper;
    private final IntentFactory intentFactory;
    private final Session session;
    private EventManager eventManager;

    public SettingsComponent(Session session, SelmeriaProApiUtil apiUtil, ConfigUtil config, BaseSelmeriaFragment frag, SelmeriaSQLHelper selmeriaSQLHelper, IntentFactory intentFactory, EventManager eventManager) {
        this.apiUtil = apiUtil;
        this.config = config;
        this.frag = frag;
        this.selmeriaSQLHelper = selmeriaSQLHelper;
        this.intentFactory = intentFactory;
        this.session = session;
        this.eventManager = eventManager;
    }

    protected void onCreate(Bundle savedInstanceState) {
        String versionTemplate = frag.getString(R.string.upgrade_cta);
        // The contact text is the upgrade template with its version placeholder key replaced by
        // the running app version, rendered as HTML with clickable links.
        String versionToShow = versionTemplate.replace(frag.getString(R.string.email_app_version_key), DeviceUtil.getApplicationVersion(frag.getActivity()));
        contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contactTextView.setText(Html.fromHtml(versionToShow));

        PackageInfo info = DeviceUtil.getPackageInfo(frag.getActivity());
        // Shows the configured app name, then the package version name, then the version code in
        // parentheses.
        versionText.setText(
                String.format(
                        "%s %s (%s)",
                        config.getAppName(), info.versionName, info.versionCode)
        );

        UserModel cached = session.getUser();
        // With no cached user, this instance receives both the success and error callbacks of the
        // fetch.
        if(cached == null) {
            apiUtil.getCurrentUser(this, this);
        }
        else {
            withUser(cached);
        }
    }

    @Override
    public String getScreenName() {
        return "Settings";
    }

    public void onResume() {
        // Sends a screen event tagged with getScreenName each time the screen resumes.
        eventManager.trigger(new AnalyticsEvent(this).screen());
    }

    @Override
    public void onResponse(UserModel response) {
        // Caching the user here lets the next onCreate skip the request.
        session.setUser(response);
        withUser(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures show a toast; other errors are only logged. Neither branch changes the
        // loading or account views.
        SelmeriaError ze = SelmeriaError.from(error);
        if(ze.isNetworkRelated()) {
            Timber.w(error, "Network error.");
            Toast.makeText(frag.getActivity(), R.string.error_network, Toast.LENGTH_LONG).show();
        }
        else {
            Timber.e(error, "problem with settings: %s", ze.getReason());
        }
    }

    private void withUser(UserModel user) {
        // A fetched user replaces the loading block with the account section; a null user hides
        // both.
        if(user != null) {
            nameTextView.setText(user.firstName + " " + user.lastName);
            emailTextView.setText(user.email);
            phoneTextView.setText(user.phone);
            accountSection.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }
        else {
            accountSection.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void signOut() {
        apiUtil.logout(
            (AuthInvalidateResponse response) -> {
                // The same two steps run in the error callback below, so local data is wiped even
                // when the server logout fails.
                clearLocalInformation();
                showWelcomeScreen();
            },
            (VolleyError error) -> {
                Timber.e(error, "error logging out.");
                clearLocalInformation();
                showWelcomeScreen();
            });
    }

    private void showWelcomeScreen() {
        // CLEAR_TOP together with NEW_TASK removes activities above an existing home instance, so
        // back navigation does not return to them.
        intentFactory.start(new HomeControllerActivityStrategy().addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void clearLocalInformation() {
        // The session is destroyed first, so initVolley below receives whatever auth code the
        // session reports after destruction.
        session.destroy();
        String userAgent = frag.getString(R.string.app_name);
        String versionName = DeviceUtil.getPackageInfo(frag.getActivity()).versionName;
        // The user agent takes the form "Android <app name> (<version name>)".
        String balloon = String.format("Android %s (%s)", userAgent, versionName);
        Timber.d("Setting user agent: %s", balloon);
        APIEngine.getInstance().initVolley(frag.getActivity(), session.getAuthCode(), balloon, false);
        // The local database is rebuilt last, after the network layer has been reset.
        selmeriaSQLHelper.recreateDb();
    }
}
