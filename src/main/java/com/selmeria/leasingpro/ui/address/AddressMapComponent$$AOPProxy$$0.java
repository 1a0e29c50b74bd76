/*
 * Routes seven methods of AddressMapComponent through interceptors supplied at construction,
 * instead of running the superclass bodies directly. Each override packs its arguments into a
 * private Execution object and an Object array. It then builds a fresh MethodInterceptorChain with
 * this instance and the matching interceptor, and invokes it. Only an Execution's invoke reaches
 * the superclass method. The superclass also calls these methods on itself: placeMarkers calls the
 * clearing, marker and centering methods, placeMarker calls addMarker, and onLocationUpdate calls
 * showError. By virtual dispatch, those internal calls pass through the interceptors too.
 */
package com.selmeria.leasingpro.ui.address;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.ui.BaseSelmeriaFragment;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;

/** Generated AOP Proxy */
public class AddressMapComponent$$AOPProxy$$0 extends AddressMapComponent {
  /**
   * One interceptor per overridden method, fixed at construction: three asynchronous and four
   * UI-thread interceptor types. Each is used only by the override sharing its name.
   */
  private UIThreadMethodInterceptor showErrorInterceptor;
  private AsynchronousMethodInterceptor placePrivateLocationMarkerInterceptor;
  private AsynchronousMethodInterceptor placeActualLocationMarkerInterceptor;
  private UIThreadMethodInterceptor clearMarkersInterceptor;
  private UIThreadMethodInterceptor centerMapInterceptor;
  private UIThreadMethodInterceptor addMarkerInterceptor;
  private AsynchronousMethodInterceptor onLocationUpdateInterceptor;

  /**
   * The first four parameters go unchanged to the superclass. Several interceptor parameters share
   * a type, so callers must keep this order; a swap would still compile.
   */
  public AddressMapComponent$$AOPProxy$$0(BaseSelmeriaFragment frag, WorkingAddress workingAddress, EventManager eventManager, GoogleGeocoder geocoder, UIThreadMethodInterceptor showErrorInterceptor, AsynchronousMethodInterceptor placePrivateLocationMarkerInterceptor, AsynchronousMethodInterceptor placeActualLocationMarkerInterceptor, UIThreadMethodInterceptor clearMarkersInterceptor, UIThreadMethodInterceptor centerMapInterceptor, UIThreadMethodInterceptor addMarkerInterceptor, AsynchronousMethodInterceptor onLocationUpdateInterceptor) {
    super(frag, workingAddress, eventManager, geocoder);
    this.showErrorInterceptor = showErrorInterceptor;
    this.placePrivateLocationMarkerInterceptor = placePrivateLocationMarkerInterceptor;
    this.placeActualLocationMarkerInterceptor = placeActualLocationMarkerInterceptor;
    this.clearMarkersInterceptor = clearMarkersInterceptor;
    this.centerMapInterceptor = centerMapInterceptor;
    this.addMarkerInterceptor = addMarkerInterceptor;
    this.onLocationUpdateInterceptor = onLocationUpdateInterceptor;
  }

  @Override
   protected void showError()  {
      // With no arguments the chain gets an empty array. A new chain and Execution are built on
      // every call, so nothing is shared between calls.
      new MethodInterceptorChain(new ShowErrorExecution(), this, showErrorInterceptor).invoke(new Object[0]);
  }

  @Override
   public void placePrivateLocationMarker(GoogleMap map, LatLng privateLocation, boolean upsideDown)  {
      // The boolean is autoboxed into the argument array, while the Execution keeps the primitive
      // for the real call; both hold the same values in the same order.
      new MethodInterceptorChain(new PlacePrivateLocationMarkerExecution(map, privateLocation, upsideDown), this, placePrivateLocationMarkerInterceptor).invoke(new Object[]{map, privateLocation, upsideDown});
  }

  @Override
   public void placeActualLocationMarker(GoogleMap map, LatLng actualLocation, boolean upsideDown)  {
      new MethodInterceptorChain(new PlaceActualLocationMarkerExecution(map, actualLocation, upsideDown), this, placeActualLocationMarkerInterceptor).invoke(new Object[]{map, actualLocation, upsideDown});
  }

  @Override
   public void clearMarkers(GoogleMap map)  {
      new MethodInterceptorChain(new ClearMarkersExecution(map), this, clearMarkersInterceptor).invoke(new Object[]{map});
  }

  @Override
   public void centerMap(GoogleMap map, LatLng actualLocation, LatLng privateLocation)  {
      new MethodInterceptorChain(new CenterMapExecution(map, actualLocation, privateLocation), this, centerMapInterceptor).invoke(new Object[]{map, actualLocation, privateLocation});
  }

  @Override
   public void addMarker(GoogleMap map, MarkerOptions markerOptions)  {
      new MethodInterceptorChain(new AddMarkerExecution(map, markerOptions), this, addMarkerInterceptor).invoke(new Object[]{map, markerOptions});
  }

