/*
 * Exposes the app's listing, media and min-listing tables through a ContentProvider whose URIs are
 * built from an authority string read at startup. onCreate must run first. It fills the public
 * static URI fields and registers the path patterns in the shared matcher. query, insert, delete
 * and update then switch on that matcher to pick a Cupboard operation on the database from the SQL
 * helper. Writes notify the content URIs whose cursors may now be stale, cursors returned by query
 * watch their own URI, listing deletes cascade to the listing's media and min listing, and
 * applyBatch wraps a list of operations in one database transaction.
 */
package com.selmeria.leasingpro.persistence;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.util.Strings;

import java.util.ArrayList;

import nl.qbusict.cupboard.DatabaseCompartment;

import timber.log.Timber;

import static com.google.common.base.Preconditions.checkNotNull;
import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Content Provider backed by Cupboard and Selmeria SQLHelper.
 *
 * For accessing {@link ListingEntity} instances, URI is [scheme]://[authority]/listing <br/> for accessing
 * {@link MediaEntity} instances, URI is [scheme]://[authority]/media <br/> for accessing {@link ListingEntity}
 * instances by ?listingApiId, URI is [scheme]://[authority]/listing_api/12345 <br/> for accessing
 * {@link MediaEntity} instances that belong to some ?listingDbId, URI is [scheme]://[authority]/listing_media/12345
 * <br/> for accessing {@link MediaEntity} instances by ?remoteApiId, URI is [scheme]://[authority]/media_api/12345
 */
public class ListingProvider extends ContentProvider {

    /**
     * used in first path segment to indicate a Media entity by its API id.
     */
    private static final int MEDIA_API = 1;
    /**
     * used in first path segment to indicate a Media entity by its database id.
     */
    private static final int MEDIA = 0;
    /**
     * used in first path segment to indicate MediaEntity entities (note 's').
     */
    private static final int MEDIAS = 2;
    /**
     * Used in first path segment to indicate a MediaEntity query by ?listingDbId.
     */
    private static final int MEDIA_BY_LISTING = 3;
    /**
     * Used as a first path segment in order to indicate a query by ?fileName
     */
    private static final int MEDIA_BY_FILE = 4;
    /**
     * used in first path segment to indicate a Listing entity.
     */
    private static final int LISTING = 5;
    /**
     * used in first path segment to indicate Listing entities (note the 's').
     */
    private static final int LISTINGS = 6;
    /**
     * used in first path segment to indicate a Listing query by ?listingApiId.
     */
    private static final int LISTING_API = 7;
    /**
     * used in first path segment to indicate a MinListingModel entity.
     */
    private static final int MIN_LISTING = 8;
    /**
     * used in first path segment to indicate MinListingModel entities (note 's'). used in {@link #query(Uri, String
     * [], String, String[], String)}
     */
    private static final int MIN_LISTINGS = 9;
    /**
     * used in first path segment to indicate a MinListingModel entity (note 's' and 's'). used in {@link #query(Uri,
     * String[], String, String[], String)}
     */
    private static final int MIN_LISTINGS_BY_STATUS = 10;

    public static String AUTHORITY;
    public static Uri MEDIA_API_URI;
    public static Uri MEDIA_URI;
    public static Uri MEDIA_BY_FILE_URI;
    public static Uri LISTING_API_URI;
    public static Uri LISTING_MEDIA_URI;
    public static Uri LISTING_URI;
    public static Uri MIN_LISTINGS_STATUS_URI;
    public static Uri MIN_LISTING_URI;
    public static Uri MIN_LISTINGS_URI;

    /**
     * Scheme that the content provider uses.
     */
    private static final String SCHEME = "content://";

    /**
     * Matches incoming URIs to the codes above.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // getContext() can return null before the provider is attached; getSafeContext only
        // asserts, and an assert is checked only when assertions are enabled.
        Context context = getSafeContext();

        // Every URI below and every matcher pattern uses whatever this string resource holds as
        // the authority.
        AUTHORITY = context.getResources().getString(R.string.provider_authority);
        Timber.d("using authority: " + AUTHORITY);

        /*
         * Content Provider URIS
         */
        MEDIA_URI = Uri.parse(String.format("%s%s/media", SCHEME, AUTHORITY));
        MEDIA_API_URI = Uri.parse(String.format("%s%s/media_api", SCHEME, AUTHORITY));
        MEDIA_BY_FILE_URI = Uri.parse(String.format("%s%s/media_by_file", SCHEME, AUTHORITY));

