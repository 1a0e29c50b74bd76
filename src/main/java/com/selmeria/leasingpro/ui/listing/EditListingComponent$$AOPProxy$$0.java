/*
 * Subclasses EditListingComponent so that six of its methods run through an interceptor chain
 * instead of running their bodies directly. The constructor passes the component's own
 * dependencies to the superclass and keeps one UIThreadMethodInterceptor per overridden method.
 * Each override wraps the superclass call in an anonymous MethodInterceptorChain.MethodExecution,
 * builds a chain from it, this instance and that method's interceptor, and starts the chain with
 * the call's arguments. Calls the superclass makes on itself, such as updateImages(null) in
 * onCreate, also go through these overrides when the object is an instance of this class.
 */
package com.selmeria.leasingpro.ui.listing;

import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.ui.BaseSelmeriaFragment;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

public class EditListingComponent$$AOPProxy$$0 extends EditListingComponent {

    /**
     * One interceptor per overridden method, each set once by the constructor and used only by the
     * override of the same name.
     */
    private UIThreadMethodInterceptor checkUploadCompleteInterceptor;
    private UIThreadMethodInterceptor showSavingStatusInterceptor;
    private UIThreadMethodInterceptor onUpdateInterceptor;
    private UIThreadMethodInterceptor updateImagesInterceptor;
    private UIThreadMethodInterceptor updateUIFromWorkingListingInterceptor;
    private UIThreadMethodInterceptor updateStatusUIInterceptor;

    public EditListingComponent$$AOPProxy$$0(BaseSelmeriaFragment frag, Session session, WorkingListing workingListing, IntentFactory intentFactory, EventManager eventManager, UIThreadMethodInterceptor checkUploadCompleteInterceptor, UIThreadMethodInterceptor showSavingStatusInterceptor, UIThreadMethodInterceptor onUpdateInterceptor, UIThreadMethodInterceptor updateImagesInterceptor, UIThreadMethodInterceptor updateUIFromWorkingListingInterceptor, UIThreadMethodInterceptor updateStatusUIInterceptor) {
        // The first five arguments go to the superclass unchanged; only the interceptors belong to
        // this class.
        super(frag, session, workingListing, intentFactory, eventManager);
        this.checkUploadCompleteInterceptor = checkUploadCompleteInterceptor;
        this.showSavingStatusInterceptor = showSavingStatusInterceptor;
        this.onUpdateInterceptor = onUpdateInterceptor;
        this.updateImagesInterceptor = updateImagesInterceptor;
        this.updateUIFromWorkingListingInterceptor = updateUIFromWorkingListingInterceptor;
        this.updateStatusUIInterceptor = updateStatusUIInterceptor;
    }

    // method interceptor implementation
    protected void checkUploadComplete() {

        // The execution object tells the chain which method is being called and how to run the
        // real body once the interceptor lets it proceed.
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            public Method getMethod() throws NoSuchMethodException {
                // Lookup is by name on this class with no parameter types, so it matches the
                // no-argument override.
                return EditListingComponent$$AOPProxy$$0.class.getMethod("checkUploadComplete");
            }

            
            public Object invoke() {
                // The qualified super call runs the superclass body; calling checkUploadComplete()
                // here without it would re-enter this override and recurse.
                EditListingComponent$$AOPProxy$$0.super.checkUploadComplete();
                return null;
            }
        }
, this, checkUploadCompleteInterceptor)
            .invoke(new Object[0]);
    }

    // method interceptor implementation
    public void showSavingStatus() {

        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            public Method getMethod() throws NoSuchMethodException {
                return EditListingComponent$$AOPProxy$$0.class.getMethod("showSavingStatus");
            }

            
            public Object invoke() {
                EditListingComponent$$AOPProxy$$0.super.showSavingStatus();
                return null;
            }
        }
, this, showSavingStatusInterceptor)
            .invoke(new Object[0]);
    }

    // method interceptor implementation
    public void onUpdate(final ListingUpdatedEvent event) {

        // The argument is copied into the execution through init rather than a constructor,
        // because an anonymous class cannot declare one; init returns the execution so it can be
        // passed straight to the chain.
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            private ListingUpdatedEvent event;

            public MethodInterceptorChain.MethodExecution init(ListingUpdatedEvent event) {
                this.event = event;
                return this;
            }

            public Method getMethod() throws NoSuchMethodException {
                // The parameter type must be given so the reflective lookup matches the
                // one-argument signature.
                return EditListingComponent$$AOPProxy$$0.class.getMethod("onUpdate", ListingUpdatedEvent.class);
            }

            
            public Object invoke() {
                EditListingComponent$$AOPProxy$$0.super.onUpdate(event);
                return null;
            }
        }
    .init(event), this, onUpdateInterceptor)
            .invoke(new Object[]{event});
    }

    // method interceptor implementation
    public void updateImages(final Iterable images) {

        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            private Iterable images;

            public MethodInterceptorChain.MethodExecution init(Iterable images) {
                this.images = images;
                return this;
            }

            public Method getMethod() throws NoSuchMethodException {
                // Iterable.class is used because the overridden parameter type
                // Iterable<MediaEntity> erases to raw Iterable at runtime.
                return EditListingComponent$$AOPProxy$$0.class.getMethod("updateImages", Iterable.class);
            }

            
            public Object invoke() {
                // A null images value is passed on as is; the superclass treats null like an empty
                // list.
                EditListingComponent$$AOPProxy$$0.super.updateImages(images);
                return null;
            }
        }
    .init(images), this, updateImagesInterceptor)
            .invoke(new Object[]{images});
    }

    // method interceptor implementation
    public void updateUIFromWorkingListing() {

        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            public Method getMethod() throws NoSuchMethodException {
                return EditListingComponent$$AOPProxy$$0.class.getMethod("updateUIFromWorkingListing");
            }

            
            public Object invoke() {
                // Runs the full refresh of the edit form from the shared WorkingListing.
                EditListingComponent$$AOPProxy$$0.super.updateUIFromWorkingListing();
                return null;
            }
        }
, this, updateUIFromWorkingListingInterceptor)
            .invoke(new Object[0]);
    }

    // method interceptor implementation
    public void updateStatusUI() {

        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            
            public Method getMethod() throws NoSuchMethodException {
                return EditListingComponent$$AOPProxy$$0.class.getMethod("updateStatusUI");
            }

            
            public Object invoke() {
                // Runs the status-panel refresh, which also reconfigures the action buttons.
                EditListingComponent$$AOPProxy$$0.super.updateStatusUI();
                return null;
            }
        }
, this, updateStatusUIInterceptor)
            .invoke(new Object[0]);
    }
}
