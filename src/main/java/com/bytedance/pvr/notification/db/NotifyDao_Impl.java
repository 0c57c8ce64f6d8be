/*
 * Reads and writes notify_table rows as Notify objects through Room. Three prepared-statement
 * adapters handle insert, delete and update, and the insert and update adapters bind their values
 * through bindColumns. Every read goes through query, which maps cursor rows to Notify. Each
 * single write runs in its own transaction that commits only when the statement returns, and the
 * two combined writes run the interface's default bodies inside one transaction. Lookups by id or
 * package name return the first row found, or null.
 */
package com.bytedance.pvr.notification.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The NotifyDao that Room generates from its annotations: notify_table rows read into and written
 * from Notify.
 */
public final class NotifyDao_Impl implements NotifyDao {
  /**
   * The database that every adapter, transaction and query here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notify> __insertionAdapterOfNotify;

  private final EntityDeletionOrUpdateAdapter<Notify> __deletionAdapterOfNotify;

  private final EntityDeletionOrUpdateAdapter<Notify> __updateAdapterOfNotify;

  public NotifyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotify = new EntityInsertionAdapter<Notify>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Notify with id 0 is inserted with a NULL id
        // while id 7 is written as 7. OR REPLACE overwrites a row whose key already exists instead
        // of failing.
        return "INSERT OR REPLACE INTO `notify_table` (`id`,`app_name`,`android_package_name`,`ios_package_name`,`state`,`icon`,`sn`,`uid`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notify value) {
        // Fills positions 1 to 9, so the order in bindColumns must match the column list of this
        // statement.
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfNotify = new EntityDeletionOrUpdateAdapter<Notify>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notify_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notify value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotify = new EntityDeletionOrUpdateAdapter<Notify>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the first nine set every column, and the tenth picks the row by id.
        return "UPDATE OR REPLACE `notify_table` SET `id` = ?,`app_name` = ?,`android_package_name` = ?,`ios_package_name` = ?,`state` = ?,`icon` = ?,`sn` = ?,`uid` = ?,`update_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notify value) {
        bindColumns(stmt, value);
        // Position 10 is the WHERE id. It comes from the same getId as position 1, so an update
        // rewrites a row in place and never moves it to another id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  /**
   * Shared by insert and update, with positions 1 to 9 in the column order of both statements.
   * Only icon is bound as NULL when absent; Android's bindString rejects null, so the other text
   * fields must be set before any write.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, Notify value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getAppName());
    stmt.bindString(3, value.getAndroidPkgName());
    stmt.bindString(4, value.getIosPkgName());
    stmt.bindLong(5, value.getState());
    if (value.getIcon() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getIcon());
    }
    stmt.bindString(7, value.getSn());
    stmt.bindString(8, value.getUid());
    stmt.bindLong(9, value.getUpdateTime());
  }

  @Override
  public long insert(final Notify notify) {
    // Room throws here if the call comes from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotify.insertAndReturnId(notify);
      // Marking success before endTransaction commits the write; an exception skips this line, so
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Notify notify) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when no row has that id.
      int _total = __deletionAdapterOfNotify.handle(notify);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Notify notify) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has that id.
      int _total = __updateAdapterOfNotify.handle(notify);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Notify notify) {
    __db.beginTransaction();
    try {
      // The interface's default body runs inside this one transaction, so every insert, update or
      // query it makes through this DAO commits or rolls back together.
      long _result = NotifyDao.DefaultImpls.insertOrUpdate(NotifyDao_Impl.this, notify);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdateAll(final List<Notify> list) {
    __db.beginTransaction();
    try {
      // The whole list commits only if the default body returns without throwing.
      long _result = NotifyDao.DefaultImpls.insertOrUpdateAll(NotifyDao_Impl.this, list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Notify> queryAll() {
    // Takes no arguments, hence the count 0; an empty table gives an empty list.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM notify_table", 0));
  }

  @Override
  public Notify queryById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notify_table WHERE (id = ?)", 1);
    _statement.bindLong(1, id);
    return first(query(_statement));
  }

  @Override
  public Notify queryByAndroidPkgName(final String androidPkgName) {
    // When several rows share a package name, whichever the cursor yields first is returned, and
    // no ORDER BY fixes which one that is.
    return first(queryByText("SELECT * FROM notify_table WHERE (android_package_name = ?)", androidPkgName));
  }

  @Override
  public Notify queryByiOSPkgName(final String iosPkgName) {
    return first(queryByText("SELECT * FROM notify_table WHERE (ios_package_name = ?)", iosPkgName));
  }

  private List<Notify> queryByText(String sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // A null name is bound as NULL, and since column = NULL is never true in SQL, the lookup then
    // finds no row and returns null.
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return query(_statement);
  }

  private static Notify first(List<Notify> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  private List<Notify> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, by name, before the loop; a missing column throws
      // instead of being read from the wrong place.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAndroidPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "android_package_name");
      final int _cursorIndexOfIosPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_package_name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<Notify> _result = new ArrayList<Notify>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notify _item = new Notify();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAppName(_cursor.getString(_cursorIndexOfAppName));
        _item.setAndroidPkgName(_cursor.getString(_cursorIndexOfAndroidPkgName));
        _item.setIosPkgName(_cursor.getString(_cursorIndexOfIosPkgName));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        // icon is the only column read with an isNull check, matching the only null bind in
        // bindColumns.
        _item.setIcon(_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon));
        _item.setSn(_cursor.getString(_cursorIndexOfSn));
        _item.setUid(_cursor.getString(_cursorIndexOfUid));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Notify needs no type converters.
    return Collections.emptyList();
  }
}
