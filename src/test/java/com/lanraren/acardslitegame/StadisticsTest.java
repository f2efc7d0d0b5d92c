/*
 * Checks the Stadistics screen against games written straight to the database. It covers the
 * newest game, the best game, the averages and their percentages, browsing between games, the
 * empty layout and the reset. store and storedGames are also used by ScoreServerTest to seed and
 * count games.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StadisticsTest {

	/** Stores games as GameResume does: cards, full hits, numbers, suits, time, day with its deck mark. */
	static void store(String[]... games) {
		// Opens and closes its own connection on each call, so a screen built afterwards reads the
		// rows already written.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		for (String[] g : games)
			db.insertContact(g[0], g[1], g[2], g[3], "1:00", g[4]);
		db.close();
	}

	static int storedGames() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor games = db.getAllContacts();
		int count = games.getCount();
		db.close();
		return count;
	}

	private static String text(Stadistics screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheNewestGameTheBestAndTheAveragesAndBrowses() {
		store(new String[] { "10.0", "2.0", "1.0", "3.0", "01/12/26Z" },
				new String[] { "20.0", "4.0", "2.0", "2.0", "02/12/26X" },
				new String[] { "12.0", "4.0", "3.0", "1.0", "03/12/26Z" });
		// The last stored game shows first, with its day shown without the deck mark. It is marked
		// Z: 12 / 52 = 23.1% of cards, 4 full hits / 12 = 33.3%, and a total of 4 + 3 + 1 = 8.
		Stadistics screen = Robolectric.buildActivity(Stadistics.class).setup().get();
		assertEquals("03/12/26", text(screen, R.id.txtdate));
		assertEquals("12.0", text(screen, R.id.txtcardscurrent));
		assertEquals("8.0", text(screen, R.id.txttotalcurrent));
		assertEquals("23.1", text(screen, R.id.txtcardscurrentper));
		assertEquals("33.3", text(screen, R.id.txtfullcurrentper));
		// best: most full hits, then fewest cards
		assertEquals("12.0", text(screen, R.id.txtcardsbest));
		assertEquals("3.0", text(screen, R.id.txtnumbest));
		// The best game's total of 8 over 12 cards gives 66.7%.
		assertEquals("66.7", text(screen, R.id.txttotalbestper));
		// Averages over the three games: cards 42 / 3 = 14 and full hits 10 / 3 = 3.3. Numbers and
		// suits average 2 each, so the total is 3.33 + 2 + 2 = 7.3. The percentages are 7.33 / 14
		// = 52.4, 14 / 52 = 26.9 and 3.33 / 14 = 23.8.
		assertEquals("14.0", text(screen, R.id.txtcardsaverage));
		assertEquals("3.3", text(screen, R.id.txtfullaverage));
		assertEquals("7.3", text(screen, R.id.txttotalaverage));
		assertEquals("52.4", text(screen, R.id.txttotalaverageper));
		assertEquals("26.9", text(screen, R.id.txtcardsaverageper));
		assertEquals("23.8", text(screen, R.id.txtfullaverageper));

		// Previous is off at the newest game; Next steps to older games.
		assertFalse(screen.findViewById(R.id.btnprev).isEnabled());
		Screens.tap(screen, "Next");
		assertEquals("02/12/26", text(screen, R.id.txtdate));
		// The second game is marked X, so 20 / 54 = 37.0%.
		assertEquals("37.0", text(screen, R.id.txtcardscurrentper));
		assertTrue(screen.findViewById(R.id.btnprev).isEnabled());
		Screens.tap(screen, "Next");
		assertEquals("01/12/26", text(screen, R.id.txtdate));
		assertFalse(screen.findViewById(R.id.btnnext).isEnabled());
		Screens.tap(screen, "Previous");
		assertEquals("02/12/26", text(screen, R.id.txtdate));
		Screens.tap(screen, "Previous");
		assertFalse(screen.findViewById(R.id.btnprev).isEnabled());
	}

	@Test
	public void withNoGamesTheOtherLayoutShows() {
		Stadistics screen = Robolectric.buildActivity(Stadistics.class).setup().get();
		assertNotNull(Screens.find(screen.getWindow().getDecorView(), "No games stored yet. Play a game first."));
		// The empty layout has no reset button at all.
		assertNull(screen.findViewById(R.id.btnreset));
	}

	@Test
	public void resetWithoutTheBoxDeletesTheStoredGamesAndClearsTheScreen() {
		store(new String[] { "10.0", "2.0", "1.0", "3.0", "01/12/26Z" });
		Stadistics screen = Robolectric.buildActivity(Stadistics.class).setup().get();
		// With a single game stored, Next starts disabled.
		assertFalse(screen.findViewById(R.id.btnnext).isEnabled());
		Screens.tap(screen, "Reset");
		// Confirming with the box left unticked deletes the stored games, empties the fields and
		// disables Reset.
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, storedGames());
		assertEquals("", text(screen, R.id.txtcardscurrent));
		assertEquals("", text(screen, R.id.txtfullaverageper));
		assertFalse(screen.findViewById(R.id.btnreset).isEnabled());
	}
}
