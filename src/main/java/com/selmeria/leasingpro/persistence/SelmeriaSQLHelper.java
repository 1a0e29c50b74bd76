/*
 * Configures the Cupboard ORM once per process and owns the single SQLiteOpenHelper for the app's
 * database file. The static initializer registers field converters (JSON text for lists, INTEGER
 * for enum types) and per-entity converters. It then publishes that Cupboard globally and
 * registers three entity classes. init and instance keep one helper and one open helper in static
 * fields, guarded by a lock on the DB_NAME string, and reset and recreateDb clear them so the next
 * instance call rebuilds both. Cupboard handles table creation and upgrades, with the schema
 * version tied to the app's version code.
 */
package com.selmeria.leasingpro.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.collect.Lists;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.PetType;
import com.selmeria.leasingpro.persistence.cupboard.JacksonCollectionConverter;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.models.persistent.ViewingModel;
import com.selmeria.util.DeviceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Singleton;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.EntityConverterFactory;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

import timber.log.Timber;

/**
 * Helper class to manage persistant storage using SQLite.
 * This class implements setup, creation, and versioning of the database.
 */
@Singleton
public class SelmeriaSQLHelper {

    /**
     * Process-wide helper, set by the first init call and cleared by reset; read and written only
     * under the DB_NAME lock.
     */
    private static SelmeriaSQLHelper instance;

    /**
     * Shared by every helper object, so the Context and version from the first init decide the
     * open helper until reset runs.
     */
    private static ZSQLiteOpenHelper sqLiteOpenHelper;

    public static final String DB_NAME = "zumperpro.db";

    // Initialize the cupboard before anything else
    static {
        // Runs when the class loads, so the global Cupboard exists before any helper does and
        // before ZSQLiteOpenHelper.onCreate or onUpgrade fetch it from CupboardFactory.
        Timber.d("Configuring cupboard.");
        Cupboard cb = new CupboardBuilder()
                .registerFieldConverter(ListingStatus.class, new ListingStatusFieldConverter())

                .registerFieldConverterFactory(new FieldConverterFactory() {
                    // Chooses a converter from the field's declared type. For a parameterized type
                    // only the first type argument is checked, so a List<PetType> field gets a
                    // JSON converter bound to List and PetType and is stored as TEXT. That
                    // argument must be a plain class for the cast to succeed. A non-generic class
                    // implementing com.selmeria.enums.Enum gets an INTEGER converter. Anything
                    // else returns null, which leaves the field to Cupboard's other converters.
                    public FieldConverter<?> create(Cupboard cupboard, Type type) {
                        FieldConverter<?> converter = null;
                        if (type instanceof ParameterizedType) {
                            Class<?> collectionType = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                            if (PetType.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<PetType>(List.class, PetType.class);
                            } else if (ListingAmenity.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<ListingAmenity>(List.class, ListingAmenity.class);
                            } else if (BuildingAmenity.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<BuildingAmenity>(List.class, BuildingAmenity.class);
                            } else  if (ViewingModel.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<ViewingModel>(List.class, ViewingModel.class);
                            } else if (Integer.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<>(List.class, Integer.class);
                            } else if (String.class.equals(collectionType)) {
                                converter = new JacksonCollectionConverter<>(List.class, String.class);
                            }

                        } else if ((type instanceof Class) && com.selmeria.enums.Enum.class.isAssignableFrom((Class<?>) type)) {
                            converter = new EnumFieldConverter((Class<? extends com.selmeria.enums.Enum>)type);
                        }
                        return converter;
                    }
                })
                .registerEntityConverterFactory(new EntityConverterFactory() {
                    @Override
                    public <T> EntityConverter<T> create(Cupboard cupboard, Class<T> type) {
                        // Types not matched here get null, so Cupboard falls back to its default
                        // converter. ListingEntity leaves its mediaEntities field out of the
                        // column mapping. MinListingModel takes its id from listingId.
                        return
                                MediaEntity.class.equals(type) ?
                                        new ReflectiveEntityConverter<T>(cupboard, type):
                                ViewingModel.class.equals(type) ?
                                        new ReflectiveEntityConverter<T>(cupboard, type):
                                ListingEntity.class.equals(type) ?
                                        new ReflectiveEntityConverter<T>(cupboard, type, Lists.newArrayList("mediaEntities")) :
                                MinListingModel.class.equals(type) ?
                                        (EntityConverter<T>) new ReflectiveEntityConverter<MinListingModel>(cupboard, MinListingModel.class) {
                                            @Override
                                            public Long getId(MinListingModel model) {
                                                return model.listingId;
                                            }

                                            @Override
                                            public void setId(Long id, MinListingModel model) {
                                                model.listingId = id;
                                            }

                                            @Override
                                            protected String getColumn(Field field) {
                                                // Only the listingId field is renamed, to _id; every
                                                // other field keeps the column name the base
                                                // converter gives it.
                                                return "listingId".equals(field.getName()) ? "_id" : super.getColumn(field);
                                            }
                                        }: null;
                    }
                })
                .build();

        // Published before the register calls. The registered classes are the entities whose
        // tables createTables builds in onCreate.
        CupboardFactory.setCupboard(cb);
        cb.register(ListingEntity.class);
        cb.register(MediaEntity.class);
        cb.register(MinListingModel.class);
        Timber.d("Cupboard configured.");
    }

    /**
     * Maps a com.selmeria.enums.Enum field to an INTEGER column through its numeric value. lookup
     * turns the stored number back into a constant of the field's own type.
     */
    private static class EnumFieldConverter implements FieldConverter<com.selmeria.enums.Enum>{
        /**
         * Raw Class holding the concrete enum type, which is passed to lookup when reading.
         */
        private Class type;

