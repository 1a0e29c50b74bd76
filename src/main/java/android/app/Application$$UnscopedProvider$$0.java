package android.app;

import javax.inject.Provider;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scopes;

public class Application$$UnscopedProvider$$0 implements Provider<Application> {

    private Scopes scopes;

    public Application$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    /**
     * Only the fallback of the application scope, which SelmeriaProApplication seeds first. It
     * cannot build an Application, so it throws "Trying to inject Application before seeded."
     */
    @Override
    public Application get() {
        return new ApplicationScope.ApplicationProvider().get();
    }
}
