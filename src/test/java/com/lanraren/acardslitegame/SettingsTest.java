/*
 * Checks the Settings screen's buttons. Four options each open a "Full Version" dialog, and each
 * of its two link views carries exactly one URL span. "Send your record" starts SendingYourRecord
 * instead of showing a dialog.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void optionButtonsShowTheFullVersionDialogAndSendRecordOpensItsScreen() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		for (String option : new String[] { "Candle sound", "Cards sound", "Card back", "Other options" }) {
			Screens.tap(settings, option);
			// These options open only a dialog and start no screen.
			assertNull(Screens.started(settings));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Full Version", shadowOf(dialog).getTitle().toString());
			for (int link : new int[] { R.id.link1, R.id.link2 }) {
				TextView text = dialog.findViewById(link);
				assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
			}
			// The neutral button closes the dialog before the next option is tapped.
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			Screens.idle();
		}
		Screens.tap(settings, "Send your record");
		assertEquals(SendingYourRecord.class.getName(), Screens.started(settings));
	}
}
