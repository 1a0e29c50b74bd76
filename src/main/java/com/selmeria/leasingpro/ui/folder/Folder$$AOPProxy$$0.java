/*
 * Subclass of Folder that sends six of Folder's overridable methods through an interceptor before
 * the Folder code runs. Each override wraps a super call in a MethodExecution and builds a new
 * MethodInterceptorChain from that execution, this instance and the matching interceptor field. It
 * then invokes the chain with the original arguments. downloadListings uses the
 * AsynchronousMethodInterceptor; the other five use UIThreadMethodInterceptor instances, which
 * Transfuse uses to run the call on the Android main thread. Folder's own dependencies pass
 * straight through the constructor.
 */
package com.selmeria.leasingpro.ui.folder;

import com.google.common.base.Optional;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.util.ConfigUtil;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.ui.BaseSelmeriaFragment;

import java.util.ArrayList;

import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

public class Folder$$AOPProxy$$0 extends Folder{

	/**
	 * There is one interceptor per wrapped method, and each override passes only its own field
	 * into its chain.
	 */
	private UIThreadMethodInterceptor updateDataInterceptor;
	/**
	 * This is the only interceptor that is not tied to the UI thread, so downloadListings is the
	 * one wrapped call that can run off the main thread.
	 */
	private AsynchronousMethodInterceptor downloadListingsInterceptor;
	private UIThreadMethodInterceptor startProgressInterceptor;
	private UIThreadMethodInterceptor restartLoaderInterceptor;
	private UIThreadMethodInterceptor stopProgressInterceptor;
	private UIThreadMethodInterceptor updateUploadStatusInterceptor;

	public Folder$$AOPProxy$$0(BaseSelmeriaFragment frag, Session session, WorkingListing workingListing, IntentFactory intentFactory, EventManager eventManager, ListingDAO listingDAO, ConfigUtil config, UIThreadMethodInterceptor updateDataInterceptor, AsynchronousMethodInterceptor downloadListingsInterceptor, UIThreadMethodInterceptor startProgressInterceptor, UIThreadMethodInterceptor restartLoaderInterceptor, UIThreadMethodInterceptor stopProgressInterceptor, UIThreadMethodInterceptor updateUploadStatusInterceptor) {
        // Folder's constructor only stores fields and calls none of the wrapped methods, so it
        // does not matter that the interceptor fields are still unset while super() runs.
        super(frag, session, workingListing, intentFactory, eventManager, listingDAO, config);
        this.updateDataInterceptor = updateDataInterceptor;
        this.downloadListingsInterceptor = downloadListingsInterceptor;
        this.startProgressInterceptor = startProgressInterceptor;
        this.restartLoaderInterceptor = restartLoaderInterceptor;
        this.stopProgressInterceptor = stopProgressInterceptor;
        this.updateUploadStatusInterceptor = updateUploadStatusInterceptor;
    }

    @Override
    protected void updateData(final ArrayList dataItems) {
        // The execution calls the Folder code via Folder$$AOPProxy$$0.super. Calling updateData on
        // this instead would re-enter this override and pass through the interceptor again,
        // forever.
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                return Folder$$AOPProxy$$0.class.getMethod("updateData", new Class[]{ArrayList.class});
            }
            public Object invoke() {
                // The raw list is cast back to the generic type Folder declares; the cast only
                // restores the compile-time type.
                Folder$$AOPProxy$$0.super.updateData((ArrayList<MinListingModel>) dataItems);
                return null;
            }
        }, this, updateDataInterceptor).invoke(new Object[]{dataItems});
    }

    @Override
    public void downloadListings(final Optional idOption) {
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                return Folder$$AOPProxy$$0.class.getMethod("downloadListings", new Class[]{Optional.class});
            }
            public Object invoke() {
                Folder$$AOPProxy$$0.super.downloadListings((Optional<Long>) idOption);
                return null;
            }
        }, this, downloadListingsInterceptor).invoke(new Object[]{idOption});
    }

    @Override
    public void startProgress() {
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                // Methods without parameters look themselves up with an empty Class array and are
                // invoked with an empty argument array.
                return Folder$$AOPProxy$$0.class.getMethod("startProgress", new Class[]{});
            }
            public Object invoke() {
                Folder$$AOPProxy$$0.super.startProgress();
                return null;
            }
        }, this, startProgressInterceptor).invoke(new Object[]{});
    }

    @Override
    public void restartLoader() {
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                return Folder$$AOPProxy$$0.class.getMethod("restartLoader", new Class[]{});
            }
            public Object invoke() {
                Folder$$AOPProxy$$0.super.restartLoader();
                return null;
            }
        }, this, restartLoaderInterceptor).invoke(new Object[]{});
    }

    @Override
    public void stopProgress() {
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                return Folder$$AOPProxy$$0.class.getMethod("stopProgress", new Class[]{});
            }
            public Object invoke() {
                // Folder.stopProgress calls restartLoader on this instance, so that nested call is
                // intercepted by restartLoaderInterceptor as well.
                Folder$$AOPProxy$$0.super.stopProgress();
                return null;
            }
        }, this, stopProgressInterceptor).invoke(new Object[]{});
    }

    @Override
    protected void updateUploadStatus() {
        new MethodInterceptorChain(new MethodInterceptorChain.MethodExecution() {
            public java.lang.reflect.Method getMethod() throws NoSuchMethodException {
                return Folder$$AOPProxy$$0.class.getMethod("updateUploadStatus", new Class[]{});
            }
            public Object invoke() {
                // Folder.onLoadFinished calls updateUploadStatus and updateData through virtual
                // dispatch, so those calls also enter their interceptors here.
                Folder$$AOPProxy$$0.super.updateUploadStatus();
                return null;
            }
        }, this, updateUploadStatusInterceptor).invoke(new Object[]{});
    }
}
