/*
 * Room DAO implementation for the single-row roaming flag. setActive binds the flag to a shared
 * prepared statement and runs an insert-or-replace of row 0 inside a transaction. isActive reads
 * row 0 and maps the stored integer back to a Boolean, or null.
 */
package app.database.services;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoamingDaoImpl extends RoamingDao {
  public final RoomDatabase database;

  public final SharedSQLiteStatement setActiveStatement;

  public RoamingDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // The statement is compiled once per DAO and acquired on each call. Every acquire must be
    // matched by a release so the statement can be reused.
    this.setActiveStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO RoamingEntity (id, active) VALUES (0, ?)";
        return _query;
      }
    };
  }

  @Override
  public void setActive(final boolean active) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setActiveStatement.acquire();
    int _argIndex = 1;
    // SQLite has no boolean column type, so true is bound as 1 and false as 0.
    final int _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      database.beginTransaction();
      try {
        _stmt.executeInsert();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      setActiveStatement.release(_stmt);
    }
  }

  @Override
  @Nullable
  public Boolean isActive() {
    final String _sql = "SELECT active FROM RoamingEntity WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Boolean _result;
      // When no row with id 0 exists yet, the result is null rather than false.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Any nonzero integer reads as true. For example, 2 gives true and 0 gives false.
        _result = _tmp == null ? null : _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
