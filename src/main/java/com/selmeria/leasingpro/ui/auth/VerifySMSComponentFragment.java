/*
 * Inflates the SMS verification layout, takes the event manager, API helper and session from the
 * Transfuse Singleton scope, and wires them into a VerifySMSComponent. The component receives the
 * code field and supplies the click listeners for the submit and resend buttons. Each resume of
 * the fragment is forwarded to the component so it reports the screen. The component is created in
 * onCreateView, so onResume relies on the view having been created first.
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
import com.selmeria.ui.LoadingFragment;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

/**
 * Hosts VerifySMSComponent. EventManager, SelmeriaProApiUtil and Session come from the Singleton
 * scope, so they are shared with other screens that resolve the same keys.
 */
public class VerifySMSComponentFragment extends LoadingFragment {

    private VerifySMSComponent verifySMSComponent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_verify_sms, container, false);

        // Resolve the singleton dependencies from the Transfuse scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        // The provider is passed with the key so the scope has a way to build the object when it
        // needs one.
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);

        LabeledEditText code = (LabeledEditText) view.findViewById(R.id.code);
        // The component keeps this fragment as its LoadingFragment, using it for the loading
        // indicator, toasts, strings and activity checks.
        verifySMSComponent = new VerifySMSComponent(this, eventManager, apiUtil, session);
        // Set on the field after construction and before the listeners are attached, because
        // verify reads it when a button is clicked.
        verifySMSComponent.code = code;

        View submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(verifySMSComponent.sms);
        View resendButton = view.findViewById(R.id.resend_button);
        resendButton.setOnClickListener(verifySMSComponent.resend);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the component reports the screen each time the fragment
        // resumes.
        verifySMSComponent.onResume();
    }


}
