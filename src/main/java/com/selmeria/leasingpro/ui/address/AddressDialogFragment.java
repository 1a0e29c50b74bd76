/*
 * Hosts the address dialog: onCreateView inflates the layout, pulls the shared WorkingListing,
 * WorkingAddress, EventManager and APIModule out of the Transfuse Singleton scope, and builds an
 * AddressDialog$$AOPProxy$$0 around them with interceptors, widget fields and click listeners. The
 * later lifecycle callbacks forward to that proxy. Two observers are registered with the shared
 * EventManager in onResume and removed in onPause, so media-update and working-address events
 * reach the listing and the dialog only while the fragment is resumed. onCreateView must run
 * before the other callbacks, since it sets every field they use.
 */
package com.selmeria.leasingpro.ui.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.event.WorkingAddressChangeEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingAddress$$UnscopedProvider$$0;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0;
import com.selmeria.ui.BasicDialogFragment;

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

public class AddressDialogFragment extends BasicDialogFragment {

    /**
     * Set in onCreateView and used by every later callback; it stays null until then, so
     * onActivityCreated, onResume and onDestroy depend on the fragment lifecycle calling
     * onCreateView first.
     */
    private AddressDialog$$AOPProxy$$0 addressDialogProxy;

    /**
     * Fetched at the end of onCreateView under the same ScopeKey as the local eventManager handed
     * to the proxy, so the observers register with the manager the proxy was built with.
     */
    private EventManager eventManager;

