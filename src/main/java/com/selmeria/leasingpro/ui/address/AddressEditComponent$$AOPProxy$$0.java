/*
 * Subclasses AddressEditComponent so that seven of its methods run through Transfuse interceptors
 * instead of directly. Each override packs its arguments into a small MethodExecution object and
 * an Object array. It hands both, with its own interceptor, to a new MethodInterceptorChain, and
 * the execution's invoke() then calls the superclass body. Six methods use a
 * UIThreadMethodInterceptor, and onLocationUpdate alone uses an AsynchronousMethodInterceptor.
 * Because the base class calls enableAll, setAddressPartsInUI and showError on itself, those inner
 * calls also pass through these overrides.
 */
package com.selmeria.leasingpro.ui.address;

import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.ui.BaseSelmeriaFragment;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;

public class AddressEditComponent$$AOPProxy$$0 extends AddressEditComponent {
    /**
     * One interceptor per overridden method, set once by the constructor; each chain built below
     * reads exactly one of them.
     */
    private UIThreadMethodInterceptor locationErrorInterceptor;
    private UIThreadMethodInterceptor disableAllInterceptor;
    private UIThreadMethodInterceptor setAddressPartsInterceptor;
    private UIThreadMethodInterceptor showErrorInterceptor;
    private AsynchronousMethodInterceptor locationUpdateInterceptor;
    private UIThreadMethodInterceptor locationPendingInterceptor;
    private UIThreadMethodInterceptor enableAllInterceptor;

    /**
     * Takes the four base-class dependencies first, passed straight to super, then the seven
     * interceptors in the same order as the fields.
     */
    public AddressEditComponent$$AOPProxy$$0(BaseSelmeriaFragment frag,
                                        WorkingAddress address,
                                        EventManager eventManager,
                                        GoogleGeocoder geocoder,
                                        UIThreadMethodInterceptor locationErrorInterceptorParam,
                                        UIThreadMethodInterceptor disableAllInterceptorParam,
                                        UIThreadMethodInterceptor setAddressPartsInterceptorParam,
                                        UIThreadMethodInterceptor showErrorInterceptorParam,
                                        AsynchronousMethodInterceptor locationUpdateInterceptorParam,
                                        UIThreadMethodInterceptor locationPendingInterceptorParam,
                                        UIThreadMethodInterceptor enableAllInterceptorParam) {
        super(frag, address, eventManager, geocoder);
        locationErrorInterceptor = locationErrorInterceptorParam;
        disableAllInterceptor = disableAllInterceptorParam;
        setAddressPartsInterceptor = setAddressPartsInterceptorParam;
        showErrorInterceptor = showErrorInterceptorParam;
        locationUpdateInterceptor = locationUpdateInterceptorParam;
        locationPendingInterceptor = locationPendingInterceptorParam;
        enableAllInterceptor = enableAllInterceptorParam;
    }

    @Override
    public void onLocationError(final AddressDialog.LocationErrorEvent event) {
        // A fresh chain is built per call, so calls share nothing; the array holds the same event
        // the execution captured, so the interceptor sees the arguments the super call will use.
        new MethodInterceptorChain(new LocationErrorExecution(event), this, locationErrorInterceptor).invoke(new Object[]{event});
    }



    /**
     * Captures the event because MethodExecution.invoke takes no arguments; every execution class
     * below follows the same pattern.
     */
    private final class LocationErrorExecution implements MethodInterceptorChain.MethodExecution {
        private AddressDialog.LocationErrorEvent event;

        public LocationErrorExecution(AddressDialog.LocationErrorEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            // Looks the method up by name and parameter types on this class; the type list must
            // match the override's signature or the lookup throws NoSuchMethodException.
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("onLocationError", AddressDialog.LocationErrorEvent.class);
        }

        @Override
        public Object invoke() {
            // The qualified super call runs the base body; calling onLocationError here would
            // re-enter the override and build another chain. Returns null since the method is
            // void.
            AddressEditComponent$$AOPProxy$$0.super.onLocationError(event);
            return null;
        }
    }

    @Override
    public void disableAll() {
        // An empty array because disableAll has no parameters.
        new MethodInterceptorChain(new DisableAllExecution(), this, disableAllInterceptor).invoke(new Object[]{});
    }



    private final class DisableAllExecution implements MethodInterceptorChain.MethodExecution {
        public DisableAllExecution() {
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("disableAll");
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.disableAll();
            return null;
        }
    }

