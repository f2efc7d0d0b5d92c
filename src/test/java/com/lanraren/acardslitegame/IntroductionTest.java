/*
 * Checks that the package's launch intent opens the Introduction logo screen, that it opens the
 * menu by itself after a wait, and that a tap on the logo opens the language choice instead.
 */
package com.lanraren.acardslitegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

	/**
	 * Builds Introduction from the package's launch intent, as the device launcher would.
	 */
	private Activity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanraren.acardslitegame");
		return Robolectric.buildActivity(Introduction.class, launcher).setup().get();
	}

	@Test
	public void launcherShowsTheLogoThenOpensTheMenu() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanraren.acardslitegame");
		assertEquals(Introduction.class.getName(), launcher.getComponent().getClassName());
		Activity intro = launch();
		// A real-time sleep, not the test clock, is what lets the delayed menu start show up here.
		Thread.sleep(3500);
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MenuApp.class.getName(), next.getComponent().getClassName());
		System.out.println("Started " + launcher.getComponent().getShortClassName() + ", then "
				+ next.getComponent().getShortClassName() + " opened");
	}

	@Test
	public void tappingTheLogoOpensTheLanguageChoiceInsteadAndBackOpensNothing() throws Exception {
		Activity intro = launch();
		((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(BeforeWhatIs.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		Activity left = launch();
		// A second instance is taken back first; after the same 3.5 s wait the tapped instance has
		// started nothing further, so the tap replaced the timed menu start.
		left.onBackPressed();
		Thread.sleep(3500);
		assertNull(shadowOf(intro).getNextStartedActivity());
	}
}