        LISTING_URI = Uri.parse(String.format("%s%s/listing", SCHEME, AUTHORITY));
        LISTING_API_URI = Uri.parse(String.format("%s%s/listing_api", SCHEME, AUTHORITY));
        LISTING_MEDIA_URI = Uri.parse(String.format("%s%s/listing_media", SCHEME, AUTHORITY));

        // The trailing 's' segment lets a status number be appended, e.g. status 3 gives
        // .../minlistings/s/3, which matches the minlistings/s/# pattern registered below.
        MIN_LISTINGS_STATUS_URI = Uri.parse(String.format("%s%s/minlistings/s", SCHEME, AUTHORITY));
        MIN_LISTING_URI = Uri.parse(String.format("%s%s/minlisting", SCHEME, AUTHORITY));
        MIN_LISTINGS_URI = Uri.parse(String.format("%s%s/minlistings", SCHEME, AUTHORITY));

        /*
         * URI Matchers & corresponding URIs
         */
        sMatcher.addURI(AUTHORITY, "media/#", MEDIA);
        // A # pattern matches only a numeric last segment, which the handlers read with
        // ContentUris.parseId; the bare forms carry no id and serve inserts and selection-based
        // updates and deletes.
        sMatcher.addURI(AUTHORITY, "media", MEDIAS);
        sMatcher.addURI(AUTHORITY, "media_api/#", MEDIA_API);
        sMatcher.addURI(AUTHORITY, "media_by_file", MEDIA_BY_FILE);

        sMatcher.addURI(AUTHORITY, "listing_media/#", MEDIA_BY_LISTING);

        sMatcher.addURI(AUTHORITY, "listing/#", LISTING);
        sMatcher.addURI(AUTHORITY, "listing_api/#", LISTING_API);
        sMatcher.addURI(AUTHORITY, "listing", LISTINGS);

        // Both forms map to MIN_LISTING; insert and update take the id from the values, while
        // delete parses it from the path, so delete needs the numeric form.
        sMatcher.addURI(AUTHORITY, "minlisting", MIN_LISTING);
        sMatcher.addURI(AUTHORITY, "minlisting/#", MIN_LISTING);
        sMatcher.addURI(AUTHORITY, "minlistings", MIN_LISTINGS);

        sMatcher.addURI(AUTHORITY, "minlistings/s/#", MIN_LISTINGS_BY_STATUS);

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Resolved up front because every non-null cursor is registered for change notifications
        // on the requested URI at the end.
        ContentResolver contentResolver = checkNotNull(getSafeContext().getContentResolver());
        SQLiteDatabase db = getSqlHelper().getWritableDatabase();
        assert db != null;

