package com.selmeria.leasingpro.persistence;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.google.common.collect.Lists;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.models.persistent.ListingModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

import nl.qbusict.cupboard.EntityCompartment;
import nl.qbusict.cupboard.ProviderCompartment;
import nl.qbusict.cupboard.QueryResultIterable;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Data access object for caching the ListingEntity objects locally.
 * <p/>
 * Communicates with the ListingProvider (ContentProvider).
 */
@Singleton
public class ListingDAO {

    private final Application context;
    private final SelmeriaSQLHelper sqlHelper;
    private final EventManager eventManager;

    private final EntityCompartment<MediaEntity> mediaCompartment;
    private final EntityCompartment<ListingEntity> listingCompartment;

    public ListingDAO(Application context, SelmeriaSQLHelper sqlHelper, EventManager eventManager) {
        this.context = context;
        this.sqlHelper = sqlHelper;
        this.eventManager = eventManager;

        mediaCompartment = cupboard().withEntity(MediaEntity.class);
        listingCompartment = cupboard().withEntity(ListingEntity.class);
    }


    /**
     * Save ListingEntity, and its nested entities
     */
    public ListingEntity save(ListingModel listingModel) {
        return save( new ListingEntity(listingModel));
    }

    /**
     * Saves listing and its nested data, and its relationships to database, for future use
     */
    public ListingEntity save(ListingEntity listingEntity) {

        //if we've already saved the listing
        //update the listing and persist it to the db
        if (listingEntity.getId() != null) {
            ContentValues values = listingCompartment.toContentValues(listingEntity);
            context.getContentResolver()
                    .update(ContentUris.withAppendedId(ListingProvider.LISTING_URI, listingEntity.getId()), values, null, null);

        } else if (listingEntity.getListingId() != null) {

            //this is the case where we are trying to save a fresh entity
            //check if our id from listing is already in db, merge if its already in there, otherwise insert
            ListingEntity oldListingEntity = getListingByAPIQueryBuilder(listingEntity.getListingId()).get();
            // The recursive call takes the update branch because the id is now set, so it recurses
            // only once.
            if (oldListingEntity != null) {
                listingEntity.setId(oldListingEntity.getId());
                return save(listingEntity); //recursive call, which also saves the media
            } else {
                insertListing(listingEntity);
            }

        } else {
            insertListing(listingEntity);
        }

        // Media are saved on every path, after the listing row exists and has its id.
        save(listingEntity.getMediaEntities());

        return listingEntity;
    }

    /**
     * Handles upsert logic for list of nested MediaEntities
     * uses ContentProviderOperation.batch to improve performance
     */
    public List<MediaEntity> save(MediaEntity... mes) {
        return save(Arrays.asList(mes));
    }

    /**
     * Handles upsert logic for list of nested MediaEntities
     * uses ContentProviderOperation.batch to improve performance
     */
    public List<MediaEntity> save(List<MediaEntity> mes) {

        // The capacity is only a starting size; the list grows to one operation per media entity.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>(5);
        for (MediaEntity me : mes) {
            // Building each operation may itself query the provider, so lookups happen before the
            // batch runs, not inside it.
            ops.add(createSaveBatch(me));
        }

        // A failed batch is only logged. The input list is still returned, and entities inserted
        // by the batch get their new ids set here.
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ListingProvider.AUTHORITY, ops);
            for (int i = 0; i < results.length && i < mes.size(); i++) {
                if (mes.get(i).getId() == null && results[i].uri != null) {
                    mes.get(i).setId(ContentUris.parseId(results[i].uri));
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            Timber.e(e, "problem with batch save");
        }

        return mes;
    }

    /**
     * returns either ListingEntity or null
     */
    public ListingEntity getByApiId(Long listingId) {
        ListingEntity listingEntity = null;
        if (listingId != null) {
            // The provider is queried by API id, but media are then loaded by the local row id of
            // the result.
            listingEntity = getListingByAPIQueryBuilder(listingId).get();

            if (listingEntity != null) {
                listingEntity.setMediaEntities(getMediaByListingDbId(listingEntity.getId()));
            }
        }

        return listingEntity;
    }

    /**
     * returns a listingentity or null
     */
    public ListingEntity getByDbiId(Long listingId) {
        ListingEntity listingEntity = null;
        if (listingId != null) {
            listingEntity = getListingByDbIdQueryBuilder(listingId).get();
            if (listingEntity != null) {
                listingEntity.setMediaEntities(getMediaByListingDbId(listingEntity.getId()));
            }
        }

        return listingEntity;
    }

