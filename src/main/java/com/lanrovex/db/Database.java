/*
 * Stores content items in one SQLite table, which is created the first time the database opens.
 * putItems writes a JSON array inside one transaction, as AppUtils' background sync does.
 * getCategories reads the categories back, sorted and without repeats, for the list screen.
 * getInstance and close share the lock on Database.class, so a closed helper is dropped and the
 * next getInstance call opens a fresh one.
 */
package com.lanrovex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's content: items with an id, a category and a text. One instance is shared until close().
 */
public class Database extends SQLiteOpenHelper {
	private static Database instance;

	private Database(Context context) {
		// Using the application context means the shared helper does not hold on to an activity.
		// The schema version is 1.
		super(context.getApplicationContext(), "content.db", null, 1);
	}

	public static synchronized Database getInstance(Context context) {
		if (instance == null) {
			instance = new Database(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, category TEXT NOT NULL, text TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores each item, replacing the one with the same id, all or none. */
	public void putItems(JSONArray items) throws JSONException {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// An item missing id, category or text throws JSONException before
			// setTransactionSuccessful, so endTransaction rolls back every earlier row. An id
			// repeated within one array keeps its last item.
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("id", item.getLong("id"));
				values.put("category", item.getString("category"));
				values.put("text", item.getString("text"));
				db.insertWithOnConflict("items", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<String> getCategories() {
		List<String> categories = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT DISTINCT category FROM items ORDER BY category", null);
		try {
			while (cursor.moveToNext()) {
				categories.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return categories;
	}

	@Override
	public void close() {
		synchronized (Database.class) {
			if (instance == this) {
				instance = null;
			}
		}
		super.close();
	}
}
