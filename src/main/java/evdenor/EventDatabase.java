/*
 * Keeps events, batches, inbox messages and their form links in a local SQLite database and offers
 * generic read, insert and delete helpers over any of its tables. Callers usually reach the shared
 * instance through getInstance, then pass table and column names as plain strings that are spliced
 * into the SQL. Every data method is synchronized on the instance, runs each write in its own
 * transaction, logs and swallows exceptions, and reports failure as an empty list or false.
 * onCreate builds the current schema for new files, while onUpgrade migrates files stored at
 * versions 1 and 2.
 */
package evdenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import util.ErrorFormatter;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDatabase extends SQLiteOpenHelper {

    /**
     * Shared instance created lazily by getInstance; the constructor stays public, so separate
     * instances can still be built directly.
     */
    public static EventDatabase instance;

    /**
     * Schema statements held per instance; they repeat the strings that onCreate and onUpgrade
     * build locally.
     */
    public final String createEventsTable;
    public final String createBatchesTable;
    public final String createInboxMessageTable;
    public final String createFormLinkTable;
    public final String addCustomKeyValuePairsColumn;

    public EventDatabase(Context context) {
        // Database file name and schema version 3; when a stored file has a lower version, the
        // helper calls onUpgrade with that stored number as oldVersion.
        super(context, "EvdeNorManager.db", null, 3);
        createEventsTable = "CREATE TABLE IF NOT EXISTS 'events' (eventID TEXT PRIMARY KEY, eventName TEXT, extra BLOB, sessionID TEXT, timestamp INTEGER DEFAULT CURRENT_TIMESTAMP)";
        createBatchesTable = "CREATE TABLE  IF NOT EXISTS 'batches' (batchID INTEGER PRIMARY KEY , retryCount INTEGER, sendTimestamp INTEGER DEFAULT CURRENT_TIMESTAMP, startEventID TEXT, endEventID TEXT)";
        createInboxMessageTable = "CREATE TABLE IF NOT EXISTS InboxMessage (id TEXT PRIMARY KEY NOT NULL, subject TEXT, message TEXT, icon_url TEXT, message_center_name TEXT, deeplink_url TEXT, richmessage_html TEXT, richmessage_url TEXT, sent_ts TEXT, expiry_ts TEXT, user_id TEXT, device_id TEXT, expiry_datetime TEXT, fetch_datetime TEXT, custom_key_value_pairs TEXT)";
        createFormLinkTable = "CREATE TABLE IF NOT EXISTS FormLink (messageID TEXT PRIMARY KEY REFERENCES InboxMessage (id), form_link TEXT, expiry_datetime TEXT)";
        addCustomKeyValuePairsColumn = "ALTER TABLE InboxMessage ADD COLUMN custom_key_value_pairs TEXT";
    }

    /**
     * Returns the cached instance, so the context only matters on the first call and later calls
     * ignore it.
     */
    public static EventDatabase getInstance(Context context) {
        if (instance == null)
            instance = new EventDatabase(context);
        return instance;
    }

    /**
     * Read data from given table
     */
    public synchronized List<ContentValues> queryTable(String tablename, int limit) {

        List<ContentValues> list = new ArrayList<>();
        Cursor cursor = null;

        try {

            // Null columns and clauses select every column of every row; the limit is passed as
            // text, so a limit of 10 yields at most 10 rows in no guaranteed order.
            cursor = getReadableDatabase().query(tablename, null, null, null, null, null, null, String.valueOf(limit));

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContentValues record = new ContentValues();
                    // Copies each column of the current row into its own ContentValues, so the
                    // list stays usable after the cursor is closed in finally.
                    DatabaseUtils.cursorRowToContentValues(cursor, record);
                    list.add(record);
                }
            }

        } catch (Exception e) {
            // Errors are only logged; any rows copied before the failure are still returned.
            EvdenorLog.verbose("Error reading values from db table " + tablename + ":" + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return list;

    }

    public synchronized List<ContentValues> queryRaw(String sql) {

        List<ContentValues> list = new ArrayList<>();
        Cursor cursor = null;

        try {

            // Runs the caller's SQL without bound arguments, so any values must already be written
            // into the string.
            cursor = getReadableDatabase().rawQuery(sql, null);

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContentValues record = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, record);
                    list.add(record);
                }
            }

        } catch (Exception e) {
            EvdenorLog.verbose("Error reading values from db: " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Read the rows of the given table whose field lies within the given range
     */
    public synchronized List<ContentValues> queryRange(String tablename, String field, String[] range) {

        List<ContentValues> list = new ArrayList<>();
        Cursor cursor = null;

        // Both bounds are required; with a null range, a one-element range or a null bound, no
        // query runs and the empty list is returned. Elements past the second are ignored.
        if (range != null && range.length > 1 && range[0] != null && range[1] != null) {

            EvdenorLog.verbose("PIODB get range[0]: " + range[0] + ", range[1]: " + range[1]);

            try {
                // Bounds are inclusive and passed as bound arguments, e.g. range {"5","9"} keeps
                // rows whose field is from 5 up to 9 including both ends.
                cursor = getReadableDatabase().query(tablename, null, field + " >= ? AND " + field + " <= ?", new String[]{range[0], range[1]}, null, null, null);

                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ContentValues record = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, record);
                        list.add(record);
                    }
                }

            } catch (Exception e) {
                EvdenorLog.verbose("Error reading values from db table " + tablename + ":" + e.getMessage());
            } finally {
                closeCursor(cursor);
            }
        }
        return list;
    }

    /**
     * Close an opened database cursor
     */
    public final void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                // Catching Throwable keeps this cleanup, called from finally blocks, from throwing
                // past the caller.
                cursor.close();
            } catch (Throwable e) {
                EvdenorLog.verbose("Error closing cursor: " + e.getMessage());
            }
        }
    }

    /**
     * Delete all records from a table
     *
     * @param tablename Name of the table
     */
    public synchronized boolean deleteAll(String tablename) {

        // Stays -1 when the delete throws, which makes the result false.
        int rowsDeleted = -1;
        SQLiteDatabase db = null;
        EvdenorLog.verbose(StringUtils.concat("PIODBS del3: " , tablename));
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // A where clause of "1" matches every row and makes delete report how many rows it
            // removed.
            rowsDeleted = db.delete(tablename, "1", null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            EvdenorLog.verbose("Unable to delete data from " + tablename + ", error:  " + e.getMessage());
        } finally {
            endTransactionSafely(db, tablename);
        }
        EvdenorLog.verbose("PIODBS del3 result: " + rowsDeleted);
        // False both on failure and when the table was already empty.
        return (rowsDeleted > 0) ? true : false;
    }

    /**
     * Execute a delete statement
     *
     * @param table Name of the table, used for logging
     */
    public synchronized boolean deleteByStatement(String table, String statement) {

        int rowsDeleted = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement stmnt = db.compileStatement(statement);
            // executeUpdateDelete returns the number of rows the statement changed, and that count
            // alone decides the result.
            rowsDeleted = stmnt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            EvdenorLog.verbose("PIODBS del4 error: " + e.getMessage());
        } finally {
            endTransactionSafely(db, table);
        }
        EvdenorLog.verbose("PIODBS del4 result: " + rowsDeleted);
        return (rowsDeleted > 0) ? true : false;
    }

    /**
     * @param tablename tablename
     * @param whereClause column to match
     * @param recordID id of the record to delete
     * @return true if any row was deleted
     */
    public synchronized boolean deleteById(String tablename, String whereClause, int recordID) {


        int rowsDeleted = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            EvdenorLog.verbose("PIODBS del1 id: " + recordID);
            db.beginTransaction();
            // The numeric id is appended directly, e.g. column batchID and id 7 give the clause
            // batchID=7.
            rowsDeleted = db.delete(tablename, whereClause + "=" + recordID, null);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            EvdenorLog.verbose("Unable to delete data from " + tablename + ", error:  " + e.getMessage());
        } finally {
            endTransactionSafely(db, tablename);
        }
        EvdenorLog.verbose("PIODBS del1 result: " + rowsDeleted);
        return (rowsDeleted > 0) ? true : false;

    }

    /**
     * @param tablename tablename
     * @param whereClause column to match
     * @param recordIDs ids of the records to delete
     * @return true if any row was deleted
     */
    public synchronized boolean deleteIn(String tablename, String whereClause, String[] recordIDs) {

        // A null or empty id array returns false without opening the database.
        if (recordIDs != null && recordIDs.length > 0) {

            // Quoted, comma-separated copy of the ids used only for the log line; the delete
            // itself binds the ids as arguments.
            final StringBuilder ids = new StringBuilder();
            for (int i = 0; i < recordIDs.length; i++) {
                String id = recordIDs[i];
                ids.append("'" + id + "'");
                if (i < recordIDs.length - 1) {
                    ids.append(",");
                }
            }

            EvdenorLog.verbose("PIODBS del2 ids: " + ids);

            // One bound parameter per id
            final StringBuilder placeholders = new StringBuilder();
            // For three ids this builds ?,?,? so each element of recordIDs binds to one
            // placeholder in order.
            for (int i = 0; i < recordIDs.length; i++) {
                placeholders.append(i < recordIDs.length - 1 ? "?," : "?");
            }

            int rowsDeleted = -1;
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                rowsDeleted = db.delete(tablename, whereClause + " IN (" + placeholders.toString() + ")", recordIDs);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                EvdenorLog.verbose("Unable to delete data from " + tablename + ", error:  " + e.getMessage());
            } finally {
                endTransactionSafely(db, tablename);
            }

            EvdenorLog.verbose("PIODBS del2 result: " + rowsDeleted);

            return (rowsDeleted > 0) ? true : false;

        } else {
            return false;
        }
    }


    /**
     * @return true if the row was inserted
     */
    public synchronized boolean insertRow(String tablename, ContentValues contentValues) {

        long recordID = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // CONFLICT_REPLACE swaps out an existing row with the same primary key instead of
            // failing; an error makes insertWithOnConflict return -1, which keeps the result
            // false.
            recordID = db.insertWithOnConflict(tablename, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            EvdenorLog.verbose("Unable to insert data in " + tablename + ", error:  " + e.getMessage());
        } finally {
            endTransactionSafely(db, tablename);
        }
        return recordID > -1 ? true : false;

    }

    /**
     * Checks if given table contains any record
     *
     * @return true if database has any record
     */
    public synchronized boolean hasRecords(String table) {
        long count = -1;
        try {
            // queryNumEntries counts the table's rows; a missing table throws and leaves count at
            // -1, so the result is false.
            count = DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("Error reading records from table ").append(table).append(": ")));
        }
        return (count > 0) ? true : false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {        // Create table statement
        // Runs only when the database file has no schema yet and creates all four tables in their
        // version-3 shape, so a new install never passes through onUpgrade.
        String eventsTableSql = "CREATE TABLE IF NOT EXISTS 'events' (eventID TEXT PRIMARY KEY, eventName TEXT, extra BLOB, sessionID TEXT, timestamp INTEGER DEFAULT CURRENT_TIMESTAMP)";

        String batchesTableSql = "CREATE TABLE  IF NOT EXISTS 'batches' (batchID INTEGER PRIMARY KEY , retryCount INTEGER, sendTimestamp INTEGER DEFAULT CURRENT_TIMESTAMP, startEventID TEXT, endEventID TEXT)";

        String inboxTableSql = "CREATE TABLE IF NOT EXISTS InboxMessage (id TEXT PRIMARY KEY NOT NULL, subject TEXT, message TEXT, icon_url TEXT, message_center_name TEXT, deeplink_url TEXT, richmessage_html TEXT, richmessage_url TEXT, sent_ts TEXT, expiry_ts TEXT, user_id TEXT, device_id TEXT, expiry_datetime TEXT, fetch_datetime TEXT, custom_key_value_pairs TEXT)";

        String formLinkTableSql = "CREATE TABLE IF NOT EXISTS FormLink (messageID TEXT PRIMARY KEY REFERENCES InboxMessage (id), form_link TEXT, expiry_datetime TEXT)";

        // Execute Create Table Statements
        db.execSQL(eventsTableSql);
        db.execSQL(batchesTableSql);
        db.execSQL(inboxTableSql);
        // FormLink is created after InboxMessage, the table its messageID column references.
        db.execSQL(formLinkTableSql);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String inboxTableSql = "CREATE TABLE IF NOT EXISTS InboxMessage (id TEXT PRIMARY KEY NOT NULL, subject TEXT, message TEXT, icon_url TEXT, message_center_name TEXT, deeplink_url TEXT, richmessage_html TEXT, richmessage_url TEXT, sent_ts TEXT, expiry_ts TEXT, user_id TEXT, device_id TEXT, expiry_datetime TEXT, fetch_datetime TEXT, custom_key_value_pairs TEXT)";
        String formLinkTableSql = "CREATE TABLE IF NOT EXISTS FormLink (messageID TEXT PRIMARY KEY REFERENCES InboxMessage (id), form_link TEXT, expiry_datetime TEXT)";
        String addCustomColumnSql = "ALTER TABLE InboxMessage ADD COLUMN custom_key_value_pairs TEXT";

        EvdenorLog.verbose("PIODBS oU Upgrading db from " + oldVersion + " to " + newVersion);

        // Each old version takes one step: from 1 the two inbox tables are created in their final
        // shape, from 2 only the missing column is added.
        switch (oldVersion) {
            case 1:
                // The created inbox table already has the custom key/value column
                db.execSQL(inboxTableSql);
                db.execSQL(formLinkTableSql);
                // The break keeps a version-1 upgrade from also running the ALTER, which SQLite
                // would reject because the table just created already has that column.
                break;
            case 2:
                // A version-2 InboxMessage table lacks custom_key_value_pairs, so only that column
                // is added and existing rows hold null in it.
                db.execSQL(addCustomColumnSql);
        }
    }

    public final void endTransactionSafely(SQLiteDatabase db, String table) {

        // db is null when getWritableDatabase threw before any transaction began.
        if (db != null) {
            try {
                // Commits when setTransactionSuccessful ran and otherwise rolls the changes back.
                db.endTransaction();
            } catch (Throwable e) {
                EvdenorLog.verbose("Error closing transaction for " + table + ": " + e.getMessage());
            }
        }
    }
}
