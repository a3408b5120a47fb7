/*
 * Implements a Room database over three entity tables: a post-login record, its account services
 * and a roaming flag. Each DAO getter builds its implementation lazily, at most once per instance,
 * bound to this database. createOpenHelper hands RoomOpenHelper a delegate that creates, drops and
 * validates the schema at version 12 and forwards lifecycle events to registered callbacks. onOpen
 * stores the opened database and starts the invalidation tracker, which watches the same three
 * table names. clearAllTables empties the tables in one transaction and then compacts the file;
 * the remaining overrides report no auto-migrations and list each DAO's required converters.
 */
package com.zendalix.mobile.core.data.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database.postlogin.PostLoginDao;
import app.database.postlogin.PostLoginDaoImpl;
import app.database.services.CensusHomeServiceDao;
import app.database.services.CensusHomeServiceDaoImpl;
import app.database.services.RoamingDao;
import app.database.services.RoamingDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in the abstract DAO accessors and schema hooks of PostLoginDatabase; RoomDatabase itself
 * calls createOpenHelper and createInvalidationTracker during initialisation.
 */
public final class PostLoginDatabase_Impl extends PostLoginDatabase {
    /**
     * Volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
     * reading it on the unlocked fast path. It stays null until the first call to postLoginDao().
     */
    public volatile PostLoginDao postLoginDao;

    public volatile RoamingDao roamingDao;

    public volatile CensusHomeServiceDao censusHomeServiceDao;

    /**
     * Double-checked locking: the unlocked null check returns the cached DAO without contention,
     * and the second check under the lock stops two racing threads from each building a
     * PostLoginDaoImpl.
     */
    @Override
    public PostLoginDao postLoginDao() {
        PostLoginDao postLoginDao;
        if (this.postLoginDao != null) {
            return this.postLoginDao;
        }
        synchronized (this) {
            if (this.postLoginDao == null) {
                this.postLoginDao = new PostLoginDaoImpl(this);
            }
            // Copies the field into a local while still holding the lock, so the method returns
            // the value seen inside the block.
            postLoginDao = this.postLoginDao;
        }
        return postLoginDao;
    }

    /**
     * Uses the same lock-guarded lazy creation as postLoginDao(), but returns directly from inside
     * the synchronized block.
     */
    @Override
    public RoamingDao roamingDao() {
        if (this.roamingDao != null) {
            return this.roamingDao;
        }
        synchronized (this) {
            if (this.roamingDao == null) {
                this.roamingDao = new RoamingDaoImpl(this);
            }
            return this.roamingDao;
        }
    }

