/*
 * Home screen activity. onCreate inflates a_home and pulls SelmeriaProApiUtil, Session and
 * EventManager from the Transfuse singleton scope. It builds a HomeController, hands it the two
 * panel views and wires three buttons to its click listeners. It also wraps the controller in a
 * CreateAccountObserver. The observer is registered for CreateAccountEvent in onResume and
 * unregistered in onPause, and onResume then lets the controller refresh its state. Both
 * EventManager lookups use the same singleton key, so the controller and the observer share one
 * manager.
 */
package com.selmeria.leasingpro.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.nav.CreateAccountEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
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

public class HomeControllerActivity extends BaseSelmeriaActivity {

    private HomeController homeController;
    private EventManager eventManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.a_home);

        // manual field injection
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        // Bound to this activity, so screens the controller starts are launched from it.
        IntentFactory intentFactory = new IntentFactory(this);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager controllerEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        ViewGroup signingIn = (ViewGroup) findViewById(R.id.signing_in);
        ViewGroup signInGroup = (ViewGroup) findViewById(R.id.sign_in);
        homeController = new HomeController(this, apiUtil, intentFactory, session, controllerEventManager);

        // manual view injection
        homeController.signingIn = signingIn;
        homeController.signIn = signInGroup;

        final View createAccount = findViewById(R.id.create_account_button);
        createAccount.setOnClickListener(homeController.createAccount);

        final View signIn = findViewById(R.id.sign_in_button);
        signIn.setOnClickListener(homeController.singIn);
        final View toTenant = findViewById(R.id.to_tenant);
        toTenant.setOnClickListener(homeController.toTenant);

        // event handling
        eventObserver = new CreateAccountObserver(homeController);
        EventManager$$UnscopedProvider$$0 observerEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        // Same scope and key as the controller's lookup above, so eventManager is the same
        // EventManager the controller triggers on.
        Scope observerScope = scopes.getScope(Singleton.class);
        eventManager = observerScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), observerEventManagerProvider);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so create-account events only reach this
        // screen while it is resumed.
        eventManager.unregister(eventObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered before the controller starts its resume work.
        eventManager.register(CreateAccountEvent.class, eventObserver);
        homeController.onResume();
    }

    private CreateAccountObserver eventObserver;

    /**
     * Observe / Delegate to controller
     */
    private static final class CreateAccountObserver implements EventObserver<CreateAccountEvent> {
        /**
         * Being a static nested class, the observer keeps only this controller reference and no
         * implicit reference to the enclosing activity.
         */
        private HomeController homeController;

        public CreateAccountObserver(HomeController homeController) {
            this.homeController = homeController;
        }

        @Override
        public void trigger(CreateAccountEvent observed) {
            homeController.navToCreateAccount(observed);
        }
    }

}
