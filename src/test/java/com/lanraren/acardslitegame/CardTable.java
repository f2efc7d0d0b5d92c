package com.lanraren.acardslitegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Plays the card game as a player does: touches the card, taps the buttons, waits for the cards. */
final class CardTable {

	static final List<String> RANKS = Arrays.asList("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K");
	static final List<String> SUITS = Arrays.asList("DIA", "COR", "PIC", "TRE");
	private static final List<String> NAMES = Arrays.asList("a", "dos", "tres", "cuatra", "cinc", "sis", "set", "vuit",
			"nou", "deu", "j", "q", "k");

	final LayoutOverlaping game;
	final boolean paper;

	/** Opens the game and answers Yes to its start dialog. */
	CardTable(boolean paper) {
		game = Robolectric.buildActivity(LayoutOverlaping.class).setup().get();
		this.paper = paper;
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
	}

	View view(int id) {
		return game.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	View button(String tag) {
		return view(R.id.taula).findViewWithTag(tag);
	}

	/** The card under the back, read from the face the game put on it: {rank, suit}, or {"0", "0"}. */
	String[] dealt() {
		String name = game.getResources()
				.getResourceEntryName(shadowOf(((ImageView) view(R.id.imageView2)).getDrawable()).getCreatedFromResId());
		if (name.startsWith("joker"))
			return new String[] { "0", "0" };
		String suit = SUITS.get("dcpt".indexOf(name.charAt(name.length() - 1)));
		return new String[] { RANKS.get(NAMES.indexOf(name.substring(0, name.length() - 1))), suit };
	}

	void touch(int id) {
		long now = SystemClock.uptimeMillis();
		view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Screens.idle();
	}

	/** Taps each button, which must be showing and enabled, then waits for the card to turn. */
	void guess(String... tags) {
		for (String tag : tags) {
			View button = button(tag);
			if (!button.isShown() || !button.isEnabled())
				throw new AssertionError(tag + " cannot be tapped");
			button.performClick();
			Screens.idle();
		}
		Screens.idleFor(paper ? 3000 : 1000);
	}

	/** Touches the turned card and waits until the next card is ready for a guess. */
	void next() throws Exception {
		touch(R.id.imageView2);
		Screens.idleFor(2100);
		if (paper) {
			// the paper strip comes back from a timer thread, then slides in
			Screens.await(() -> view(R.id.btn_carto).getVisibility() == View.VISIBLE);
			Screens.idleFor(2100);
		}
		touch(R.id.imageView1);
	}

	static String other(List<String> values, String value) {
		return values.get((values.indexOf(value) + 1) % values.size());
	}
}
