/*
 * Drives the edit-listing screen and keeps the shared WorkingListing in step with local storage,
 * the download and upload services and the listing API. onCreate picks one of three starts: it
 * creates a blank local row, loads a local row by its db id, or starts a download service for an
 * API listing id. In the third case, ListingDownloadedEvent starts a cursor loader, which fills
 * the working listing and then chains a media loader. Saves persist the entity locally and pass it
 * to an upload service, and an in-progress flag blocks new uploads until the completion event
 * clears it. onCreate must run before the other callbacks, because it sets frag and they use it.
 */
package com.selmeria.leasingpro.ui.listing;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.common.base.Objects;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.ListingDownloadedEvent;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.SaveWorkingListingEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.service.ListingDownloadManagerServiceStrategy;
import com.selmeria.leasingpro.service.ListingUploadManagerServiceStrategy;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.ui.BaseSelmeriaActivity;
import com.selmeria.util.DeviceUtil;
import com.selmeria.util.ToastUtil;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.QueryResultIterable;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.SuperCaller;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Controller for edit listing screen
 *
 */
public class EditListingController implements
		LoaderManager.LoaderCallbacks<Cursor>,
		Trackable {

	private final IntentFactory intentFactory;
	private final BaseSelmeriaActivity activity;
	private final EventManager eventManager;
	private EditListingComponentFragment frag;
	private SelmeriaProApiUtil apiUtil;
	private final WorkingListing workingListing;
	private final ListingDAO listingDAO;
	/**
	 * listingId is the id sent to the download service and the listing API, and listingDbId is the
	 * local row id. When both are null on create, a new local listing is made.
	 */
	private Long listingId;
	private Long listingDbId;
	/**
	 * Set by doSave and cleared by onSaveComplete whether or not the upload succeeded, so only one
	 * upload is started at a time.
	 */
	private boolean inProgressUpload;

	/**
	 * onCreateLoader treats any id other than LISTING_BY_API_LOADER_ID as the media loader.
	 */
	public static final int LISTING_BY_API_LOADER_ID = 111;
	public static final int LISTING_MEDIA_BY_LISTING_DB_ID = 222;

	public EditListingController(IntentFactory intentFactory,
															 SelmeriaProApiUtil apiUtil,
															 BaseSelmeriaActivity activity,
															 WorkingListing workingListing,
															 ListingDAO listingDAO,
															 EventManager eventManager,
															 Long listingId,
															 Long listingDbId) {
		this.intentFactory = intentFactory;
		this.apiUtil = apiUtil;
		this.activity = activity;
		this.listingDAO = listingDAO;
		this.eventManager = eventManager;
		this.listingId = listingId;
		this.workingListing = workingListing;
		this.listingDbId = listingDbId;
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActionBar actionBar = activity.getActionBar();
		assert actionBar != null;
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState != null) {
			// survived config change
			if (listingDbId == null && listingId == null) {
				// didn't just come from a new listing or existing listing
				listingId = (Long) savedInstanceState.get("listingId");
				listingDbId = (Long) savedInstanceState.get("listingDbId");
			}
		}

		actionBar.setTitle("Edit");

		// When there are unsaved edits, nothing is loaded and no service is started; the ids are
		// left as they are.
		if (!workingListing.isDirty()) {
			// only load when there are no unsaved edits, so the work isn't lost

			if (listingId == null && listingDbId == null) {
				Timber.d("creating a new local listing");
				// this maps up to a db entry so gets an id upon save
				ListingEntity entity = listingDAO.save(new ListingEntity());
				workingListing.setListingEntity(entity);
				listingDbId = entity.getId();
				actionBar.setTitle("New");
			} else if (listingDbId != null){
				// editing existing local listing
				Timber.d("getting an existing listing by db id: %s", listingDbId);
				workingListing.setListingEntity(listingDAO.getByDbiId(listingDbId));
			} else {
				// The listing is not available yet; it arrives through ListingDownloadedEvent,
				// which is handled by onListingDownloaded.
				Intent intent = intentFactory.buildIntent(new ListingDownloadManagerServiceStrategy())
						.putExtra("listingId", listingId);
				// starts service which downloads the listing
				activity.startService(intent);
			}
		}

		// main edit listing fragment
		frag = (EditListingComponentFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_edit_listing);
	}

	@Override
	public String getScreenName() {
		ActionBar actionBar = activity.getActionBar();
		// Falls back to "Edit" when there is no action bar. After a new listing is created the
		// title is "New", which gives "New Listing".
		CharSequence title = "Edit";
		if (actionBar != null) {
			title = actionBar.getTitle();
		}

		return title + " Listing";
	}

	public void onResume() {
		// When offline, the screen shows a toast and closes itself; the analytics screen event is
		// sent only when online.
		if (!DeviceUtil.isNetworkOnline(frag.getActivity())) {
			ToastUtil.showLong(frag.getActivity(), R.string.error_network);
			frag.getActivity().finish();
		} else {
			eventManager.trigger(new AnalyticsEvent(this).screen());
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		// Only non-null ids are written, so onCreate's restore reads null for a missing id.
		if (listingId != null) {
			outState.putLong("listingId", listingId);
		}

		if (listingDbId != null) {
			outState.putLong("listingDbId", listingDbId);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	public void onBackPressed(final SuperCaller caller) {
		// signal to components that we want to go back and let them collect their form data
		eventManager.trigger(new CommitRequestEvent());

		// confirm if dirty, and validate also
		if (workingListing.isDirty()) {
			if (validate()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
						.setMessage("You have unsaved changes, are you sure you want to go back?")
						.setCancelable(true);
				builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
				// Confirming discards the edits by swapping in a blank entity, then runs the
				// default back behaviour through the caller.
				builder.setPositiveButton("Back", (dialog, which) -> {
					dialog.dismiss();
					workingListing.setListingEntity(new ListingEntity());
					caller.call();
				});
				builder.show();
			} else {
				// With invalid data, the screen stays open and no dialog is shown.
				Toast.makeText(activity, R.string.edit_listing_required_fields_message, Toast.LENGTH_LONG).show();
			}
		} else {
			// A clean listing goes back straight away with no prompt and uses a slide-to-the-right
			// transition.
			caller.call();
			// slide out to the right
			frag.getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}

	//========================================================
	// public methods
	//========================================================

	/**
	 * Listener for ListingDownloadedEvent
	 * @param event ListingDownloadedEvent
	 */
	public void onListingDownloaded(ListingDownloadedEvent event) {
		// The loader's result is handled in onLoadFinished, which then starts the media loader.
		activity.getSupportLoaderManager().initLoader(LISTING_BY_API_LOADER_ID, null, this);
	}

	public void doDelete(DeleteListingEvent event) {
		// The local row is deleted before any network call, so it is gone even if the API delete
		// fails later.
		ListingEntity listingEntity = listingDAO.getByDbiId(event.getId());
		CupboardFactory.cupboard().withContext(activity).delete(ListingProvider.LISTING_URI, listingEntity);

		// local-only listings don't have a listing id
		if (listingEntity != null && listingEntity.getListingId() != null) {
			apiUtil.getProApiClient().listings.deleteListing(
					listingEntity.getListingId(),
					(result) -> {
						Toast.makeText(activity, "Listing deleted", Toast.LENGTH_SHORT).show();
						activity.finish();
					},
					(error) -> {
						SelmeriaError selmeriaError = SelmeriaError.from(error);
						if (selmeriaError.isNetworkRelated()) {
							Timber.w(selmeriaError, "network problem");
							Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
						} else {
							Timber.e(selmeriaError, "problem deleting listing");
							Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(activity, "Listing deleted", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	public void onSaveComplete(ListingUploadCompletedEvent event){
		inProgressUpload = false;
		ListingEntity entity = event.getListing();
		// A failed upload only clears the in-progress flag.
		if (event.isSuccess()) {
			// if the ids match, update working listing to be clean
			if (Objects.equal(entity.getId(), workingListing.getId())) {
				// Adopting both ids means a later onSaveInstanceState stores them, and a recreated
				// screen reloads this listing instead of creating a new one.
				listingId = entity.getListingId();
				listingDbId = entity.getId();

				boolean dirty = workingListing.isDirty();
				// keep the dirty state from before setting the listing id
				workingListing.setListingId(entity.getListingId());
				workingListing.setDirty(dirty);
			}
		}
	}

	public void doSave(SaveWorkingListingEvent event) {
		if (!inProgressUpload) {
			inProgressUpload = true;
			// save returns the stored entity, which for a new row has its db id. That entity is
			// parceled together with the event's message for the upload service.
			Intent intent = intentFactory.buildIntent(new ListingUploadManagerServiceStrategy())
					.putExtra("listing", Parcels.wrap(listingDAO.save(workingListing.getListingEntity())))
					.putExtra("message", event.getMessage());

			activity.startService(intent);
			// this reflects a successful save from the ui perspective
			workingListing.setDirty(false);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;

		switch (item.getItemId()) {
		// The up button goes through activity.onBackPressed, so it gets the same commit, confirm
		// and validation steps as the back key. Any other item returns false.
		case android.R.id.home:
			activity.onBackPressed();
			processed = true;
			break;
		default:
			break;
		}

		return processed;
	}

	public void onOptionsMenuClosed(Menu menu) {

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader;
		// The API loader appends listingId and the media loader appends listingDbId. Each id is
		// unboxed to a long here, so it must be non-null when its loader starts.
		if (id == LISTING_BY_API_LOADER_ID) {
			CursorLoader cursorLoader = new CursorLoader(activity,
					ContentUris.withAppendedId(ListingProvider.LISTING_API_URI, listingId), null, null, null, null);
			loader = cursorLoader;
		} else {
			CursorLoader cursorLoader = new CursorLoader(activity,
					ContentUris.withAppendedId(ListingProvider.LISTING_MEDIA_URI, listingDbId), null, null, null, null);
			loader = cursorLoader;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Timber.d("loader is returning results: %s - %s", loader.getId(), data);

		if (loader.getId() == LISTING_BY_API_LOADER_ID) {
			ListingEntity listingEntity = CupboardFactory.cupboard().withCursor(data).get(ListingEntity.class);
			// When the cursor gives no entity, the working listing is left unchanged, but the
			// loader is still destroyed below and ListingUpdatedEvent still fires.
			if (listingEntity != null) {
				Timber.d("listing entity: %s", listingEntity);
				// The db id is taken from the loaded row so that the media loader started next
				// queries media by that row.
				listingDbId = listingEntity.getId();
				workingListing.setListingEntity(listingEntity);
				workingListing.setDirty(false);
				frag.getLoaderManager().restartLoader(LISTING_MEDIA_BY_LISTING_DB_ID, null, this);
			}
		} else {
			QueryResultIterable<MediaEntity> listingMedia = CupboardFactory.cupboard().withCursor(data).iterate(MediaEntity.class);
			// this shouldn't be a user action, so keep the dirty state unchanged
			boolean dirty = workingListing.isDirty();
			workingListing.setMediaEntities(listingMedia.list());
			workingListing.setDirty(dirty);
		}

		// Each loader is destroyed after its first result, which makes it one-shot: later provider
		// changes are not delivered again.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
		eventManager.trigger(new ListingUpdatedEvent());
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	//========================================================
	// private methods
	//========================================================

	private static boolean validate() {
		//TODO: implement validation
		return true;
	}
}
