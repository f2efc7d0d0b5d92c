/*
 * Drives the candle screen (Video) and its sound chooser (MusicOnCandle) under Robolectric. Each
 * test builds a screen, answers its start dialog and then checks which sound source the screen's
 * player got, the state of the candle VideoView and when the screen finishes, moving time on with
 * Screens.idleFor. The sound choice goes through the "musiconcandle" key of the "Preferences"
 * store: MusicOnCandle writes it and Video reads it, so a test that sets it must commit it before
 * Video is built.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CandleTest {

	/**
	 * Preferences are looked up by name, so the application context reaches the same "Preferences"
	 * store that the built activities use.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void tellTheHostTheMedia() {
		// Every data source gets one-hour media info with no preparation delay, so a sound the
		// screen starts is still playing when the candle's minute ends.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/**
	 * Both halves of the back key, down and then up, go through the activity's dispatch, as a
	 * device sends them.
	 */
	private static void pressBack(Video video) {
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * myvideoview is the candle's VideoView; its shadow records the URI it was given and the last
	 * play command.
	 */
	private static ShadowVideoView candleOf(Video video) {
		return shadowOf((VideoView) video.findViewById(R.id.myvideoview));
	}

	/**
	 * Gives the data source a platform player holds for a raw resource, so the screen's player can
	 * be compared with it without spelling out the resource URI.
	 */
	private DataSource sourceOf(int raw) {
		return shadowOf(MediaPlayer.create(context, raw)).getDataSource();
	}

	@Test
	public void yesPlaysTheDefaultSoundAndTheCandleVideoUntilTheMinuteIsUp() {
		Video video = Robolectric.buildActivity(Video.class).setup().get();
		// setup() takes the screen through create, start and resume, which shows the start dialog;
		// the positive answer starts both the sound and the video.
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		// With nothing stored under "musiconcandle", the sound is the be_water resource.
		assertEquals(sourceOf(R.raw.be_water), shadowOf(video.playr).getDataSource());
		assertTrue(video.playr.isPlaying());
		ShadowVideoView candle = candleOf(video);
		// The video is addressed by package and raw resource id, as an android.resource URI.
		assertEquals("android.resource://com.lanraren.acardslitegame/" + R.raw.vela_no_sound,
				candle.getVideoURIString());
		assertEquals(ShadowVideoView.START, candle.getCurrentVideoState());
		// The screen is still open at 59 s and finishing at 61 s, so it closes at about one
		// minute; the two seconds between the checks absorb timer slack.
		Screens.idleFor(59_000);
		assertFalse(video.isFinishing());
		Screens.idleFor(2_000);
		assertTrue(video.isFinishing());
	}

	@Test
	public void noSoundLeavesThePlayerSilentAndBackAsksBeforeQuitting() {
		// commit() writes synchronously, so NO_SOUND is already stored when Video is built on the
		// next line.
		context.getSharedPreferences("Preferences", 0).edit().putString("musiconcandle", "NO_SOUND").commit();
		Video video = Robolectric.buildActivity(Video.class).setup().get();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(video.playr.isPlaying());
		// The first back only opens a quit dialog; No keeps the screen, and a second back answered
		// Yes finishes it.
		pressBack(video);
		assertFalse(video.isFinishing());
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(video.isFinishing());
		pressBack(video);
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(video.isFinishing());
	}

	@Test
	public void turningTheScreenKeepsTheStartDialogOrTheCandleWithTheRestOfItsMinute() {
		context.getSharedPreferences("Preferences", 0).edit().putString("musiconcandle", "NO_SOUND").commit();
		ActivityController<Video> controller = Robolectric.buildActivity(Video.class).setup();
		// Recreated while the start dialog is up, the new instance shows the dialog again and has
		// not loaded the video yet.
		controller.recreate();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals(null, candleOf(controller.get()).getVideoURIString());
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		// After 20 s of the minute the second recreate must resume the candle without the dialog
		// and keep the remaining time: 20 + 39 = 59 s still open, 20 + 41 = 61 s finishing.
		Screens.idleFor(20_000);
		controller.recreate();
		Video video = controller.get();
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals(ShadowVideoView.START, candleOf(video).getCurrentVideoState());
		// With NO_SOUND the player is never given a source, so it stays IDLE.
		assertEquals(State.IDLE, shadowOf(video.playr).getState());
		Screens.idleFor(39_000);
		assertFalse(video.isFinishing());
		Screens.idleFor(2_000);
		assertTrue(video.isFinishing());
	}

	@Test
	public void noInTheStartDialogClosesTheScreen() {
		// Negative answer on the start dialog finishes the screen at once.
		Video video = Robolectric.buildActivity(Video.class).setup().get();
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(video.isFinishing());
	}

	@Test
	public void aPickedFileIsSavedShownAgainAndPlayedByTheCandle() {
		// Registers MediaStoreProvider under the media authority, so looking up the picked content
		// URI gives SONG as its DATA path.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ActivityController<MusicOnCandle> controller = Robolectric.buildActivity(MusicOnCandle.class).setup();
		MusicOnCandle screen = controller.get();
		// Defaults: Frogs is checked, and the choose button is hidden until File is picked.
		assertEquals(R.id.rbtnFrogs, ((RadioGroup) screen.findViewById(R.id.radiogrup)).getCheckedRadioButtonId());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnchoose).getVisibility());
		Screens.tap(screen, "Sea");
		// A radio choice is stored under its upper-case name as soon as it is tapped.
		assertEquals("SEA", context.getSharedPreferences("Preferences", 0).getString("musiconcandle", null));

		Screens.tap(screen, "File");
		Screens.tap(screen, "Choose file");
		// Choose file asks the system to pick from external audio; the result is handed back as
		// the test song's content URI.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.SONG_URI));
		// Only the file name of the resolved path is shown.
		assertEquals("song.mp3", ((TextView) screen.findViewById(R.id.txtmp3file)).getText().toString());
		// Once the screen is taken down, the stored value is the resolved file path, not the
		// content URI.
		controller.pause().stop().destroy();
		assertEquals(MediaStoreProvider.SONG,
				context.getSharedPreferences("Preferences", 0).getString("musiconcandle", null));

		// A fresh screen reads the path back: File is checked and the name is shown again.
		screen = Robolectric.buildActivity(MusicOnCandle.class).setup().get();
		assertEquals(R.id.rbtnFile, ((RadioGroup) screen.findViewById(R.id.radiogrup)).getCheckedRadioButtonId());
		assertEquals("song.mp3", ((TextView) screen.findViewById(R.id.txtmp3file)).getText().toString());

		// Video plays the stored path directly as a file data source.
		Video video = Robolectric.buildActivity(Video.class).setup().get();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DataSource.toDataSource(MediaStoreProvider.SONG), shadowOf(video.playr).getDataSource());
		assertTrue(video.playr.isPlaying());

		// the file is gone by the next time: the candle plays without sound
		ShadowMediaPlayer.addException(DataSource.toDataSource(MediaStoreProvider.SONG), new IOException("gone"));
		// With the path now failing to load, the candle still starts and the player is left IDLE.
		video = Robolectric.buildActivity(Video.class).setup().get();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ShadowVideoView.START, candleOf(video).getCurrentVideoState());
		assertEquals(State.IDLE, shadowOf(video.playr).getState());
	}
}
