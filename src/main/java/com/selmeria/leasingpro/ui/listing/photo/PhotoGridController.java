/*
 * Drives a screen that shows one listing's photos in a reorderable grid. From it the user can add
 * photos from the camera or gallery, drag them into a new order, and delete marked ones. The host
 * activity forwards its lifecycle, menu, back and activity-result callbacks here. photoGrid must
 * be assigned before onCreate, which binds the adapter and starts a cursor loader; the loader's
 * results refresh both the WorkingListing and the adapter. New images are resized into three
 * sizes, saved through ListingDAO and added to the listing, while deletions and the new order go
 * to the content provider in batches. Delete mode, the marked ids, the pending camera path and the
 * listing entity survive recreation through PhotoGridSavedState.
 */
package com.selmeria.leasingpro.ui.listing.photo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ami.fundapter.BindDictionary;
import com.ami.fundapter.FunDapter;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.shamanland.fonticon.FontIconDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selmeria.analytics.Trackable;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.ui.BaseSelmeriaActivity;
import com.selmeria.util.DeviceUtil;
import com.selmeria.util.ImageUtil;
import com.selmeria.util.MediaUtil;
import com.selmeria.util.MenuUtil;
import com.selmeria.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardFactory;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.SuperCaller;
import org.askerov.dynamicgrid.DynamicGridView;
import org.parceler.Parcels;

import timber.log.Timber;

public class PhotoGridController implements LoaderManager.LoaderCallbacks<Cursor>, Trackable, PhotoAdapter.ReorderListener, DynamicGridView.OnEditModeChangeListener {

    /**
     * The same loader id is used in onCreate and after a batch delete, so both calls refer to one
     * cursor loader whose callbacks are this controller.
     */
    public static final int LISTING_MEDIA_LOADER = 1;

    private final BaseSelmeriaActivity activity;
    private final EventManager eventManager;

    private final WorkingListing workingListing;
    /**
     * Maps a media id to whether it is marked. Un-marking stores false instead of removing the
     * key, so size() counts every id tapped since the last clear, not the number marked. Example:
     * tapping id 7 twice leaves {7:false}, which has size 1 and zero marks.
     */
    SparseBooleanArray currentlyMarkedAsDelete = new SparseBooleanArray(10);

    PhotoAdapter imageAdapter;
    DynamicGridView photoGrid;

    /**
     * True between startDeleteMode and endDeleteMode. While it is set, taps toggle marks, drag
     * editing is disabled and the menu shows only done.
     */
    boolean deleteMode;
    /**
     * Set once any drag moves an item; updateMediaEntityIndexes writes the order to the provider
     * only when it is true.
     */
    boolean reordered;

    private static final int SELECT_PHOTO = 100;
    private static final int REQUEST_IMAGE_CAPTURE = 101;
    /**
     * Set by createImageFile before the camera starts and kept across recreation by the saved
     * state. processNewImage reads it and clears it, as does a result other than OK, and a
     * non-null value takes precedence over the returned intent.
     */
    String currentPhotoPath;
    private final ListingDAO listingDAO;

    /**
     * True while processNewImage runs, including when it throws; onBack will not leave the screen
     * in the meantime.
     */
    boolean resizingInProgress = false;

    public PhotoGridController(BaseSelmeriaActivity activity, EventManager eventManager, WorkingListing workingListing, ListingDAO listingDAO) {
        this.activity = activity;
        this.eventManager = eventManager;
        this.workingListing = workingListing;
        this.listingDAO = listingDAO;
    }

    /**
     * Restores state before building the grid so that the action bar title below reflects a
     * restored delete mode. startDeleteMode runs before the marks are replaced and already uses
     * photoGrid, so photoGrid must be set by then.
     */
    public void onCreate(Bundle savedState) {
        if (savedState != null) {
            PhotoGridSavedState state = Parcels.unwrap(savedState.getParcelable("state"));

            if (state.deleteMode) {
                startDeleteMode();
            }

            this.currentlyMarkedAsDelete = state.currentlyMarkedAsDelete;
            this.currentPhotoPath = state.currentPhotoPath;
            this.workingListing.setListingEntity(state.entity);
        }

        //show back in action bar
        ActionBar actionBar = activity.getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(deleteMode ? "Delete Photos" : "Manage Photos");
        }

