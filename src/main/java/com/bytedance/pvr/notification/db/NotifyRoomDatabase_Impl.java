/*
 * Room database implementation for the single notify_table schema at version 2. createOpenHelper
 * wires a RoomOpenHelper delegate that creates the tables on first open and drops them on
 * destructive migration. On each open it stores the database handle and starts change tracking. It
 * also checks the on-disk table layout against the expected one. Every lifecycle event is
 * forwarded to any registered callbacks. The invalidation tracker watches notify_table,
 * clearAllTables empties it, and notifyDao hands out one lazily built DAO.
 */
package com.bytedance.pvr.notification.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyRoomDatabase_Impl extends NotifyRoomDatabase {
  /**
   * volatile so the double-checked locking in notifyDao publishes a fully built DAO to other
   * threads.
   */
  private volatile NotifyDao _notifyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. The two strings after the delegate are the identity hash, which
    // createAllTables also stores, and the legacy hash. RoomOpenHelper compares them with the
    // stored row to decide whether the on-disk schema is the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability must match both Notify's fields and the map in
        // onValidateSchema, or validation fails on the next open. icon is the only column without
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notify_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_name` TEXT NOT NULL, `android_package_name` TEXT NOT NULL, `ios_package_name` TEXT NOT NULL, `state` INTEGER NOT NULL, `icon` TEXT, `sn` TEXT NOT NULL, `uid` TEXT NOT NULL, `update_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into a single fixed-id row, so INSERT OR REPLACE keeps only one
        // such row across re-creations.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c32c26e13a18790920001b1c38d6462b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table discards every stored notify row; callbacks are then told a
        // destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `notify_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialised and callbacks run,
        // so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's standard pre-migration step: it removes FTS sync triggers before any migration
        // runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Nine entries, one per column. Each Column takes the name, type, not-null flag,
        // primary-key position (1 only for id, 0 for the rest) and a null default.
        final HashMap<String, TableInfo.Column> _columnsNotifyTable = new HashMap<String, TableInfo.Column>(9);
        _columnsNotifyTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("android_package_name", new TableInfo.Column("android_package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("ios_package_name", new TableInfo.Column("ios_package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifyTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifyTable = new TableInfo("notify_table", _columnsNotifyTable, _foreignKeysNotifyTable, _indicesNotifyTable);
        final TableInfo _existingNotifyTable = TableInfo.read(_db, "notify_table");
        // A mismatch returns a failed result whose message lists the expected and found layouts
        // side by side, and Room then refuses to use the database.
        if (! _infoNotifyTable.equals(_existingNotifyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "notify_table(com.bytedance.pvr.notification.db.Notify).\n"
                  + " Expected:\n" + _infoNotifyTable + "\n"
                  + " Found:\n" + _existingNotifyTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c32c26e13a18790920001b1c38d6462b", "3b6c800ba273bca54c947dd24901eba5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker maps nothing and observes only
    // notify_table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notify_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notify_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an
      // outer transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list: this database declares no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers whatever converters the DAO implementation reports for NotifyDao.
    _typeConvertersMap.put(NotifyDao.class, NotifyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NotifyDao notifyDao() {
    // The fast path reads the volatile field without locking. The second null check inside
    // synchronized stops two threads from each building a DAO.
    if (_notifyDao != null) {
      return _notifyDao;
    } else {
      synchronized(this) {
        if(_notifyDao == null) {
          _notifyDao = new NotifyDao_Impl(this);
        }
        return _notifyDao;
      }
    }
  }
}
