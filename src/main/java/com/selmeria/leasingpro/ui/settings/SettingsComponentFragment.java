/*
 * Hosts the settings screen and wires its controller by hand. onCreateView inflates the layout,
 * obtains the session, API helper, config, database helper and event manager from the singleton
 * scope, creates an intent factory, and passes them all to a new SettingsComponent. It then copies
 * the layout's views into the component's fields and attaches the sign-out listener before calling
 * the component's onCreate, which reads those fields. onResume forwards to the component, so it
 * relies on onCreateView having run first.
 */
package com.selmeria.leasingpro.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.persistence.SelmeriaSQLHelper;
import com.selmeria.leasingpro.persistence.SelmeriaSQLHelper$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.ConfigUtil;
import com.selmeria.leasingpro.util.ConfigUtil$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaFragment;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class SettingsComponentFragment extends BaseSelmeriaFragment {

    private SettingsComponent settingsComponent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the view
        View fragView = inflater.inflate(R.layout.f_settings, container, false);


        // Resolve the component's dependencies
        final Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        final Session$$UnscopedProvider$$0 session$$unscopedProvider$$0 = new Session$$UnscopedProvider$$0(scopes);
        // Every dependency below except the intent factory comes from this one Singleton scope, so
        // these instances are shared with other code that uses the scope.
        final Scope scope$$0 = scopes.getScope(Singleton.class);
        // Each lookup is keyed by class and fully qualified name, and the provider is passed to
        // supply the instance if the scope has none yet.
        final Session japSession = (Session)
                scope$$0.getScopedObject(ScopeKey.get(Session.class, "com.selmeria.leasingpro.model.Session"),
                        session$$unscopedProvider$$0);
        final SelmeriaProApiUtil$$UnscopedProvider$$0 selmeriaProApiUtil$$unscopedProvider$$0 = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        final SelmeriaProApiUtil japApiUtil = (SelmeriaProApiUtil)
                scope$$0.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class, "com.selmeria.leasingpro.util.SelmeriaProApiUtil"),
                        selmeriaProApiUtil$$unscopedProvider$$0);
        final ConfigUtil$$UnscopedProvider$$0 configUtil$$unscopedProvider$$0 = new ConfigUtil$$UnscopedProvider$$0(scopes);
        final ConfigUtil japConfig = (ConfigUtil)
                scope$$0.getScopedObject(ScopeKey.get(ConfigUtil.class, "com.selmeria.leasingpro.util.ConfigUtil"),
                        configUtil$$unscopedProvider$$0);
        final SelmeriaSQLHelper$$UnscopedProvider$$0 selmeriaSQLHelper$$unscopedProvider$$0 = new SelmeriaSQLHelper$$UnscopedProvider$$0(scopes);
        final SelmeriaSQLHelper japSelmeriaSQLHelper = (SelmeriaSQLHelper)
                scope$$0.getScopedObject(ScopeKey.get(SelmeriaSQLHelper.class, "com.selmeria.leasingpro.persistence.SelmeriaSQLHelper"),
                        selmeriaSQLHelper$$unscopedProvider$$0);
        // The intent factory is built from this fragment's activity each time the view is created,
        // not taken from the scope.
        final IntentFactory intentFactory = new IntentFactory(getActivity());
        final EventManager$$UnscopedProvider$$0 eventManager$$unscopedProvider$$0 = new EventManager$$UnscopedProvider$$0(scopes);
        final EventManager eventManager = (EventManager)
                scope$$0.getScopedObject(ScopeKey.get(EventManager.class, "org.androidtransfuse.event.EventManager"),
                        eventManager$$unscopedProvider$$0);

        // Look up the component's views
        final TextView copyRightTextView = (TextView) fragView.findViewById(R.id.copy_right);
        final TextView versionText = (TextView) fragView.findViewById(R.id.app_version);
        final TextView contactTextView = (TextView) fragView.findViewById(R.id.contact_copy);
        final LinearLayout loadingLayout = (LinearLayout) fragView.findViewById(R.id.loading_block);
        final LinearLayout accountSection = (LinearLayout) fragView.findViewById(R.id.user_block);
        final TextView mPhoneTextView = (TextView) fragView.findViewById(R.id.user_phone);
        final TextView mNameTextView = (TextView) fragView.findViewById(R.id.user_name);
        final TextView mEmailTextView = (TextView) fragView.findViewById(R.id.user_email);

        // instantiate component
        settingsComponent = new SettingsComponent(japSession, japApiUtil, japConfig, this, japSelmeriaSQLHelper, intentFactory, eventManager);
        // These assignments must come before onCreate, which writes to contactTextView and
        // versionText and, through withUser, to the account views.
        settingsComponent.copyRight = copyRightTextView;
        settingsComponent.versionText = versionText;
        settingsComponent.contactTextView = contactTextView;
        settingsComponent.loadingLayout = loadingLayout;
        settingsComponent.accountSection = accountSection;
        settingsComponent.phoneTextView = mPhoneTextView;
        settingsComponent.nameTextView = mNameTextView;
        settingsComponent.emailTextView = mEmailTextView;

        View logoutView = fragView.findViewById(R.id.fragment_settings_sign_out);
        // Clicking the sign-out view runs SettingsComponent.signOut.
        logoutView.setOnClickListener(settingsComponent.signOut);

        // Initialize the component
        settingsComponent.onCreate(savedInstanceState);

        // The component keeps references to views inside this layout, so they belong to the view
        // returned here.
        return fragView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // settingsComponent is created in onCreateView; forwarding here triggers the screen
        // analytics event on every resume.
        settingsComponent.onResume();
    }
}
