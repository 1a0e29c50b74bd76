/*
 * Subclass of AddressDialog that routes seven of its methods through Transfuse interceptor chains,
 * so each one runs on the thread its annotation in AddressDialog asks for. Methods marked
 * @UIThread get UI-thread interceptors, and methods marked @Asynchronous get asynchronous ones.
 * Each override wraps the call in a small execution object and builds a MethodInterceptorChain
 * from that object, the proxy and the method's interceptor, then passes the arguments as an Object
 * array. The execution object later runs the real body through a super call. AddressDialog calls
 * these methods on itself, so on a proxy instance every call, whether from a click handler or an
 * Rx callback, passes through the same interceptors.
 */
package com.selmeria.leasingpro.ui.address;

import android.location.Location;

import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.ui.BasicDialogFragment;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;

@SuppressWarnings("all")
public class AddressDialog$$AOPProxy$$0 extends com.selmeria.leasingpro.ui.address.AddressDialog {

    /**
     * One interceptor per overridden method, set at construction and never reassigned.
     */
    private UIThreadMethodInterceptor refreshUIInterceptor;
    private UIThreadMethodInterceptor toggleViewUIInterceptor;
    private AsynchronousMethodInterceptor endEditModeInterceptor;
    private UIThreadMethodInterceptor couldNotDetermineLocationMessageInterceptor;
    private AsynchronousMethodInterceptor toggleViewInterceptor;
    private UIThreadMethodInterceptor stopProgressInterceptor;
    private AsynchronousMethodInterceptor processLocationUpdateInterceptor;

    /**
     * Takes the four AddressDialog constructor arguments plus one interceptor per proxied method;
     * several interceptors share a type, so swapping two of them would still compile.
     */
    public AddressDialog$$AOPProxy$$0(
            BasicDialogFragment frag,
            WorkingListing listing,
            WorkingAddress address,
            EventManager eventManager,
            UIThreadMethodInterceptor refreshUIInterceptor,
            UIThreadMethodInterceptor toggleViewUIInterceptor,
            AsynchronousMethodInterceptor endEditModeInterceptor,
            UIThreadMethodInterceptor couldNotDetermineLocationMessageInterceptor,
            AsynchronousMethodInterceptor toggleViewInterceptor,
            UIThreadMethodInterceptor stopProgressInterceptor,
            AsynchronousMethodInterceptor processLocationUpdateInterceptor ) {
        super( frag, listing, address, eventManager );
        this.refreshUIInterceptor = refreshUIInterceptor;
        this.toggleViewUIInterceptor = toggleViewUIInterceptor;
        this.endEditModeInterceptor = endEditModeInterceptor;
        this.couldNotDetermineLocationMessageInterceptor = couldNotDetermineLocationMessageInterceptor;
        this.toggleViewInterceptor = toggleViewInterceptor;
        this.stopProgressInterceptor = stopProgressInterceptor;
        this.processLocationUpdateInterceptor = processLocationUpdateInterceptor;
    }

    /**
     * A fresh chain and execution object are built on every call; the empty array is the argument
     * list the interceptor sees for a no-argument method.
     */
    public void refreshUI() {
        new MethodInterceptorChain(new RefreshUIExecution(), this, refreshUIInterceptor)
                .invoke(new Object[]{});
    }

    /**
     * The fragment goes both into the execution object, which later hands it to
     * super.toggleViewUI, and into the argument array the interceptor sees.
     */
    public void toggleViewUI(BaseSelmeriaFragment switchToFrag) {
        new MethodInterceptorChain(new ToggleViewUIExecution(switchToFrag), this, toggleViewUIInterceptor)
                .invoke(new Object[]{switchToFrag});
    }

    protected void endEditMode() {
        new MethodInterceptorChain(new EndEditModeExecution(), this, endEditModeInterceptor)
                .invoke(new Object[]{});
    }

    protected void couldNotDetermineLocationMessage() {
        new MethodInterceptorChain(new CouldNotDetermineLocationMessageExecution(), this,
                couldNotDetermineLocationMessageInterceptor)
                .invoke(new Object[]{});
    }

    public void toggleView() {
        new MethodInterceptorChain(new ToggleViewExecution(), this, toggleViewInterceptor)
                .invoke(new Object[]{});
    }

