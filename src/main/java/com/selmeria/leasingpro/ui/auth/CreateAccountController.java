/*
 * Decides which step of account creation to show and performs the navigation that events request.
 * On resume it picks the phone-verification, SMS or form screen from session state. The event
 * handlers either swap fragments inside the activity's container or start another activity through
 * the intent factory.
 */
package com.selmeria.leasingpro.ui.auth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selmeria.analytics.Trackable;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.SignedInEvent;
import com.selmeria.leasingpro.event.nav.CreateAccountEvent;
import com.selmeria.leasingpro.event.nav.SignInEvent;
import com.selmeria.leasingpro.event.nav.VerifyByPhoneEvent;
import com.selmeria.leasingpro.event.nav.VerifySMSEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.folder.FolderControllerActivityStrategy;
import com.selmeria.ui.BaseSelmeriaActivity;
import com.selmeria.ui.BaseSelmeriaFragment;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

public class CreateAccountController implements Trackable {

    private BaseSelmeriaActivity activity;
    private EventManager eventManager;
    private IntentFactory intentFactory;
    private Session session;

    public CreateAccountController(BaseSelmeriaActivity activity, IntentFactory intentFactory, Session session, EventManager eventManager) {
        this.activity = activity;
        this.intentFactory = intentFactory;
        this.session = session;
        this.eventManager = eventManager;
    }

    /**
     * Phone activation takes priority: if activation was already started the SMS-code screen is
     * shown, otherwise phone verification. Both other branches show the form fragment.
     */
    public void onResume() {
        eventManager.trigger(new AnalyticsEvent(this).screen());

        if (session.requiresPhoneActivation()) {
            Timber.d("Existing account requires phone activation %s", session.isActivationInitiated());
            if(session.isActivationInitiated()) {
                eventManager.trigger(new VerifySMSEvent());
            } else {
                eventManager.trigger(new VerifyByPhoneEvent());
            }
        } else if (session.requiresEmailActivation()) {
            Timber.d("Existing account requires email activation");
            navToFrag(new CreateAccountComponentFragment());
        } else {
            navToFrag(new CreateAccountComponentFragment());
        }
    }

    @Override
    public String getScreenName() {
        return "Create Account";
    }

    public void navToCreateAccount(CreateAccountEvent event) {
        intentFactory.start(new CreateAccountControllerActivityStrategy());
    }

    public void navToSignIn(SignInEvent event) {
        // Carries the email from the event into the sign-in screen's start request.
        intentFactory.start(new SignInControllerActivityStrategy().setEmail(event.getEmail()));
    }

    public void navToVerify(VerifyByPhoneEvent event) {
        navToFrag(new VerifyPhoneNumberComponentFragment());
    }

    public void navToVerifySMS(VerifySMSEvent event) {
        navToFrag(new VerifySMSComponentFragment());
    }

    /**
     * Finishing the activity after starting the folder screen keeps back navigation from returning
     * to sign-up.
     */
    public void navToSignedIn(SignedInEvent event) {
        intentFactory.start(new FolderControllerActivityStrategy());

        activity.finish();
    }

    /**
     * Does nothing if the container already holds a fragment of the same class, so repeated
     * resumes do not stack duplicates. The transaction joins the back stack only when it replaces
     * an existing fragment, so pressing back on the first screen never leaves an empty container.
     */
    private void navToFrag(BaseSelmeriaFragment destinationFrag) {
        Timber.d("Navigating to fragment: %s", destinationFrag);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment oldFrag = manager.findFragmentById(R.id.frag_container);

        if (oldFrag == null || !destinationFrag.getClass().equals(oldFrag.getClass())) {
            FragmentTransaction tx = manager.beginTransaction();
            tx.setCustomAnimations(
                    R.anim.card_flip_right_in, R.anim.card_flip_right_out);

            if (oldFrag != null) {
                tx.remove(oldFrag);
            }
            tx.add(R.id.frag_container, destinationFrag);

            if (oldFrag != null) {
                tx.addToBackStack(null);
            }

            tx.commit();
        }
    }
}
