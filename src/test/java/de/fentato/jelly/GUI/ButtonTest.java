/*
 * Checks, on the started game, how a Button and a SwitchButton answer touches in their 100x100 box
 * at the origin, where x 150 lies outside.
 */
package de.fentato.jelly.GUI;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.GUI.Button.SwitchButton;
import de.fentato.jelly.screen.GameHarness;

import org.junit.jupiter.api.Test;

class ButtonTest extends GameHarness {

	@Test
	void aReleaseOutsideCancelsThePressAndASwitchTogglesOnlyOnAFullTap() {
		start();
		Button button = new Button(0, 0, 100, 100, null, null, "Button");
		assertTrue(button.isTouchDown(50, 50));
		assertFalse(button.isTouchUp(150, 50));
		// The release outside dropped the press, so a later release inside no longer counts as a
		// tap.
		assertFalse(button.isTouchUp(50, 50));

		SwitchButton toggle = new SwitchButton(0, 0, 100, 100, null, null, true, "Switch");
		// A release with no press before it leaves the switch on.
		toggle.isTouchUp(50, 50);
		assertTrue(toggle.isOn());
		toggle.isTouchDown(50, 50);
		toggle.isTouchUp(150, 50);
		assertTrue(toggle.isOn());
		toggle.isTouchDown(50, 50);
		toggle.isTouchUp(50, 50);
		assertFalse(toggle.isOn());
	}
}