    protected void stopProgress() {
        new MethodInterceptorChain(new StopProgressExecution(), this, stopProgressInterceptor)
                .invoke(new Object[]{});
    }

    /**
     * The Location is captured the same way as in toggleViewUI, so the deferred super call gets
     * the exact object the caller passed.
     */
    public void processLocationUpdate(Location m) {
        new MethodInterceptorChain(new ProcessLocationUpdateExecution(m), this, processLocationUpdateInterceptor)
                .invoke(new Object[]{m});
    }

    /**
     * Execution object for refreshUI; the other six inner classes have the same shape and differ
     * only in method name, parameter types and any captured argument.
     */
    private final class RefreshUIExecution implements MethodInterceptorChain.MethodExecution {

        public RefreshUIExecution(){
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            // Gives the interceptor the reflective Method for the public, no-argument refreshUI.
            return AddressDialog$$AOPProxy$$0.class.getMethod( "refreshUI" );
        }

        @Override
        public Object invoke() {

            // Runs AddressDialog's own body; calling refreshUI on the proxy here would re-enter
            // the chain and recurse without end. Returns null because the method is void.
            AddressDialog$$AOPProxy$$0.super.refreshUI();
            return null;
        }
    }

    private final class ToggleViewUIExecution implements MethodInterceptorChain.MethodExecution {

        private BaseSelmeriaFragment switchToFrag;

        public ToggleViewUIExecution(BaseSelmeriaFragment switchToFrag){
            this.switchToFrag = switchToFrag;
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            // The parameter type list must match the overridden signature exactly, or getMethod
            // throws NoSuchMethodException.
            return AddressDialog$$AOPProxy$$0.class.getMethod( "toggleViewUI", com.selmeria.ui.BaseSelmeriaFragment.class );
        }

        @Override
        public Object invoke() {

            // Uses the fragment stored at construction, so the target chosen in toggleView is kept
            // even if the interceptor runs the call later on another thread.
            AddressDialog$$AOPProxy$$0.super.toggleViewUI(switchToFrag);
            return null;
        }
    }

    private final class EndEditModeExecution implements MethodInterceptorChain.MethodExecution {

        public EndEditModeExecution(){
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            return AddressDialog$$AOPProxy$$0.class.getMethod( "endEditMode" );
        }

        @Override
        public Object invoke() {

            AddressDialog$$AOPProxy$$0.super.endEditMode();
            return null;
        }
    }

    private final class CouldNotDetermineLocationMessageExecution implements MethodInterceptorChain.MethodExecution {

        public CouldNotDetermineLocationMessageExecution(){
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            return AddressDialog$$AOPProxy$$0.class.getMethod( "couldNotDetermineLocationMessage" );
        }

        @Override
        public Object invoke() {

            AddressDialog$$AOPProxy$$0.super.couldNotDetermineLocationMessage();
            return null;
        }
    }

    private final class ToggleViewExecution implements MethodInterceptorChain.MethodExecution {

        public ToggleViewExecution(){
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            return AddressDialog$$AOPProxy$$0.class.getMethod( "toggleView" );
        }

        @Override
        public Object invoke() {

            AddressDialog$$AOPProxy$$0.super.toggleView();
            return null;
        }
    }

    private final class StopProgressExecution implements MethodInterceptorChain.MethodExecution {

        public StopProgressExecution(){
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            return AddressDialog$$AOPProxy$$0.class.getMethod( "stopProgress" );
        }

        @Override
        public Object invoke() {

            AddressDialog$$AOPProxy$$0.super.stopProgress();
            return null;
        }
    }

    private final class ProcessLocationUpdateExecution implements MethodInterceptorChain.MethodExecution {

        private Location m;

        public ProcessLocationUpdateExecution(Location m){
            this.m = m;
        }

        @Override
        public Method getMethod()
                throws NoSuchMethodException {
            return AddressDialog$$AOPProxy$$0.class.getMethod( "processLocationUpdate", android.location.Location.class );
        }

        @Override
        public Object invoke() {

            // Same super-call pattern: the stored Location reaches
            // AddressDialog.processLocationUpdate, which fires the update event and ends the
            // location request.
            AddressDialog$$AOPProxy$$0.super.processLocationUpdate(m);
            return null;
        }
    }
}
