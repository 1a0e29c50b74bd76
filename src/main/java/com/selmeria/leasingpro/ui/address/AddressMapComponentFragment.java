/*
 * Shows an address map component inside a fragment. onCreateView inflates the layout and pulls the
 * shared WorkingAddress, EventManager, GoogleGeocoder and APIModule from the Transfuse singleton
 * scope. It then builds the AddressMapComponent proxy around them with a set of UI-thread and
 * asynchronous method interceptors. Two observers forward commit requests and location updates to
 * that proxy. They are registered on the singleton EventManager in onResume and removed in
 * onPause, so the component receives these events only while the fragment is resumed. The
 * component's own onCreate and onResume are driven from the fragment's lifecycle callbacks, which
 * all assume onCreateView has already assigned the proxy.
 */
package com.selmeria.leasingpro.ui.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingAddress$$UnscopedProvider$$0;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.leasingpro.service.GoogleGeocoder$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaFragment;

import javax.inject.Singleton;

import org.androidtransfuse.APIModule;
import org.androidtransfuse.APIModule$$UnscopedProvider$$0;
import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class AddressMapComponentFragment extends BaseSelmeriaFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.f_address_map, container, false);

        // Resolve the component's dependencies from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        WorkingAddress$$UnscopedProvider$$0 workingAddressProvider = new WorkingAddress$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        // The scope returns the object cached under this key, or creates it through the provider
        // on first request, so every holder of this key in the Singleton scope shares one
        // WorkingAddress.
        WorkingAddress workingAddress = singletonScope.getScopedObject(ScopeKey.get(WorkingAddress.class,
                "com.selmeria.leasingpro.model.WorkingAddress"), workingAddressProvider);
        EventManager$$UnscopedProvider$$0 componentEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager componentEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), componentEventManagerProvider);
        GoogleGeocoder$$UnscopedProvider$$0 geocoderProvider = new GoogleGeocoder$$UnscopedProvider$$0(scopes);
        GoogleGeocoder geocoder = singletonScope.getScopedObject(ScopeKey.get(GoogleGeocoder.class,
                "com.selmeria.leasingpro.service.GoogleGeocoder"), geocoderProvider);
        APIModule$$UnscopedProvider$$0 apiModuleProvider = new APIModule$$UnscopedProvider$$0(scopes);
        APIModule apiModule = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        // Each UIThreadMethodInterceptor is built from the APIModule handler; the later APIModule
        // lookups use the same key and provider as this one, so they resolve to the same singleton
        // module.
        UIThreadMethodInterceptor uiThreadInterceptor1 = new UIThreadMethodInterceptor(apiModule.getHandler());
        AsynchronousMethodInterceptor asyncInterceptor1 = new AsynchronousMethodInterceptor();
        AsynchronousMethodInterceptor asyncInterceptor2 = new AsynchronousMethodInterceptor();
        APIModule apiModule2 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor uiThreadInterceptor2 = new UIThreadMethodInterceptor(apiModule2.getHandler());
        APIModule apiModule3 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor uiThreadInterceptor3 = new UIThreadMethodInterceptor(apiModule3.getHandler());
        APIModule apiModule4 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor uiThreadInterceptor4 = new UIThreadMethodInterceptor(apiModule4.getHandler());
        AsynchronousMethodInterceptor asyncInterceptor3 = new AsynchronousMethodInterceptor();

        // The proxy constructor takes the interceptors by position, so their order here decides
        // which interceptor wraps which component method; swapping a UI-thread and an asynchronous
        // one would change the thread a method runs on.
        addressMapComponent = new AddressMapComponent$$AOPProxy$$0(this, workingAddress,
                componentEventManager, geocoder, uiThreadInterceptor1, asyncInterceptor1,
                asyncInterceptor2, uiThreadInterceptor2, uiThreadInterceptor3,
                uiThreadInterceptor4, asyncInterceptor3);
        // Both observers hold the proxy rather than a plain component, so events they deliver pass
        // through the interceptors.
        commitRequestObserver = new CommitRequestObserver(addressMapComponent);
        locationUpdateObserver = new LocationUpdateObserver(addressMapComponent);

        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope observerScope = scopes.getScope(Singleton.class);
        // Resolved with the same key as the component's event manager, so it is the same singleton
        // instance; this field is what onResume registers on and onPause unregisters from.
        eventManager = observerScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);

        return view;
    }

    /**
     * Stays null until onCreateView runs; onResume and onActivityCreated dereference it and would
     * throw if called before then.
     */
    private AddressMapComponent$$AOPProxy$$0 addressMapComponent;

    @Override
    public void onPause() {
        super.onPause();
        // Removing both observers keeps the long-lived singleton manager from delivering events to
        // a paused fragment's component.
        eventManager.unregister(commitRequestObserver);
        eventManager.unregister(locationUpdateObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume to pair with the unregistration in onPause, and
        // happens before the component's own onResume.
        eventManager.register(CommitRequestEvent.class, commitRequestObserver);
        eventManager.register(AddressDialog.LocationUpdateEvent.class, locationUpdateObserver);
        addressMapComponent.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Android calls onActivityCreated after onCreateView, so the proxy exists by this point.
        addressMapComponent.onCreate();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public AddressMapComponentFragment() {
    }

    /**
     * Forwards each location update from the address dialog to the component's onLocationUpdate.
     */
    private static final class LocationUpdateObserver implements EventObserver<AddressDialog.LocationUpdateEvent> {
        private AddressMapComponent addressMapComponent;

        public LocationUpdateObserver(AddressMapComponent addressMapComponent) {
            this.addressMapComponent = addressMapComponent;
        }

        public void trigger(AddressDialog.LocationUpdateEvent object) {
            addressMapComponent.onLocationUpdate(object);
        }
    }

    /**
     * Forwards each commit request to the component's onCommit.
     */
    private static final class CommitRequestObserver implements EventObserver<CommitRequestEvent> {
        private AddressMapComponent addressMapComponent;

        public CommitRequestObserver(AddressMapComponent addressMapComponent) {
            this.addressMapComponent = addressMapComponent;
        }

        public void trigger(CommitRequestEvent object) {
            addressMapComponent.onCommit(object);
        }
    }

    private CommitRequestObserver commitRequestObserver;
    private LocationUpdateObserver locationUpdateObserver;
    private EventManager eventManager;
}