    @Override
    public void setAddressPartsInUI(final String number, final String unit, final String street, final String city, final String state, final String zip, final String intersection, final boolean isPrivate, final Double trueLat, final Double trueLng, final Double privateLat, final Double privateLng) {
        // Both argument lists must keep the signature's order: the execution's fields feed the
        // super call, while the array is what the interceptor is given.
        new MethodInterceptorChain(new SetAddressPartsExecution(number, unit, street, city, state, zip, intersection, isPrivate, trueLat, trueLng, privateLat, privateLng), this, setAddressPartsInterceptor).invoke(new Object[]{number, unit, street, city, state, zip, intersection, isPrivate, trueLat, trueLng, privateLat, privateLng});
    }



    private final class SetAddressPartsExecution implements MethodInterceptorChain.MethodExecution {
        private String number;
        private String unit;
        private String street;
        private String city;
        private String state;
        private String zip;
        private String intersection;
        private boolean isPrivate;
        private Double trueLat;
        private Double trueLng;
        private Double privateLat;
        private Double privateLng;

        public SetAddressPartsExecution(String number, String unit, String street, String city, String state, String zip, String intersection, boolean isPrivate, Double trueLat, Double trueLng, Double privateLat, Double privateLng) {
            this.number = number;
            this.unit = unit;
            this.street = street;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.intersection = intersection;
            this.isPrivate = isPrivate;
            this.trueLat = trueLat;
            this.trueLng = trueLng;
            this.privateLat = privateLat;
            this.privateLng = privateLng;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            // isPrivate is looked up as boolean.class and the coordinates as Double.class,
            // matching the primitive and boxed parameters exactly.
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("setAddressPartsInUI", String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Double.class, Double.class, Double.class, Double.class);
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.setAddressPartsInUI(number, unit, street, city, state, zip, intersection, isPrivate, trueLat, trueLng, privateLat, privateLng);
            return null;
        }
    }

    @Override
    protected void showError() {
        // Reached from the base onLocationUpdate when a network error is caught, so it too passes
        // through a UI-thread chain.
        new MethodInterceptorChain(new ShowErrorExecution(), this, showErrorInterceptor).invoke(new Object[]{});
    }



    private final class ShowErrorExecution implements MethodInterceptorChain.MethodExecution {
        public ShowErrorExecution() {
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("showError");
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.showError();
            return null;
        }
    }

    @Override
    public void onLocationUpdate(final AddressDialog.LocationUpdateEvent event) {
        // The only method routed through the asynchronous interceptor; its base body calls
        // geocoder.reverseGeocodeSync and then enableAll, which comes back through the UI-thread
        // chain.
        new MethodInterceptorChain(new LocationUpdateExecution(event), this, locationUpdateInterceptor).invoke(new Object[]{event});
    }



    private final class LocationUpdateExecution implements MethodInterceptorChain.MethodExecution {
        private AddressDialog.LocationUpdateEvent event;

        public LocationUpdateExecution(AddressDialog.LocationUpdateEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("onLocationUpdate", AddressDialog.LocationUpdateEvent.class);
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.onLocationUpdate(event);
            return null;
        }
    }

    @Override
    public void onLocationPending(final AddressDialog.LocationPendingEvent event) {
        // The base body only calls disableAll, so each call passes through two chains: this one
        // and disableAll's.
        new MethodInterceptorChain(new LocationPendingExecution(event), this, locationPendingInterceptor).invoke(new Object[]{event});
    }



    private final class LocationPendingExecution implements MethodInterceptorChain.MethodExecution {
        private AddressDialog.LocationPendingEvent event;

        public LocationPendingExecution(AddressDialog.LocationPendingEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("onLocationPending", AddressDialog.LocationPendingEvent.class);
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.onLocationPending(event);
            return null;
        }
    }

    @Override
    public void enableAll() {
        // Also reached from the base class's onResume, onLocationError and both outcomes of
        // onLocationUpdate, each time through this chain.
        new MethodInterceptorChain(new EnableAllExecution(), this, enableAllInterceptor).invoke(new Object[]{});
    }



    private final class EnableAllExecution implements MethodInterceptorChain.MethodExecution {
        public EnableAllExecution() {
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return AddressEditComponent$$AOPProxy$$0.class.getMethod("enableAll");
        }

        @Override
        public Object invoke() {
            AddressEditComponent$$AOPProxy$$0.super.enableAll();
            return null;
        }
    }
}
