/*
 * Drives the online screens against the score server that StandInServer runs. It covers
 * SendingYourRecord's field checks and each server reply, GeneralStadistics opening the
 * AroundTheWorld leaderboard, and the Stadistics reset that also deletes the player from the
 * server. Every test starts with the server running; tests that stop it rely on the @After hook to
 * bring it back. noNetwork removes the active network to reach the offline branch. The screens
 * keep their state in the "Preferences" shared preferences, which the tests read and seed
 * directly.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a record, the world ranking and the reset, run against the score server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreServerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preferences file the screens use, so values put here are seen by them and
	 * their writes are seen here.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	/** Nicknames of this run, free even on a stand-in left running by an earlier one. */
	private final String nick = String.format("u%07d", new Random().nextInt(10_000_000));

	/**
	 * start returns at once while the server process is alive, so only the first test pays for the
	 * launch.
	 */
	@Before
	public void startTheStandIn() throws Exception {
		StandInServer.start();
	}

	/**
	 * Restarts a server that a test stopped, so the next test and its registrations find it
	 * listening.
	 */
	@After
	public void keepItRunning() throws Exception {
		StandInServer.start();
	}

	/**
	 * With no active network info, the screens take their no-network branch.
	 */
	private static void noNetwork(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Taps the button and waits for the toast that answers it. */
	private static String toastAfter(SendingYourRecord screen) throws Exception {
		// The count is taken before the tap, so a toast from an earlier step cannot satisfy the
		// wait. The request runs off the main thread, hence await rather than a single idle.
		final int before = ShadowToast.shownToastCount();
		Screens.tap(screen, "Send");
		Screens.await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendingTheRecordChecksTheFieldsAndHandlesEveryReply() throws Exception {
		SendingYourRecord screen = Robolectric.buildActivity(SendingYourRecord.class).setup().get();
		Spinner countries = screen.findViewById(R.id.spinner1);
		// Selects the entry whose label starts with "Spain/"; the preference then holds only
		// "Spain".
		for (int i = 0; i < countries.getCount(); i++)
			if (countries.getItemAtPosition(i).toString().startsWith("Spain/"))
				countries.setSelection(i);
		Screens.idle();
		assertEquals("Spain", prefs.getString(SendingYourRecord.KEY_TEXTO_FROM_CONTRY, null));
		EditText nickname = screen.findViewById(R.id.editNick);
		View warning = screen.findViewById(R.id.txtWarning);
		nickname.setText("sender");
		assertEquals(View.INVISIBLE, warning.getVisibility());
		// A six-character nickname leaves the warning hidden and a ten-character one shows it; the
		// random nick has eight characters.
		nickname.setText("sender0123");
		assertEquals(View.VISIBLE, warning.getVisibility());
		nickname.setText(nick);
		assertEquals(nick, prefs.getString(SendingYourRecord.KEY_TEXTO_FROM_NICK, null));
		// With no email yet, the send is refused with a toast.
		assertEquals("FILL IN THE GAPS PROPERLY BEFORE SENDING", toastAfter(screen));
		((EditText) screen.findViewById(R.id.editEmail)).setText("sender@x.example");
		assertEquals("sender@x.example", prefs.getString(SendingYourRecord.KEY_TEXTO_FROM_EMAIL, null));
		// The fields are complete but no games are stored, so the send is still refused.
		assertEquals("You have to play at least once before sending your stadistics", toastAfter(screen));

		StadisticsTest.store(new String[] { "20.0", "4.0", "2.0", "2.0", "02/12/26X" });
		assertEquals("Data sent properly", toastAfter(screen));
		// The first send registers the player, and the server's new id, above 0, is saved; "-3"
		// serves as the unset value.
		String id = prefs.getString(SendingYourRecord.KEY_MYSQL_ID, "-3");
		assertTrue(Integer.parseInt(id) > 0);
		// A second send with the saved id updates the same player, so the saved id does not
		// change.
		assertEquals("Data sent properly", toastAfter(screen));
		assertEquals(id, prefs.getString(SendingYourRecord.KEY_MYSQL_ID, null));

		// Without a saved id the app sends as a new player. The server finds the nickname held by
		// another id and replies -3, which leaves the id unset.
		prefs.edit().remove(SendingYourRecord.KEY_MYSQL_ID).commit();
		assertEquals("Sorry, but nickname \" " + nick + " \" already exists", toastAfter(screen));
		assertEquals("-3", prefs.getString(SendingYourRecord.KEY_MYSQL_ID, "-3"));

		// With the server process gone, the request cannot connect.
		StandInServer.stop();
		assertEquals("Server not working, try it later", toastAfter(screen));
		noNetwork(screen);
		assertEquals("There are no active networks", toastAfter(screen));
	}

	/**
	 * Waits until tellmewhereiam has started an activity, checks that it is AroundTheWorld, and
	 * builds that screen from the same intent.
	 */
	private static AroundTheWorld startedBoard(GeneralStadistics screen) throws Exception {
		Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent board = shadowOf(screen).getNextStartedActivity();
		assertEquals(AroundTheWorld.class.getName(), board.getComponent().getClassName());
		return Robolectric.buildActivity(AroundTheWorld.class, board).setup().get();
	}

	private static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * Returns the resource the row's first cell background was created from.
	 */
	private static int background(TableLayout table, int row) {
		Drawable drawable = ((TableRow) table.getChildAt(row)).getChildAt(0).getBackground();
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void whereAmIOpensTheLeaderboardWithThePlayersOwnRowFirstInRed() throws Exception {
		// Registers a second player with fewer full hits so the ranked list has rows below; 99
		// full hits put this run's nick near the top.
		StandInServer.register(nick + "b", 2, 1.5f);
		String id = StandInServer.register(nick, 99, 7.5f);
		// tellmewhereiam reads the player's id from "mysqlid".
		prefs.edit().putString("mysqlid", id).commit();
		GeneralStadistics screen = Robolectric.buildActivity(GeneralStadistics.class).setup().get();
		screen.tellmewhereiam();
		AroundTheWorld board = startedBoard(screen);
		// A progress dialog covers the download and is dismissed once the table has filled.
		assertTrue(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
		TableLayout table = board.findViewById(R.id.tablelayout);
		Screens.await(() -> table.getChildCount() > 2);
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		// Row 0 repeats the player's own entry on a red background, with the country and numbers
		// that register sent.
		assertEquals(R.drawable.redbackground, background(table, 0));
		assertEquals("FRA", cell(table, 0, 1));
		assertEquals(nick, cell(table, 0, 2));
		assertEquals("99", cell(table, 0, 3));
		assertEquals("7.5", cell(table, 0, 4));
		// the player's own rank is the row that holds it in the ranked list below
		int rank = Integer.parseInt(cell(table, 0, 0));
		assertEquals(R.drawable.background_resume, background(table, rank));
		assertEquals(String.valueOf(rank), cell(table, rank, 0));
		assertEquals(nick, cell(table, rank, 2));
		// Row i holds rank i, so the last row's rank is the row count less one. Full hits never
		// rise going down the list.
		int rows = table.getChildCount();
		assertEquals(String.valueOf(rows - 1), cell(table, rows - 1, 0));
		for (int row = 2; row < rows; row++)
			assertTrue(Integer.parseInt(cell(table, row - 1, 3)) >= Integer.parseInt(cell(table, row, 3)));

		// The server answers a plain 0 for an id it does not hold, so no own row is added and row
		// 0 is rank 1 on the normal background.
		prefs.edit().putString("mysqlid", "999999").commit();
		screen.tellmewhereiam();
		board = startedBoard(screen);
		TableLayout unranked = board.findViewById(R.id.tablelayout);
		Screens.await(() -> unranked.getChildCount() > 1);
		assertEquals(R.drawable.background_resume, background(unranked, 0));
		assertEquals("1", cell(unranked, 0, 0));
	}

	@Test
	public void whereAmIWithoutNetworkOrServerShowsAToast() throws Exception {
		GeneralStadistics screen = Robolectric.buildActivity(GeneralStadistics.class).setup().get();
		// The server is stopped only after the screen is built, so only tellmewhereiam's request
		// fails.
		StandInServer.stop();
		screen.tellmewhereiam();
		Screens.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Server not working, try it later", ShadowToast.getTextOfLatestToast());
		// The no-network toast is checked without waiting. Neither case starts the leaderboard.
		noNetwork(screen);
		screen.tellmewhereiam();
		assertEquals("There are no active networks", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Stores one game, opens Stadistics, taps Reset, ticks the dialog's skip box and confirms. The
	 * caller then checks what the reset did.
	 */
	private Stadistics resetWithTheBoxTicked() {
		StadisticsTest.store(new String[] { "10.0", "2.0", "1.0", "3.0", "01/12/26Z" });
		Stadistics screen = Robolectric.buildActivity(Stadistics.class).setup().get();
		Screens.tap(screen, "Reset");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		return screen;
	}

	@Test
	public void resetWithTheBoxTickedDeletesThePlayerFromTheServerThenTheGames() throws Exception {
		// a player the server does not know has only the games to lose
		resetWithTheBoxTicked();
		assertEquals(0, StadisticsTest.storedGames());

		// Registers this run's nick and saves its id, so the reset must also remove the player
		// from the server.
		String id = StandInServer.register(nick, 3, 2.0f);
		prefs.edit().putString("mysqlid", id).commit();
		Stadistics screen = resetWithTheBoxTicked();
		// The deletion runs off the main thread. Its end shows when the saved id is set back to
		// "-3".
		Screens.await(() -> "-3".equals(prefs.getString("mysqlid", null)));
		assertEquals(0, StadisticsTest.storedGames());
		assertEquals("", ((TextView) screen.findViewById(R.id.txtcardscurrent)).getText().toString());
		// the server no longer holds the nickname
		assertTrue(Integer.parseInt(StandInServer.register(nick, 3, 2.0f)) > 0);

		// For an id the server does not hold, the deletion fails: a toast says so and the one
		// stored game stays.
		prefs.edit().putString("mysqlid", "999999").commit();
		resetWithTheBoxTicked();
		Screens.await(() -> ShadowToast.shownToastCount() == 1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, but we couldn't delete you from server"));
		assertEquals(1, StadisticsTest.storedGames());
	}
}