    /**
     * update a given listingEntity by its id already set
     * List-nested entities are not merged
     *
     * @param listingEntity entity to update in
     */
    public void update(ListingEntity listingEntity) {
        // getId() must already be set. Nested media are not written here.
        context.getContentResolver()
                .update(ContentUris.withAppendedId(ListingProvider.LISTING_URI, listingEntity.getId()),
                        listingCompartment.toContentValues(listingEntity), null, null);
    }

    /**
     * update a given mediaEntity by its id already set
     * and notify listeners of the change
     *
     * @param mediaEntity entity to update in
     */
    public void update(MediaEntity mediaEntity) {

        Uri uri = ContentUris.withAppendedId(ListingProvider.MEDIA_URI, mediaEntity.getId());
        if (uri != null) {
            context.getContentResolver().update(uri,
                    cupboard().withEntity(MediaEntity.class).toContentValues(mediaEntity),
                    null, null);
        }

        // Listeners are notified even if no row matched the update.
        eventManager.trigger(new MediaUpdatedEvent(mediaEntity));
    }

    public Iterable<MediaEntity> getMediaByUrl(String url) {

        final QueryResultIterable<MediaEntity> query = cupboard().withContext(context)
                .query(ListingProvider.MEDIA_BY_FILE_URI, MediaEntity.class)
                .withSelection("", url).query();

        // Results are copied into a list before the cursor is closed, so the returned list stays
        // usable afterwards.
        ArrayList<MediaEntity> mediaEntities = com.google.common.collect.Lists.newArrayList(query);
        query.close();

        return mediaEntities;

    }

    /**
     * query for list of MediaEntities that belong to a listing
     *
     * @param listingId id of listing
     */
    private List<MediaEntity> getMediaByListingDbId(long listingId) {

        final QueryResultIterable<MediaEntity> mediaEntities = cupboard().withContext(context)
                .query(ListingProvider.LISTING_MEDIA_URI.buildUpon().appendPath(String.valueOf(listingId)).build(), MediaEntity.class)
                .query();

        // Copy before closing, so the cursor is released and the list can still be read.
        ArrayList<MediaEntity> res = Lists.newArrayList(mediaEntities);
        mediaEntities.close();

        return res;
    }

    private MediaEntity getMediaByMediaId(Integer mediaId) {

        return cupboard().withContext(context)
                .query(ContentUris.withAppendedId(ListingProvider.MEDIA_API_URI, mediaId), MediaEntity.class)
                .get();
    }

    /**
     * runs insert command on ListingProvider for ListingEntity
     *
     * @param le - entity to be inserted
     * @return returns inserted le with id set
     */
    private ListingEntity insertListing(ListingEntity le) {

        Uri put = cupboard().withContext(context).put(ListingProvider.LISTING_URI, le);
        // parseId reads the last path segment of the returned URI. It gives -1 if that segment is
        // not a number.
        le.setId(ContentUris.parseId(put));

        return le;
    }

    private ProviderCompartment.QueryBuilder<ListingEntity> getListingByAPIQueryBuilder(Long listingId) {

        // Looks the listing up by its API id, not its local row id.
        return cupboard().withContext(context)
                .query(ContentUris.withAppendedId(ListingProvider.LISTING_API_URI, listingId), ListingEntity.class);
    }

    private ProviderCompartment.QueryBuilder<ListingEntity> getListingByDbIdQueryBuilder(Long listingId) {

        // Looks the listing up by its local row id.
        return cupboard().withContext(context)
                .query(ContentUris.withAppendedId(ListingProvider.LISTING_URI, listingId), ListingEntity.class);
    }

    /**
     * builds an update operation for a known media entity, otherwise an insert
     */
    private ContentProviderOperation createSaveBatch(MediaEntity me) {

        ContentValues cv = mediaCompartment.toContentValues(me);
        ContentProviderOperation op;

        // A set local id always gives an update. A known API media id is matched against a stored
        // row first. Otherwise the entity is inserted.
        if (me.getId() != null) {

            op = ContentProviderOperation.newUpdate(ContentUris.withAppendedId(ListingProvider.MEDIA_URI, me.getId())).withValues(cv).build();

        } else if (me.getMediaId() != null) {

            MediaEntity byMediaId = getMediaByMediaId(me.getMediaId());
            if (byMediaId != null) {
                // setId changes the caller's entity before the batch runs, so the id stays set
                // even if the batch fails. The recursive call then takes the update branch.
                me.setId(byMediaId.getId());
                op = createSaveBatch(me);
            } else {
                op = ContentProviderOperation.newInsert(ListingProvider.MEDIA_URI).withValues(cv).build();
            }
        } else {
            op = ContentProviderOperation.newInsert(ListingProvider.MEDIA_URI).withValues(cv).build();
        }

        return op;
    }

}