        Cursor cursor = null;
        // Unknown URIs, and the bare media, listing and minlisting paths that only the write
        // methods handle, fall to the default branch and return a null cursor.
        switch (sMatcher.match(uri)) {
        case MEDIA:
            cursor = getMediaEntityQueryBuilder(db, uri).getCursor();
            break;
        case MEDIA_API:
            // Looks the media up by its API id column rather than the row id, e.g. media_api/77
            // selects rows with mediaId = '77'.
            cursor = cupboard().withDatabase(db).query(MediaEntity.class)
                    .withSelection("mediaId = ?", String.valueOf(ContentUris.parseId(uri)))
                    .getCursor();
            break;
        case MEDIA_BY_LISTING:
            // Returns all media whose listingDbId is the path id, sorted by idx ascending.
            cursor = cupboard().withDatabase(db).query(MediaEntity.class)
                    .withProjection(projection)
                    .withSelection("listingDbId = ?", String.valueOf(ContentUris.parseId(uri)))
                    .orderBy("idx asc")
                    .getCursor();
            break;
        case MEDIA_BY_FILE:
            // The file name comes from selectionArgs[0], so the caller must pass at least one
            // argument; it is bound four times so a row matches when any of its four size columns
            // holds that name.
            cursor = cupboard().withDatabase(db).query(MediaEntity.class)
                    .withProjection(projection)
                    .withSelection("(full = ? or medium = ? or small = ? or tiny = ?)",
                            selectionArgs[0],
                            selectionArgs[0],
                            selectionArgs[0],
                            selectionArgs[0])
                    .orderBy("idx asc")
                    .getCursor();
            break;
        case LISTING:
            // Selects by row id only; projection and sortOrder are not passed to this builder.
            cursor = cupboard().withDatabase(db).query(ListingEntity.class).byId(ContentUris.parseId(uri)).getCursor();
            break;
        case LISTING_API:
            cursor = cupboard().withDatabase(db).query(ListingEntity.class)
                    .withProjection(projection)
                    .withSelection("listingId = ?", String.valueOf(ContentUris.parseId(uri))).orderBy(sortOrder)
                    .getCursor();
            break;
        case MIN_LISTINGS:
            cursor = cupboard().withDatabase(db).query(MinListingModel.class).withProjection(projection)
                    .orderBy(sortOrder).getCursor();
            break;
        case MIN_LISTINGS_BY_STATUS:
            // The status is the numeric last segment, e.g. minlistings/s/3 selects rows whose
            // listingStatus is '3'.
            cursor = cupboard().withDatabase(db).query(MinListingModel.class).withProjection(projection)
                    .withSelection("listingStatus = ?", String.valueOf(ContentUris.parseId(uri))).orderBy(sortOrder)
                    .getCursor();
            break;
        default:
            Timber.w("no matching action for URI: " + uri);
            break;
        }

