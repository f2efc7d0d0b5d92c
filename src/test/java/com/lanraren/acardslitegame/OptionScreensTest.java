/*
 * Sets options on the BackCard, OTHERS and MusicOnCards screens as a user would, then opens the
 * card game to check it follows them: card back, white paper, jokers, counter, button size, hit
 * sounds and the game's music. Every option lands in the "Preferences" store, which the prefs
 * field reads, and each game is opened only after its options are saved.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OptionScreensTest {

	/**
	 * The same named store the option screens write, so saved values can be read back here.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences",
			Context.MODE_PRIVATE);

	@Before
	public void tellTheHostTheMedia() {
		// Every data source gets one-hour media info with no preparation delay, so the game's
		// player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/**
	 * The resource id the view's drawable was loaded from, so images can be compared by resource.
	 */
	private static int resourceOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void cardBackAndWhitePaperAreSavedAndTheGameShowsThem() {
		BackCard screen = Robolectric.buildActivity(BackCard.class).setup().get();
		// Defaults: red back, and white paper ticked.
		assertEquals(R.id.rbtnred, ((RadioGroup) screen.findViewById(R.id.radiobakccard)).getCheckedRadioButtonId());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkwhite)).isChecked());
		Screens.tap(screen, "Blue");
		Screens.tap(screen, "White paper");
		// Blue is stored as "BLUE" under KEY_BACKCARD; unticking white paper stores false.
		assertEquals("BLUE", prefs.getString(BackCard.KEY_BACKCARD, null));
		assertFalse(prefs.getBoolean(BackCard.KEY_WHITEPAPER, true));

		CardTable table = new CardTable(false);
		// The blue back is drawn with reverse_1, both on the card back and on the sota image.
		assertEquals(R.drawable.reverse_1, resourceOf((ImageView) table.view(R.id.imageView1)));
		assertEquals(R.drawable.reverse_1, resourceOf((ImageView) table.view(R.id.imageViewSota)));
		// With white paper off, btn_carto is hidden and the face shows right after the guess.
		assertEquals(View.INVISIBLE, table.view(R.id.btn_carto).getVisibility());
		table.touch(R.id.imageView1);
		String[] card = table.dealt();
		table.guess(card[0], card[1]);
		assertEquals(View.VISIBLE, table.view(R.id.imageView2).getVisibility());

		Screens.tap(Robolectric.buildActivity(BackCard.class).setup().get(), "Stripped");
		// The striped back makes the next game use revers3.
		assertEquals(R.drawable.revers3, resourceOf((ImageView) new CardTable(false).view(R.id.imageView1)));
	}

	@Test
	public void otherOptionsAreSavedAndTheGameFollowsThem() throws Exception {
		OTHERS screen = Robolectric.buildActivity(OTHERS.class).setup().get();
		// Defaults: big buttons, and sound ticked.
		assertEquals(R.id.rbtnBig, ((RadioGroup) screen.findViewById(R.id.radiogrup)).getCheckedRadioButtonId());
		assertTrue(((CheckBox) screen.findViewById(R.id.checksound)).isChecked());
		CardTable table = new CardTable(true);
		Button ace = (Button) table.button("A");
		// Big buttons carry their label as a single ImageSpan in the text; with jokers off the
		// joker button is GONE.
		assertEquals(1, ((Spanned) ace.getText()).getSpans(0, ace.length(), ImageSpan.class).length);
		assertEquals(View.GONE, table.view(R.id.btnnumjoker_2).getVisibility());

		Screens.tap(screen, "Use jokers");
		Screens.tap(screen, "Show counter");
		Screens.tap(screen, "Small buttons");
		Screens.tap(screen, "Sounds on hits");
		assertTrue(prefs.getBoolean(OTHERS.KEY_OTHER_JOCKERS, false));
		assertTrue(prefs.getBoolean(OTHERS.KEY_OTHER_COUNTER, false));
		// Small buttons are stored as 2 under KEY_OTHER_RED_BLACK.
		assertEquals(2, prefs.getInt(OTHERS.KEY_OTHER_RED_BLACK, 0));
		assertFalse(prefs.getBoolean(OTHERS.KEY_OTHER_SOUND, true));

		table = new CardTable(true);
		// With hit sounds off the game makes no sound pool, and small buttons use the platform's
		// default button background.
		assertNull(table.game.soundPool);
		assertEquals(android.R.drawable.btn_default, shadowOf(table.button("A").getBackground()).getCreatedFromResId());
		table.touch(R.id.imageView1);
		View joker = table.view(R.id.btnnumjoker_2);
		// With jokers on, the joker button shows once the back is touched; dealt() gives "0" when
		// the face is a joker.
		assertTrue(joker.isShown());
		boolean jokerDealt = table.dealt()[0].equals("0");
		joker.performClick();
		Screens.idleFor(3000);
		table.touch(R.id.imageView2);
		Screens.idleFor(2100);
		assertEquals(View.VISIBLE, table.view(R.id.txtcounter).getVisibility());
		// One card played with the joker guess: F is 1 only if a joker was dealt, N and S stay 0,
		// and R is 54 - 1 = 53 cards left in the deck with its two jokers.
		assertEquals("F: " + (jokerDealt ? 1 : 0) + "  N: 0  S: 0  R: 53", table.text(R.id.txtcounter));
		CardGameTest.pressBack(table.game, AlertDialog.BUTTON_POSITIVE);
		// The summary reports that jokers were in play.
		assertTrue(CardGameTest.summary(table.game).getBoolean(LayoutOverlaping.KEY_JOKER));

		Screens.tap(Robolectric.buildActivity(OTHERS.class).setup().get(), "Medium buttons");
		// Medium buttons show the plain label "A".
		assertEquals("A", ((Button) new CardTable(true).button("A")).getText().toString());
	}

	@Test
	public void cardsSoundIsSavedAndTheGamePlaysIt() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ActivityController<MusicOnCards> controller = Robolectric.buildActivity(MusicOnCards.class).setup();
		MusicOnCards screen = controller.get();
		// Default is Summer; Cricket is stored as "CRICKET".
		assertEquals(R.id.rbtnSummer, ((RadioGroup) screen.findViewById(R.id.radiogrup)).getCheckedRadioButtonId());
		Screens.tap(screen, "Cricket");
		assertEquals("CRICKET", prefs.getString(MusicOnCards.KEY_MUSIC_ON_CARDS, null));
		Screens.tap(screen, "File");
		Screens.tap(screen, "Choose file");
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// The picked content URI is resolved through MediaStoreProvider, and once the screen is
		// destroyed the path is what is stored.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.SONG_URI));
		controller.pause().stop().destroy();
		assertEquals(MediaStoreProvider.SONG, prefs.getString(MusicOnCards.KEY_MUSIC_ON_CARDS, null));

		CardTable table = new CardTable(true);
		// The game's player gets the stored path as its data source and is playing.
		assertEquals(DataSource.toDataSource(MediaStoreProvider.SONG), shadowOf(table.game.playr).getDataSource());
		assertTrue(table.game.playr.isPlaying());

		// the file is gone by the next game, which then plays without music
		ShadowMediaPlayer.addException(DataSource.toDataSource(MediaStoreProvider.SONG), new IOException("gone"));
		table = new CardTable(true);
		// When the file fails to load, the game goes on without music: the player is not playing
		// and the card back still shows.
		assertFalse(table.game.playr.isPlaying());
		assertEquals(View.VISIBLE, table.view(R.id.imageView1).getVisibility());
	}
}
