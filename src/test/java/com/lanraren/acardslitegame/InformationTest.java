/*
 * Follows the language choice (BeforeWhatIs) into the Definition screen, and from either screen on
 * to the menu. The language reaches Definition only through the intent BeforeWhatIs starts, so
 * definition() builds Definition from that exact intent. The English and Spanish tests check which
 * title and text views are shown and the button label in each language.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	/**
	 * Picks a language by its button label, checks BeforeWhatIs finishes itself and started
	 * Definition, then builds Definition from that intent.
	 */
	private Definition definition(boolean english) {
		BeforeWhatIs before = Robolectric.buildActivity(BeforeWhatIs.class).setup().get();
		Screens.tap(before, english ? "English" : "Español");
		assertTrue(before.isFinishing());
		Intent started = org.robolectric.Shadows.shadowOf(before).getNextStartedActivity();
		assertEquals(Definition.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(Definition.class, started).setup().get();
	}

	@Test
	public void englishShowsOnlyTheEnglishTextAndContinueOpensTheMenu() {
		// English shows titulet and textogran, hides the _2 views, and labels the button
		// "Continue".
		Definition definition = definition(true);
		assertEquals(View.VISIBLE, definition.findViewById(R.id.titulet).getVisibility());
		assertEquals(View.VISIBLE, definition.findViewById(R.id.textogran).getVisibility());
		assertEquals(View.GONE, definition.findViewById(R.id.titulet_2).getVisibility());
		assertEquals(View.GONE, definition.findViewById(R.id.textogran_2).getVisibility());
		assertEquals("Continue", ((Button) definition.findViewById(R.id.buton)).getText().toString());
		Screens.tap(definition, "Continue");
		assertEquals(MenuApp.class.getName(), Screens.started(definition));
	}

	@Test
	public void spanishShowsOnlyTheSpanishTextAndBackOpensTheMenu() {
		Definition definition = definition(false);
		// Spanish hides the English views; of the Spanish ones only textogran_2 is checked, and
		// the button reads "Continuar".
		assertEquals(View.GONE, definition.findViewById(R.id.titulet).getVisibility());
		assertEquals(View.GONE, definition.findViewById(R.id.textogran).getVisibility());
		assertEquals(View.VISIBLE, definition.findViewById(R.id.textogran_2).getVisibility());
		assertEquals("Continuar", ((Button) definition.findViewById(R.id.buton)).getText().toString());
		// Back, delivered straight to onKeyDown, opens the menu just as the button does.
		definition.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuApp.class.getName(), Screens.started(definition));
	}

	@Test
	public void languageChoiceContinueAndBackOpenTheMenu() {
		BeforeWhatIs before = Robolectric.buildActivity(BeforeWhatIs.class).setup().get();
		// Continue without a language skips Definition and opens the menu; back on a fresh
		// instance does the same.
		Screens.tap(before, "Continue");
		assertEquals(MenuApp.class.getName(), Screens.started(before));
		before = Robolectric.buildActivity(BeforeWhatIs.class).setup().get();
		before.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuApp.class.getName(), Screens.started(before));
	}
}
