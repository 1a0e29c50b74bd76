/*
 * Builds and wires the address edit form: onCreateView inflates f_address_edit, takes the shared
 * WorkingAddress, EventManager, GoogleGeocoder and APIModule from the Transfuse Singleton scope,
 * and constructs an AddressEditComponent$$AOPProxy$$0 that receives eight form widgets as fields.
 * Four observers turn EventManager events into calls on that proxy: commit requests plus the
 * location pending, error and update events declared inside AddressDialog. They are registered in
 * onResume and unregistered in onPause, so the form reacts only while resumed. WorkingAddress and
 * EventManager come from the same Singleton scope and keys the address dialog fragment uses, so
 * both screens work on the same objects.
 */
package com.selmeria.leasingpro.ui.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingAddress$$UnscopedProvider$$0;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.leasingpro.service.GoogleGeocoder$$UnscopedProvider$$0;
import com.selmeria.leasingpro.ui.widget.LabeledAutoComplete;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.ui.widget.LabeledSpinner;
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

public class AddressEditComponentFragment extends BaseSelmeriaFragment {

	/**
	 * Set at the end of onCreateView; onResume and onPause dereference it, so they need
	 * onCreateView to have run.
	 */
	private EventManager eventManager;

	/**
	 * Each observer holds the proxy and is created once per view; unregister must receive these
	 * same instances.
	 */
	private LocationUpdateObserver locationUpdateObserver;
	private LocationErrorObserver locationErrorObserver;
	private LocationPendingObserver locationPendingObserver;
	private CommitRequestObserver commitRequestObserver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_address_edit,container,false);
		Scopes scopes = Transfuse$$ScopesUtil.getInstance();
		WorkingAddress$$UnscopedProvider$$0 workingAddress$$UnscopedProvider$$0 = new WorkingAddress$$UnscopedProvider$$0 (scopes);
		// All lookups go through this one Singleton scope; each provider is used only if no object
		// is stored under its key yet.
		Scope scope = scopes.getScope(Singleton.class);
		com.selmeria.leasingpro.model.WorkingAddress workingAddress = scope.getScopedObject(ScopeKey.get(WorkingAddress.class,("com.selmeria.leasingpro.model.WorkingAddress")),workingAddress$$UnscopedProvider$$0);
		EventManager$$UnscopedProvider$$0 eventManager$$UnscopedProvider$$0 = new EventManager$$UnscopedProvider$$0 (scopes);
		org.androidtransfuse.event.EventManager eventManager = scope.getScopedObject(ScopeKey.get(EventManager.class,("org.androidtransfuse.event.EventManager")),eventManager$$UnscopedProvider$$0);
		GoogleGeocoder$$UnscopedProvider$$0 googleGeocoder$$UnscopedProvider$$0 = new GoogleGeocoder$$UnscopedProvider$$0 (scopes);
		// The geocoder is handed to the proxy and is not used by the fragment itself.
		com.selmeria.leasingpro.service.GoogleGeocoder googleGeocoder = scope.getScopedObject(ScopeKey.get(GoogleGeocoder.class,("com.selmeria.leasingpro.service.GoogleGeocoder")),googleGeocoder$$UnscopedProvider$$0);
		APIModule$$UnscopedProvider$$0 aPIModule$$UnscopedProvider$$0 = new APIModule$$UnscopedProvider$$0 (scopes);
		org.androidtransfuse.APIModule aPIModule = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		// Six UI-thread interceptors each wrap APIModule's Handler, plus one asynchronous
		// interceptor created between the fourth and fifth.
		UIThreadMethodInterceptor uIThreadMethodInterceptor = new UIThreadMethodInterceptor(aPIModule.getHandler());
		APIModule aPIModule2 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor2 = new UIThreadMethodInterceptor(aPIModule2.getHandler());
		APIModule aPIModule3 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor3 = new UIThreadMethodInterceptor(aPIModule3.getHandler());
		APIModule aPIModule4 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor4 = new UIThreadMethodInterceptor(aPIModule4.getHandler());
		AsynchronousMethodInterceptor asynchronousMethodInterceptor = new AsynchronousMethodInterceptor();
		APIModule aPIModule5 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor5 = new UIThreadMethodInterceptor(aPIModule5.getHandler());
		APIModule aPIModule6 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor6 = new UIThreadMethodInterceptor(aPIModule6.getHandler());
		// The local names skip labeledEditText2; the field assignments below decide which widget
		// is which, e.g. address_house_field goes to number and the address_hidden CheckBox goes
		// to intersectionToggle.
		LabeledAutoComplete labeledAutoComplete = (LabeledAutoComplete) view.findViewById(R.id.address_intersection);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.address_hidden);
		LabeledEditText labeledEditText = (LabeledEditText) view.findViewById(R.id.address_zip);
		LabeledSpinner labeledSpinner = (LabeledSpinner) view.findViewById(R.id.address_state);
		LabeledEditText labeledEditText3 = (LabeledEditText) view.findViewById(R.id.address_city);
		LabeledEditText labeledEditText4 = (LabeledEditText) view.findViewById(R.id.address_street);
		LabeledEditText labeledEditText5 = (LabeledEditText) view.findViewById(R.id.address_unit);
		LabeledEditText labeledEditText6 = (LabeledEditText) view.findViewById(R.id.address_house_field);
		// Positional arguments: the single asynchronous interceptor sits fifth among the
		// interceptors, and this order must match the proxy constructor's parameters.
		this.addressEditComponentProxy = new AddressEditComponent$$AOPProxy$$0(this, workingAddress,eventManager,googleGeocoder,uIThreadMethodInterceptor,uIThreadMethodInterceptor2,uIThreadMethodInterceptor3,uIThreadMethodInterceptor4,asynchronousMethodInterceptor,uIThreadMethodInterceptor5,uIThreadMethodInterceptor6);
		// Widgets are assigned after construction, so the proxy constructor cannot see them yet;
		// an id missing from the layout leaves its field null.
		this.addressEditComponentProxy.intersection = labeledAutoComplete;
		this.addressEditComponentProxy.intersectionToggle = checkBox;
		this.addressEditComponentProxy.zip = labeledEditText;
		this.addressEditComponentProxy.state = labeledSpinner;
		this.addressEditComponentProxy.city = labeledEditText3;
		this.addressEditComponentProxy.street = labeledEditText4;
		this.addressEditComponentProxy.unit = labeledEditText5;
		this.addressEditComponentProxy.number = labeledEditText6;
		// All four observers forward to the proxy, so events reach the proxy's methods rather than
		// those of a plain AddressEditComponent.
		this.commitRequestObserver = new CommitRequestObserver(addressEditComponentProxy);
		this.locationErrorObserver = new LocationErrorObserver(addressEditComponentProxy);
		this.locationPendingObserver = new LocationPendingObserver(addressEditComponentProxy);
		this.locationUpdateObserver = new LocationUpdateObserver(addressEditComponentProxy);
		// A second provider and lookup for the EventManager under the same key as the one given to
		// the proxy, so registrations happen on the manager the proxy was built with.
		EventManager$$UnscopedProvider$$0 eventManager$$UnscopedProvider$$02 = new EventManager$$UnscopedProvider$$0 (scopes);
		Scope scope2 = scopes.getScope(Singleton.class);
		this.eventManager = scope2.getScopedObject(ScopeKey.get(EventManager.class,("org.androidtransfuse.event.EventManager")),eventManager$$UnscopedProvider$$02);
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		// After this, none of the four handlers receives events, so location results or commit
		// requests posted while paused do not reach the form.
		this.eventManager.unregister(commitRequestObserver);
		this.eventManager.unregister(locationPendingObserver);
		this.eventManager.unregister(locationErrorObserver);
		this.eventManager.unregister(locationUpdateObserver);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registration comes before the proxy's onResume, so all four observers are in place when
		// it runs.
		this.eventManager.register(CommitRequestEvent.class,commitRequestObserver);
		// The three location event types are nested in AddressDialog, which ties this form to
		// event classes that type defines.
		this.eventManager.register(AddressDialog.LocationPendingEvent.class,locationPendingObserver);
		this.eventManager.register(AddressDialog.LocationErrorEvent.class,locationErrorObserver);
		this.eventManager.register(AddressDialog.LocationUpdateEvent.class,locationUpdateObserver);
		this.addressEditComponentProxy.onResume();
	}

	/**
	 * Assigned in onCreateView; declared here after the lifecycle methods but used by onResume and
	 * by all four observers.
	 */
	private AddressEditComponent$$AOPProxy$$0 addressEditComponentProxy;

	/**
	 * Each observer here is a one-method adapter: trigger passes the event unchanged to the
	 * matching handler on the component and holds no state besides that reference.
	 */
	private static final class LocationUpdateObserver implements EventObserver<AddressDialog.LocationUpdateEvent> {
		private AddressEditComponent addressEditComponent;

		public LocationUpdateObserver(AddressEditComponent addressEditComponent) {
			super();
			this.addressEditComponent = addressEditComponent;
		}
		@Override
		public void trigger(AddressDialog.LocationUpdateEvent locationUpdateEvent) {
			this.addressEditComponent.onLocationUpdate(locationUpdateEvent);
		}
	}

	private static final class LocationPendingObserver implements EventObserver<AddressDialog.LocationPendingEvent> {
		private AddressEditComponent addressEditComponent;

		public LocationPendingObserver(AddressEditComponent addressEditComponent) {
			super();
			this.addressEditComponent = addressEditComponent;
		}
		@Override
		public void trigger(AddressDialog.LocationPendingEvent locationPendingEvent) {
			this.addressEditComponent.onLocationPending(locationPendingEvent);
		}
	}

	private static final class LocationErrorObserver implements EventObserver<AddressDialog.LocationErrorEvent> {
		private AddressEditComponent addressEditComponent;

		public LocationErrorObserver(AddressEditComponent addressEditComponent) {
			super();
			this.addressEditComponent = addressEditComponent;
		}
		@Override
		public void trigger(AddressDialog.LocationErrorEvent locationErrorEvent) {
			this.addressEditComponent.onLocationError(locationErrorEvent);
		}
	}

	/**
	 * Routes CommitRequestEvent to onCommit, so a commit request reaches the form only while this
	 * fragment is resumed.
	 */
	private static final class CommitRequestObserver implements EventObserver<CommitRequestEvent> {
		private AddressEditComponent addressEditComponent;

		public CommitRequestObserver(AddressEditComponent addressEditComponent) {
			super();
			this.addressEditComponent = addressEditComponent;
		}
		@Override
		public void trigger(CommitRequestEvent commitRequestEvent) {
			this.addressEditComponent.onCommit(commitRequestEvent);
		}
	}
}
