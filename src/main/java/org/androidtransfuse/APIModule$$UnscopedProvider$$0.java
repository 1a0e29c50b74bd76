package org.androidtransfuse;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class APIModule$$UnscopedProvider$$0 implements Provider<APIModule> {

    private Scopes scopes;

    public APIModule$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    /**
     * Builds a new APIModule on every call; callers share one through the singleton scope.
     */
    @Override
    public APIModule get() {
        APIModule apiModule = new APIModule();
        return apiModule;
    }
}
