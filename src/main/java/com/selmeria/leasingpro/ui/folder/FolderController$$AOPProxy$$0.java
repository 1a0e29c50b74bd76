/*
 * Subclasses FolderController so that six of its methods pass through method interceptor chains
 * before their real bodies run. Each override wraps its arguments in a small execution object and
 * passes it to a new MethodInterceptorChain, together with this instance and the interceptor
 * supplied at construction. It then invokes the chain with the same arguments packed in an Object
 * array. Delete, archive, clean-up and activate go through AsynchronousMethodInterceptor
 * instances, and the two showToast overloads go through UIThreadMethodInterceptor instances. Java
 * dispatches FolderController's own calls to cleanUpImages and showToast virtually, so those calls
 * also land in these overrides.
 */
package com.selmeria.leasingpro.ui.folder;

import com.selmeria.leasingpro.event.ActivateListingEvent;
import com.selmeria.leasingpro.event.ArchiveListingEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.ui.BaseSelmeriaActivity;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

public class FolderController$$AOPProxy$$0 extends FolderController {

    /**
     * There is one interceptor per intercepted method. Each is read by exactly one override below
     * and is assigned only in the constructor.
     */
    private AsynchronousMethodInterceptor deleteInterceptor;

    private AsynchronousMethodInterceptor archiveInterceptor;

    private AsynchronousMethodInterceptor cleanUpInterceptor;

    private AsynchronousMethodInterceptor activateInterceptor;

    private UIThreadMethodInterceptor showToastIntInterceptor;

    private UIThreadMethodInterceptor showToastStringInterceptor;

    /**
     * Hands the six collaborators unchanged to FolderController and stores the interceptors.
     * Callers must pass them in this order: the four asynchronous ones for delete, archive,
     * clean-up and activate, then the int toast and String toast ones.
     */
    public FolderController$$AOPProxy$$0(SelmeriaProApiUtil apiUtil, BaseSelmeriaActivity activity, Session session, IntentFactory intentFactory, EventManager eventManager, ListingDAO listingDAO, AsynchronousMethodInterceptor deleteInterceptor, AsynchronousMethodInterceptor archiveInterceptor, AsynchronousMethodInterceptor cleanUpInterceptor, AsynchronousMethodInterceptor activateInterceptor, UIThreadMethodInterceptor showToastIntInterceptor, UIThreadMethodInterceptor showToastStringInterceptor) {
        super(apiUtil, activity, session, intentFactory, eventManager, listingDAO);
        this.deleteInterceptor = deleteInterceptor;
        this.archiveInterceptor = archiveInterceptor;
        this.cleanUpInterceptor = cleanUpInterceptor;
        this.activateInterceptor = activateInterceptor;
        this.showToastIntInterceptor = showToastIntInterceptor;
        this.showToastStringInterceptor = showToastStringInterceptor;
    }

    @Override
    public void doDelete(DeleteListingEvent event) {
        // A fresh chain is built on every call, so no chain state carries from one call to the
        // next. The Object array mirrors the method's parameters so the interceptor can see them.
        new MethodInterceptorChain(new DeleteExecution(event), this, deleteInterceptor).invoke(new Object[]{event});
    }

    @Override
    public void onArchive(ArchiveListingEvent event) {
        new MethodInterceptorChain(new ArchiveExecution(event), this, archiveInterceptor).invoke(new Object[]{event});
    }

    @Override
    public void cleanUpImages() {
        // cleanUpImages takes no parameters, so the chain receives an empty array rather than
        // null.
        new MethodInterceptorChain(new CleanUpExecution(), this, cleanUpInterceptor).invoke(new Object[0]);
    }

    @Override
    public void onActivate(ActivateListingEvent event) {
        new MethodInterceptorChain(new ActivateExecution(event), this, activateInterceptor).invoke(new Object[]{event});
    }

    @Override
    protected void showToast(int msg) {
        // The int is boxed into the array for the chain, while the execution keeps its own
        // primitive copy, and that copy is what reaches the superclass.
        new MethodInterceptorChain(new ShowToastIntExecution(msg), this, showToastIntInterceptor).invoke(new Object[]{msg});
    }

    @Override
    protected void showToast(String msg) {
        new MethodInterceptorChain(new ShowToastStringExecution(msg), this, showToastStringInterceptor).invoke(new Object[]{msg});
    }

    /**
     * Each execution class captures the call's arguments when constructed, reports which Method is
     * being intercepted, and runs the superclass body when the chain proceeds.
     */
    private final class ShowToastStringExecution implements MethodInterceptorChain.MethodExecution {

        private String msg;

        public ShowToastStringExecution(String msg) {
            this.msg = msg;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            // getDeclaredMethod is needed because showToast is protected and getMethod only finds
            // public methods. This lookup returns the override declared in this class.
            return FolderController$$AOPProxy$$0.class.getDeclaredMethod("showToast", String.class);
        }

        @Override
        public Object invoke() {
            // The qualified super call reaches FolderController's body directly. Calling showToast
            // on the outer instance instead would re-enter the override and build another chain,
            // over and over.
            FolderController$$AOPProxy$$0.super.showToast(msg);
            // Every intercepted method is void, so each execution returns null.
            return null;
        }

    }

    private final class ShowToastIntExecution implements MethodInterceptorChain.MethodExecution {

        private int msg;

        public ShowToastIntExecution(int msg) {
            this.msg = msg;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return FolderController$$AOPProxy$$0.class.getDeclaredMethod("showToast", int.class);
        }

        @Override
        public Object invoke() {
            FolderController$$AOPProxy$$0.super.showToast(msg);
            return null;
        }

    }

    private final class ActivateExecution implements MethodInterceptorChain.MethodExecution {

        private ActivateListingEvent event;

        public ActivateExecution(ActivateListingEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            // onActivate is public, so getMethod resolves it and returns this class's override of
            // it.
            return FolderController$$AOPProxy$$0.class.getMethod("onActivate", ActivateListingEvent.class);
        }

        @Override
        public Object invoke() {
            FolderController$$AOPProxy$$0.super.onActivate(event);
            return null;
        }

    }

    /**
     * Holds no fields because cleanUpImages takes no arguments.
     */
    private final class CleanUpExecution implements MethodInterceptorChain.MethodExecution {

        public CleanUpExecution() {
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return FolderController$$AOPProxy$$0.class.getMethod("cleanUpImages");
        }

        @Override
        public Object invoke() {
            FolderController$$AOPProxy$$0.super.cleanUpImages();
            return null;
        }

    }

    private final class ArchiveExecution implements MethodInterceptorChain.MethodExecution {

        private ArchiveListingEvent event;

        public ArchiveExecution(ArchiveListingEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return FolderController$$AOPProxy$$0.class.getMethod("onArchive", ArchiveListingEvent.class);
        }

        @Override
        public Object invoke() {
            FolderController$$AOPProxy$$0.super.onArchive(event);
            return null;
        }

    }

    private final class DeleteExecution implements MethodInterceptorChain.MethodExecution {

        private DeleteListingEvent event;

        public DeleteExecution(DeleteListingEvent event) {
            this.event = event;
        }

        @Override
        public Method getMethod() throws NoSuchMethodException {
            return FolderController$$AOPProxy$$0.class.getMethod("doDelete", DeleteListingEvent.class);
        }

        @Override
        public Object invoke() {
            // The event captured at construction is passed on unchanged, so the superclass sees
            // the same object the caller gave doDelete.
            FolderController$$AOPProxy$$0.super.doDelete(event);
            return null;
        }

    }

}
