/*
 * Runs the main folder screen: a navigation drawer with four folder entries and a Settings entry,
 * the fragment in the content area, badge counts fetched from the API, and delete, activate and
 * archive actions arriving as events. onCreate(Bundle) restores the current folder, wires the
 * drawer, announces the folder with a FolderChangeEvent and removes stale image files. Drawer
 * clicks go through onItemClick to navToItem, which swaps fragments, and then to a delayed
 * onFolderChanged. Activate and archive look the listing up through withListing, save it and start
 * the upload service. They leave a message in afterDownloadMessage that onSaveComplete shows once
 * the upload finishes.
 */
package com.selmeria.leasingpro.ui.folder;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.enums.ListingStatus;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.enums.FolderType;
import com.selmeria.leasingpro.event.ActivateListingEvent;
import com.selmeria.leasingpro.event.ArchiveListingEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.FolderChangeEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.service.ListingUploadManagerServiceStrategy;
import com.selmeria.leasingpro.ui.listing.EditListingControllerActivityStrategy;
import com.selmeria.leasingpro.ui.settings.SettingsComponentFragment;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.ListingCountsByStatus;
import com.selmeria.models.ephemeral.ListingIdResponse;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.ui.BaseSelmeriaActivity;
import com.selmeria.ui.nav.NavItem;
import com.selmeria.ui.nav.NavItemAdapter;
import com.selmeria.util.MenuUtil;
import com.selmeria.util.Strings;
import com.selmeria.util.ToastUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import nl.qbusict.cupboard.CupboardFactory;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Encapsulates all the logic behind the main folder view.
 */
public class FolderController implements Trackable {

