/*
 * Room database implementation for one table, Recharge, with three non-null text columns and id as
 * primary key. createOpenHelper gives RoomOpenHelper a delegate that creates, drops and validates
 * this schema at version 13000007. The delegate also stores an identity hash in room_master_table.
 * onOpen keeps the open database and starts the invalidation tracker, which watches only Recharge.
 * rechargeDao lazily creates one RecordStore_Impl bound to this database.
 */
package ar.com.zalvafen.galnorix.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import records.store.RecordStore;
import store.RecordStore_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TelecomDatabase_Impl extends TelecomDatabase {
  /**
   * Volatile so the unlocked read in rechargeDao sees a fully built instance written by another
   * thread.
   */
  public volatile RecordStore _rechargeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 13000007 is the schema version; a different stored version makes RoomOpenHelper run
    // migrations or recreate the tables through the methods below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13000007) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Recharge` (`id` TEXT NOT NULL, `lineNumber` TEXT NOT NULL, `rechargeId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the first hash passed to
        // RoomOpenHelper, otherwise opening fails with a schema-mismatch error.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b8b3e02c1c25835057ac2701e27acdb')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only Recharge is dropped; room_master_table stays and is rewritten by createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `Recharge`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored before the tracker is initialised because the tracker works
        // through the open database.
        mDatabase = db;
        TelecomDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration step so the FTS sync triggers are dropped before migrations
        // change the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected schema: id has primary-key position 1 and the other columns 0, all are TEXT NOT
        // NULL and none has a default.
        final HashMap<String, TableInfo.Column> _columnsRecharge = new HashMap<String, TableInfo.Column>(3);
        _columnsRecharge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharge.put("lineNumber", new TableInfo.Column("lineNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecharge.put("rechargeId", new TableInfo.Column("rechargeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecharge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecharge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecharge = new TableInfo("Recharge", _columnsRecharge, _foreignKeysRecharge, _indicesRecharge);
        final TableInfo _existingRecharge = TableInfo.read(db, "Recharge");
        // TableInfo.read gives the table as it is on disk; any difference returns a failure naming
        // the entity class with both layouts, and RoomOpenHelper then fails the open.
        if (!_infoRecharge.equals(_existingRecharge)) {
          return new RoomOpenHelper.ValidationResult(false, "Recharge(ar.com.zalvafen.galnorix.persistence.entity.RechargeEntity).\n"
                  + " Expected:\n" + _infoRecharge + "\n"
                  + " Found:\n" + _existingRecharge);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8b8b3e02c1c25835057ac2701e27acdb", "7812b336e388f98bc00ea2ec424bfaa3");
    // Builds the helper from the configured factory, using the configured database name and the
    // callback above.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so invalidations are tracked for Recharge alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Recharge");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction runs in finally, so a failing delete rolls back instead of leaving the
      // transaction open.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Recharge`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs first, and VACUUM only outside any transaction because SQLite
      // rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's type-converter classes are registered under its interface so Room can check they
    // were supplied.
    _typeConvertersMap.put(RecordStore.class, RecordStore_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs or auto-migrations are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordStore rechargeDao() {
    // Fast path without the lock; the second null check inside the lock keeps two racing threads
    // from creating two instances.
    if (_rechargeDao != null) {
      return _rechargeDao;
    } else {
      synchronized(this) {
        if(_rechargeDao == null) {
          _rechargeDao = new RecordStore_Impl(this);
        }
        return _rechargeDao;
      }
    }
  }
}
