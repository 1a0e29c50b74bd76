/*
 * Validates a sign-up form, sends it to the account-creation API and reacts to the outcome. The
 * hosting fragment fills the view fields and sets onCreate as the button listener. A click runs
 * the local checks, shows the loading indicator and calls the API with this object as both
 * listeners. On success the session is updated, an analytics event fires and, when activation is
 * pending, a phone-verification event follows; on failure a toast explains the error. Every
 * outcome path hides the loading indicator again.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.APIErrorListener;
import com.selmeria.api.SelmeriaError;
import com.selmeria.enums.UserRole;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.event.nav.SignInEvent;
import com.selmeria.leasingpro.event.nav.VerifyByPhoneEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.AccountCreationResponse;
import com.selmeria.models.persistent.AgentProfile;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.ui.LoadingFragment;
import com.selmeria.util.Strings;
import com.selmeria.util.ToastUtil;
import com.selmeria.util.ValidationUtil;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class CreateAccountComponent implements Response.Listener<AccountCreationResponse>, Trackable, APIErrorListener {

    private final LoadingFragment frag;

    private final SelmeriaProApiUtil apiUtil;

    private final EventManager eventManager;

    private final Session session;

    /**
     * The view fields are package-private and the constructor leaves them unset; the fragment
     * assigns them after construction, so nothing here may read them before that wiring is done.
     */
    Button createAccountButton;

    TextView errorText;

    Spinner roleView;

    LabeledEditText phoneView;

    LabeledEditText companyView;

    LabeledEditText confirmPasswordView;

    LabeledEditText passwordView;

    LabeledEditText emailView;

    LabeledEditText lastNameView;

    LabeledEditText firstNameView;

    /**
     * Click listener bound to the create button; it delegates to createAccount, so the same
     * validation gate applies to every click.
     */
    View.OnClickListener onCreate = (view) -> {
        createAccount();
    };

    private static final String FIELD_KEY = "field";
    private static final String PHONE_VALUE = "phone";

    public CreateAccountComponent(LoadingFragment frag, SelmeriaProApiUtil apiUtil, EventManager eventManager, Session session) {
        this.frag = frag;
        this.apiUtil = apiUtil;
        this.eventManager = eventManager;
        this.session = session;
    }

    /**
     * Receives the fragment's saved state once the views are wired; the body does nothing with it.
     */
    public void onCreate(Bundle savedInstanceState) {

    }

    public void onActivityCreated() {
        frag.getActivity().setTitle("Create account");
    }

    @Override
    public String getScreenName() {
        return "Create account";
    }

    /**
     * Nothing is sent unless every local check passes. The indicator is shown first because the
     * response and error callbacks are what hide it.
     */
    protected void createAccount() {
        if (isLocallyValid()) {
            frag.showLoadingIndicator();
            apiUtil.createAccount(getUserModelFromUserInput(), this, this);
        }
    }

    /**
     * Builds a fresh model from the current field contents on each call, so it reflects whatever
     * is on screen at that moment. Any spinner item that is neither "Agent" nor "Landlord" falls
     * through to building representative.
     */
    private UserModel getUserModelFromUserInput() {
        UserModel user = new UserModel();
        user.firstName = firstNameView.getText();
        user.lastName = lastNameView.getText();
        user.phone = phoneView.getText();
        user.email = emailView.getText();
        user.password = passwordView.getText();
        user.agentProfile = new AgentProfile();
        user.agentProfile.brokerageName = companyView.getText();

        Object role = roleView.getSelectedItem();
        assert role != null;
        if (role.equals("Agent")) {
            user.role = UserRole.AGENT.getName();
        } else if (role.equals("Landlord")) {
            user.role = UserRole.LANDLORD.getName();
        } else {
            user.role = UserRole.BUILDING_REPRESENTATIVE.getName();
        }

        return user;
    }

    protected void showLocalError(String errorText) {
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(errorText);
    }

    /**
     * The checks run in order and stop at the first failure, so only one message is shown at a
     * time; an empty last name combined with a bad email reports only the last name. The length
     * check trims first: "  abc12  " becomes "abc12", length 5, and is rejected although the raw
     * text has 9 characters.
     */
    protected boolean isLocallyValid() {
        if (Strings.isNullOrWhiteSpace(firstNameView.getText())) {
            showLocalError("First name is required");
            return false;
        } else if (Strings.isNullOrWhiteSpace(lastNameView.getText())) {
            showLocalError("Last name is required");
            return false;
        } else if (Strings.isNullOrWhiteSpace(companyView.getText())) {
            showLocalError("Company name is required");
            return false;
        } else if (Strings.isNullOrWhiteSpace(phoneView.getText())) {
            showLocalError("Phone is required");
            return false;
        } else if (Strings.isNullOrWhiteSpace(emailView.getText())) {
            showLocalError("Email is required");
            return false;
        } else if (!ValidationUtil.isValidEmail(emailView.getText())) {
            showLocalError("Email is invalid");
            return false;
        } else if (Strings.isNullOrWhiteSpace(passwordView.getText()) || !passwordView.getText().equals(confirmPasswordView.getText())) {
            showLocalError("Passwords are required and must match");
            return false;
        } else if (passwordView.getText().trim().length() < 7) {
            showLocalError("Password must be at least 7 characters and contain at least one number and one letter");
            return false;
        } else if (!ValidationUtil.satisfiesExperianRequirements(passwordView.getText())) {
            showLocalError("Password must contain at least one number and one letter");
            return false;
        }

        return true;
    }

    /**
     * On success the user saved to the session is rebuilt from the form fields as they stand when
     * the response arrives. accountCreated runs before the activation checks below, so those
     * checks see the updated session.
     */
    @Override
    public void onResponse(AccountCreationResponse res) {
        Timber.d("id: %s actType: %s code: %s", res.userId, res.activationType, res.code);
        // Save user data to session object
        UserModel userInput = getUserModelFromUserInput();
        session.setUser(userInput);
        session.accountCreated(res);
        eventManager.trigger(new AnalyticsEvent(this).createAccount(userInput.email, userInput.findName()));

        // Navigation only happens when some activation is pending; otherwise this screen stays in
        // place and only the indicator is hidden.
        if (session.requiresPhoneActivation() || session.requiresEmailActivation()) {
            eventManager.trigger(new VerifyByPhoneEvent());
        }

        frag.hideLoadingIndicator();
    }

    /**
     * Maps the error to a toast: API errors by code first, then network failures, then anything
     * else. The indicator is hidden and true is returned in every branch.
     */
    @Override
    public boolean onErrorResponse(SelmeriaError error) {
        final FragmentActivity activity = frag.getActivity();
        if (error.isAPIError()) {
            switch(error.getApiErrorCode()) {
                // account already exists
                case 450:
                    ToastUtil.showLong(activity, "An account with this email exists, please log in.");
                    // The entered email travels with the event so the sign-in screen can receive
                    // it.
                    eventManager.trigger(new SignInEvent(emailView.getText()));
                    break;
                // invalid input field
                case 451:
                    // A password rejection shows the server's reason text as given. Any other
                    // field name is inserted into a generic message: field "phone" gives "Invalid
                    // phone. Please check your input and try again."
                    if ("password".equals(error.getField())) {
                        ToastUtil.showLong(activity, error.getReason());
                    } else {
                        ToastUtil.showLong(activity, "Invalid "+ error.getField() +". Please check your input and try again.");
                    }
                    break;
                default:
                    Timber.e(error, "unexpected response %s", error);
                    ToastUtil.showShort(activity, "An unknown error has occurred.");
            }
        } else if (error.isNetworkRelated()) {
            Timber.w(error, "There was a problem accessing the network.");
            ToastUtil.showShort(activity, "There was a problem accessing the network.");
        } else {
            Timber.e(error, "An unknown error has occurred: %s.", error.getReason());
            ToastUtil.showShort(activity, "An unknown error has occurred.");
        }

        frag.hideLoadingIndicator();
        return true;
    }

    /**
     * Only hides the indicator and returns false; it shows no toast.
     */
    @Override
    public boolean onAPIErrorResponse(SelmeriaError error) {
        frag.hideLoadingIndicator();
        return false;
    }
}
