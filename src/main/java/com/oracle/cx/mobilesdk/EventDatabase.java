/*
 * Persists events as JSON text in one SQLite table, one row per event with an autoincrement id and
 * a creation timestamp. insertEvent serialises an event's params, and loadEvents reads the oldest
 * rows back into an EventBatch keyed by row id. deleteEvent removes rows by id and trimOldest
 * removes them by age. The writable database is opened once in the constructor and reused by every
 * method.
 */
package com.oracle.cx.mobilesdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;

import com.oracle.cx.mobilesdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles persisting events.
 */
public class EventDatabase extends  SQLiteOpenHelper {

    /**
     * The autoincrement ids become the EventBatch keys, and createdTime defaults to the insert
     * time, which orders both loading and trimming.
     */
    private final static String createTableStatement = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s BLOB, %s DATETIME DEFAULT CURRENT_TIMESTAMP);", 
            "events", "EventId", "EventBody", "createdTime");

    private final Context context;
    private final SQLiteDatabase database;

    public EventDatabase(Context context) {
        // This is version 1 of the database file, and onUpgrade does nothing, so a higher version
        // would leave the table unchanged.
        super(context, "ora.db", null, 1);

        this.context = context;
        this.database = this.getWritableDatabase();
    }


    /**
     * Loads up to batchSize events, oldest first, indexed by row id.
     */
    public EventBatch loadEvents(long batchSize) {
        String jsonExtractError = "JSONException: Unable to parse json ";
        Cursor cursor = null;
        EventBatch events = new EventBatch(context);

        try {
            //Query with a limit of batchSize
            cursor = database.query("events", null, null, null, null, null, "createdTime", String.valueOf(batchSize));
            while (cursor.moveToNext()) {
                long eventId =  cursor.getLong(cursor.getColumnIndex("EventId"));
                Event tmpEvent = new Event();
                String eventData = cursor.getString(cursor.getColumnIndex("EventBody"));

                try {
                    JSONObject eventJson = new JSONObject(eventData);
                    Iterator<String> it = eventJson.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        tmpEvent.put(key, (String)eventJson.get(key));
                    }
                } catch (JSONException e) {
                    // A row whose body is not valid JSON is logged and yields an empty event,
                    // which the size check below drops.
                    Logger.error("ORAEventDatabaseAccesso", jsonExtractError, e);
                }

                //Protect against invalid entries that end up being empty events
                if (tmpEvent.getParams().size() != 0) events.addEvent(eventId, tmpEvent);
            }
        } finally {
            //Perform cleanup 
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    public int count(){
        return (int)DatabaseUtils.queryNumEntries(database, "events");
    }

    public void insertEvent(Event eventData) {
        ContentValues values = new ContentValues();
        // The transaction is ended even if the insert throws.
        database.beginTransaction();
        try {
            //Insert values.
            values.put("EventBody", SdkUtils.toJson(eventData.getParams()).toString());
            // insert returns -1 on failure. Throwing skips setTransactionSuccessful, so the
            // finally block rolls the insert back.
            if (-1 == database.insert("events", null, values)) {
                throw new IllegalStateException("Unable to insert parameter into database.");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void trimOldest(long count) {
        // Removes the count rows with the oldest createdTime; for example, count 3 deletes the
        // three earliest rows.
        String deleteEventsSQL = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s ORDER BY %s LIMIT %s);", "events", "EventId", "EventId", "events", "createdTime", count);
        database.execSQL(deleteEventsSQL);
    }

    public void deleteEvent(long eventId) {
        database.delete("events", "EventId = ?", new String[]{String.valueOf(eventId)});
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(createTableStatement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Do nothing on upgrade
    }

}
