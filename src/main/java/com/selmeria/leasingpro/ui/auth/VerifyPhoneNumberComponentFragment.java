/*
 * Shows the phone verification form. onCreateView inflates the layout, looks up the API utility,
 * session and event manager in the singleton scope, and builds a VerifyPhoneNumberComponent around
 * them. The phone view is assigned to the component and the submit button gets its click listener
 * before the component's onCreate fills the field from the session.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaFragment;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class VerifyPhoneNumberComponentFragment extends BaseSelmeriaFragment {

    private VerifyPhoneNumberComponent verifyPhoneNumberComponent;


    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup root, Bundle b) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        final View view = inf.inflate(R.layout.f_verify_phone_number, root, false);
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        // Instances come from the shared singleton scope, so the session here is the same object
        // the sign-in screen updates, and a phone number saved earlier reappears in the field.
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // Looked up on the inflated view rather than the activity, since the fragment's view is
        // not attached yet.
        LabeledEditText phone = (LabeledEditText) view.findViewById(R.id.phone);
        verifyPhoneNumberComponent = new VerifyPhoneNumberComponent(this, apiUtil, session,
                eventManager);
        verifyPhoneNumberComponent.phoneView = phone;
        View submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(verifyPhoneNumberComponent.text);
        // Runs last because it writes to the phone view assigned above.
        verifyPhoneNumberComponent.onCreate();

        return view;
    }
}
