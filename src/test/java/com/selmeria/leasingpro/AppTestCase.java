package com.selmeria.leasingpro;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.crashlytics.android.Crashlytics;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.SelmeriaSQLHelper;

import java.util.function.BooleanSupplier;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.scope.ScopeKey;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the stand-in server runs for the whole JVM; static state
 * survives between tests in one sandbox, so it is cleared after each test.
 */
public abstract class AppTestCase {

    protected final StubServer server = StubServer.start();

    /** Android creates the manifest's providers as the process starts; Robolectric only on first use. */
    @Before
    public void createProvider() {
        Robolectric.setupContentProvider(ListingProvider.class, RuntimeEnvironment.getApplication().getString(R.string.provider_authority));
    }

    @After
    public void resetStatics() {
        Transfuse$$ScopesUtil.reset();
        SelmeriaSQLHelper.instance(RuntimeEnvironment.getApplication());
        SelmeriaSQLHelper.reset();
        Crashlytics.reset();
        timber.log.Timber.uprootAll();
        APIAuthenticator.setAuthCode(null);
        APIAuthenticator.setAuthToken(null);
        APIAuthenticator.setCreditSessionToken(null);
        APIAuthenticator.xzToken = null;
        server.reset();
    }

    /** The app's singleton of the given type, as its own classes find it. */
    protected static <T> T singleton(Class<T> type) {
        return Transfuse$$ScopesUtil.getInstance().getScope(Singleton.class).getScopedObject(
                ScopeKey.get(type, type.getName()), () -> {
                    throw new IllegalStateException(type + " was never created");
                });
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for up to 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs every service the app has started, as Android would: each intent parcelled across and
     * handled on a worker thread while the main looper runs.
     */
    @SuppressWarnings("unchecked")
    protected static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Intent work = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                Service service = Robolectric.buildService(type, work).create().get();
                Thread thread = new Thread(() -> {
                    try {
                        type.getMethod("onHandleIntent", Intent.class).invoke(service, work);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                });
                thread.start();
                waitFor(() -> !thread.isAlive());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