    /**
     * Uses the same pattern; the new CensusHomeServiceDaoImpl receives this database, so its
     * queries go through the open helper built below.
     */
    @Override
    public CensusHomeServiceDao censusHomeServiceDao() {
        if (this.censusHomeServiceDao != null) {
            return this.censusHomeServiceDao;
        }
        synchronized (this) {
            if (this.censusHomeServiceDao == null) {
                this.censusHomeServiceDao = new CensusHomeServiceDaoImpl(this);
            }
            return this.censusHomeServiceDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless the builder allowed main-thread queries,
        // because the deletes, checkpoint and VACUUM all block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so if any statement throws, none of the
            // deletes are committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PostLoginEntity`");
            _db.execSQL("DELETE FROM `AccountServiceEntity`");
            _db.execSQL("DELETE FROM `RoamingEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws; the transaction commits only if
            // setTransactionSuccessful was reached, and otherwise rolls back.
            super.endTransaction();
            // Forces a full WAL checkpoint so the deletions move from the write-ahead log into the
            // main file before compaction. The cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when this call is nested in a
            // caller's transaction the file is left uncompacted instead of failing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. The trailing names are the tables
        // whose writes notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "PostLoginEntity", "AccountServiceEntity", "RoamingEntity");
    }

    /**
     * The factory from the configuration builds the helper. On open, the RoomOpenHelper callback
     * compares the stored schema with the delegate and chooses between create, migrate and
     * validate.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 12 given to the delegate is the schema version. The first trailing string must match
        // the value stored in room_master_table; the second fills RoomOpenHelper's legacy hash
        // parameter.
        SupportSQLiteOpenHelper openHelper = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS lets this run against a file where the table already exists. Only
                // segmentLevel1 and segmentLevel2 accept NULL, and id is the single-column primary
                // key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PostLoginEntity` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isFan` INTEGER NOT NULL, `customerJson` TEXT NOT NULL, `servicesJson` TEXT NOT NULL, `document` TEXT NOT NULL, `documentType` TEXT NOT NULL, `gender` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `marketingCloudClientId` TEXT NOT NULL, `marketingCloudHashed` TEXT NOT NULL, `country` TEXT NOT NULL, `convergent` INTEGER NOT NULL, `segmentLevel1` TEXT, `segmentLevel2` TEXT, `email` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // serviceId is the primary key, so a second row with the same serviceId conflicts.
                // postLoginId is a plain NOT NULL integer with no foreign key declared.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AccountServiceEntity` (`postLoginId` INTEGER NOT NULL, `serviceId` TEXT NOT NULL, `alias` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `type` TEXT NOT NULL, `accountIntegrationId` TEXT, `contextProductAcquisitionId` TEXT NOT NULL, `responsysRegisterId` TEXT NOT NULL, `contextAccountId` TEXT NOT NULL, `description` TEXT NOT NULL, `logged` INTEGER NOT NULL, `market` TEXT, `segment` TEXT, `submarket` TEXT, `contextHomeServices` TEXT, `billingAddress` TEXT, PRIMARY KEY(`serviceId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RoamingEntity` (`id` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Holds the schema identity string under a fixed row id, so INSERT OR REPLACE
                // always rewrites that single row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0868e56b2910a2837719934174cdf664')");
            }

            // Used for destructive migration: it drops the three entity tables, then notifies each
            // registered callback after the drops.
            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `PostLoginEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AccountServiceEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `RoamingEntity`");
                // The callback list is checked for null before each iteration here and in the
                // hooks below.
                List list = PostLoginDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = PostLoginDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Stores the handle and initialises the tracker before the user callbacks run, so a
            // callback that queries or observes through this database finds both ready.
            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                PostLoginDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                PostLoginDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = PostLoginDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Nothing needs preparing before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes FTS sync triggers left by an earlier schema after migrating; the tables
                // created above declare no FTS tables.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Builds the expected column layout for PostLoginEntity and AccountServiceEntity and
            // compares each one with the live database. The first mismatch returns false with both
            // layouts in the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(18);
                // The arguments are name, declared type, not-null flag, primary-key position,
                // default value and a created-from marker. id has position 1 as the only key
                // column; every other column here has 0.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("isFan", new TableInfo.Column("isFan", "INTEGER", true, 0, null, 1));
                hashMap.put("customerJson", new TableInfo.Column("customerJson", "TEXT", true, 0, null, 1));
                hashMap.put("servicesJson", new TableInfo.Column("servicesJson", "TEXT", true, 0, null, 1));
                hashMap.put("document", new TableInfo.Column("document", "TEXT", true, 0, null, 1));
                hashMap.put("documentType", new TableInfo.Column("documentType", "TEXT", true, 0, null, 1));
                hashMap.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, 1));
                hashMap.put("marketingCloudClientId", new TableInfo.Column("marketingCloudClientId", "TEXT", true, 0, null, 1));
                hashMap.put("marketingCloudHashed", new TableInfo.Column("marketingCloudHashed", "TEXT", true, 0, null, 1));
                hashMap.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                hashMap.put("convergent", new TableInfo.Column("convergent", "INTEGER", true, 0, null, 1));
                hashMap.put("segmentLevel1", new TableInfo.Column("segmentLevel1", "TEXT", false, 0, null, 1));
                hashMap.put("segmentLevel2", new TableInfo.Column("segmentLevel2", "TEXT", false, 0, null, 1));
                hashMap.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected on this
                // table.
                TableInfo tableInfo = new TableInfo("PostLoginEntity", hashMap, new HashSet(0), new HashSet(0));
                // Reads the actual layout from the open database; equals then compares columns,
                // foreign keys and indices against the expected one.
                TableInfo tableInfoB = TableInfo.read(supportSQLiteDatabase, "PostLoginEntity");
                if (!tableInfo.equals(tableInfoB)) {
                    return new RoomOpenHelper.ValidationResult(false, "PostLoginEntity(com.zendalix.mobile.core.data.persistence.entity.PostLoginEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoB);
                }
                // Capacity 16 matches the sixteen columns listed, just as 18 matched the eighteen
                // above.
                HashMap hashMap2 = new HashMap(16);
                // postLoginId is NOT NULL but has key position 0; serviceId below has position 1,
                // matching PRIMARY KEY(`serviceId`).
                hashMap2.put("postLoginId", new TableInfo.Column("postLoginId", "INTEGER", true, 0, null, 1));
                hashMap2.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 1, null, 1));
                hashMap2.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
                hashMap2.put("dataSource", new TableInfo.Column("dataSource", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap2.put("accountIntegrationId", new TableInfo.Column("accountIntegrationId", "TEXT", false, 0, null, 1));
                hashMap2.put("contextProductAcquisitionId", new TableInfo.Column("contextProductAcquisitionId", "TEXT", true, 0, null, 1));
                hashMap2.put("responsysRegisterId", new TableInfo.Column("responsysRegisterId", "TEXT", true, 0, null, 1));
                hashMap2.put("contextAccountId", new TableInfo.Column("contextAccountId", "TEXT", true, 0, null, 1));
                hashMap2.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap2.put("logged", new TableInfo.Column("logged", "INTEGER", true, 0, null, 1));
                hashMap2.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, 1));
                hashMap2.put("segment", new TableInfo.Column("segment", "TEXT", false, 0, null, 1));
                hashMap2.put("submarket", new TableInfo.Column("submarket", "TEXT", false, 0, null, 1));
                hashMap2.put("contextHomeServices", new TableInfo.Column("contextHomeServices", "TEXT", false, 0, null, 1));
                hashMap2.put("billingAddress", new TableInfo.Column("billingAddress", "TEXT", false, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("AccountServiceEntity", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo tableInfoB2 = TableInfo.read(supportSQLiteDatabase, "AccountServiceEntity");
                if (!tableInfo2.equals(tableInfoB2)) {
                    return new RoomOpenHelper.ValidationResult(false, "AccountServiceEntity(com.zendalix.mobile.core.data.persistence.entity.AccountServiceEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoB2);
                }
                // Reached only when both checked tables match; the null message signals no error.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0868e56b2910a2837719934174cdf664", "31311089c7e2e4a39159389520af2e13")).build());
        return openHelper;
    }

    /**
     * Returns an empty list whatever specs the map holds, so no auto-migration is registered.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList<>();
    }

    /**
     * An empty set means the builder does not need to supply any AutoMigrationSpec instance.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs, so Room can check
     * them against the converters given on the builder.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The map is declared as a raw HashMap; each value is the list returned by that
        // implementation's static getRequiredConverters.
        HashMap map = new HashMap();
        map.put(PostLoginDao.class, PostLoginDaoImpl.getRequiredConverters());
        map.put(RoamingDao.class, RoamingDaoImpl.getRequiredConverters());
        map.put(CensusHomeServiceDao.class, CensusHomeServiceDaoImpl.getRequiredConverters());
        return map;
    }
}