  @Override
   public void onLocationUpdate(AddressDialog.LocationUpdateEvent event)  {
      // This override is paired with an asynchronous interceptor type, and its superclass body
      // performs a blocking reverse geocode before it redraws markers.
      new MethodInterceptorChain(new OnLocationUpdateExecution(event), this, onLocationUpdateInterceptor).invoke(new Object[]{event});
  }

  /**
   * Each Execution captures one call's arguments and is the only way back to the superclass
   * method. getMethod describes that method to the chain by name and parameter types, and invoke
   * runs it.
   */
  private final class OnLocationUpdateExecution implements MethodInterceptorChain.MethodExecution {
    private AddressDialog.LocationUpdateEvent event;
    public OnLocationUpdateExecution(AddressDialog.LocationUpdateEvent event) {
      this.event = event;
    }
    public Method getMethod() throws NoSuchMethodException {
      // The lookup is by exact name and parameter types on this class, so it must stay in step
      // with the superclass signature or it throws NoSuchMethodException.
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("onLocationUpdate", AddressDialog.LocationUpdateEvent.class);
    }

    public Object invoke() {
      // Calling super rather than the public method avoids re-entering the override, which would
      // build another chain and recurse without end.
      AddressMapComponent$$AOPProxy$$0.super.onLocationUpdate(event);
      // Every wrapped method is void, so the result is always null.
      return null;
    }
  }

  private final class AddMarkerExecution implements MethodInterceptorChain.MethodExecution {
    private GoogleMap map;
    private MarkerOptions markerOptions;
    public AddMarkerExecution(GoogleMap map, MarkerOptions markerOptions) {
      this.map = map;
      this.markerOptions = markerOptions;
    }
    public Method getMethod() throws NoSuchMethodException {
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("addMarker", GoogleMap.class, MarkerOptions.class);
    }

    public Object invoke() {
      // Reaches the superclass addMarker, which hands the prepared options to the given map.
      AddressMapComponent$$AOPProxy$$0.super.addMarker(map, markerOptions);
      return null;
    }
  }

  private final class CenterMapExecution implements MethodInterceptorChain.MethodExecution {
    private GoogleMap map;
    private LatLng actualLocation;
    private LatLng privateLocation;
    public CenterMapExecution(GoogleMap map, LatLng actualLocation, LatLng privateLocation) {
      this.map = map;
      this.actualLocation = actualLocation;
      this.privateLocation = privateLocation;
    }
    public Method getMethod() throws NoSuchMethodException {
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("centerMap", GoogleMap.class, LatLng.class, LatLng.class);
    }

    public Object invoke() {
      AddressMapComponent$$AOPProxy$$0.super.centerMap(map, actualLocation, privateLocation);
      return null;
    }
  }

  private final class ClearMarkersExecution implements MethodInterceptorChain.MethodExecution {
    private GoogleMap map;
    public ClearMarkersExecution(GoogleMap map) {
      this.map = map;
    }
    public Method getMethod() throws NoSuchMethodException {
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("clearMarkers", GoogleMap.class);
    }

    public Object invoke() {
      AddressMapComponent$$AOPProxy$$0.super.clearMarkers(map);
      return null;
    }
  }

  private final class PlaceActualLocationMarkerExecution implements MethodInterceptorChain.MethodExecution {
    private GoogleMap map;
    private LatLng actualLocation;
    private boolean upsideDown;
    public PlaceActualLocationMarkerExecution(GoogleMap map, LatLng actualLocation, boolean upsideDown) {
      this.map = map;
      this.actualLocation = actualLocation;
      this.upsideDown = upsideDown;
    }
    public Method getMethod() throws NoSuchMethodException {
      // Uses boolean.class, not Boolean.class, because the declared parameter is primitive and
      // getMethod matches types exactly.
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("placeActualLocationMarker", GoogleMap.class, LatLng.class, boolean.class);
    }

    public Object invoke() {
      AddressMapComponent$$AOPProxy$$0.super.placeActualLocationMarker(map, actualLocation, upsideDown);
      return null;
    }
  }

  private final class PlacePrivateLocationMarkerExecution implements MethodInterceptorChain.MethodExecution {
    private GoogleMap map;
    private LatLng privateLocation;
    private boolean upsideDown;
    public PlacePrivateLocationMarkerExecution(GoogleMap map, LatLng privateLocation, boolean upsideDown) {
      this.map = map;
      this.privateLocation = privateLocation;
      this.upsideDown = upsideDown;
    }
    public Method getMethod() throws NoSuchMethodException {
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("placePrivateLocationMarker", GoogleMap.class, LatLng.class, boolean.class);
    }

    public Object invoke() {
      AddressMapComponent$$AOPProxy$$0.super.placePrivateLocationMarker(map, privateLocation, upsideDown);
      return null;
    }
  }

  /**
   * Holds no state because showError takes no arguments.
   */
  private final class ShowErrorExecution implements MethodInterceptorChain.MethodExecution {
    public ShowErrorExecution() {
    }
    public Method getMethod() throws NoSuchMethodException {
      return AddressMapComponent$$AOPProxy$$0.class.getMethod("showError");
    }

    public Object invoke() {
      AddressMapComponent$$AOPProxy$$0.super.showError();
      return null;
    }
  }

}