        public EnumFieldConverter(Class<? extends com.selmeria.enums.Enum> type){
            this.type = type;
        }

        @Override
        public com.selmeria.enums.Enum fromCursorValue(Cursor cursor, int columnIndex) {
            // Reads the stored number, e.g. 3, and asks lookup for the constant of this field's
            // type whose value is 3.
            return com.selmeria.enums.Enum.lookup(type, cursor.getInt(columnIndex));
        }

        @Override
        public void toContentValue(com.selmeria.enums.Enum anEnum, String key, ContentValues contentValues) {
            contentValues.put(key, anEnum.getValue());
        }

        @Override
        public EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.INTEGER;
        }
    }

    /**
     * Initialize the helper instance if it hasn't been instantiated already.
     *
     * @param cxt the context to initialize with.
     */
    public void init(Context cxt) {
        // The DB_NAME constant is the lock shared by instance, reset, getWritableDatabase and
        // recreateDb, so two threads cannot each create an open helper. Once instance is set, a
        // later init does nothing, even with a different Context.
        synchronized (DB_NAME) {
            if (instance == null) {
                instance = this;
                // The schema version follows the app's version code, so installing a build with a
                // higher code makes SQLiteOpenHelper call onUpgrade on the next database open.
                final int targetVersion = DeviceUtil.getApplicationVersionCode(cxt);
                sqLiteOpenHelper = new ZSQLiteOpenHelper(cxt, DB_NAME, null, targetVersion);
            }
        }
    }

    /**
     * Access the static instance.
     *
     * @param cxt assurance that the class will be initialized
     *            if it hasn't yet.
     * @return the SelmeriaSQLHelper instance.
     */
    public static SelmeriaSQLHelper instance(Context cxt) {
        // Creates and initializes the helper on first use; later calls ignore cxt and return the
        // same object until reset.
        synchronized (DB_NAME) {
            if (instance == null) {
                new SelmeriaSQLHelper().init(cxt);
            }
            return instance;
        }
    }

    /**
     * Blow away all static instances.
     */
    public static void reset() {
        synchronized (DB_NAME) {
            // Closes the open helper before dropping the references; the next instance call then
            // builds a fresh helper and open helper.
            sqLiteOpenHelper.close();
            sqLiteOpenHelper = null;
            instance = null;
        }
    }

    /**
     * Close the helper and delete the database file.
     */
    public void recreateDb() {
        // Afterwards the static state is cleared, so callers fetch a new helper through instance
        // before using the database again.
        sqLiteOpenHelper.recreateDb();
    }

    public SQLiteDatabase getWritableDatabase() {
        synchronized (DB_NAME) {
            // On the first call the open helper creates or upgrades the file, running onCreate or
            // onUpgrade while this lock is held.
            return sqLiteOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Routes SQLiteOpenHelper's lifecycle callbacks to the global Cupboard and keeps the Context
     * needed to delete the database file.
     */
    private static class ZSQLiteOpenHelper extends SQLiteOpenHelper {

        Context ctx;

        public ZSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            ctx = context;
        }

        /**
         * Method for OnCreate SQLite method.
         *
         * @param db the destination database to create tables in
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Timber.d("Creating database.");
            Cupboard cb = CupboardFactory.cupboard();
            // Tables come from the entities registered in the static block; the index statements
            // below need those tables, so they must run after this.
            cb.withDatabase(db).createTables();
            // Unique index: inserting a second listing row with an existing listingId violates the
            // constraint. The two media indexes are non-unique, so many media rows may share a
            // listingId.
            db.execSQL(String.format("create unique index listing_id_idx    on %s (listingId)", cb.getTable(ListingEntity.class)));
            db.execSQL(String.format("create index media_id_idx             on %s (mediaId)",   cb.getTable(MediaEntity.class)));
            db.execSQL(String.format("create index media_listing_id_idx     on %s (listingId)", cb.getTable(MediaEntity.class)));
        }

        /**
         * Method for SQLite upgrades.  Cupboard upgrades
         * the tables when the version has changed.
         *
         * @param db         the database
         * @param oldVersion the old version
         * @param newVersion the new version
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Timber.d("database upgrade old %s, new: %s", oldVersion, newVersion);
            if (oldVersion != newVersion) {
                // No per-version migration steps run here; Cupboard brings the tables in line with
                // the registered entities.
                CupboardFactory.cupboard().withDatabase(db).upgradeTables();
            }
        }

        public void recreateDb() {
            synchronized (DB_NAME) {
                // reset closes the open helper first so the file is not held open while
                // deleteDatabase removes it. Because Java locks are reentrant, reset can take
                // DB_NAME again here.
                reset();
                boolean deleted = ctx.deleteDatabase(DB_NAME);
                Timber.d("deleted existing database (%s) - %s", DB_NAME, deleted);
            }
        }
    }

    private static class ListingStatusFieldConverter implements FieldConverter<ListingStatus> {
        @Override
        public ListingStatus fromCursorValue(Cursor cursor, int columnIndex) {
            // Mirrors toContentValue: the column holds getValue's integer, and findByValue maps it
            // back to a status.
            return ListingStatus.findByValue(cursor.getInt(columnIndex));
        }

        @Override
        public void toContentValue(ListingStatus anEnum, String key, ContentValues contentValues) {
            contentValues.put(key, anEnum.getValue());
        }

        @Override
        public EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.INTEGER;
        }
    }
}
