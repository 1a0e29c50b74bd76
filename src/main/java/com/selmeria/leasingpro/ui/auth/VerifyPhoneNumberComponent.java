/*
 * Handles the phone-number step of account activation. onCreate fills the phone field from the
 * session, and a click on the submit button runs text, which saves the entered number in the
 * session and asks apiUtil to start SMS verification. A status of 200 marks activation as started
 * and fires VerifySMSEvent; other statuses are only logged. Request failures show a toast, with
 * one message for network problems and a generic one otherwise.
 */
package com.selmeria.leasingpro.ui.auth;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.api.SelmeriaError;
import com.selmeria.leasingpro.event.nav.VerifySMSEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.AccountActivationResponse;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.util.ToastUtil;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class VerifyPhoneNumberComponent implements Response.ErrorListener, Response.Listener<AccountActivationResponse> {

    LabeledEditText phoneView;

    /**
     * Public so the hosting fragment can attach it to the submit button; it forwards to text.
     */
    public View.OnClickListener text = v -> text();


    private final BaseSelmeriaFragment frag;
    private SelmeriaProApiUtil apiUtil;
    private final Session session;
    private EventManager eventManager;

    public VerifyPhoneNumberComponent(BaseSelmeriaFragment frag, SelmeriaProApiUtil apiUtil,
                                      Session session, EventManager eventManager) {
        this.frag = frag;
        this.apiUtil = apiUtil;
        this.session = session;
        this.eventManager = eventManager;
    }

    public void onCreate() {
        phoneView.setText(session.getActivationPhone());
    }

    protected void text() {
        final String phone = phoneView.getText();
        Timber.d("starting sms verification for # %s", phone);
        // Saved before the request because the API call receives the session rather than the raw
        // number.
        session.setActivationPhone(phone);

        // The literal sms selects the delivery channel; this component is both the success and the
        // error listener.
        apiUtil.startPhoneVerification("sms", session, this, this);
    }

    @Override
    public void onResponse(AccountActivationResponse response) {
        Timber.d("sms verification response: %s", response);
        // Only a status of exactly 200 advances the flow; any other status leaves the session and
        // screen unchanged apart from a log line.
        if (response.status == 200) {
            session.initiateActivation();
            eventManager.trigger(new VerifySMSEvent());
        } else {
            Timber.e("I got a non-200 response from the server... now what? status: %s",
                response.status);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final SelmeriaError err = SelmeriaError.from(error);
        // The toasts use the fragment's hosting activity as their context.
        final FragmentActivity activity = frag.getActivity();
        if (err.isNetworkRelated()) {
            Timber.w(error, "problem with network.");
            ToastUtil.showLong(activity, "There was a problem accessing the network, please check your settings and try again.");
        }
        else {
            Timber.e(error, "problem verifying: (%s) %s", err.getApiErrorCode(), err.getReason());
            ToastUtil.showLong(activity, "There was an unknown error. Please try again");
        }
    }
}
