/*
 * Holds app-wide sign-in state: the current user and an activation-initiated flag live in memory,
 * while the auth code and activation details are read from and written to SharedPreferencesUtil on
 * each call. Account creation stores the response's code, type and token, and the
 * requires*Activation checks derive the pending step from those stored values. A pair of counters
 * tracks queued against finished media uploads and resets itself once every queued upload has
 * finished. Most methods are synchronized on the instance, so counter updates and preference
 * writes happen under one lock.
 */
package com.selmeria.leasingpro.model;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.selmeria.enums.UserStatus;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.util.SharedPreferencesUtil;
import com.selmeria.models.ephemeral.AccountCreationResponse;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.util.Strings;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

/**
 * Manages state that we need to access globally within the app, although the helpers access state from the
 * {@link SharedPreferencesUtil} on an as needed basis.
 */
@Singleton
public class Session {

    private final SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Kept only in memory, unlike the activation values in preferences; set by initiateActivation
     * and cleared by clearActivation.
     */
    private boolean activationInitiated;

    private UserModel user;

    public Session(SharedPreferencesUtil sharedPreferencesUtil) {
        this.sharedPreferencesUtil = sharedPreferencesUtil;
    }

    /**
     * Stores the verification state of the user's created account.
     *
     * @param res containing the auth token and other verification state objects
     */
    public synchronized void accountCreated(AccountCreationResponse res) {
        // Three separate preference writes done under the instance lock, so other synchronized
        // readers never see a half-stored response.
        setAuthCode(res.code);
        setActivationType(res.activationType);
        setActivationToken(res.activationToken);
    }

    /**
     * A running count of the total requested media uploads that have been queued.
     */
    class MediaUploadState {
        /**
         * Counts every upload queued since the last reset, not only those still pending.
         */
        AtomicInteger totalUploads;
        AtomicInteger completeUploads;

        MediaUploadState() {
            totalUploads = new AtomicInteger(0);
            completeUploads = new AtomicInteger(0);
        }
    }

    private final MediaUploadState uploadState = new MediaUploadState();

    /**
     * Adds to the running total, so queuing 2 and then 3 before any completion leaves a total of
     * 5.
     */
    public synchronized void queuedMediaUpload(int totalNewToUpload) {
        uploadState.totalUploads.addAndGet(totalNewToUpload);
    }

    public synchronized void completeMediaUpload() {
        // Example: with 3 queued, completions 1 and 2 leave the counters at 3/1 and 3/2; the third
        // gives 3 >= 3, so both return to 0. With nothing queued, one completion gives 1 >= 0 and
        // resets at once.
        int total = uploadState.completeUploads.incrementAndGet();
        if (total >= uploadState.totalUploads.get()) {
            uploadState.totalUploads.set(0);
            uploadState.completeUploads.set(0);
        }
    }

    /**
     * Pending uploads are this total minus countCompletedMediaUploads.
     */
    public synchronized int countMediaInQueue() {
        return uploadState.totalUploads.get();
    }

    public synchronized int countCompletedMediaUploads() {
        return uploadState.completeUploads.get();
    }

    /**
     * @return true if this user requires phone or email activation
     */
    public boolean requiresActivation() {
        // Not synchronized itself, but each getter it reaches is, so its preference reads are
        // taken one at a time.
        return requiresPhoneActivation() || requiresEmailActivation();
    }

    /**
     * @return true if this user requires email activation
     */
    public boolean requiresEmailActivation() {
        // Email flow: type "email" with an auth code but no activation token yet; once a token is
        // stored this turns false.
        return "email".equals(getActivationType()) && Strings.hasValue(getAuthCode()) && !Strings
                .hasValue(getActivationToken());
    }

    /**
     * @return true if this user requires phone activation
     */
    public boolean requiresPhoneActivation() {
        // Phone flow needs the token present as well as the auth code, the reverse of the email
        // check on the token.
        return "phone".equals(getActivationType()) && Strings.hasValue(getAuthCode()) && Strings
                .hasValue(getActivationToken());
    }