    /**
     * Both observers are built once per onCreateView and reused across pause and resume;
     * unregister needs the same instances that were passed to register.
     */
    private WorkingAddressChangeObserver workingAddressChangeObserver;
    private MediaUpdatedObserver mediaUpdatedObserver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_address_dialog,container,false);
		Scopes scopes = Transfuse$$ScopesUtil.getInstance();
		WorkingListing$$UnscopedProvider$$0 workingListing$$UnscopedProvider$$0 = new WorkingListing$$UnscopedProvider$$0 (scopes);
		// Each dependency below is looked up in this Singleton scope by a ScopeKey of its class
		// and name; the provider beside each key supplies the object only when the scope holds
		// none yet.
		Scope scope = scopes.getScope(Singleton.class);
		com.selmeria.leasingpro.model.WorkingListing workingListing = scope.getScopedObject(ScopeKey.get(WorkingListing.class,("com.selmeria.leasingpro.model.WorkingListing")),workingListing$$UnscopedProvider$$0);
		WorkingAddress$$UnscopedProvider$$0 workingAddress$$UnscopedProvider$$0 = new WorkingAddress$$UnscopedProvider$$0 (scopes);
		com.selmeria.leasingpro.model.WorkingAddress workingAddress = scope.getScopedObject(ScopeKey.get(WorkingAddress.class,("com.selmeria.leasingpro.model.WorkingAddress")),workingAddress$$UnscopedProvider$$0);
		EventManager$$UnscopedProvider$$0 eventManager$$UnscopedProvider$$0 = new EventManager$$UnscopedProvider$$0 (scopes);
		org.androidtransfuse.event.EventManager eventManager = scope.getScopedObject(ScopeKey.get(EventManager.class,("org.androidtransfuse.event.EventManager")),eventManager$$UnscopedProvider$$0);
		APIModule$$UnscopedProvider$$0 aPIModule$$UnscopedProvider$$0 = new APIModule$$UnscopedProvider$$0 (scopes);
		org.androidtransfuse.APIModule aPIModule = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		// Four UI-thread interceptors, each wrapping APIModule's Handler, and three asynchronous
		// interceptors are created as separate instances; their order matters only in how they are
		// passed to the proxy constructor.
		UIThreadMethodInterceptor uIThreadMethodInterceptor = new UIThreadMethodInterceptor(aPIModule.getHandler());
		APIModule aPIModule2 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor2 = new UIThreadMethodInterceptor(aPIModule2.getHandler());
		AsynchronousMethodInterceptor asynchronousMethodInterceptor = new AsynchronousMethodInterceptor();
		APIModule aPIModule3 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor3 = new UIThreadMethodInterceptor(aPIModule3.getHandler());
		AsynchronousMethodInterceptor asynchronousMethodInterceptor2 = new AsynchronousMethodInterceptor();
		APIModule aPIModule4 = scope.getScopedObject(ScopeKey.get(APIModule.class,("org.androidtransfuse.APIModule")),aPIModule$$UnscopedProvider$$0);
		UIThreadMethodInterceptor uIThreadMethodInterceptor4 = new UIThreadMethodInterceptor(aPIModule4.getHandler());
		AsynchronousMethodInterceptor asynchronousMethodInterceptor3 = new AsynchronousMethodInterceptor();
		TextView textView = (TextView) view.findViewById(R.id.address_info_message);
		TextView textView2 = (TextView) view.findViewById(R.id.private_address);
		TextView textView3 = (TextView) view.findViewById(R.id.current_address);
		CircularProgressButton circularProgressButton = (CircularProgressButton) view.findViewById(R.id.use_location);
		Button button = (Button) view.findViewById(R.id.done_button);
		Button button2 = (Button) view.findViewById(R.id.toggle_address_view);
		// Arguments are positional, so the interceptor order here must match the proxy
		// constructor's parameter order.
		this.addressDialogProxy = new AddressDialog$$AOPProxy$$0(this, workingListing,workingAddress,eventManager,uIThreadMethodInterceptor,uIThreadMethodInterceptor2,asynchronousMethodInterceptor,uIThreadMethodInterceptor3,asynchronousMethodInterceptor2,uIThreadMethodInterceptor4,asynchronousMethodInterceptor3);
		// The six widgets are injected into proxy fields after construction, so they are still
		// unset while the proxy constructor runs.
		this.addressDialogProxy.infoMessage = textView;
		this.addressDialogProxy.privateAddress = textView2;
		this.addressDialogProxy.currentAddress = textView3;
		this.addressDialogProxy.useLocationButton = circularProgressButton;
		this.addressDialogProxy.doneButton = button;
		this.addressDialogProxy.toggleViewButton = button2;
		// Listeners come from proxy fields; each id must exist in f_address_dialog, because
		// findViewById returns null for a missing id and setOnClickListener would then throw. The
		// cancel button is wired here but not kept as a field.
		View view2 = view.findViewById(R.id.use_location);
		view2.setOnClickListener(addressDialogProxy.onUseLocation);
		View view3 = view.findViewById(R.id.toggle_address_view);
		view3.setOnClickListener(addressDialogProxy.onToggle);
		View view4 = view.findViewById(R.id.done_button);
		view4.setOnClickListener(addressDialogProxy.onDone);
		View view5 = view.findViewById(R.id.cancel_button);
		view5.setOnClickListener(addressDialogProxy.onCancel);
		// The media observer forwards to the shared WorkingListing, not to the dialog, while the
		// address observer forwards to the proxy.
		this.mediaUpdatedObserver = new MediaUpdatedObserver(workingListing);
		this.workingAddressChangeObserver = new WorkingAddressChangeObserver(addressDialogProxy);
		EventManager$$UnscopedProvider$$0 eventManager$$UnscopedProvider$$02 = new EventManager$$UnscopedProvider$$0 (scopes);
		Scope scope2 = scopes.getScope(Singleton.class);
		this.eventManager = scope2.getScopedObject(ScopeKey.get(EventManager.class,("org.androidtransfuse.event.EventManager")),eventManager$$UnscopedProvider$$02);
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on pause stops both observers from receiving events until onResume
		// registers the same instances again.
		this.eventManager.unregister(mediaUpdatedObserver);
		this.eventManager.unregister(workingAddressChangeObserver);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Observers are registered before the proxy's onResume runs, so they are already in place
		// when it does.
		this.eventManager.register(MediaUpdatedEvent.class,mediaUpdatedObserver);
		this.eventManager.register(WorkingAddressChangeEvent.class,workingAddressChangeObserver);
		this.addressDialogProxy.onResume();
	}

	/**
	 * Bridges MediaUpdatedEvent to WorkingListing.onMediaUploaded, using the listing captured at
	 * construction rather than a fresh scope lookup.
	 */
	private static final class MediaUpdatedObserver implements EventObserver<MediaUpdatedEvent> {
		private WorkingListing workingListing;

		public MediaUpdatedObserver(WorkingListing workingListing) {
			super();
			this.workingListing = workingListing;
		}
		@Override
		public void trigger(MediaUpdatedEvent mediaUpdatedEvent) {
			this.workingListing.onMediaUploaded(mediaUpdatedEvent);
		}
	}

	/**
	 * Typed as AddressDialog but given the proxy, so onWorkingAddressChange dispatches to the
	 * proxy's override if it has one.
	 */
	private static final class WorkingAddressChangeObserver implements EventObserver<WorkingAddressChangeEvent> {
		private AddressDialog addressDialog;

		public WorkingAddressChangeObserver(AddressDialog addressDialog) {
			super();
			this.addressDialog = addressDialog;
		}
		@Override
		public void trigger(WorkingAddressChangeEvent workingAddressChangeEvent) {
			this.addressDialog.onWorkingAddressChange(workingAddressChangeEvent);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on onCreateView having set the proxy, which Android calls before
		// onActivityCreated.
		this.addressDialogProxy.onActivityCreated();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// By this point onPause has already unregistered both observers, since Android calls it
		// before onDestroy.
		this.addressDialogProxy.onDestroy();
	}
}