        //configure the binding of our images
        BindDictionary<MediaEntity> dict = new BindDictionary<>();
        final FontIconDrawable placeholder = FontIconDrawable.inflate(activity, R.xml.placeholder);
        final FontIconDrawable errorPlaceholder = FontIconDrawable.inflate(activity, R.xml.error_placeholder);

        final int minimumDeviceDimension = DeviceUtil.getMinimumDeviceDimension(activity);
        // Each cell is a third of the shorter screen side. On a 1080 by 1920 screen that is 1080 /
        // 3 = 360 px, used both as the view's minimum size and as Picasso's resize target.
        final int px = minimumDeviceDimension / 3;

        //create the bindings
        dict.addDynamicImageField(R.id.image_view, (mediaEntity, i) -> {
            return mediaEntity.url(MediaModelSizes.MEDIUM);
        }, (url, iv) -> {
            iv.setMinimumWidth(px);
            iv.setMinimumHeight(px);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A url that names an existing file is loaded from disk; anything else is parsed as a
            // Uri and loaded from there.
            File file = new File(url); //file could be local path
            Picasso picasso = Picasso.with(activity);
            RequestCreator request = file.exists() ? picasso.load(file) : picasso.load(Uri.parse(url));
            request.placeholder(placeholder).error(errorPlaceholder).resize(px, px).centerCrop().into(iv);
        });
        //marks are keyed by media id, the same id the click listener receives; a photo just
        //added has no id until the loader reloads it, and is not marked
        dict.addConditionalVisibilityField(R.id.trash, (mediaEntity, i) -> {
            return mediaEntity.getId() != null && currentlyMarkedAsDelete.get(mediaEntity.getId().intValue(), false);
        }, View.GONE);

        //create the dapter based on our images
        FunDapter<MediaEntity> wrapped = new FunDapter<>(activity, Lists.<MediaEntity>newArrayList(), R.layout.li_grid_image, dict);
        // Supplies the media id as each item's id, so the click listener's id argument is the key
        // the marks use.
        wrapped.setIdExtractor((mediaEntity, i) -> {
            return mediaEntity.getId();
        });

        this.imageAdapter = new PhotoAdapter(wrapped);
        imageAdapter.setReorderListener(this);

        photoGrid.setOnEditModeChangeListener(this);
        photoGrid.setAdapter(imageAdapter);

