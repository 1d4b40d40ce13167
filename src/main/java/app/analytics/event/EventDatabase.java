/*
 * Keeps tracked events as JSON text in a single-column SQLite table so they can be saved, loaded
 * back as TrackEvent objects, and deleted once handled. One instance is shared through
 * getInstance, and the save, load and delete methods are synchronized on it, so they never
 * interleave. The table is made only by createTable. onCreate just keeps the database handle, so
 * createTable must run before events are saved or loaded, and again after an upgrade drops the
 * table.
 */
package app.analytics.event;

import app.ad.storage.SQLiteHelper;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventDatabase extends SQLiteHelper {

	public static EventDatabase instance;

	public EventDatabase(Context context, String name, int version) {
		super(context, name, version);
	}

	/**
	 * Only the first call's context, name and version are used; later calls return that same
	 * instance whatever they pass.
	 */
	public static synchronized EventDatabase getInstance(Context context, String name, int version) {
		if (instance == null) {
			instance = new EventDatabase(context, name, version);
		}
		return instance;
	}

	public synchronized void saveEvent(TrackEvent event) {
		if (event == null) return;
		try {
			getWritableDatabase();
			if (!isDatabaseOpen()) {
				return;
			}
			ContentValues values = toContentValues(event);
			database.insert(EVENTS_TABLE, null, values);
		} catch (Throwable t) {
			t.printStackTrace();
			AdLog.debug("[event] Exception while saving events: ", t);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + EVENTS_TABLE);
		onCreate(db);
	}

	private ContentValues toContentValues(TrackEvent event) {
		ContentValues dbEntries = null;
		if (event != null) {
			dbEntries = new ContentValues(4);
			dbEntries.put(EVENT_COLUMN, event.toJsonString());
		}
		return dbEntries;
	}

	public synchronized List<TrackEvent> loadEvents() {
		Cursor cursor = null;
		List<TrackEvent> eventList = new ArrayList<TrackEvent>();
		try {
			getReadableDatabase();
			if (!isDatabaseOpen()) {
				return eventList;
			}
			cursor = database.query(EVENTS_TABLE, null, null, null, null, null, null);
			// An empty table returns an empty list. A row whose text fails to parse throws out of
			// the loop, so only the rows read before it are returned.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String eventStr = cursor.getString(cursor.getColumnIndex(EVENT_COLUMN));
					TrackEvent event = new TrackEvent(eventStr);
					eventList.add(event);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			AdLog.debug("[event] Exception while loading events: ", t);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		AdLog.debug("[event] loading events: " + eventList.size());
		return eventList;
	}
	
	public synchronized void deleteEvents(ConcurrentLinkedQueue<TrackEvent> events) {
		try {
			AdLog.debug("[event] clearing events: " + events.size());
			getWritableDatabase();
			if (!isDatabaseOpen()) {
				return;
			}
			// All deletes run in one transaction, so they commit together.
			database.beginTransaction();
			for (TrackEvent track_event : events) {
				// Rows are matched by their exact JSON text, so an event deletes its row only if
				// toJsonString reproduces the stored string, and every row with that same text is
				// removed.
				database.delete(EVENTS_TABLE, EVENT_COLUMN + "=?", new String[] { track_event.toJsonString() });
			}
			database.setTransactionSuccessful();
		} catch (Throwable t) {
			t.printStackTrace();
			AdLog.debug("[event] Exception while clearing events: ", t);
		} finally {
			database.endTransaction();
		}
	}

	public static final String EVENTS_TABLE = "events";
	public static final String EVENT_COLUMN = "event";

	public void createTable() {
		try {
			getWritableDatabase();
			database.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s)",
					EVENTS_TABLE, EVENT_COLUMN));
		} catch (Exception e) {
		    AdErrorReporter.getInstance().report(e);
			e.printStackTrace();
		}
	}
}
