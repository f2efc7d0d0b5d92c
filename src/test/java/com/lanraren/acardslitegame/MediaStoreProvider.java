/*
 * Answers media-store queries once a test registers it under MediaStore.AUTHORITY: every query
 * gets a cursor with the single DATA column, which holds SONG's path only for SONG_URI. Writes
 * change nothing and return null or 0.
 */
package com.lanraren.acardslitegame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The device's media store, reduced to one song: its DATA column is the file's path. */
public class MediaStoreProvider extends ContentProvider {

	static final String SONG = "/sdcard/Music/song.mp3";
	/**
	 * The content URI a picker result carries; the option screens resolve it through query() to
	 * the path in SONG.
	 */
	static final Uri SONG_URI = Uri.parse("content://media/external/audio/media/7");

	@Override
	public boolean onCreate() {
		// Returning true reports the provider as loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Projection, selection, arguments and order are ignored; the cursor always has just the
		// DATA column.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media.DATA });
		// Any other URI gets an empty cursor.
		if (uri.equals(SONG_URI))
			cursor.addRow(new Object[] { SONG });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