    /**
     * Used whenever onCreate finds no saved folder name.
     */
    private static final FolderType defaultFolder = FolderType.ANY;
    /**
     * These items are static, so they and their badge values are shared by every controller
     * instance. Their order matters: refreshCounts writes badges by index 0 to 3, and onItemClick
     * maps a click position to a FolderType.
     */
    private static ArrayList<NavItem> primaryNavItems = Lists.newArrayList(
            new NavItem("All listings", 0, R.xml.ic_nav_all, FolderFragment.class),
            new NavItem("Active listings", 0, R.xml.ic_nav_active, FolderFragment.class),
            new NavItem("Draft listings", 0, R.xml.ic_nav_draft, FolderFragment.class),
            new NavItem("Archived listings", 0, R.xml.ic_nav_archive, FolderFragment.class));
    private static ArrayList<NavItem> secondaryNavItems = Lists.newArrayList(
            new NavItem("Settings", 0, R.xml.ic_nav_settings, SettingsComponentFragment.class));
    /**
     * onCreate(Bundle) dereferences these three views, so they must be assigned before it runs.
     */
    DrawerLayout drawerLayout;
    ListView primaryNavList;
    ListView secondaryNavList;
    /**
     * Both listeners forward to the same onItemClick. That method tells the two lists apart by the
     * item's content fragment class, not by which listener fired.
     */
    AdapterView.OnItemClickListener primaryNavClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            FolderController.this.onItemClick(adapterView, view, position, id);
        }
    };
    AdapterView.OnItemClickListener secondaryNavClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            FolderController.this.onItemClick(adapterView, view, position, id);
        }
    };
    /**
     * Saved and restored under the "currentFolder" key, using FolderType's getName.
     */
    private FolderType currentFolder;
    private ActionBarDrawerToggle drawerToggle;
    Fragment frag;
    /**
     * Makes onResume re-announce the folder only once per controller, after the fragment has a
     * view.
     */
    private boolean initialized;
    /**
     * Holds at most one pending message. A second activate or archive before an upload completes
     * overwrites the first.
     */
    private String afterDownloadMessage = null;
    /**
     * Shown as the action bar title whenever the drawer closes or a folder changes.
     */
    String currentTitle = "Selmeria";
    final SelmeriaProApiUtil apiUtil;
    final BaseSelmeriaActivity activity;
    private Session session;
    final IntentFactory intentFactory;
    private final EventManager eventManager;
    private ListingDAO listingDAO;


    public FolderController(SelmeriaProApiUtil apiUtil, BaseSelmeriaActivity activity, Session session, IntentFactory intentFactory, EventManager eventManager, ListingDAO listingDAO) {
        this.apiUtil = apiUtil;
        this.activity = activity;
        this.session = session;
        this.intentFactory = intentFactory;
        this.eventManager = eventManager;
        this.listingDAO = listingDAO;
    }

    /**
     * Example trace: a saved value of "all" is uppercased to "ALL", which matches "All" ignoring
     * case, so the folder becomes ANY. "ACTIVE" goes through valueOf instead, and a name with no
     * matching constant makes valueOf throw IllegalArgumentException.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String cf = savedInstanceState.getString("currentFolder");
            if (cf != null) {
                cf = cf.toUpperCase();
                if ("All".equalsIgnoreCase(cf)) {
                    currentFolder = FolderType.ANY;
                } else {
                    currentFolder = FolderType.valueOf(cf);
                }
            }
        } else {
            // The app-open analytics event fires only on a fresh start, not when state is being
            // restored.
            eventManager.trigger(new AnalyticsEvent(this).appOpened());
        }
        // Also covers a bundle that has no "currentFolder" key.
        if (currentFolder == null) {
            currentFolder = defaultFolder;
        }

        final ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_closed) {

            public void onDrawerClosed(final View view) {
                actionBar.setTitle(currentTitle);
            }

            public void onDrawerOpened(final View drawerView) {
                actionBar.setTitle(activity.getString(R.string.app_name));
                refreshCounts();
            }
        };

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
        // Single-choice mode keeps at most one entry highlighted per list. onItemClick clears the
        // other list so only one is highlighted across both.
        primaryNavList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        primaryNavList.setItemsCanFocus(false);
        secondaryNavList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        secondaryNavList.setItemsCanFocus(false);
        primaryNavList.setAdapter(new NavItemAdapter(activity, primaryNavItems));
        secondaryNavList.setAdapter(new NavItemAdapter(activity, secondaryNavItems));
        // Picks up a fragment the FragmentManager may already have restored; on a fresh start
        // navToItem's fragment is kept, as its commit is still pending.
        if (frag == null) {
            frag = activity.getSupportFragmentManager().findFragmentById(R.id.activity_folder_content);
        }
        // The folder is announced before images are cleaned. On the proxy subclass, cleanUpImages
        // runs through its asynchronous interceptor.
        onFolderChanged(currentFolder);
        cleanUpImages();

        session.showUnverifiedDialog(activity);
    }

    /**
     * Scans the external files directory for names ending in "jpg" or "png". The suffix test is
     * case-sensitive and does not check for a dot, so "photo.JPG" is skipped. A file with no media
     * record is deleted. For records that are both available and uploaded, all four local
     * renditions are deleted and their paths cleared.
     */
    public void cleanUpImages() {
        final File externalFilesDir = activity.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            for (File file : externalFilesDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith("jpg") || filename.endsWith("png");
                }
            })) {
                Iterable<MediaEntity> media = listingDAO.getMediaByUrl(file.getPath());
                // An empty result means no media row refers to this path, so the file is orphaned.
                if (!media.iterator().hasNext()) {
                    Timber.d("Cleaning up a dead file %s", file.getPath());
                    file.delete();
                } else {
                    for (MediaEntity mediaEntity : media) {
                        // Only records already uploaded lose their local copies; files still
                        // waiting to upload are kept.
                        if (mediaEntity.getIsAvailable() && mediaEntity.getUploaded()) {
                            Timber.d("Cleaning up a local media stuff %s", mediaEntity);
                            new File(mediaEntity.getFull()).delete();
                            new File(mediaEntity.getMedium()).delete();
                            new File(mediaEntity.getSmall()).delete();
                            new File(mediaEntity.getTiny()).delete();
                            // Clearing the paths keeps the record from pointing at files just
                            // deleted; the update writes that change to the database.
                            mediaEntity.setFull(null);
                            mediaEntity.setMedium(null);
                            mediaEntity.setSmall(null);
                            mediaEntity.setTiny(null);
                            listingDAO.update(mediaEntity);
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the same key that onCreate reads back.
     */
    public void saveInstanceState(final Bundle state) {
        state.putString("currentFolder", currentFolder.getName());
    }

    public void onPostCreate(final Bundle savedInstanceState) {
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        activity.getMenuInflater().inflate(R.menu.folder_menu, menu);
        MenuUtil.applyIconToMenuItem(activity, menu, R.id.menu_add_listing, R.xml.ic_ab_add_listing);
        return true;
    }

    public boolean onPrepareOptionsMenu(final Menu menu) {
        return true;
    }

    /**
     * Selects the first primary item, "All listings", as the content fragment.
     */
    public void onCreate() {
        navToItem(primaryNavItems.get(0));
    }

    /**
     * Badge counts are refreshed on every resume. Posting to the fragment's view queues the folder
     * announcement behind the current UI work, so the fragment receives it once its view is in
     * place.
     */
    protected void onResume() {
        refreshCounts();
        if (!initialized && frag != null && frag.getView() != null) {
            frag.getView().post(new Runnable() {
                @Override
                public void run() {
                    onFolderChanged(currentFolder);
                    initialized = true;
                }
            });
        }
    }

    @Override
    public String getScreenName() {
        return "Main";
    }

    /**
     * The drawer toggle gets the first chance at the item, which handles taps on the home icon.
     * Any id other than add-listing returns false so the activity can handle it.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.menu_add_listing:
                    eventManager.trigger(new AnalyticsEvent(this).nav("Create Listing"));
                    intentFactory.start(new EditListingControllerActivityStrategy());
                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    public void onOptionsMenuClosed(final Menu menu) {
    }

    /**
     * The position serves both to fetch the adapter item and to pick the FolderType, so the
     * primary list order must match FolderType.from. Example: position 2 is "Draft listings", and
     * from(2) must yield the draft folder.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        final NavItemAdapter adapter = (NavItemAdapter) adapterView.getAdapter();
        final NavItem item = adapter.getItem(position);
        navToItem(item);
        adapter.notifyDataSetChanged();

        drawerLayout.closeDrawers();
        if (item.getContentFragment().equals(FolderFragment.class)) {
            // The folder change runs 10 ms later, after the drawer has started closing and the
            // fragment transaction has been requested.
            drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final FolderType folderType = FolderType.from(position);
                    onFolderChanged(folderType);
                    eventManager.trigger(new AnalyticsEvent(FolderController.this).nav("Folder: " + folderType.getName()));
                }
            }, 10);
            secondaryNavList.clearChoices();
            ((NavItemAdapter) secondaryNavList.getAdapter()).notifyDataSetChanged();
        } else {
            primaryNavList.clearChoices();
            ((NavItemAdapter) primaryNavList.getAdapter()).notifyDataSetChanged();
        }
        // navToItem has already set currentTitle to the clicked item's title.
        activity.getActionBar().setTitle(currentTitle);
    }

    /**
     * The fragment is replaced only when the content area is empty or holds a different class.
     * Switching between folders keeps the same FolderFragment, and the FolderChangeEvent alone
     * changes what it shows. Items need a public no-argument constructor for the reflective
     * creation. currentTitle is updated either way.
     */
    private void navToItem(NavItem item) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment existingFrag = fragmentManager.findFragmentById(R.id.activity_folder_content);
        if (existingFrag == null || !item.getContentFragment().equals(existingFrag.getClass())) {
            try {
                frag = (Fragment) item.getContentFragment().getConstructor().newInstance();
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                Timber.e(e, "couldn't create fragment!");
            }
            fragmentManager.beginTransaction().replace(R.id.activity_folder_content, frag).commit();
        }
        currentTitle = item.getTitle();
    }

    /**
     * A null min listing model does nothing. Otherwise the local row is removed through the
     * Cupboard provider before the server call, and it stays removed whatever the server replies.
     * The context comes from the current fragment's activity.
     */
    public void doDelete(final DeleteListingEvent event) {
        final FragmentActivity activity = frag.getActivity();
        final MinListingModel entity = event.getMinListingModel();
        if (entity != null) {
            CupboardFactory.cupboard().withContext(activity).delete(ListingProvider.MIN_LISTING_URI, entity);
            apiUtil.getProApiClient().listings.deleteListing(entity.listingId, new Response.Listener<ListingIdResponse>() {
                        @Override
                        public void onResponse(final ListingIdResponse response) {
                            showToast("Listing deleted");
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            final SelmeriaError ze = SelmeriaError.from(error);
                            // Network problems get a warning log and a network toast; any other
                            // error is logged as an error with a generic toast.
                            if (ze.isNetworkRelated()) {
                                Timber.w(ze, "network problem");
                                showToast(R.string.error_network);
                            } else {
                                Timber.e(ze, "problem deleting listing");
                                showToast(R.string.error_unknown);
                            }
                        }
                    });
        }
    }

    public void onActivate(final ActivateListingEvent event) {
        // An unverified user only sees the verification dialog, and the listing is left untouched.
        if (!session.isUserFullyVerified()) {
            session.showUnverifiedDialog(activity);
        } else {
            withListing(event.getMinListingModel().listingId, new Function<ListingEntity, Void>() {
                @Override
                public Void apply(final ListingEntity listing) {
                    // Covers both a listing that could not be loaded (null) and one whose
                    // canBeActivated check fails.
                    if (listing != null && listing.canBeActivated()) {
                        listing.setListingStatus(ListingStatus.ACTIVE);
                        // The listing is saved first, and the service receives the entity that
                        // save returns, wrapped as a parcel.
                        activity.startService(intentFactory.buildIntent(new ListingUploadManagerServiceStrategy()).putExtra("listing", Parcels.wrap(listingDAO.save(listing))));
                        afterDownloadMessage = "Listing activated";
                    } else {
                        showToast("This listing cannot be activated - please make sure you have at least one photo, a price and an address");
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Unlike onActivate, this path has no verification check, and a null listing is silently
     * ignored.
     */
    public void onArchive(final ArchiveListingEvent event) {
        withListing(event.getMinListingModel().listingId, new Function<ListingEntity, Void>() {
            @Override
            public Void apply(final ListingEntity listing) {
                if (listing != null) {
                    listing.setListingStatus(ListingStatus.ARCHIVED);
                    activity.startService(intentFactory.buildIntent(new ListingUploadManagerServiceStrategy()).putExtra("listing", Parcels.wrap(listingDAO.save(listing))));
                    afterDownloadMessage = "Listing archived";
                }
                return null;
            }
        });
    }

    /**
     * Example: archiving stores "Listing archived", and the next completion event shows it once
     * and clears it. Later completions with nothing pending are only logged.
     */
    public void onSaveComplete(final ListingUploadCompletedEvent event) {
        Timber.d("Listing upload complete: %s", event);
        if (Strings.hasValue(afterDownloadMessage)) {
            showToast(afterDownloadMessage);
            afterDownloadMessage = null;
        }
    }

    /**
     * Records the folder, then broadcasts it so listeners on the event manager can reload, and
     * resets the title to the current item's.
     */
    public void onFolderChanged(final FolderType folder) {
        currentFolder = folder;
        eventManager.trigger(new FolderChangeEvent(folder));
        activity.getActionBar().setTitle(currentTitle);
    }

    /**
     * The "All" badge is the sum of the other three. Example: active 3, draft 2, archived 1 gives
     * 6. The badges live on the static items, so they keep their last values until the next
     * successful fetch.
     */
    public void refreshCounts() {
        apiUtil.getListingCountsByStatus(new Response.Listener<ListingCountsByStatus>() {
                    @Override
                    public void onResponse(final ListingCountsByStatus count) {
                        ArrayAdapter drawerListAdapter = (ArrayAdapter) primaryNavList.getAdapter();
                        primaryNavItems.get(0).setBadgeValue(
                                count.active + count.draft + count.archived);
                        primaryNavItems.get(1).setBadgeValue(count.active);
                        primaryNavItems.get(2).setBadgeValue(count.draft);
                        primaryNavItems.get(3).setBadgeValue(count.archived);
                        drawerListAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        final SelmeriaError ze = SelmeriaError.from(error);
                        if (ze.isNetworkRelated()) {
                            showToast(R.string.error_network);
                        } else {
                            showToast(R.string.error_folder_count_failed);
                            Timber.e(ze, "problem updating counts %s - %s", ze.getApiErrorCode(), ze.getReason());
                        }
                    }
                });
    }

    /**
     * Both overloads are overridden by the proxy subclass, so calls from the network callbacks
     * here go through the UI-thread interceptor there.
     */
    protected void showToast(String msg) {
        ToastUtil.showShort(activity, msg);
    }

    protected void showToast(int msg) {
        ToastUtil.showShort(activity, msg);
    }

    /**
     * Looks in the local database first; on a hit, the callable runs immediately on the calling
     * thread. On a miss, it fetches from the server, saves the response and re-reads it by API id,
     * so the callable always receives a ListingEntity, which may be null. On an error, only a
     * toast is shown and the callable never runs.
     */
    private void withListing(final Long listingId, final Function<ListingEntity, Void> callable) {
        // check local db
        final ListingEntity listing = listingDAO.getByApiId(listingId);
        if (listing != null) {
            callable.apply(listing);
        } else {
            // get from server
            apiUtil.getProApiClient().listings.getById(listingId,
                    new Response.Listener<ListingModel>() {
                        @Override
                        public void onResponse(ListingModel response) {
                            listingDAO.save(response);
                            callable.apply(listingDAO.getByApiId(listingId));
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            final SelmeriaError ze = SelmeriaError.from(error);
                            if (ze.isNetworkRelated()) {
                                showToast(R.string.error_network);
                            } else {
                                showToast("Error getting listing.");
                                Timber.e(ze, "problem getting listing %s - %s", ze.getApiErrorCode(), ze.getReason());
                            }
                        }
                    });
        }
    }
}
