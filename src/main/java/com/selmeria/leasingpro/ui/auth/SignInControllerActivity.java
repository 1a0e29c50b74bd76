/*
 * Hosts the sign-in screen. On creation it inflates the layout, obtains the API utility, event
 * manager and session from the singleton scope, finds the views and hands them all to a
 * SignInController built with the optional email extra. The controller's view fields are set
 * before its onCreate runs, because that method writes to the email and password views. onResume
 * forwards to the controller so a screen event is reported on each resume.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
import com.selmeria.ui.LoadingActivity;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;
import org.androidtransfuse.util.ExtraUtil;

public class SignInControllerActivity extends LoadingActivity {

    private SignInController signInController;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.a_sign_in);
        // Each provider is consulted only when the singleton scope has no instance for its key
        // yet, so every screen that uses these keys shares one API utility, event manager and
        // session.
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        // Bound to this activity, so screens the controller starts are launched from here.
        IntentFactory intentFactory = new IntentFactory(this);
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        TextView errorText = (TextView) findViewById(R.id.errorText);
        LabeledEditText password = (LabeledEditText) findViewById(R.id.password);
        LabeledEditText email = (LabeledEditText) findViewById(R.id.email);
        Button signInButton = (Button) findViewById(R.id.sign_in_button);
        // The email extra may be absent; the controller then falls back to a device default when
        // the value is null or blank.
        signInController = new SignInController((String) ExtraUtil.getExtra(getIntent().getExtras(), "email", true),
                this, intentFactory, apiUtil, eventManager, session);
        signInController.errorTextView = errorText;
        signInController.passwordView = password;
        signInController.emailView = email;
        signInController.signInButton = signInButton;
        View signInButtonView = findViewById(R.id.sign_in_button);
        // The listener is taken from the controller's field and forwards to its private signIn
        // method.
        signInButtonView.setOnClickListener(signInController.signIn);
        // Must follow the field assignments above, since it writes to the email view and posts
        // focus to the password view.
        signInController.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume, so the activity is already resumed when the analytics event
        // fires.
        signInController.onResume();
    }
}
