/*
 * Android Application entry point that wires the app's objects through Transfuse scopes and ties
 * SelmeriaPro to the app lifecycle. In onCreate it seeds the application scope with itself as both
 * Application and Context. It then fetches the event manager, tracker, Mixpanel and Google
 * Analytics objects from the singleton scope, builds SelmeriaPro with them, and registers an
 * observer that forwards AnalyticsEvents to it. Only after that does it run SelmeriaPro.onCreate.
 * onTerminate removes the registration before SelmeriaPro flushes its analytics.
 */
package com.selmeria.leasingpro;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.GoogleAnalytics$$UnscopedProvider$$0;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.Tracker$$UnscopedProvider$$0;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.MixpanelAPI$$UnscopedProvider$$0;
import com.selmeria.event.AnalyticsEvent;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class SelmeriaProApplication
    extends Application
    {

  /**
   * Kept so onTerminate can unregister the same observer instance that onCreate registered.
   */
  private SelmeriaProObserver eventObserver;
  private SelmeriaPro selmeriaPro;
  /**
   * Set in onCreate and used by onTerminate, so it is null before onCreate runs.
   */
  private EventManager eventManager;

  @Override
  public void onCreate() {
    super.onCreate();
    Scopes scopes = Transfuse$$ScopesUtil.getInstance();
    ApplicationScope applicationScope = (ApplicationScope) scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
    // Seeds this object under both the Application and Context keys so later scope lookups return
    // it rather than asking a provider.
    applicationScope.seed(ScopeKey.get(Application.class, "android.app.Application"), this);
    applicationScope.seed(ScopeKey.get(Context.class, "android.content.Context"), this);
    Application$$UnscopedProvider$$0 applicationProvider = new Application$$UnscopedProvider$$0(scopes);
    Scope scope0 = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
    // Because the key was seeded above, this lookup finds this Application instead of building
    // one.
    Application application = scope0.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"), applicationProvider);
    EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
    Scope singletonScope = scopes.getScope(Singleton.class);
    EventManager eventManager0 = singletonScope.getScopedObject(ScopeKey.get(EventManager.class, "org.androidtransfuse.event.EventManager"), eventManagerProvider);
    Tracker$$UnscopedProvider$$0 trackerProvider = new Tracker$$UnscopedProvider$$0(scopes);
    // Singleton-scoped lookups; each provider builds its object only when the scope has none for
    // that key.
    Tracker tracker = singletonScope.getScopedObject(ScopeKey.get(Tracker.class, "com.google.android.gms.analytics.Tracker"), trackerProvider);
    MixpanelAPI$$UnscopedProvider$$0 mixpanelProvider = new MixpanelAPI$$UnscopedProvider$$0(scopes);
    MixpanelAPI mixpanelAPI = singletonScope.getScopedObject(ScopeKey.get(MixpanelAPI.class, "com.mixpanel.android.mpmetrics.MixpanelAPI"), mixpanelProvider);
    GoogleAnalytics$$UnscopedProvider$$0 googleAnalyticsProvider = new GoogleAnalytics$$UnscopedProvider$$0(scopes);
    GoogleAnalytics googleAnalytics = singletonScope.getScopedObject(ScopeKey.get(GoogleAnalytics.class, "com.google.android.gms.analytics.GoogleAnalytics"), googleAnalyticsProvider);
    // SelmeriaPro's constructor loads the icon font here, before any of its onCreate setup.
    this.selmeriaPro = new SelmeriaPro(application, eventManager0, tracker, mixpanelAPI, googleAnalytics);
    this.eventObserver = new SelmeriaProObserver(selmeriaPro);
    EventManager$$UnscopedProvider$$0 registrationEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
    Scope singletonScope3 = scopes.getScope(Singleton.class);
    // Same singleton key as eventManager0, so the observer is registered on the manager SelmeriaPro
    // holds.
    EventManager eventManager1 = singletonScope3.getScopedObject(ScopeKey.get(EventManager.class, "org.androidtransfuse.event.EventManager"), registrationEventManagerProvider);
    this.eventManager = eventManager1;
    // Registration comes before selmeriaPro.onCreate, so any AnalyticsEvent raised during setup
    // reaches the observer.
    eventManager.register(AnalyticsEvent.class, this.eventObserver);
    this.selmeriaPro.onCreate();
  }

  @Override
  public void onTerminate() {
    // Unregistering first stops new AnalyticsEvents from reaching SelmeriaPro while it flushes
    // pending analytics.
    eventManager.unregister(this.eventObserver);
    this.selmeriaPro.onTerminate();
  }

  /**
   * Passes each AnalyticsEvent from the event manager to SelmeriaPro.onAnalyticsEvent.
   */
  private static final class SelmeriaProObserver implements EventObserver<AnalyticsEvent> {

    private SelmeriaPro selmeriaPro;

    public SelmeriaProObserver(SelmeriaPro selmeriaPro) {
      this.selmeriaPro = selmeriaPro;
    }

    @Override
    public void trigger(AnalyticsEvent object) {
      selmeriaPro.onAnalyticsEvent(object);
    }
  }
}