        // Toggles the mark and the trash icon directly on the tapped view, without rebinding. The
        // hint toast shows only when marking and only while the map is empty, which means on the
        // first tap since the last clear. The id is narrowed to int to match the keys deleteMarked
        // reads.
        photoGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (deleteMode) {
                Boolean markedDelete = currentlyMarkedAsDelete.get((int) id, false);
                View v = view.findViewById(R.id.trash);
                v.setVisibility(markedDelete ? View.GONE : View.VISIBLE);
                if (!markedDelete && currentlyMarkedAsDelete.size() == 0 && view.getContext() != null) {
                    Toast.makeText(view.getContext(), "Click \"done\" to delete, or back to cancel the delete.", Toast.LENGTH_SHORT).show();
                }
                currentlyMarkedAsDelete.put((int) id, !markedDelete);
            }
        });

        photoGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
            }
        });

        // A long press starts dragging only while edit mode is enabled, which startDeleteMode
        // turns off. Returning false otherwise leaves the event unconsumed.
        photoGrid.setOnItemLongClickListener((parent, view, position, id) -> {
            if (photoGrid.isEditModeEnabled()) {
                photoGrid.startEditMode(position);
                return true;
            }
            return false;
        });

        //init our loader
        activity.getSupportLoaderManager().initLoader(LISTING_MEDIA_LOADER, null, this);
    }
    
    @Override public String getScreenName() { return "Photo Manager Grid"; }
    
    public void onResume() {
        eventManager.trigger(new AnalyticsEvent(this).screen());
    }

    /**
     * Saves the same four values onCreate restores, under the same key.
     */
    public void onSaveInstanceState(Bundle save) {
        save.putParcelable("state", Parcels.wrap(new PhotoGridSavedState(deleteMode, currentlyMarkedAsDelete, currentPhotoPath, workingListing.getListingEntity())));
    }

    /**
     * Back unwinds one layer at a time: first delete mode, then drag editing, and while an image
     * is resizing it only shows a toast. Only when none of these applies does caller.call() let
     * the activity handle back. After that, a dirty listing raises ListingUpdatedEvent.
     */
    public void onBack(SuperCaller caller) {
        if (deleteMode) {
            endDeleteMode();
        } else if (photoGrid.isEditMode()) {
            photoGrid.stopEditMode();
        } else if (resizingInProgress) {
            Toast.makeText(activity, "Please wait, Photo resizing in progress.", Toast.LENGTH_SHORT).show();
        } else {
            caller.call();
            //custom animation for photo grid slide
            activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

            if (workingListing.isDirty()) {
                eventManager.trigger(new ListingUpdatedEvent());
            }
        }
    }

    /**
     * Dropping an item back where it started does not count as a reorder.
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        if (originalPosition != newPosition) {
            this.reordered = true;
        }
    }

    /**
     * Leaving drag mode writes the new order, and entering it shows a hint. In both cases the menu
     * is rebuilt so that done replaces the add and delete items.
     */
    @Override
    public void onEditModeChanged(boolean inEditMode) {
        if (!inEditMode) {
            updateMediaEntityIndexes();
        } else {
            ToastUtil.showShort(activity, R.string.drag_to_reorder);
        }
        activity.supportInvalidateOptionsMenu();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.photo_menu, menu);
        MenuUtil.applyIconToMenuItem(activity, menu, R.id.menu_add_photo, R.xml.ic_ab_camera);
        MenuUtil.applyIconToMenuItem(activity, menu, R.id.menu_add_photo_from_gallery, R.xml.ic_ab_gallery);
        MenuUtil.applyIconToMenuItem(activity, menu, R.id.menu_delete_photos, R.xml.ic_ab_trash);
        return true;
    }

    /**
     * done shows in delete or drag mode; the two add items and the delete item show only when
     * neither mode is active.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuUtil.getMenuItem(menu, R.id.menu_delete_done).setVisible(deleteMode || photoGrid.isEditMode());
        MenuUtil.getMenuItem(menu, R.id.menu_add_photo).setVisible(!deleteMode && !photoGrid.isEditMode());
        MenuUtil.getMenuItem(menu, R.id.menu_add_photo_from_gallery).setVisible(!deleteMode && !photoGrid.isEditMode());
        MenuUtil.getMenuItem(menu, R.id.menu_delete_photos).setVisible(!deleteMode && !photoGrid.isEditMode());
        return true;
    }

    public boolean onMenuOpened(int i, Menu menu) {
        return false;
    }

    /**
     * home calls onBackPressed and then falls through to default, so that case returns false,
     * while the other handled items return true. done ends drag mode if it is active, and
     * otherwise asks to confirm the deletion.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                activity.onBackPressed();
            default:
                result = false;
                break;
            case R.id.menu_add_photo_from_gallery:
                eventManager.trigger(new AnalyticsEvent(this).click("Add from gallery"));
                dispatchPickFromGalleryIntent();
                break;
            case R.id.menu_add_photo:
                eventManager.trigger(new AnalyticsEvent(this).click("Add from camera"));
                dispatchTakePictureIntent();
                break;
            case R.id.menu_delete_photos:
                eventManager.trigger(new AnalyticsEvent(this).click("Delete"));
                toggleDeleteMode();
                break;
            case R.id.menu_delete_done:
                if (photoGrid.isEditMode()) {
                    photoGrid.stopEditMode();
                    break;
                } else {
                    confirmDelete();
                    break;
                }
        }
        return result;
    }

    public BaseSelmeriaActivity getActivity() {
        return activity;
    }

    public void onOptionsMenuClosed(Menu menu) {

    }

    /**
     * Camera and gallery results both go to processNewImage. Exceptions are logged and swallowed,
     * and non-OK results are logged and drop the pending camera path.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent){
        try {
            if(resultCode == Activity.RESULT_OK) {
                // OK results for other request codes are ignored.
                switch(requestCode) {
                    case SELECT_PHOTO:
                    case REQUEST_IMAGE_CAPTURE:
                        processNewImage(imageReturnedIntent);
                        break;
                }
            } else {
                Timber.w("we didn't get back OK... sad.. result code: " + resultCode + " for request code: " + requestCode);
                // no photo was taken, so a later gallery pick must not take this path
                currentPhotoPath = null;
            }
        } catch (Exception e) {
            Timber.e(e, "problem processing image");
        }
    }

    // Loader implementations
    // ===================

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries the media of the current listing ordered by idx ascending, so the grid order
        // follows the stored index.
        return new CursorLoader(activity, ContentUris.withAppendedId(ListingProvider.LISTING_MEDIA_URI, workingListing.getId()), null, null, null, "idx asc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Every row becomes a MediaEntity. The list replaces the listing's media and then goes to
        // updateAdapter, so the proxy can wrap the grid refresh.
        if (cursor != null) {
            final Cupboard cupboard = CupboardFactory.cupboard();
            List<MediaEntity> results = cupboard.withCursor(cursor).list(MediaEntity.class);

            workingListing.setMediaEntities(results);
            updateAdapter(results);
        }
    }

    protected void updateAdapter(List<MediaEntity> results) {
        imageAdapter.updateData(results);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> objectLoader) {
    }

    /**
     * The pending path is read and cleared first, so a later result cannot reuse it. A null intent
     * or a pending camera path takes the path branch, where a null path adds nothing. Otherwise a
     * single data Uri, or on Jelly Bean and up each ClipData item, is resolved to a file and
     * processed. The finally resets resizingInProgress even when processing throws.
     */
    public void processNewImage(Intent imageReturnedIntent) throws FileNotFoundException {
        String photoPath = currentPhotoPath;
        currentPhotoPath = null;

        //keep track of resizing
        resizingInProgress = true;
        try {
            if (imageReturnedIntent == null || photoPath != null) {
                processLocalImage(photoPath);
            } else {
                Uri selectedImage = imageReturnedIntent.getData();
                if (selectedImage != null) { //for single image selection
                    String filePath = getLocalImagePath(selectedImage);
                    processLocalImage(filePath);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    //for jelly bean  and higher.
                    ClipData clipData = imageReturnedIntent.getClipData();
                    if (clipData != null) {
                        //if several images are selected at the same time.
                        int itemCount = clipData.getItemCount();
                        if (itemCount > 0) {
                            for (int i = 0; i < itemCount; i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                selectedImage = item.getUri();
                                String filePath = getLocalImagePath(selectedImage);
                                processLocalImage(filePath);
                            }
                        }
                    }
                }
            }
        } finally {
            resizingInProgress = false;
        }
    }

    /**
     * Takes varargs, though each caller here passes one path, and a null entry is skipped. For
     * each path it writes MEDIUM, SMALL and TINY resized copies into the external files dir and
     * builds a MediaEntity from the original and the copies. It sets an origin url only when the
     * listing already has a listing id, then adds the entity to the listing and saves it through
     * the DAO.
     */
    private void processLocalImage(String... photoPath) {
        if (photoPath != null) {
            File destinationDir = activity.getExternalFilesDir(null);
            assert destinationDir != null;

            ArrayList<MediaEntity> mediaEntities = Lists.newArrayListWithCapacity(photoPath.length);
            //Loop through all the photo path.
            for (String s : photoPath) {
                if(s != null) {
                    MediaEntity mediaEntity = new MediaEntity(s, ImageUtil.resizeImage(s, destinationDir, MediaModelSizes.MEDIUM),
                            ImageUtil.resizeImage(s, destinationDir, MediaModelSizes.SMALL),
                            ImageUtil.resizeImage(s, destinationDir, MediaModelSizes.TINY));

                    if (workingListing.getListingId() != null) {
                        mediaEntity.setOriginUrl(MediaUtil.generateOriginUrl(workingListing.getListingId(), new File(mediaEntity.getFull())));
                    }

                    workingListing.addMediaEntry(mediaEntity);
                    mediaEntities.add(mediaEntity);
                    listingDAO.save(mediaEntity);
                }
            }
        }
    }

    /**
     * First asks the content resolver for the media DATA column as a file path. If there is none,
     * it copies the content into a new temp file ending in -full.jpg in the external files dir and
     * returns that file's path. It returns null when the copy throws, and also when no temp file
     * could be made.
     */
    private String getLocalImagePath(Uri selectedImage) {
        String photoPath = null;
        Cursor cursor = activity.getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    photoPath = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }

        //if we cant find a local path, then fall back on the pickerImage representation
        if(Strings.isNullOrEmpty(photoPath)) {
            //:/ hack:
            if(selectedImage.toString().startsWith("content://com.android.gallery3d.provider")) {
                // Changes that provider authority in the Uri before the content is opened below.
                selectedImage = Uri.parse(selectedImage.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
            }
            try {
                //escape everything thats not a word character for filename
                File tempFile = File.createTempFile(selectedImage.toString().replaceAll("[^\\w]", "_"), "-full.jpg", activity.getExternalFilesDir(null));
                photoPath = tempFile.getAbsolutePath();
            } catch (IOException e) {
                Timber.e(e, "couldn't make files");
            }

            InputStream in = null;
            FileOutputStream out = null;
            //deal with the fallback
            try {
                in = activity.getContentResolver().openInputStream(selectedImage);
                if(in != null && photoPath != null) {
                    out = new FileOutputStream(photoPath);
                    ByteStreams.copy(in, out);
                }
            } catch (Exception e) {
                //the copy failed, so no path is returned
                photoPath = null;
            } finally {
                try {
                    Closeables.closeQuietly(in);
                    if(out != null) {
                        out.close();
                    }
                } catch (IOException ignore) {}
            }
        }

        return photoPath;
    }

    // Delete Functions
    // ================

    //confirm the delete operation with the user
    public void confirmDelete() {
        // Counts only photos that are still marked.
        int marked = 0;
        for (int i = 0; i < currentlyMarkedAsDelete.size(); i++) {
            if (currentlyMarkedAsDelete.valueAt(i)) {
                marked++;
            }
        }
        final int toDeleteCount = marked;
        // With nothing marked, the dialog is skipped and delete mode just ends. Example: a count
        // of 1 reads "photo?" and a count of 3 reads "photos?". YES runs deleteMarked, which ends
        // delete mode itself; NO ends it here.
        if (toDeleteCount > 0) {
            new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete " + toDeleteCount + " photo" + ((toDeleteCount > 1) ? "s?" : "?"))
                    .setPositiveButton("YES", (dialog, which) -> {
                        deleteMarked();
                        dialog.dismiss();
                    }).setNegativeButton("NO", (dialog, which) -> {
                dialog.dismiss();
                endDeleteMode();
            }).show();
        } else {
            endDeleteMode();
        }
    }

    //this could take a while..
    public void deleteMarked() {
        // Only entries marked true become delete operations and are removed from the in-memory
        // listing, so false entries left by un-marking are skipped. Provider errors are logged and
        // not rethrown. Delete mode ends in every case, which clears the marks.
        final int count = currentlyMarkedAsDelete.size();
        if (count > 0) {
            final ArrayList<ContentProviderOperation> batch = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                if (currentlyMarkedAsDelete.valueAt(i)) {
                    //going to delete it
                    int id = currentlyMarkedAsDelete.keyAt(i);
                    batch.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(ListingProvider.MEDIA_URI, id)).build());
                    workingListing.removeMediaById(id);
                }
            }

            if ( ! batch.isEmpty()) {
                try { //perform the bulk delete operations
                    activity.getContentResolver().applyBatch(ListingProvider.AUTHORITY, batch);
                } catch (RemoteException | OperationApplicationException e) {
                    Timber.e(e, "problem applying delete batch.");
                }
            }
            //reload the data
            activity.getSupportLoaderManager().initLoader(LISTING_MEDIA_LOADER, null, this);
        }
        endDeleteMode();
    }

    public void updateMediaEntityIndexes() {
        if (reordered) {
            // Builds one update per adapter item that writes that item's idx to its media row.
            // Iterables.transform is lazy, so the operations are built when Lists.newArrayList
            // copies them for applyBatch.
            final Iterable<ContentProviderOperation> batch = Iterables.transform(imageAdapter.getDataItems(), (MediaEntity input) -> {
                return input == null ? null : ContentProviderOperation.newUpdate(ContentUris.withAppendedId(ListingProvider.MEDIA_URI, input.getId())).withValue("idx", input.getIdx()).build();
            });

            try { //bulk update in the content provider
                activity.getContentResolver().applyBatch(ListingProvider.AUTHORITY, Lists.newArrayList(batch));
            } catch (RemoteException | OperationApplicationException e) {
                Timber.e(e, "problem with bulk operation");
            }
            // Marking the listing dirty makes onBack raise ListingUpdatedEvent; this happens even
            // if the batch failed and was only logged.
            workingListing.setDirty(true);
        }
    }

    // Image Capture Functions
    // ================

    private void dispatchPickFromGalleryIntent() {
        // Create a new intent setting the type to prompt the user to
        // select an image from the gallery.  Also, specify the image type on
        // end of path.
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setData(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        photoPickerIntent.putExtra("return-data", true);
        // Multiple selection is requested only from API 18 on; processNewImage reads the ClipData
        // such a pick returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Start the image picker intent
        if (photoPickerIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(photoPickerIntent, SELECT_PHOTO);
        }
    }

    /**
     * createImageFile records currentPhotoPath before the camera starts, so processNewImage can
     * read the photo from that path when the result intent carries no data.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //check that we have an activity that will accept the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            Uri photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    //try to create a unique file name for this newly created file.
    private Uri createImageFile() {
        Uri result = null;
        try {
            // The prefix is JPEG_ plus a timestamp to the second. createTempFile adds its own
            // unique part before the -full.jpg suffix, so two captures in the same second still
            // get separate files.
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String uniqueish = formatter.format(new Date());
            String imageFileName = String.format("JPEG_%s_", uniqueish);
            File tempFile = File.createTempFile(imageFileName,  "-full.jpg", activity.getExternalFilesDir(null));
            currentPhotoPath = tempFile.getAbsolutePath();
            result = Uri.fromFile(tempFile);
        } catch(IOException e) {
            Timber.e(e, "problem getting image destination");
        }

        return result;
    }

    // Delete Mode Functions
    // =====================

    private void toggleDeleteMode() {
        if (deleteMode) {
            endDeleteMode();
        } else {
            startDeleteMode();
        }
    }

    //enable delete mode -- called from menu item
    public void startDeleteMode(){
        deleteMode = true;
        photoGrid.setEditModeEnabled(false);
        activity.invalidateOptionsMenu();

        ActionBar actionBar = activity.getActionBar();
        if(actionBar != null)
            actionBar.setTitle("Delete Photos");
        Toast.makeText(activity, "Tap photos to mark or un-mark them for deletion.", Toast.LENGTH_SHORT).show();
    }

    //this gets called after delete, or by the back button
    public void endDeleteMode(){
        deleteMode = false;
        photoGrid.setEditModeEnabled(true);
        activity.invalidateOptionsMenu();

        ActionBar actionBar = activity.getActionBar();
        if(actionBar != null)
            actionBar.setTitle("Manage Photos");

        if (currentlyMarkedAsDelete.size() > 0) {
            currentlyMarkedAsDelete.clear();
            imageAdapter.notifyDataSetChanged();
        }
    }
}
