package com.selmeria.leasingpro;

import com.crashlytics.android.Crashlytics;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.leasingpro.persistence.SelmeriaSQLHelper;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.scope.ScopeKey;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/**
 * Base of the app's Robolectric tests: static state survives between tests in one sandbox, so
 * it is cleared after each test.
 */
public abstract class AppTestCase {

    @After
    public void resetStatics() {
        Transfuse$$ScopesUtil.reset();
        SelmeriaSQLHelper.instance(RuntimeEnvironment.getApplication());
        SelmeriaSQLHelper.reset();
        Crashlytics.reset();
        Timber.uprootAll();
        APIAuthenticator.setAuthCode(null);
        APIAuthenticator.setAuthToken(null);
        APIAuthenticator.setCreditSessionToken(null);
        APIAuthenticator.xzToken = null;
    }

    /** The app's singleton of the given type, as its own classes find it. */
    protected static <T> T singleton(Class<T> type) {
        return Transfuse$$ScopesUtil.getInstance().getScope(Singleton.class).getScopedObject(
                ScopeKey.get(type, type.getName()), () -> {
                    throw new IllegalStateException(type + " was never created");
                });
    }
}
