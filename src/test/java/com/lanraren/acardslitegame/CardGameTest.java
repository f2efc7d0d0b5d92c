/*
 * Plays rounds of the card game (LayoutOverlaping) through CardTable, once in paper mode and once
 * without it, and checks the scores the game hands to GameResume when the round ends. A round ends
 * when back is answered Yes, or on the first turned card once the minute is up. The scores are
 * read from the extras of the next started intent, which summary() also checks is GameResume's.
 */
package com.lanraren.acardslitegame;

import static com.lanraren.acardslitegame.CardTable.RANKS;
import static com.lanraren.acardslitegame.CardTable.SUITS;
import static com.lanraren.acardslitegame.CardTable.other;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CardGameTest {

	@Before
	public void tellTheHostTheMedia() {
		// Every data source gets one-hour media info with no preparation delay, as in the other
		// screen tests.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/**
	 * Calls onKeyDown directly instead of dispatching the key, then answers the quit dialog;
	 * OptionScreensTest uses it too.
	 */
	static void pressBack(LayoutOverlaping game, int answer) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.answer(answer);
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each round's summary can
	 * be read only once.
	 */
	static Bundle summary(LayoutOverlaping game) {
		Intent resume = shadowOf(game).getNextStartedActivity();
		assertEquals(GameResume.class.getName(), resume.getComponent().getClassName());
		return resume.getExtras();
	}

	@Test
	public void paperModeScoresEachGuessAndBackEndsTheRoundWithTheScores() throws Exception {
		CardTable table = new CardTable(true);
		// In paper mode the paper button shows, and the answer buttons (taula) and the sota image
		// stay hidden until the card back is touched.
		assertEquals(View.VISIBLE, table.view(R.id.btn_cartolineta).getVisibility());
		assertEquals(View.INVISIBLE, table.view(R.id.taula).getVisibility());
		assertEquals(View.INVISIBLE, table.view(R.id.imageViewSota).getVisibility());
		// Marks the full-hit sample as loaded in the shadow sound pool, so a later play of it is
		// recorded.
		shadowOf(table.game.soundPool).notifyResourceLoaded(R.raw.fullhit, true);
		Screens.idle();
		table.touch(R.id.imageView1);
		assertEquals(View.VISIBLE, table.view(R.id.taula).getVisibility());
		assertEquals(View.VISIBLE, table.view(R.id.imageViewSota).getVisibility());

		// The four guesses give one of each outcome: both right, suit wrong with rank right, rank
		// wrong with suit right, and both wrong. other() takes the next list value, so a wrong
		// guess is always wrong.
		String[] card = table.dealt();
		table.guess(card[0], card[1]);
		assertEquals(View.GONE, table.view(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, table.view(R.id.imageView2).getVisibility());
		assertTrue(shadowOf(table.game.soundPool).wasResourcePlayed(R.raw.fullhit));
		table.next();
		String[] second = table.dealt();
		table.guess(other(SUITS, second[1]), second[0]);
		table.next();
		card = table.dealt();
		table.guess(other(RANKS, card[0]), card[1]);
		// The third guess got only the suit right, so suithitshort is the sound played for it.
		assertTrue(shadowOf(table.game.soundPool).wasResourcePlayed(R.raw.suithitshort));
		table.next();
		card = table.dealt();
		table.guess(other(RANKS, card[0]), other(SUITS, card[1]));

		// No on the quit dialog keeps playing; Yes ends the round with 4 cards, 1 full hit, 1
		// number hit, 1 suit hit and no jokers.
		pressBack(table.game, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(table.game.isFinishing());
		pressBack(table.game, AlertDialog.BUTTON_POSITIVE);
		assertTrue(table.game.isFinishing());
		Bundle scores = summary(table.game);
		assertEquals(4, scores.getInt(LayoutOverlaping.KEY_CARDS_PLAYED));
		assertEquals(1, scores.getInt(LayoutOverlaping.KEY_FULL_HITS));
		assertEquals(1, scores.getInt(LayoutOverlaping.KEY_NUMBER));
		assertEquals(1, scores.getInt(LayoutOverlaping.KEY_SUIT));
		assertEquals("1:00", scores.getString(LayoutOverlaping.KEYTIME));
		assertFalse(scores.getBoolean(LayoutOverlaping.KEY_JOKER));
	}

	@Test
	public void withoutPaperTheCardTurnsAtOnceAndTimeUpEndsTheRoundAtTheNextCard() throws Exception {
		// whitepaper false is stored before the game opens, so each card turns straight after its
		// guess.
		RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
				.putBoolean("whitepaper", false).commit();
		CardTable table = new CardTable(false);
		assertEquals(View.INVISIBLE, table.view(R.id.btn_carto).getVisibility());
		assertEquals(View.INVISIBLE, table.view(R.id.btn_cartolineta).getVisibility());
		table.touch(R.id.imageView1);
		for (int i = 0; i < 3; i++) {
			String[] card = table.dealt();
			table.guess(card[0], card[1]);
			assertEquals(View.VISIBLE, table.view(R.id.imageView2).getVisibility());
			table.next();
		}
		// After three cards the minute runs out, but nothing starts yet: the round ends only once
		// the fourth card is guessed, touched, and 1600 ms have passed.
		Screens.idleFor(60_000);
		assertNull(shadowOf(table.game).getNextStartedActivity());
		String[] card = table.dealt();
		// Suit is tapped before rank here, and it still counts as a full hit: all 4 cards are full
		// hits.
		table.guess(card[1], card[0]);
		table.touch(R.id.imageView2);
		Screens.idleFor(1600);
		Bundle scores = summary(table.game);
		assertEquals(4, scores.getInt(LayoutOverlaping.KEY_CARDS_PLAYED));
		assertEquals(4, scores.getInt(LayoutOverlaping.KEY_FULL_HITS));
		assertEquals("1:00", scores.getString(LayoutOverlaping.KEYTIME));
	}

	@Test
	public void noInTheStartDialogClosesTheGame() {
		LayoutOverlaping game = org.robolectric.Robolectric.buildActivity(LayoutOverlaping.class).setup().get();
		// No on the start dialog finishes the game without starting a summary.
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
