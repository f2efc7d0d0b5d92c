package com.lanraren.acardslitegame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Games database: one row per finished game. Every value is stored as text, in the column order
 * that Stadistics and SendingYourRecord read back (0 id, 1 cards, 2 full hits, 3 numbers, 4 suits,
 * 5 time, 6 day).
 */
public class DBAdapter {

	private static final String KEY_ROWID = "_id";
	private static final String KEY_CARDS = "cards";
	private static final String KEY_FULL_HITS = "fullhits";
	private static final String KEY_NUMBERS = "numbers";
	private static final String KEY_SUITS = "suits";
	private static final String KEY_TIME = "time";
	private static final String KEY_DAY = "day";

	private static final String DATABASE_NAME = "acardsdb";
	private static final String DATABASE_TABLE = "games";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " (" + KEY_ROWID
			+ " integer primary key autoincrement, " + KEY_CARDS + " text, " + KEY_FULL_HITS + " text, "
			+ KEY_NUMBERS + " text, " + KEY_SUITS + " text, " + KEY_TIME + " text, " + KEY_DAY + " text);";

	private final DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		DBHelper = new DatabaseHelper(ctx);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Stores one game; the arguments follow GameResume's order.
	 */
	public long insertContact(String cards, String fullHits, String numbers, String suits, String time, String day) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CARDS, cards);
		initialValues.put(KEY_FULL_HITS, fullHits);
		initialValues.put(KEY_NUMBERS, numbers);
		initialValues.put(KEY_SUITS, suits);
		initialValues.put(KEY_TIME, time);
		initialValues.put(KEY_DAY, day);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * All stored games, oldest first.
	 */
	public Cursor getAllContacts() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_CARDS, KEY_FULL_HITS, KEY_NUMBERS,
				KEY_SUITS, KEY_TIME, KEY_DAY }, null, null, null, null, KEY_ROWID);
	}

	/**
	 * Removes the database file with every stored game; the next open() starts an empty one.
	 */
	public boolean deleteDatabase(Context context) {
		DBHelper.close();
		return context.deleteDatabase(DATABASE_NAME);
	}
}
