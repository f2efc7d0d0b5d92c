/*
 * Opens GameResume with fixed scores and checks the numbers and percentages it shows, the rows it
 * stores in the games database, and that the Statistics and Send your record buttons only show a
 * "Full Version" dialog. Each resume() call opens a new screen, and each screen adds one row to
 * the database.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameResumeTest {

	/**
	 * Scores are 27 cards, 3 full hits, 5 numbers, 7 suits in 1:00; the joker flag changes the
	 * deck size used for the cards percentage.
	 */
	private static GameResume resume(boolean joker) {
		Intent scores = new Intent(RuntimeEnvironment.getApplication(), GameResume.class)
				.putExtra(LayoutOverlaping.KEYTIME, "1:00").putExtra(LayoutOverlaping.KEY_CARDS_PLAYED, 27)
				.putExtra(LayoutOverlaping.KEY_FULL_HITS, 3).putExtra(LayoutOverlaping.KEY_NUMBER, 5)
				.putExtra(LayoutOverlaping.KEY_SUIT, 7).putExtra(LayoutOverlaping.KEY_JOKER, joker);
		return Robolectric.buildActivity(GameResume.class, scores).setup().get();
	}

	private static String text(GameResume screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheScoresAndStoresOneRowPerGame() {
		GameResume screen = resume(true);
		assertEquals("1:00", text(screen, R.id.txttime));
		assertEquals("27.0", text(screen, R.id.txtcards));
		assertEquals("3.0", text(screen, R.id.txtfull));
		assertEquals("5.0", text(screen, R.id.txtnumbers));
		assertEquals("7.0", text(screen, R.id.txtsuit));
		// Cards percentage is 27 of 54 = 50.0 with jokers and 27 of 52 = 51.9 without; the others
		// are taken over the 27 played: 3/27 = 11.1, 5/27 = 18.5, 7/27 = 25.9.
		assertEquals("50.0", text(screen, R.id.txtpercentcards));
		assertEquals("11.1", text(screen, R.id.txtpercentfull));
		assertEquals("18.5", text(screen, R.id.txtpercentnum));
		assertEquals("25.9", text(screen, R.id.txtpercentsuit));
		assertEquals("51.9", text(resume(false), R.id.txtpercentcards));

		// Both resume() calls stored a row, so the table has two; the first, from the joker game,
		// has its day ending in "X", and the second ends in "Z".
		DBAdapter db = new DBAdapter(screen).open();
		Cursor games = db.getAllContacts();
		assertEquals(2, games.getCount());
		games.moveToFirst();
		assertEquals("27.0", games.getString(1));
		assertEquals("3.0", games.getString(2));
		assertEquals("5.0", games.getString(3));
		assertEquals("7.0", games.getString(4));
		assertEquals("1:00", games.getString(5));
		assertTrue(games.getString(6).endsWith("X"));
		games.moveToNext();
		assertTrue(games.getString(6).endsWith("Z"));
		db.close();
	}

	@Test
	public void bothButtonsShowTheFullVersionDialog() {
		GameResume screen = resume(false);
		for (String button : new String[] { "Statistics", "Send your record" }) {
			Screens.tap(screen, button);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("Full Version", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			Screens.idle();
		}
		// Closing the dialogs with the neutral button starts no other screen.
		assertEquals(null, Screens.started(screen));
	}
}
