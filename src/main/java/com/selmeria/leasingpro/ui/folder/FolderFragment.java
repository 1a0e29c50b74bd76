/*
 * Builds the folder screen. It inflates the layout, takes shared services from the Transfuse
 * singleton scope, and joins them with view references into a Folder proxy that holds the screen's
 * behavior. Six nested observers each forward one event type to a single method: five call the
 * Folder and one calls WorkingListing. The fragment passes lifecycle calls on to the Folder and
 * keeps the observers on the EventManager only between onResume and onPause. onCreateView must run
 * first, since it fills every field the other callbacks read.
 */
package com.selmeria.leasingpro.ui.folder;

public class FolderFragment extends com.selmeria.ui.BaseSelmeriaFragment {

    /**
     * Set at the end of onCreateView. onResume and onPause both use it, so registration and
     * removal go through one manager.
     */
    private org.androidtransfuse.event.EventManager eventManager;
    /**
     * Observer fields are created once per view creation. unregister receives only the observer,
     * so it must get the same object that onResume registered, and these fields must not be
     * replaced between the two calls.
     */
    private com.selmeria.leasingpro.ui.folder.FolderFragment.MinListingsDownloadCompleteObserver minListingsDownloadCompleteObserver;
    private com.selmeria.leasingpro.ui.folder.FolderFragment.FolderChangeObserver folderChangeObserver;
    private com.selmeria.leasingpro.ui.folder.FolderFragment.MediaUploadCompleteObserver mediaUploadCompleteObserver;
    private com.selmeria.leasingpro.ui.folder.FolderFragment.MinListingsDownloadStartingObserver minListingsDownloadStartingObserver;
    private com.selmeria.leasingpro.ui.folder.FolderFragment.MediaUpdatedObserver mediaUpdatedObserver;
    private com.selmeria.leasingpro.ui.folder.FolderFragment.ListingUploadCompletedObserver listingUploadCompletedObserver;
    /**
     * A Folder subtype, since it is passed wherever a Folder is expected. It is built with
     * interceptors in onCreateView and then driven by the lifecycle callbacks and observers below.
     */
    private com.selmeria.leasingpro.ui.folder.Folder$$AOPProxy$$0 folder;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would give the view a parent before the
        // framework tries to add it.
        android.view.View parentView = layoutInflater.inflate(com.selmeria.leasingpro.R.layout.f_folder, container, false);
        // Resolve singleton dependencies and build the AOP-proxied Folder component by hand
        org.androidtransfuse.scope.Scopes scopes = org.androidtransfuse.Transfuse$$ScopesUtil.getInstance();
        // Each dependency follows one pattern. An unscoped provider that can create the object is
        // handed, with a class-and-name key, to the singleton scope, which returns the instance
        // stored under that key or uses the provider to make one.
        com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0 sessionAnalysisProvider = new com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0(scopes);
        org.androidtransfuse.scope.Scope scope = scopes.getScope(javax.inject.Singleton.class);
        com.selmeria.leasingpro.model.Session session = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(com.selmeria.leasingpro.model.Session.class, "com.selmeria.leasingpro.model.Session"), sessionAnalysisProvider);
        com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0 workingListingAnalysisProvider = new com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0(scopes);
        com.selmeria.leasingpro.model.WorkingListing workingListing = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(com.selmeria.leasingpro.model.WorkingListing.class, "com.selmeria.leasingpro.model.WorkingListing"), workingListingAnalysisProvider);
        // Built from getActivity(), which is available here because onCreateView runs only while
        // the fragment is attached to its activity.
        org.androidtransfuse.intentFactory.IntentFactory intentFactory = new org.androidtransfuse.intentFactory.IntentFactory(getActivity());
        org.androidtransfuse.event.EventManager$$UnscopedProvider$$0 eventManagerAnalysisProvider = new org.androidtransfuse.event.EventManager$$UnscopedProvider$$0(scopes);
        org.androidtransfuse.event.EventManager eventManager = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.event.EventManager.class, "org.androidtransfuse.event.EventManager"), eventManagerAnalysisProvider);
        com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0 listingDAOAnalysisProvider = new com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0(scopes);
        com.selmeria.leasingpro.persistence.ListingDAO listingDAO = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(com.selmeria.leasingpro.persistence.ListingDAO.class, "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOAnalysisProvider);
        com.selmeria.leasingpro.util.ConfigUtil$$UnscopedProvider$$0 configUtilAnalysisProvider = new com.selmeria.leasingpro.util.ConfigUtil$$UnscopedProvider$$0(scopes);
        com.selmeria.leasingpro.util.ConfigUtil configUtil = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(com.selmeria.leasingpro.util.ConfigUtil.class, "com.selmeria.leasingpro.util.ConfigUtil"), configUtilAnalysisProvider);
        // APIModule supplies the Handler that each UI-thread interceptor is given.
        org.androidtransfuse.APIModule$$UnscopedProvider$$0 $apiModuleAnalysisProvider = new org.androidtransfuse.APIModule$$UnscopedProvider$$0(scopes);
        org.androidtransfuse.APIModule api = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.APIModule.class, "org.androidtransfuse.APIModule"), $apiModuleAnalysisProvider);
        // One UI-thread interceptor and one asynchronous interceptor come first, then four more
        // UI-thread interceptors, each fed the handler from its own lookup of the same APIModule
        // key. The proxy constructor takes all six positionally, so their order here must match
        // its parameter list.
        org.androidtransfuse.aop.UIThreadMethodInterceptor uIThreadMethodInterceptor = new org.androidtransfuse.aop.UIThreadMethodInterceptor(api.getHandler());
        org.androidtransfuse.aop.AsynchronousMethodInterceptor asynchronousMethodInterceptor = new org.androidtransfuse.aop.AsynchronousMethodInterceptor();
        org.androidtransfuse.APIModule api0 = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.APIModule.class, "org.androidtransfuse.APIModule"), $apiModuleAnalysisProvider);
        org.androidtransfuse.aop.UIThreadMethodInterceptor uIThreadMethodInterceptor0 = new org.androidtransfuse.aop.UIThreadMethodInterceptor(api0.getHandler());
        org.androidtransfuse.APIModule api1 = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.APIModule.class, "org.androidtransfuse.APIModule"), $apiModuleAnalysisProvider);
        org.androidtransfuse.aop.UIThreadMethodInterceptor uIThreadMethodInterceptor1 = new org.androidtransfuse.aop.UIThreadMethodInterceptor(api1.getHandler());
        org.androidtransfuse.APIModule api2 = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.APIModule.class, "org.androidtransfuse.APIModule"), $apiModuleAnalysisProvider);
        org.androidtransfuse.aop.UIThreadMethodInterceptor uIThreadMethodInterceptor2 = new org.androidtransfuse.aop.UIThreadMethodInterceptor(api2.getHandler());
        org.androidtransfuse.APIModule api3 = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.APIModule.class, "org.androidtransfuse.APIModule"), $apiModuleAnalysisProvider);
        org.androidtransfuse.aop.UIThreadMethodInterceptor uIThreadMethodInterceptor3 = new org.androidtransfuse.aop.UIThreadMethodInterceptor(api3.getHandler());
        // Views are found in the freshly inflated parentView, not through the activity, because
        // the layout is not yet attached to the window when onCreateView runs.
        android.view.View view = parentView.findViewById(com.selmeria.leasingpro.R.id.no_listing_view);
        android.widget.ListView listView = (android.widget.ListView) parentView.findViewById(com.selmeria.leasingpro.R.id.fragment_folder_list_view);
        android.widget.TextView textView = (android.widget.TextView) parentView.findViewById(com.selmeria.leasingpro.R.id.folder_empty_text);
        // The Folder receives this fragment first, then the scoped services, then the six
        // interceptors in the order they were created above.
        this.folder = new com.selmeria.leasingpro.ui.folder.Folder$$AOPProxy$$0(this, session, workingListing, intentFactory, eventManager, listingDAO, configUtil, uIThreadMethodInterceptor, asynchronousMethodInterceptor, uIThreadMethodInterceptor0, uIThreadMethodInterceptor1, uIThreadMethodInterceptor2, uIThreadMethodInterceptor3);
        // View fields are assigned after construction, so they are still null inside the proxy's
        // constructor but set before onActivityCreated, onResume or any observer reaches the
        // Folder.
        folder.noListingsView = view;
        folder.listView = listView;
        folder.emptyListText = textView;
        android.view.View view0 = parentView.findViewById(com.selmeria.leasingpro.R.id.new_listing);
        // Clicks on the new-listing button go to a listener object held by the Folder, so the
        // fragment itself handles no clicks.
        view0.setOnClickListener(folder.newListing);
        // All six observers are created here but not registered; registration waits for onResume.
        // This one wraps WorkingListing, while the other five wrap the Folder.
        this.mediaUpdatedObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.MediaUpdatedObserver(workingListing);
        this.minListingsDownloadCompleteObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.MinListingsDownloadCompleteObserver(folder);
        this.mediaUploadCompleteObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.MediaUploadCompleteObserver(folder);
        this.listingUploadCompletedObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.ListingUploadCompletedObserver(folder);
        this.folderChangeObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.FolderChangeObserver(folder);
        this.minListingsDownloadStartingObserver = new com.selmeria.leasingpro.ui.folder.FolderFragment.MinListingsDownloadStartingObserver(folder);
        // The EventManager stored in the field is fetched again from the singleton scope under the
        // same key used for the Folder's copy. The new provider is used only if that key has no
        // instance yet.
        org.androidtransfuse.event.EventManager$$UnscopedProvider$$0 $eventManagerAnalysisProvider = new org.androidtransfuse.event.EventManager$$UnscopedProvider$$0(scopes);
        org.androidtransfuse.scope.Scope fragmentScope = scopes.getScope(javax.inject.Singleton.class);
        org.androidtransfuse.event.EventManager eventManager0 = fragmentScope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(org.androidtransfuse.event.EventManager.class, "org.androidtransfuse.event.EventManager"), $eventManagerAnalysisProvider);
        this.eventManager = eventManager0;
        return parentView;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so the fragment's own activity-created handling is done before the
        // Folder's runs.
        this.folder.onActivityCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super, so the Folder's teardown runs last.
        this.folder.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing all six observers on pause means none of them receives events until onResume
        // registers them again. Each observer is removed by the instance that was registered.
        this.eventManager.unregister(minListingsDownloadCompleteObserver);
        this.eventManager.unregister(folderChangeObserver);
        this.eventManager.unregister(mediaUploadCompleteObserver);
        this.eventManager.unregister(minListingsDownloadStartingObserver);
        this.eventManager.unregister(mediaUpdatedObserver);
        this.eventManager.unregister(listingUploadCompletedObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each observer is registered for exactly the event class named in its generic type, so a
        // mismatch here would not compile against EventObserver's type parameter.
        this.eventManager.register(com.selmeria.leasingpro.event.MinListingsDownloadCompleteEvent.class, minListingsDownloadCompleteObserver);
        this.eventManager.register(com.selmeria.leasingpro.event.FolderChangeEvent.class, folderChangeObserver);
        this.eventManager.register(com.selmeria.leasingpro.event.MediaUploadCompleteEvent.class, mediaUploadCompleteObserver);
        this.eventManager.register(com.selmeria.leasingpro.event.MinListingsDownloadStartingEvent.class, minListingsDownloadStartingObserver);
        this.eventManager.register(com.selmeria.leasingpro.event.MediaUpdatedEvent.class, mediaUpdatedObserver);
        this.eventManager.register(com.selmeria.leasingpro.event.ListingUploadCompletedEvent.class, listingUploadCompletedObserver);
        // Called after all registrations, so any event fired while the Folder resumes already
        // finds every observer in place.
        this.folder.onResume();
    }

    /**
     * Sends media-updated events to the shared WorkingListing rather than the Folder. It keeps
     * only the listing reference given at construction.
     */
    private static final class MediaUpdatedObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.MediaUpdatedEvent>
    {

        private com.selmeria.leasingpro.model.WorkingListing workingListing;

        @Override
        public void trigger(com.selmeria.leasingpro.event.MediaUpdatedEvent event) {
            workingListing.onMediaUploaded(event);
        }

        public MediaUpdatedObserver(com.selmeria.leasingpro.model.WorkingListing workingListing) {
            this.workingListing = workingListing;
        }

    }

    /**
     * Hands ListingUploadCompletedEvent to Folder.onUploadComplete and holds no state beyond the
     * Folder reference.
     */
    private static final class ListingUploadCompletedObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.ListingUploadCompletedEvent>
    {

        private com.selmeria.leasingpro.ui.folder.Folder folder;

        @Override
        public void trigger(com.selmeria.leasingpro.event.ListingUploadCompletedEvent event) {
            folder.onUploadComplete(event);
        }

        public ListingUploadCompletedObserver(com.selmeria.leasingpro.ui.folder.Folder folder) {
            this.folder = folder;
        }

    }

    /**
     * Passes MediaUploadCompleteEvent to Folder.onMediaUploadComplete. It is distinct from
     * MediaUpdatedObserver, which handles a different event class and targets WorkingListing.
     */
    private static final class MediaUploadCompleteObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.MediaUploadCompleteEvent>
    {

        private com.selmeria.leasingpro.ui.folder.Folder folder;

        @Override
        public void trigger(com.selmeria.leasingpro.event.MediaUploadCompleteEvent event) {
            folder.onMediaUploadComplete(event);
        }

        public MediaUploadCompleteObserver(com.selmeria.leasingpro.ui.folder.Folder folder) {
            this.folder = folder;
        }

    }

    /**
     * Forwards MinListingsDownloadStartingEvent to Folder.onDownloadStarting; it pairs with
     * MinListingsDownloadCompleteObserver, which handles the matching completion event.
     */
    private static final class MinListingsDownloadStartingObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.MinListingsDownloadStartingEvent>
    {

        private com.selmeria.leasingpro.ui.folder.Folder folder;

        @Override
        public void trigger(com.selmeria.leasingpro.event.MinListingsDownloadStartingEvent event) {
            folder.onDownloadStarting(event);
        }

        public MinListingsDownloadStartingObserver(com.selmeria.leasingpro.ui.folder.Folder folder) {
            this.folder = folder;
        }

    }

    /**
     * Routes FolderChangeEvent to Folder.changeFolder, passing the event through unchanged.
     */
    private static final class FolderChangeObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.FolderChangeEvent>
    {

        private com.selmeria.leasingpro.ui.folder.Folder folder;

        @Override
        public void trigger(com.selmeria.leasingpro.event.FolderChangeEvent event) {
            folder.changeFolder(event);
        }

        public FolderChangeObserver(com.selmeria.leasingpro.ui.folder.Folder folder) {
            this.folder = folder;
        }

    }

    /**
     * Hands MinListingsDownloadCompleteEvent to Folder.onDownloadComplete. Like the other Folder
     * observers, it keeps only the proxy passed in from onCreateView, so it lives as long as that
     * view setup.
     */
    private static final class MinListingsDownloadCompleteObserver
        implements org.androidtransfuse.event.EventObserver<com.selmeria.leasingpro.event.MinListingsDownloadCompleteEvent>
    {

        private com.selmeria.leasingpro.ui.folder.Folder folder;

        @Override
        public void trigger(com.selmeria.leasingpro.event.MinListingsDownloadCompleteEvent downloadCompleteEvent) {
            folder.onDownloadComplete(downloadCompleteEvent);
        }

        public MinListingsDownloadCompleteObserver(com.selmeria.leasingpro.ui.folder.Folder folder) {
            this.folder = folder;
        }

    }

}