        if (cursor != null) {
            // Ties the cursor to the requested URI, so the notify calls in the write methods tell
            // this cursor's observers that its data changed.
            cursor.setNotificationUri(contentResolver, uri);
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri = null;

        SQLiteDatabase db = getSqlHelper().getWritableDatabase();

        switch (sMatcher.match(uri)) {
        case MEDIA:
        case MEDIAS:
            // Both the id and bare media paths insert a new row; any id in the path is not used.
            long mediaId = cupboard().withDatabase(db).put(MediaEntity.class, values);
            // The owning listing's media URI is notified only when the values carry listingDbId,
            // while MIN_LISTINGS_URI is notified on every media insert.
            Long listingId = values.getAsLong("listingDbId");
            if (listingId != null) {
                notify(ContentUris.withAppendedId(LISTING_MEDIA_URI, listingId));
            }
            insertedUri = ContentUris.withAppendedId(MEDIA_URI, mediaId);
            notify(MIN_LISTINGS_URI);
            break;
        case LISTING:
        case LISTINGS:
            // The returned row id becomes the listing URI; when the values include listingId, the
            // API-id URI is notified too, e.g. listingId 12345 notifies listing_api/12345.
            Long listingDbId = cupboard().withDatabase(db).put(ListingEntity.class, values);
            insertedUri = ContentUris.withAppendedId(LISTING_URI, listingDbId);
            notify(insertedUri);
            Long apiId = values.getAsLong("listingId");
            if (apiId != null) {
                notify(ContentUris.withAppendedId(LISTING_API_URI, apiId));
            }
            break;
        case MIN_LISTING:
            // Acts as an upsert: when the values carry an _id whose row exists, the write goes to
            // update and the returned URI reuses that id; otherwise a new row is put.
            MinListingModel existingListing = null;
            String exitingId = values.getAsString("_id");
            if (Strings.hasValue(exitingId)) {
                // Long.valueOf throws NumberFormatException if _id holds a non-numeric string.
                existingListing = cupboard().withDatabase(db).get(MinListingModel.class, Long.valueOf(exitingId));
            }
            if (existingListing == null) {
                long insertedMinListingId = cupboard().withDatabase(db).put(MinListingModel.class, values);
                Integer listingStatus = values.getAsInteger("listingStatus");
                // Notifications need the status, so values without listingStatus insert without
                // notifying anyone.
                if (listingStatus != null) {
                    notify(ContentUris.withAppendedId(MIN_LISTINGS_STATUS_URI, listingStatus));
                    notify(ContentUris.withAppendedId(MIN_LISTINGS_URI, listingStatus));
                }

                insertedUri = ContentUris.withAppendedId(MIN_LISTING_URI, insertedMinListingId);
            } else {
                // update's MIN_LISTING branch puts these same values, so their _id selects the
                // row; the bare URI is enough because update reads no id from the path for this
                // code.
                update(MIN_LISTING_URI, values, null, null);
                insertedUri = ContentUris.withAppendedId(MIN_LISTING_URI, Long.parseLong(exitingId));
            }
            break;
        default:
            Timber.w("no matching action for URI: " + uri);
            break;
        }

        return insertedUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the media, listing and listing_api branches set result; a positive result triggers
        // the shared notifications after the switch.
        int result = 0;

        SQLiteDatabase db = getSqlHelper().getWritableDatabase();

        DatabaseCompartment dbCompartment = cupboard().withDatabase(db);

        MediaEntity model = null;

        switch (sMatcher.match(uri)) {
        case MEDIA:
            long id = ContentUris.parseId(uri);
            // The row is read before it is deleted so its listingDbId is still available for the
            // listing_media notification below.
            model = dbCompartment.get(MediaEntity.class, id);
            result = dbCompartment.delete(MediaEntity.class, id) ? 1 : 0;
            break;
        case MEDIAS:

            // Only the first row matching the selection is kept for that notification.
            model = dbCompartment.query(MediaEntity.class).withSelection(selection, selectionArgs).get();

            result = dbCompartment.delete(MediaEntity.class, selection, selectionArgs);
            break;
        case LISTING:
            ListingEntity listingModel = dbCompartment
                    .get(ListingEntity.class, ContentUris.parseId(uri));
            // The helper removes the listing's media and min listing before the listing itself,
            // and returns 0 when no row was found.
            result = delete(dbCompartment, listingModel);
            break;
        case LISTING_API:
            ListingEntity listingApiModel = cupboard().withDatabase(db).query(ListingEntity.class)
                    .withSelection("listingId = ?", String.valueOf(ContentUris.parseId(uri))).get();
            result = delete(dbCompartment, listingApiModel);
            break;
        case MIN_LISTING:
            // The min listing's id is the API listing id. The row is removed, then the recursive
            // listing_api delete removes the listing with that listingId, its media and, again,
            // the min listing; e.g. minlisting/42 also deletes the listing whose listingId is 42.
            // result stays 0, so this call itself notifies only MIN_LISTINGS_URI.
            long listingId = ContentUris.parseId(uri);
            dbCompartment.delete(MinListingModel.class, listingId);
            delete(ContentUris.withAppendedId(LISTING_API_URI, listingId), null, null);
            notify(MIN_LISTINGS_URI);
            break;
        default:
            Timber.w("no matching action for URI: " + uri);
            break;
        }

        // model is set only by the media branches, so the listing_media notification fires only
        // for media deletes.
        if (result > 0) {
            notify(uri);
            if (model != null) {
                notify(ContentUris.withAppendedId(LISTING_MEDIA_URI, model.getListingDbId()));
            }
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateCount = 0;
        SQLiteDatabase db = getSqlHelper().getWritableDatabase();
        assert db != null;

        // Exceptions are logged and swallowed unless the database is inside a transaction, such as
        // one begun by applyBatch; there they are rethrown so the batch aborts and its transaction
        // is rolled back.
        try {
            switch (sMatcher.match(uri)) {
            case MEDIA:

                // set cupboard database ID explicitly
                values.put("_id", ContentUris.parseId(uri));
                // The caller's ContentValues object now also holds _id, since the put above
                // changes the passed object.
                updateCount = cupboard().withDatabase(db).update(MediaEntity.class, values);
                // The row is re-read after the update to learn which listing's media URI to
                // notify.
                MediaEntity mediaEntity = (MediaEntity)getMediaEntityQueryBuilder(db, uri).get();
                if (mediaEntity != null) {
                    notify(ContentUris.withAppendedId(LISTING_MEDIA_URI, mediaEntity.getListingDbId()));
                }
                // The values' listingId is used as a MinListingModel id, so that min listing's
                // status URI is notified only when such a row exists.
                String exitingId = values.getAsString("listingId");
                if (Strings.hasValue(exitingId)) {
                    MinListingModel existingListing = cupboard().withDatabase(db)
                            .get(MinListingModel.class, Long.valueOf(exitingId));
                    if (existingListing != null) {
                        notify(ContentUris.withAppendedId(MIN_LISTINGS_STATUS_URI, existingListing.listingStatus.getValue()));
                    }
                }
                notify(MIN_LISTINGS_URI);
                break;
            case MEDIAS:
                // Selection-based updates send no notifications.
                updateCount = cupboard().withDatabase(db).update(MediaEntity.class, values, selection, selectionArgs);
                break;
            case LISTING:
                // put is used instead of update and the count is reported as 1; the listing URI
                // and, when listingId is present, its API-id URI are notified.
                long listingId = cupboard().withDatabase(db).put(ListingEntity.class, values);
                updateCount = 1;
                notify(ContentUris.withAppendedId(LISTING_URI, listingId));
                Long apiId = values.getAsLong("listingId");
                if (apiId != null) {
                    notify(ContentUris.withAppendedId(LISTING_API_URI, apiId));
                }
                break;
            case LISTINGS:
                updateCount = cupboard().withDatabase(db)
                        .update(ListingEntity.class, values, selection, selectionArgs);
                break;
            case MIN_LISTING:
                // As in insert, notifications depend on listingStatus being in the values, and the
                // count is reported as 1.
                cupboard().withDatabase(db).put(MinListingModel.class, values);
                Integer listingStatus = values.getAsInteger("listingStatus");
                if (listingStatus != null) {
                    notify(ContentUris.withAppendedId(MIN_LISTINGS_STATUS_URI, listingStatus));
                    notify(MIN_LISTINGS_URI);
                }
                updateCount = 1;
                break;
            default:
                Timber.w("no matching action for URI: " + uri);
                break;
            }
        } catch (Exception e) {
            Timber.e(e, "could not persist entity at uri: %s with values: %s", uri, values);
            if (db.inTransaction()) {
                throw new RuntimeException(e);
            }
        }

        return updateCount;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = getSqlHelper().getWritableDatabase();
        assert db != null;
        // Every operation runs inside this one transaction; setTransactionSuccessful is reached
        // only if all of them apply without throwing, otherwise endTransaction rolls the whole
        // batch back.
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Passing results and the index lets an operation use back-references to ids
                // produced by earlier operations in the same batch.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
    
    //-- helpers --//

    private int delete(DatabaseCompartment dbCompartment,
                       ListingEntity model) {
        int result;
        // A listing never opened here has no local row, e.g. a min listing deleted from the folder.
        if (model == null) {
            return 0;
        }
        // Media are removed through the provider's own delete so media observers are notified; the
        // bare media URI matches MEDIAS and applies the listingDbId selection.
        delete(MEDIA_URI, "listingDbId = ?", new String[] { String.valueOf(model.getId()) });
        // The min listing shares its id with the listing's API id, so it can be deleted only when
        // that id is set.
        if (model.getListingId() != null) {
            dbCompartment.delete(MinListingModel.class, model.getListingId());
        }

        result = dbCompartment.delete(ListingEntity.class, model.getId()) ? 1 : 0;

        return result;
    }

    /**
     * Convenience method for instantiating a media entity query builder that locates the entity that matches the
     * provided Uri.
     *
     * @param db  writable sqlite database instance.
     * @param uri URI that contains the desired MediaEntity ID to search by.
     *
     * @return a query builder for the MediaEntity instance specified by the provided uri.
     */
    private static DatabaseCompartment.QueryBuilder<MediaEntity> getMediaEntityQueryBuilder(SQLiteDatabase db,
                                                                                            Uri uri) {
        // parseId reads the numeric last path segment, so uri must end in a media row id.
        return cupboard().withDatabase(db).query(MediaEntity.class).byId(ContentUris.parseId(uri));
    }

    private Context getSafeContext() {
        Context context = getContext();
        assert context != null;
        return context;
    }

    /**
     * Null URIs are ignored; passing a null observer means no observer is excluded from the
     * change.
     */
    private void notify(Uri uri) {
        if (uri != null) {
            getSafeContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private SelmeriaSQLHelper getSqlHelper() {
        // Every method goes through this call, so all of them use whatever database
        // SelmeriaSQLHelper.instance returns for the application context.
        return SelmeriaSQLHelper.instance(getSafeContext().getApplicationContext());
    }
}
