/*
 * Stores one post-login record (a customer profile plus two raw JSON strings) and its
 * account-service rows in a Room database, and reads them back together as a ClientBundle. Writes
 * go through two insert adapters using INSERT OR REPLACE, so a row that conflicts with an existing
 * key replaces it. Two shared DELETE statements each empty one table. A read runs in one
 * transaction: it fetches a single post-login row, keys two sparse arrays by its id, fills them
 * through fillAccountServiceLists and fillAccountServiceMap, and wraps the row and both results in
 * the bundle. Enums are stored as their constant names through the paired switch converters at the
 * end.
 */
package app.database.postlogin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import postlogin.AccountServiceEntity;
import postlogin.CustomerEntity;
import postlogin.CustomerType;
import postlogin.DataSource;
import postlogin.PostLoginEntity;
import postlogin.ServiceType2;

import relation.ClientBundle;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostLoginDaoImpl extends PostLoginDao {
  // The single database every adapter, shared statement and suspend method uses; each transaction
  // here begins and ends on it.
  public final RoomDatabase database;

  // Writes a PostLoginEntity and flattens its CustomerEntity into columns 6 to 18 of the same
  // table row.
  public final EntityInsertionAdapter<PostLoginEntity> postLoginInsertAdapter;

  // Writes one AccountServiceEntity row; its postLoginId is the column the fill methods query on.
  public final EntityInsertionAdapter<AccountServiceEntity> accountServiceInsertAdapter;

  // Compiled once and reused; each use must pair acquire with release, as deleteAllPostLogins
  // does.
  public final SharedSQLiteStatement deletePostLoginStatement;

  public final SharedSQLiteStatement deleteAccountServicesStatement;

  public PostLoginDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.postLoginInsertAdapter = new EntityInsertionAdapter<PostLoginEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The eighteen placeholders follow the column list in order, and bind below fills them by
        // index 1 to 18. Adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `PostLoginEntity` (`id`,`timestamp`,`isFan`,`customerJson`,`servicesJson`,`document`,`documentType`,`gender`,`name`,`surname`,`marketingCloudClientId`,`marketingCloudHashed`,`country`,`convergent`,`segmentLevel1`,`segmentLevel2`,`email`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PostLoginEntity entity) {
        // The id is read back with getInt in getPostLoginWithAccounts, so stored ids must fit in
        // an int to round-trip.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        // Booleans are stored as 1 or 0. Readers test != 0, so any nonzero value reads back as
        // true.
        final int _tmp = entity.isFan() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindString(4, entity.getCustomerJson());
        statement.bindString(5, entity.getServicesJson());
        // Only segmentLevel1 and segmentLevel2 bind SQL NULL. Every other customer column uses
        // bindString directly and is read back without an isNull check.
        final CustomerEntity customer = entity.getCustomer();
        statement.bindString(6, customer.getDocument());
        statement.bindString(7, customer.getDocumentType());
        statement.bindString(8, customer.getGender());
        statement.bindString(9, customer.getName());
        statement.bindString(10, customer.getSurname());
        statement.bindString(11, customer.getMarketingCloudClientId());
        statement.bindString(12, customer.getMarketingCloudHashed());
        statement.bindString(13, customer.getCountry());
        final int _tmp_1 = customer.getConvergent() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (customer.getSegmentLevel1() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, customer.getSegmentLevel1());
        }
        if (customer.getSegmentLevel2() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, customer.getSegmentLevel2());
        }
        statement.bindString(17, customer.getEmail());
        // The enum is stored by name. The text must later parse through stringToCustomerType, or
        // reading the row throws.
        statement.bindString(18, PostLoginDaoImpl.this.customerTypeToString(customer.getType()));
      }
    };
    this.accountServiceInsertAdapter = new EntityInsertionAdapter<AccountServiceEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Sixteen placeholders in column order, matched by bind indices 1 to 16 below.
        return "INSERT OR REPLACE INTO `AccountServiceEntity` (`postLoginId`,`serviceId`,`alias`,`dataSource`,`type`,`accountIntegrationId`,`contextProductAcquisitionId`,`responsysRegisterId`,`contextAccountId`,`description`,`logged`,`market`,`segment`,`submarket`,`contextHomeServices`,`billingAddress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountServiceEntity entity) {
        // This is the link to PostLoginEntity.id. The IN queries in both fill methods select on
        // it.
        statement.bindLong(1, entity.getPostLoginId());
        statement.bindString(2, entity.getServiceId());
        statement.bindString(3, entity.getAlias());
        // Both enums are stored as their names through the converters at the end of the class. A
        // null enum fails at their switch.
        statement.bindString(4, PostLoginDaoImpl.this.dataSourceToString(entity.getDataSource()));
        statement.bindString(5, PostLoginDaoImpl.this.accountTypeToString(entity.getType()));
        // Columns 6 and 12 to 16 are the only nullable ones in this table; the readers check
        // isNull on exactly these.
        if (entity.getAccountIntegrationId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAccountIntegrationId());
        }
        statement.bindString(7, entity.getContextProductAcquisitionId());
        statement.bindString(8, entity.getResponsysRegisterId());
        statement.bindString(9, entity.getContextAccountId());
        statement.bindString(10, entity.getDescription());
        final int _tmp = entity.getLogged() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getMarket() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMarket());
        }
        if (entity.getSegment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSegment());
        }
        if (entity.getSubmarket() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSubmarket());
        }
        if (entity.getContextHomeServices() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getContextHomeServices());
        }
        if (entity.getBillingAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getBillingAddress());
        }
      }
    };
    this.deletePostLoginStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row of postloginentity with no WHERE clause. This statement touches no
        // other table.
        final String _query = "DELETE FROM postloginentity";
        return _query;
      }
    };
    this.deleteAccountServicesStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row of accountserviceentity, whatever postLoginId it carries.
        final String _query = "DELETE FROM accountserviceentity";
        return _query;
      }
    };
  }

  // Returns an empty list because no type converters are registered; enum mapping is done by this
  // class's own methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends to each list in _map, which is keyed by post-login id, every AccountServiceEntity
  // whose postLoginId matches, in cursor order. Keys with no rows keep their lists unchanged. For
  // example, keys {5, 9} with rows for 5, 5 and 7 give list 5 two entities and leave list 9 empty;
  // the row for 7 is never selected.
  public final void fillAccountServiceLists(@NonNull final LongSparseArray<ArrayList<AccountServiceEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind limit: fetch them in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The helper splits _map into chunks no larger than the bind limit and calls the chunk
      // method for each. The true flag marks the values as lists, unlike the false used in
      // fillAccountServiceMap.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, _tmpMap -> {
        PostLoginDaoImpl.this.fillAccountServiceListsChunk(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `postLoginId`,`serviceId`,`alias`,`dataSource`,`type`,`accountIntegrationId`,`contextProductAcquisitionId`,`responsysRegisterId`,`contextAccountId`,`description`,`logged`,`market`,`segment`,`submarket`,`contextHomeServices`,`billingAddress` FROM `AccountServiceEntity` WHERE `postLoginId` IN (");
    final int _inputSize = _map.size();
    // Writes one '?' per key, comma-separated; three keys produce "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other arguments, so the bind count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1 while keyAt is 0-based, hence the separate counter.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "postLoginId");
      // If the result has no postLoginId column, nothing is added and the lists stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions mirror the explicit SELECT column order above. Reordering that list
      // requires renumbering these.
      final int _cursorIndexOfPostLoginId = 0;
      final int _cursorIndexOfServiceId = 1;
      final int _cursorIndexOfAlias = 2;
      final int _cursorIndexOfDataSource = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfAccountIntegrationId = 5;
      final int _cursorIndexOfContextProductAcquisitionId = 6;
      final int _cursorIndexOfResponsysRegisterId = 7;
      final int _cursorIndexOfContextAccountId = 8;
      final int _cursorIndexOfDescription = 9;
      final int _cursorIndexOfLogged = 10;
      final int _cursorIndexOfMarket = 11;
      final int _cursorIndexOfSegment = 12;
      final int _cursorIndexOfSubmarket = 13;
      final int _cursorIndexOfContextHomeServices = 14;
      final int _cursorIndexOfBillingAddress = 15;
      while (_cursor.moveToNext()) {
        // A null here means the row's key is not in _map; such rows are skipped.
        final ArrayList<AccountServiceEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final AccountServiceEntity _item_1;
          final int _tmpPostLoginId;
          // postLoginId is read as an int for the entity, while the lookup above used getLong on
          // the same column.
          _tmpPostLoginId = _cursor.getInt(_cursorIndexOfPostLoginId);
          final String _tmpServiceId;
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          final String _tmpAlias;
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
          final DataSource _tmpDataSource;
          // The converters throw IllegalArgumentException for unrecognised text. That aborts the
          // fill, and the finally block still closes the cursor.
          _tmpDataSource = PostLoginDaoImpl.this.stringToDataSource(_cursor.getString(_cursorIndexOfDataSource));
          final ServiceType2 _tmpType;
          _tmpType = PostLoginDaoImpl.this.stringToAccountType(_cursor.getString(_cursorIndexOfType));
          final String _tmpAccountIntegrationId;
          if (_cursor.isNull(_cursorIndexOfAccountIntegrationId)) {
            _tmpAccountIntegrationId = null;
          } else {
            _tmpAccountIntegrationId = _cursor.getString(_cursorIndexOfAccountIntegrationId);
          }
          final String _tmpContextProductAcquisitionId;
          _tmpContextProductAcquisitionId = _cursor.getString(_cursorIndexOfContextProductAcquisitionId);
          final String _tmpResponsysRegisterId;
          _tmpResponsysRegisterId = _cursor.getString(_cursorIndexOfResponsysRegisterId);
          final String _tmpContextAccountId;
          _tmpContextAccountId = _cursor.getString(_cursorIndexOfContextAccountId);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final boolean _tmpLogged;
          _tmpLogged = _cursor.getInt(_cursorIndexOfLogged) != 0;
          final String _tmpMarket;
          if (_cursor.isNull(_cursorIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
          }
          final String _tmpSegment;
          if (_cursor.isNull(_cursorIndexOfSegment)) {
            _tmpSegment = null;
          } else {
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
          }
          final String _tmpSubmarket;
          if (_cursor.isNull(_cursorIndexOfSubmarket)) {
            _tmpSubmarket = null;
          } else {
            _tmpSubmarket = _cursor.getString(_cursorIndexOfSubmarket);
          }
          final String _tmpContextHomeServices;
          if (_cursor.isNull(_cursorIndexOfContextHomeServices)) {
            _tmpContextHomeServices = null;
          } else {
            _tmpContextHomeServices = _cursor.getString(_cursorIndexOfContextHomeServices);
          }
          final String _tmpBillingAddress;
          if (_cursor.isNull(_cursorIndexOfBillingAddress)) {
            _tmpBillingAddress = null;
          } else {
            _tmpBillingAddress = _cursor.getString(_cursorIndexOfBillingAddress);
          }
          // Each row becomes a new entity added to its key's list, so duplicate rows produce
          // duplicate entries.
          _item_1 = new AccountServiceEntity(_tmpPostLoginId, _tmpServiceId, _tmpAlias, _tmpDataSource, _tmpType, _tmpAccountIntegrationId, _tmpContextProductAcquisitionId, _tmpResponsysRegisterId, _tmpContextAccountId, _tmpDescription, _tmpLogged, _tmpMarket, _tmpSegment, _tmpSubmarket, _tmpContextHomeServices, _tmpBillingAddress);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Runs on every exit, including the early return for a missing key column and any conversion
      // exception.
      _cursor.close();
    }
  }

  // Puts one AccountServiceEntity per key. When several rows share a postLoginId, each put
  // overwrites the last, so the entry ends up holding whichever matching row the cursor returns
  // last. Keys with no rows keep their prior value, which is null as seeded by
  // getPostLoginWithAccounts.
  public final void fillAccountServiceMap(@NonNull final LongSparseArray<AccountServiceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind limit: fetch them in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false marks the values as single entities rather than lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, _tmpMap -> {
        PostLoginDaoImpl.this.fillAccountServiceMapChunk(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `postLoginId`,`serviceId`,`alias`,`dataSource`,`type`,`accountIntegrationId`,`contextProductAcquisitionId`,`responsysRegisterId`,`contextAccountId`,`description`,`logged`,`market`,`segment`,`submarket`,`contextHomeServices`,`billingAddress` FROM `AccountServiceEntity` WHERE `postLoginId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // This is the same IN query as fillAccountServiceLists; getPostLoginWithAccounts calls both,
    // so the table is queried twice.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "postLoginId");
      // If the key column is absent, every entry keeps its seeded value.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPostLoginId = 0;
      final int _cursorIndexOfServiceId = 1;
      final int _cursorIndexOfAlias = 2;
      final int _cursorIndexOfDataSource = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfAccountIntegrationId = 5;
      final int _cursorIndexOfContextProductAcquisitionId = 6;
      final int _cursorIndexOfResponsysRegisterId = 7;
      final int _cursorIndexOfContextAccountId = 8;
      final int _cursorIndexOfDescription = 9;
      final int _cursorIndexOfLogged = 10;
      final int _cursorIndexOfMarket = 11;
      final int _cursorIndexOfSegment = 12;
      final int _cursorIndexOfSubmarket = 13;
      final int _cursorIndexOfContextHomeServices = 14;
      final int _cursorIndexOfBillingAddress = 15;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used because seeded values are null, so checking get != null would skip
        // every key.
        if (_map.containsKey(_tmpKey)) {
          final AccountServiceEntity _value_1;
          final int _tmpPostLoginId;
          _tmpPostLoginId = _cursor.getInt(_cursorIndexOfPostLoginId);
          final String _tmpServiceId;
          _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
          final String _tmpAlias;
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
          final DataSource _tmpDataSource;
          _tmpDataSource = PostLoginDaoImpl.this.stringToDataSource(_cursor.getString(_cursorIndexOfDataSource));
          final ServiceType2 _tmpType;
          _tmpType = PostLoginDaoImpl.this.stringToAccountType(_cursor.getString(_cursorIndexOfType));
          final String _tmpAccountIntegrationId;
          if (_cursor.isNull(_cursorIndexOfAccountIntegrationId)) {
            _tmpAccountIntegrationId = null;
          } else {
            _tmpAccountIntegrationId = _cursor.getString(_cursorIndexOfAccountIntegrationId);
          }
          final String _tmpContextProductAcquisitionId;
          _tmpContextProductAcquisitionId = _cursor.getString(_cursorIndexOfContextProductAcquisitionId);
          final String _tmpResponsysRegisterId;
          _tmpResponsysRegisterId = _cursor.getString(_cursorIndexOfResponsysRegisterId);
          final String _tmpContextAccountId;
          _tmpContextAccountId = _cursor.getString(_cursorIndexOfContextAccountId);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final boolean _tmpLogged;
          _tmpLogged = _cursor.getInt(_cursorIndexOfLogged) != 0;
          final String _tmpMarket;
          if (_cursor.isNull(_cursorIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
          }
          final String _tmpSegment;
          if (_cursor.isNull(_cursorIndexOfSegment)) {
            _tmpSegment = null;
          } else {
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
          }
          final String _tmpSubmarket;
          if (_cursor.isNull(_cursorIndexOfSubmarket)) {
            _tmpSubmarket = null;
          } else {
            _tmpSubmarket = _cursor.getString(_cursorIndexOfSubmarket);
          }
          final String _tmpContextHomeServices;
          if (_cursor.isNull(_cursorIndexOfContextHomeServices)) {
            _tmpContextHomeServices = null;
          } else {
            _tmpContextHomeServices = _cursor.getString(_cursorIndexOfContextHomeServices);
          }
          final String _tmpBillingAddress;
          if (_cursor.isNull(_cursorIndexOfBillingAddress)) {
            _tmpBillingAddress = null;
          } else {
            _tmpBillingAddress = _cursor.getString(_cursorIndexOfBillingAddress);
          }
          _value_1 = new AccountServiceEntity(_tmpPostLoginId, _tmpServiceId, _tmpAlias, _tmpDataSource, _tmpType, _tmpAccountIntegrationId, _tmpContextProductAcquisitionId, _tmpResponsysRegisterId, _tmpContextAccountId, _tmpDescription, _tmpLogged, _tmpMarket, _tmpSegment, _tmpSubmarket, _tmpContextHomeServices, _tmpBillingAddress);
          // Replaces the null placeholder, or an entity from an earlier row with the same key.
          _map.put(_tmpKey, _value_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object saveClientBundle(final ClientBundle bundle, final Continuation<? super Unit> $completion) {
    // Runs the superclass's saveClientBundle inside one suspending Room transaction, so everything
    // that call writes commits or rolls back as a unit.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> PostLoginDaoImpl.super.saveClientBundle(bundle, __cont), $completion);
  }

  @Override
  public Object deleteAllPostLogins(final Continuation<? super Unit> $completion) {
    // The true argument runs the block as a transactional Room operation. The explicit begin and
    // end below still wrap the single delete.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The acquire is released in the outer finally, so the shared statement is returned even
        // if beginTransaction throws.
        final SupportSQLiteStatement _stmt = deletePostLoginStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deletePostLoginStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllAccountServices(final Continuation<? super Unit> $completion) {
    // Same pattern as deleteAllPostLogins, but it clears only accountserviceentity.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Paired with the release in the outer finally, like the post-login delete.
        final SupportSQLiteStatement _stmt = deleteAccountServicesStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAccountServicesStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPostLoginWithAccounts(final Continuation<? super ClientBundle> $completion) {
    // LIMIT 1 has no ORDER BY, so when several rows exist SQLite chooses which one is returned.
    final String _sql = "SELECT * FROM postloginentity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<ClientBundle>() {
      @Override
      @Nullable
      public ClientBundle call() throws Exception {
        // Reading the row and both service queries in one transaction gives them a consistent
        // view. The transaction is marked successful even though nothing is written.
        database.beginTransaction();
        try {
          final Cursor _postLoginCursor = DBUtil.query(database, _statement, true, null);
          try {
            // SELECT * gives no fixed order, so each column is found by name; a missing column
            // throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "timestamp");
            final int _cursorIndexOfIsFan = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "isFan");
            final int _cursorIndexOfCustomerJson = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "customerJson");
            final int _cursorIndexOfServicesJson = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "servicesJson");
            final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "document");
            final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "documentType");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "gender");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "name");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "surname");
            final int _cursorIndexOfMarketingCloudClientId = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "marketingCloudClientId");
            final int _cursorIndexOfMarketingCloudHashed = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "marketingCloudHashed");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "country");
            final int _cursorIndexOfConvergent = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "convergent");
            final int _cursorIndexOfSegmentLevel1 = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "segmentLevel1");
            final int _cursorIndexOfSegmentLevel2 = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "segmentLevel2");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "email");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_postLoginCursor, "type");
            // Both arrays get the same keys. The first gathers every matching service per id; the
            // second keeps one entity per id.
            final LongSparseArray<ArrayList<AccountServiceEntity>> _collectionServices = new LongSparseArray<ArrayList<AccountServiceEntity>>();
            final LongSparseArray<AccountServiceEntity> _mapServices = new LongSparseArray<AccountServiceEntity>();
            // Collect the keys of the related account services before reading the row.
            while (_postLoginCursor.moveToNext()) {
              final long _tmpKey = _postLoginCursor.getLong(_cursorIndexOfId);
              // The guard keeps an existing list if the same id appears more than once.
              if (!_collectionServices.containsKey(_tmpKey)) {
                _collectionServices.put(_tmpKey, new ArrayList<AccountServiceEntity>());
              }
              // A null value marks the key as wanted; fillAccountServiceMap checks containsKey for
              // exactly this reason.
              _mapServices.put(_postLoginCursor.getLong(_cursorIndexOfId), null);
            }
            // Rewinds after the key pass; moveToFirst below repositions the cursor before the row
            // is read.
            _postLoginCursor.moveToPosition(-1);
            // Both fills must run before the row is read, because the bundle takes their filled
            // results by key.
            fillAccountServiceLists(_collectionServices);
            fillAccountServiceMap(_mapServices);
            final ClientBundle _result;
            // An empty table makes moveToFirst return false, and the method returns null.
            if (_postLoginCursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _postLoginCursor.getInt(_cursorIndexOfId);
              final long _tmpTimestamp;
              _tmpTimestamp = _postLoginCursor.getLong(_cursorIndexOfTimestamp);
              final boolean _tmpIsFan;
              _tmpIsFan = _postLoginCursor.getInt(_cursorIndexOfIsFan) != 0;
              final String _tmpCustomerJson;
              _tmpCustomerJson = _postLoginCursor.getString(_cursorIndexOfCustomerJson);
              final String _tmpServicesJson;
              _tmpServicesJson = _postLoginCursor.getString(_cursorIndexOfServicesJson);
              final CustomerEntity _tmpCustomer;
              final String _tmpDocument;
              _tmpDocument = _postLoginCursor.getString(_cursorIndexOfDocument);
              final String _tmpDocumentType;
              _tmpDocumentType = _postLoginCursor.getString(_cursorIndexOfDocumentType);
              final String _tmpGender;
              _tmpGender = _postLoginCursor.getString(_cursorIndexOfGender);
              final String _tmpName;
              _tmpName = _postLoginCursor.getString(_cursorIndexOfName);
              final String _tmpSurname;
              _tmpSurname = _postLoginCursor.getString(_cursorIndexOfSurname);
              final String _tmpMarketingCloudClientId;
              _tmpMarketingCloudClientId = _postLoginCursor.getString(_cursorIndexOfMarketingCloudClientId);
              final String _tmpMarketingCloudHashed;
              _tmpMarketingCloudHashed = _postLoginCursor.getString(_cursorIndexOfMarketingCloudHashed);
              final String _tmpCountry;
              _tmpCountry = _postLoginCursor.getString(_cursorIndexOfCountry);
              final boolean _tmpConvergent;
              _tmpConvergent = _postLoginCursor.getInt(_cursorIndexOfConvergent) != 0;
              final String _tmpSegmentLevel1;
              if (_postLoginCursor.isNull(_cursorIndexOfSegmentLevel1)) {
                _tmpSegmentLevel1 = null;
              } else {
                _tmpSegmentLevel1 = _postLoginCursor.getString(_cursorIndexOfSegmentLevel1);
              }
              final String _tmpSegmentLevel2;
              if (_postLoginCursor.isNull(_cursorIndexOfSegmentLevel2)) {
                _tmpSegmentLevel2 = null;
              } else {
                _tmpSegmentLevel2 = _postLoginCursor.getString(_cursorIndexOfSegmentLevel2);
              }
              final String _tmpEmail;
              _tmpEmail = _postLoginCursor.getString(_cursorIndexOfEmail);
              final CustomerType _tmpType;
              // Text that stringToCustomerType does not recognise throws here and fails the whole
              // read.
              _tmpType = PostLoginDaoImpl.this.stringToCustomerType(_postLoginCursor.getString(_cursorIndexOfType));
              _tmpCustomer = new CustomerEntity(_tmpDocument, _tmpDocumentType, _tmpGender, _tmpName, _tmpSurname, _tmpMarketingCloudClientId, _tmpMarketingCloudHashed, _tmpCountry, _tmpConvergent, _tmpSegmentLevel1, _tmpSegmentLevel2, _tmpEmail, _tmpType);
              final PostLoginEntity _tmpPostLogin;
              _tmpPostLogin = new PostLoginEntity(_tmpId, _tmpCustomer, _tmpTimestamp, _tmpIsFan, _tmpCustomerJson, _tmpServicesJson);
              final ArrayList<AccountServiceEntity> _tmpAccountServicesCollection;
              // The list is never null for this id because the key pass created it, but it may be
              // empty.
              _tmpAccountServicesCollection = _collectionServices.get(_postLoginCursor.getLong(_cursorIndexOfId));
              final AccountServiceEntity _tmpAccountServicesMap;
              // This is null when no service row matched the id.
              _tmpAccountServicesMap = _mapServices.get(_postLoginCursor.getLong(_cursorIndexOfId));
              _result = new ClientBundle(_tmpPostLogin, _tmpAccountServicesCollection, _tmpAccountServicesMap);
            } else {
              _result = null;
            }
            // Marks the read transaction successful; endTransaction runs in the outer finally
            // after the cursor is closed.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _postLoginCursor.close();
            // Returns the query object to Room's pool. It must not be bound or run again after
            // this.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPostLogin(final PostLoginEntity postLogin,
      final Continuation<? super Unit> $completion) {
    // The insert runs in its own transaction and commits only after the adapter finishes.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // INSERT OR REPLACE means a row with a conflicting key is replaced rather than rejected.
          postLoginInsertAdapter.insert(postLogin);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAccountService(final AccountServiceEntity accountService,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // This writes one service row. Its postLoginId is stored as given and is not checked
          // here against any post-login row.
          accountServiceInsertAdapter.insert(accountService);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // This is the callback for one chunk. Each chunk is within the bind limit, so the recursive call
  // runs a single IN query.
  public final Unit fillAccountServiceListsChunk(final LongSparseArray _tmpMap) {
    fillAccountServiceLists(_tmpMap);
    return Unit.INSTANCE;
  }

  // Chunk callback for the map form; it fills entries in place, like fillAccountServiceMap.
  public final Unit fillAccountServiceMapChunk(final LongSparseArray _tmpMap) {
    fillAccountServiceMap(_tmpMap);
    return Unit.INSTANCE;
  }

  // Maps each CustomerType constant to its exact name for storage. A null value throws
  // NullPointerException at the switch before any case is chosen.
  public final String customerTypeToString(@NonNull final CustomerType _value) {
    switch (_value) {
      case PHYSICAL_PERSON: {
        return "PHYSICAL_PERSON";
      }
      case PHYSICAL_PERSON_SMB: {
        return "PHYSICAL_PERSON_SMB";
      }
      case LEGAL_PERSON_SMB: {
        return "LEGAL_PERSON_SMB";
      }
      case UNKNOWN: {
        return "UNKNOWN";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Matches exact, case-sensitive names only; "physical_person" in lower case, for example, throws
  // IllegalArgumentException. Must stay the inverse of customerTypeToString, or stored rows stop
  // loading.
  public final CustomerType stringToCustomerType(@NonNull final String _value) {
    switch (_value) {
      case "PHYSICAL_PERSON": {
        return CustomerType.PHYSICAL_PERSON;
      }
      case "PHYSICAL_PERSON_SMB": {
        return CustomerType.PHYSICAL_PERSON_SMB;
      }
      case "LEGAL_PERSON_SMB": {
        return CustomerType.LEGAL_PERSON_SMB;
      }
      case "UNKNOWN": {
        return CustomerType.UNKNOWN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Stores DataSource by constant name. Together with stringToDataSource, it must cover the same
  // set of names.
  public final String dataSourceToString(@NonNull final DataSource _value) {
    switch (_value) {
      case OPEN: {
        return "OPEN";
      }
      case SALESFORCE: {
        return "SALESFORCE";
      }
      case TA: {
        return "TA";
      }
      case UNKNOWN: {
        return "UNKNOWN";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Parses stored DataSource names exactly. Any other text throws, which fails the fill method
  // that is reading the row.
  public final DataSource stringToDataSource(@NonNull final String _value) {
    switch (_value) {
      case "OPEN": {
        return DataSource.OPEN;
      }
      case "SALESFORCE": {
        return DataSource.SALESFORCE;
      }
      case "TA": {
        return DataSource.TA;
      }
      case "UNKNOWN": {
        return DataSource.UNKNOWN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Stores ServiceType2 by constant name in the type column of AccountServiceEntity.
  public final String accountTypeToString(@NonNull final ServiceType2 _value) {
    switch (_value) {
      case MOBILE: {
        return "MOBILE";
      }
      case HOME: {
        return "HOME";
      }
      case COPPER: {
        return "COPPER";
      }
      case FWA: {
        return "FWA";
      }
      case UNKNOWN: {
        return "UNKNOWN";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of accountTypeToString; the five names must match it exactly, and anything else throws
  // IllegalArgumentException.
  public final ServiceType2 stringToAccountType(@NonNull final String _value) {
    switch (_value) {
      case "MOBILE": {
        return ServiceType2.MOBILE;
      }
      case "HOME": {
        return ServiceType2.HOME;
      }
      case "COPPER": {
        return ServiceType2.COPPER;
      }
      case "FWA": {
        return ServiceType2.FWA;
      }
      case "UNKNOWN": {
        return ServiceType2.UNKNOWN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
