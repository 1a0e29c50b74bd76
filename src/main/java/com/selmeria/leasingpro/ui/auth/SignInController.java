/*
 * Drives the sign-in screen. onCreate pre-fills the email field, and a button click runs signIn,
 * which checks that both fields are non-empty, shows a loading indicator and sends the credentials
 * through apiUtil with this object as both success and error listener. On success the auth code
 * and then the fetched user are stored in the shared Session, the folder screen is started and
 * this activity finishes. On failure, onErrorResponse maps the error to inline text, a dialog or
 * the account-creation screen. The view fields are read without null checks, so the host must
 * assign them before onCreate or a click.
 */
package com.selmeria.leasingpro.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.folder.FolderControllerActivityStrategy;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.ui.HtmlAlertDialog;
import com.selmeria.ui.LoadingActivity;
import com.selmeria.util.DeviceUtil;
import com.selmeria.util.Strings;
import com.selmeria.util.ToastUtil;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

public class SignInController implements Response.ErrorListener, Response.Listener<AuthCode>, Trackable {

    /**
     * Assigned by the hosting activity after construction; onCreate and signIn dereference these
     * views, so they must be set before either runs.
     */
    LabeledEditText emailView;

    LabeledEditText passwordView;

    TextView errorTextView;

    Button signInButton;

    /**
     * Click listener handed to the sign-in button; it forwards to the private signIn method.
     */
    View.OnClickListener signIn = v -> signIn();


    /**
     * Not final because onCreate may replace a null or blank value with the device's default
     * address.
     */
    private String email;

    private final LoadingActivity activity;
    private final IntentFactory intentFactory;
    private final SelmeriaProApiUtil apiUtil;
    private final EventManager eventManager;
    private final Session session;


    public SignInController(String email,
                            LoadingActivity activity,
                            IntentFactory intentFactory,
                            SelmeriaProApiUtil apiUtil,
                            EventManager eventManager,
                            Session session) {
        this.email = email;
        this.activity = activity;
        this.intentFactory = intentFactory;
        this.apiUtil = apiUtil;
        this.eventManager = eventManager;
        this.session = session;
    }

    public void onCreate() {
        // A null or whitespace-only email from the intent falls back to the device default; if
        // that is also empty, the field is left untouched and focus is not moved.
        if (Strings.isNullOrWhiteSpace(email)) {
            email = DeviceUtil.getDefaultEmailAddress(activity);
        }
        if (Strings.hasValue(email)) {
            emailView.setText(email);
            // Posting queues the focus request on the view's message queue so it runs after the
            // current setup, leaving the cursor in the password field when the email is already
            // known.
            passwordView.post(passwordView::requestFocus);
        }
    }

    @Override
    public String getScreenName() {
        // Name reported with the screen analytics event sent from onResume.
        return "Sign In";
    }

    public void onResume() {
        // Fires on every return to the foreground, not only on first creation.
        eventManager.trigger(new AnalyticsEvent(this).screen());
    }


    @Override
    public void onResponse(AuthCode response) {
        // Activation state is dropped before the new auth code is stored, and the user fetch below
        // is issued only after both.
        session.clearActivation();
        session.setAuthCode(response.code);

        // This controller is passed as the second argument, so a failure of the user fetch is
        // handled by onErrorResponse, which hides the loading indicator; on success the lambda
        // hides it instead.
        apiUtil.getCurrentUser((UserModel user) -> {
            session.setUser(user);
            activity.hideLoadingIndicator();
            intentFactory.start(new FolderControllerActivityStrategy());
            // Finishing removes the sign-in screen, so pressing back from the folder screen does
            // not return here.
            activity.finish();
        }, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Wraps the Volley error so it can be classified as network-related, an API error or
        // neither.
        final SelmeriaError e = SelmeriaError.from(error);

        if (e.isNetworkRelated()) {
            showError(activity.getString(R.string.error_network));
        }
        else if (e.isAPIError()) {
            // Codes 443 and 403 both show the invalid-credentials message and are logged as a
            // warning, unlike the error-level log for unknown codes.
            if (e.getApiErrorCode() == 443 || e.getApiErrorCode() == 403) {
                Timber.w(e, "Bad credentials: %s", e.getReason());
                showError(activity.getString(R.string.error_invalid_credentials));
            }
            else if (e.getApiErrorCode() == 463) {
                // Code 463 shows a modal dialog instead of the inline error text; its OK button
                // only dismisses it.
                new HtmlAlertDialog.Builder(activity)
                        .setMessage("For security reasons your account has been locked. " +
                                "Please contact support@company.example for more information.")
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                        .show();
            }
            /*
             * If user has not yet created an account then prompt to create one.
             */
            else if (e.getApiErrorCode() == 423) {
                // Unlike the other branches, this one opens account creation without finishing, so
                // the sign-in screen stays underneath.
                ToastUtil.showLong(activity, R.string.error_not_pro);
                intentFactory.start(new CreateAccountControllerActivityStrategy());
            }
            /*
             * Any other sign in error is shown as invalid credentials and logged.
             */
            else {
                showError(activity.getString(R.string.error_invalid_credentials));
                Timber.e(e, "Sign in error: %s - %s", e.getApiErrorCode(), e.getReason());
            }
        }
        else {
            /*
             * Any other sign in error is shown as invalid credentials and logged.
             */
            Timber.e(e, "Sign in error: %s - %s", e.getApiErrorCode(), e.getReason());
            showError(activity.getString(R.string.error_invalid_credentials));
        }

        // Runs after every branch, so the indicator shown by signIn is hidden whatever the failure
        // was.
        activity.hideLoadingIndicator();
    }


    private void signIn() {
        // Checks only that both fields are non-empty; their format is not checked here.
        if (isLocallyValid()) {
            activity.showLoadingIndicator();
            // The result arrives in onResponse or onErrorResponse of this same object.
            apiUtil.loginWithCreds(emailView.getText(), passwordView.getText(),
                    this, this);
        }
        else {
            // A local failure sends no request and never shows the loading indicator.
            showError("Email and password are required");
        }
    }

    private boolean isLocallyValid() {
        return Strings.hasValue(emailView.getText()) && Strings.hasValue(passwordView.getText());
    }

    private void showError(String errorMessage) {
        // Nothing in this class hides the error view again, so a later error only replaces its
        // text.
        errorTextView.setText(errorMessage);
        errorTextView.setVisibility(View.VISIBLE);
    }

}
