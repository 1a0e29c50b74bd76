/*
 * Drives the SMS code screen: the entered code, together with the activation token and username
 * held in the session, is sent for verification, and a resend action asks for a new code by SMS.
 * The component acts as both success and error listener for the verification call, so onResponse
 * and onErrorResponse finish what verify starts and hide the loading indicator it showed. A 200
 * verification clears the pending activation, loads the current user into the session and then
 * fires a sign-in event. The host must set the code field before either click listener can run.
 */
package com.selmeria.leasingpro.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.SignedInEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.AccountActivationResponse;
import com.selmeria.models.ephemeral.AccountVerificationRequest;
import com.selmeria.models.ephemeral.AccountVerificationResponse;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.ui.LoadingFragment;
import com.selmeria.util.Strings;
import com.selmeria.util.ToastUtil;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class VerifySMSComponent implements 
        Response.ErrorListener,
        Response.Listener<AccountVerificationResponse>,
        Trackable {

    /**
     * Input field for the code, assigned by the host after construction; verify, onResponse and
     * onErrorResponse all read it.
     */
    LabeledEditText code;

    private final LoadingFragment frag;
    private final EventManager eventManager;
    private final SelmeriaProApiUtil apiUtil;
    private final Session session;

    public VerifySMSComponent(LoadingFragment frag, EventManager eventManager, SelmeriaProApiUtil apiUtil, Session session) {
        this.frag = frag;
        this.eventManager = eventManager;
        this.apiUtil = apiUtil;
        this.session = session;

    }

    @Override
    public String getScreenName() {
        return "SMS Verify";
    }

    public void onResume() {
        eventManager.trigger(new AnalyticsEvent(this).screen());
    }

    /**
     * Click handlers the host attaches to its submit and resend buttons.
     */
    View.OnClickListener sms = v -> verify();

    View.OnClickListener resend = v -> resendCode();

    protected void verify() {
        AccountVerificationRequest request = new AccountVerificationRequest();
        request.activationToken = session.getActivationToken();
        request.username = session.getActivationUsername();

        request.activationCode = code.getText();

        // The request is sent and the loading indicator shown only when Strings.hasValue accepts
        // the code; otherwise a toast reports a bad code and nothing is sent.
        if ( Strings.hasValue(request.activationCode) ) {
            frag.showLoadingIndicator();
            // This component is passed as both listener arguments, so the result arrives in
            // onResponse or onErrorResponse below.
            apiUtil.getProApiClient().accounts.verifyActivation(request, this, this);
        }
        else {
            Toast.makeText(frag.getActivity(), frag.getString(R.string.error_bad_activation_code), Toast.LENGTH_LONG).show();
        }
    }

    protected void resendCode() {
        // Asks for a new code over the "sms" channel; a 200 reply restarts the pending activation
        // in the session, and errors go to the same onErrorResponse used for verification.
        apiUtil.startPhoneVerification("sms", session , new Response.Listener<AccountActivationResponse>(){

            @Override
            public void onResponse(AccountActivationResponse response) {
                if ( response.status == 200 ) {
                    session.initiateActivation();
                    ToastUtil.showShort(frag.getActivity(), "Verification code sent. You should receive a text shortly.");
                }
                else {
                    ToastUtil.showShort(frag.getActivity(), "Error requesting activation code. Please try again.");
                }
            }
        }, this);
    }

    @Override
    public void onResponse(AccountVerificationResponse response) {
        // Only status 200 counts as verified; any other status is handled the same as a wrong
        // code.
        if (response.status == 200) {
            // The pending activation is cleared before the user is fetched, and the sign-in event
            // fires only after the fetched user is stored, so listeners find it in the session;
            // errors from this fetch also land in onErrorResponse.
            session.clearActivation();
            apiUtil.getCurrentUser(new Response.Listener<UserModel>(){

                @Override
                public void onResponse(UserModel response) {
                    session.setUser(response);

                    eventManager.trigger(new SignedInEvent());

                    frag.hideLoadingIndicator();
                }
            }, this);
        }
        else {
            // Skipped when the fragment has no activity, since the toast needs it as its context.
            if ( frag.getActivity() != null) {
                frag.hideLoadingIndicator();
                Toast.makeText(frag.getActivity(), frag.getString(R.string.error_bad_activation_code), Toast.LENGTH_LONG).show();
                code.requestFocus();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Returns early when the fragment is detached, leaving the indicator as it is.
        if (frag.getActivity() == null) {
            return;
        }
        frag.hideLoadingIndicator();

        // Errors are sorted into network failures, API errors and the rest; an API 404 is shown as
        // a wrong code, while any other API code, for example a 500, is only logged with its code
        // and reason and no toast appears.
        SelmeriaError ze = SelmeriaError.from(error);

        if (ze.isNetworkRelated()) {
            Toast.makeText(frag.getActivity(), frag.getString(R.string.error_network), Toast.LENGTH_LONG).show();
        }
        else if (ze.isAPIError()) {
            if (ze.getApiErrorCode() == 404) {
                Toast.makeText(frag.getActivity(), frag.getString(R.string.error_bad_activation_code), Toast.LENGTH_LONG).show();
                code.requestFocus();
            }
            else {
                Timber.e(error, "problem with verify: %s - %s", ze.getApiErrorCode(), ze.getReason());
            }
        } else {
            Timber.e(error, "problem with verify");
        }
    }

}
