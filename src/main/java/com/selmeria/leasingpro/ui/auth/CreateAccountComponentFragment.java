/*
 * Hosts the create-account form. It inflates the layout, obtains the shared API helper, event
 * manager and session from the singleton scope, and hands them, plus the layout's views, to a
 * CreateAccountComponent that does the actual work. The fragment keeps that component and forwards
 * the activity-created callback to it, so all behaviour beyond view lookup lives in the component.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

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

public class CreateAccountComponentFragment extends LoadingFragment {

    /**
     * Created in onCreateView; onActivityCreated dereferences it, which relies on the view being
     * created first.
     */
    private CreateAccountComponent createAccountComponent;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.f_create_account, viewGroup, false);

        // resolve singleton dependencies
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        // Each dependency is looked up in the singleton scope by its class and name key, with a
        // provider passed for that key, so this screen shares the same objects with other code
        // that resolves them the same way.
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

        // Each lookup casts to the widget type the component expects; an id that maps to a
        // different widget type in the layout would fail here with a ClassCastException.
        Button createAccountButton = (Button) view.findViewById(R.id.create_account_button);
        TextView errorText = (TextView) view.findViewById(R.id.error_text);
        Spinner roleView = (Spinner) view.findViewById(R.id.company_role);
        LabeledEditText phoneView = (LabeledEditText) view.findViewById(R.id.phone);
        LabeledEditText companyView = (LabeledEditText) view.findViewById(R.id.company_name);
        LabeledEditText confirmPasswordView = (LabeledEditText) view.findViewById(R.id.password_confirm);
        LabeledEditText passwordView = (LabeledEditText) view.findViewById(R.id.password);
        LabeledEditText emailView = (LabeledEditText) view.findViewById(R.id.email);
        LabeledEditText lastNameView = (LabeledEditText) view.findViewById(R.id.last_name);
        LabeledEditText firstNameView = (LabeledEditText) view.findViewById(R.id.first_name);

        // The views are assigned after construction because the component's view fields are not
        // constructor parameters. All of them must be set before the click listener below can
        // fire.
        createAccountComponent = new CreateAccountComponent(this, apiUtil, eventManager, session);
        createAccountComponent.createAccountButton = createAccountButton;
        createAccountComponent.errorText = errorText;
        createAccountComponent.roleView = roleView;
        createAccountComponent.phoneView = phoneView;
        createAccountComponent.companyView = companyView;
        createAccountComponent.confirmPasswordView = confirmPasswordView;
        createAccountComponent.passwordView = passwordView;
        createAccountComponent.emailView = emailView;
        createAccountComponent.lastNameView = lastNameView;
        createAccountComponent.firstNameView = firstNameView;

        // The button is looked up again rather than reusing createAccountButton; both refer to the
        // same view id.
        view.findViewById(R.id.create_account_button).setOnClickListener(createAccountComponent.onCreate);

        // Forwards the saved state last, once every field is wired.
        createAccountComponent.onCreate(bundle);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Forwarded after the superclass call, at a point where the component can use getActivity
        // to set the title.
        createAccountComponent.onActivityCreated();
    }

}
