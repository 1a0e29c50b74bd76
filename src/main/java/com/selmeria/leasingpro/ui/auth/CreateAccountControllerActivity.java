/*
 * Hosts the account-creation flow. onCreate sets the layout, resolves the session and event
 * manager from the singleton scope, and builds one controller plus one observer per navigation
 * event, each forwarding to a matching controller method. Observers are registered in onResume and
 * removed in onPause, so events only drive navigation while the activity is in the foreground. The
 * controller's own onResume runs after registration.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.SignedInEvent;
import com.selmeria.leasingpro.event.nav.CreateAccountEvent;
import com.selmeria.leasingpro.event.nav.SignInEvent;
import com.selmeria.leasingpro.event.nav.VerifyByPhoneEvent;
import com.selmeria.leasingpro.event.nav.VerifySMSEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaActivity;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class CreateAccountControllerActivity extends BaseSelmeriaActivity {

    /**
     * Kept as a field because onResume and onPause register and unregister against the same
     * instance that onCreate resolved.
     */
    private EventManager eventManager;

    private CreateAccountController createAccountController;

    private CreateAccountObserver createAccountObserver;

    private VerifySMSObserver verifySMSObserver;

    private SignInObserver signInObserver;

    private SignedInObserver signedInObserver;

    private VerifyByPhoneObserver verifyByPhoneObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_create_account);
        // resolve singleton dependencies
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        // The intent factory is bound to this activity, and the controller uses it to start other
        // activities.
        IntentFactory intentFactory = new IntentFactory(this);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // The controller receives this activity for its fragment transactions and for finishing.
        createAccountController = new CreateAccountController(this, intentFactory, session, eventManager);
        signInObserver = new SignInObserver(createAccountController);
        signedInObserver = new SignedInObserver(createAccountController);
        createAccountObserver = new CreateAccountObserver(createAccountController);
        verifyByPhoneObserver = new VerifyByPhoneObserver(createAccountController);
        verifySMSObserver = new VerifySMSObserver(createAccountController);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and is paired with unregistration on every pause,
        // so each cycle adds and then removes the same set of observers.
        eventManager.register(CreateAccountEvent.class, createAccountObserver);
        eventManager.register(VerifySMSEvent.class, verifySMSObserver);
        eventManager.register(SignInEvent.class, signInObserver);
        eventManager.register(SignedInEvent.class, signedInObserver);
        eventManager.register(VerifyByPhoneEvent.class, verifyByPhoneObserver);
        // Runs after all observers are registered because the controller may trigger
        // VerifySMSEvent or VerifyByPhoneEvent here, and those events need a registered observer
        // to cause navigation.
        createAccountController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause stops navigation from events raised while another screen is in
        // front, such as the VerifyByPhoneEvent the form triggers when a creation response
        // arrives.
        eventManager.unregister(createAccountObserver);
        eventManager.unregister(verifySMSObserver);
        eventManager.unregister(signInObserver);
        eventManager.unregister(signedInObserver);
        eventManager.unregister(verifyByPhoneObserver);
    }

    /**
     * Each observer is a static nested class holding only the controller, so it keeps no implicit
     * reference to the enclosing activity instance; the controller itself still references the
     * activity.
     */
    private static final class CreateAccountObserver implements EventObserver<CreateAccountEvent> {
        private CreateAccountController controller;

        public CreateAccountObserver(CreateAccountController createAccountController){
            controller = createAccountController;
        }

        @Override
        public void trigger(CreateAccountEvent event) {
            controller.navToCreateAccount(event);
        }
    }

    /**
     * Handles VerifySMSEvent by showing the SMS-code fragment.
     */
    private static final class VerifySMSObserver implements EventObserver<VerifySMSEvent> {
        private CreateAccountController controller;

        public VerifySMSObserver(CreateAccountController createAccountController){
            controller = createAccountController;
        }

        @Override
        public void trigger(VerifySMSEvent event) {
            controller.navToVerifySMS(event);
        }
    }

    /**
     * Handles VerifyByPhoneEvent, which the form raises after creation and the controller raises
     * on resume, by showing the phone-verification fragment.
     */
    private static final class VerifyByPhoneObserver implements EventObserver<VerifyByPhoneEvent> {
        private CreateAccountController controller;

        public VerifyByPhoneObserver(CreateAccountController createAccountController){
            controller = createAccountController;
        }

        @Override
        public void trigger(VerifyByPhoneEvent event) {
            controller.navToVerify(event);
        }
    }

    /**
     * Handles SignInEvent, such as the form's existing-account case, by starting the sign-in
     * activity.
     */
    private static final class SignInObserver implements EventObserver<SignInEvent> {
        private CreateAccountController controller;

        public SignInObserver(CreateAccountController createAccountController){
            controller = createAccountController;
        }

        @Override
        public void trigger(SignInEvent event) {
            controller.navToSignIn(event);
        }
    }

    /**
     * Handles SignedInEvent by moving to the folder screen and finishing this activity.
     */
    private static final class SignedInObserver implements EventObserver<SignedInEvent> {
        private CreateAccountController controller;

        public SignedInObserver(CreateAccountController createAccountController){
            controller = createAccountController;
        }

        @Override
        public void trigger(SignedInEvent event) {
            controller.navToSignedIn(event);
        }
    }

}