    public synchronized void initiateActivation() {
        activationInitiated = true;
    }

    /**
     * @return true if the auth code is not null AND not empty.
     */
    public synchronized boolean hasAuthCode() {
        return Strings.hasValue(getAuthCode());
    }

    public synchronized void setUser(UserModel user) {
        this.user = user;
        // A null user only clears the field; the stored activation email and phone and the
        // Crashlytics user values stay as they were.
        if (user != null) {
            setActivationUsername(user.email);
            setActivationPhone(user.phone);

            Crashlytics.setUserEmail(user.email);
            // The numeric user id is turned into text with String.valueOf.
            Crashlytics.setUserIdentifier(String.valueOf(user.userId));
            Crashlytics.setUserName(user.username);
        }
    }

    public synchronized UserModel getUser() {
        return user;
    }

    public synchronized boolean isUserFullyVerified() {
        // False with no user loaded; otherwise true only when the status equals UserStatus.OK.
        return this.user != null && UserStatus.OK.equals(user.userStatus);
    }

    public synchronized void setAuthCode(String authCode) {
        sharedPreferencesUtil.setAuthCode(authCode);
    }

    public synchronized String getAuthCode() {
        return sharedPreferencesUtil.getAuthCode();
    }

    public synchronized String getActivationToken() {
        return sharedPreferencesUtil.getActivationToken();
    }

    public synchronized void setActivationToken(String activationToken) {
        sharedPreferencesUtil.setActivationToken(activationToken);
    }


    public synchronized String getActivationType() {
        return sharedPreferencesUtil.getActivationType();
    }

    public synchronized void setActivationType(String activationType) {
        sharedPreferencesUtil.setActivationType(activationType);
    }

    public synchronized void setActivationPhone(String phone) {
        sharedPreferencesUtil.setActivationPhone(phone);
    }

    public synchronized void setActivationUsername(String username) {
        sharedPreferencesUtil.setActivationUsername(username);
    }

    public synchronized String getActivationPhone() {
        return sharedPreferencesUtil.getActivationPhone();
    }

    public synchronized String getActivationUsername() {
        return sharedPreferencesUtil.getActivationUsername();
    }

    public synchronized boolean isActivationInitiated() {
        return activationInitiated;
    }

    public synchronized void clearActivation() {
        // Leaves the auth code in place, so hasAuthCode can stay true while requiresActivation
        // turns false because the type is now null.
        sharedPreferencesUtil.setActivationToken(null);
        sharedPreferencesUtil.setActivationType(null);
        sharedPreferencesUtil.setActivationPhone(null);
        sharedPreferencesUtil.setActivationUsername(null);
        activationInitiated = false;
    }

    /**
     * Unlike clearActivation, this wipes every preference including the auth code, and it zeroes
     * both upload counters.
     */
    public synchronized void destroy() {
        user = null;
        sharedPreferencesUtil.clearAll();
        uploadState.totalUploads.set(0);
        uploadState.completeUploads.set(0);
    }

    /**
     * Common util that simply shows an alert dialog explaining why a user is unable to proceed
     * because they have not verified yet.
     */
    public void showUnverifiedDialog(Context context) {
        // Nothing is shown for a fully verified user.
        if (!isUserFullyVerified()) {
            final TextView message = new TextView(context);
            final SpannableString s = new SpannableString(context.getText(R.string.error_unverified_account));
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
            // Email addresses in the message become links, and the LinkMovementMethod set below
            // makes them respond to taps.
            Linkify.addLinks(s, Linkify.EMAIL_ADDRESSES);
            message.setGravity(Gravity.CENTER);
            message.setText(s);
            // Vertical padding is twice the horizontal: a normal padding of 16px gives 16 left and
            // right and 32 top and bottom.
            message.setPadding(padding, padding * 2, padding, padding * 2);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            // The Done button only dismisses the dialog.
            new AlertDialog.Builder(context)
                    .setView(message)
                    .setPositiveButton(R.string.done, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

}
