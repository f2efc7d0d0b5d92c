/*
 * Taps each menu button by its label and checks which screen it starts. It also checks that About
 * shows a dialog with the version text and closes on its neutral button, and that Quit finishes
 * the menu.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAppTest {

	@Test
	public void eachButtonDoesItsJob() {
		MenuApp menu = Robolectric.buildActivity(MenuApp.class).setup().get();
		Screens.tap(menu, "Cards game");
		assertEquals(LayoutOverlaping.class.getName(), Screens.started(menu));
		Screens.tap(menu, "Candle");
		assertEquals(Video.class.getName(), Screens.started(menu));
		Screens.tap(menu, "Settings");
		assertEquals(Settings.class.getName(), Screens.started(menu));
		Screens.tap(menu, "Statistics");
		assertEquals(GeneralStadistics.class.getName(), Screens.started(menu));

		Screens.tap(menu, "About");
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// Only the version text in the About message is checked.
		assertTrue(org.robolectric.Shadows.shadowOf(about).getMessage().toString().contains("versión 2.1"));
		// The neutral button dismisses the About dialog.
		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Screens.idle();
		assertTrue(!about.isShowing());

		Screens.tap(menu, "Quit");
		assertTrue(menu.isFinishing());
	}
}
