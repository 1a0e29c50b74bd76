package org.androidtransfuse.event;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class EventManager$$UnscopedProvider$$0 implements Provider<EventManager> {

    private Scopes scopes;

    public EventManager$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    /**
     * Builds a new EventManager on every call; callers share one through the singleton scope, so
     * observers and triggers meet.
     */
    @Override
    public EventManager get() {
        EventManager eventManager = new EventManager();
        return eventManager;
    }
}
