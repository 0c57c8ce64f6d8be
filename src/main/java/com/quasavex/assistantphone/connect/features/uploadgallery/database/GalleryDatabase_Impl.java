/*
 * Provides Room's concrete database for GalleryDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. The open helper's delegate creates, drops and
 * validates the file_upload_queue table, and records a schema identity hash in room_master_table
 * for checking on later opens. Invalidation tracking watches that one table so observers learn of
 * changes to it. clearAllTables wipes its rows, and the DAO is created lazily on first request and
 * then reused.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery.database;

import androidx.annotation.NonNull;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GalleryDatabase_Impl extends GalleryDatabase {

  /**
   * Volatile so the unlocked first check in getFileUploadDao sees a DAO fully built by another
   * thread.
   */
  public volatile FileUploadDao _fileUploadDao;

  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here matches the @Database version. The first hash is the identity hash
    // stored and compared on open; the second is the older-format hash Room also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Twelve columns, all NOT NULL, with an autoincrement integer primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileLocalPath` TEXT NOT NULL, `priorityLevel` INTEGER NOT NULL, `uploadedFileSize` INTEGER NOT NULL, `totalFileSize` INTEGER NOT NULL, `fileDuration` INTEGER NOT NULL, `localId` TEXT NOT NULL, `status` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `notificationSent` INTEGER NOT NULL, `userId` TEXT NOT NULL, `serialNumber` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash; on later opens Room compares it with the
        // expected hash to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f14a9d24ba9d8789f14c9c936d73986')");
      }

      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration, such as one allowed by
        // fallbackToDestructiveMigration, and then notifies each registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `file_upload_queue`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, because the tracker
        // works through this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected schema. Each column gives its name, type affinity, not-null flag and
        // primary-key position, with only id at position 1, and no default value.
        final HashMap<String, TableInfo.Column> _columnsFileUploadQueue = new HashMap<String, TableInfo.Column>(12);
        _columnsFileUploadQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("fileLocalPath", new TableInfo.Column("fileLocalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("priorityLevel", new TableInfo.Column("priorityLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("uploadedFileSize", new TableInfo.Column("uploadedFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("totalFileSize", new TableInfo.Column("totalFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("fileDuration", new TableInfo.Column("fileDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("localId", new TableInfo.Column("localId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("notificationSent", new TableInfo.Column("notificationSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileUploadQueue.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUploadQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUploadQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUploadQueue = new TableInfo("file_upload_queue", _columnsFileUploadQueue, _foreignKeysFileUploadQueue, _indicesFileUploadQueue);
        final TableInfo _existingFileUploadQueue = TableInfo.read(_db, "file_upload_queue");
        // Any difference from the table read from the file fails validation; for example, a
        // nullable column or a missing column fails. The message lists both schemas, and Room
        // reports it as an error on open.
        if (! _infoFileUploadQueue.equals(_existingFileUploadQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "file_upload_queue(com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoFileUploadQueue + "\n"
                  + " Found:\n" + _existingFileUploadQueue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f14a9d24ba9d8789f14c9c936d73986", "b8e888e3a14bb8ceb81f62dacbdcf8c7");
    // The file name comes from the builder's configuration, here "gallery_database".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty because the schema has no FTS tables or views; only
    // file_upload_queue is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_upload_queue");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so it either removes all rows or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `file_upload_queue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint folds the log into the main file before
      // compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _typeConvertersMap.put(FileUploadDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so any version change relies on manual migrations or on the
    // destructive fallback.
    return Arrays.asList();
  }

  @Override
  public FileUploadDao getFileUploadDao() {
    // The fast path skips the lock once the DAO exists. The second check inside the lock stops two
    // threads that both saw null from creating two DAOs.
    if (_fileUploadDao != null) {
      return _fileUploadDao;
    } else {
      synchronized(this) {
        if(_fileUploadDao == null) {
          _fileUploadDao = new FileUploadDaoImpl(this);
        }
        return _fileUploadDao;
      }
    }
  }
}
