/*
 * Tests the rate prompt's two buttons and the credits screen's timed run and early exit, driving
 * each screen with the harness's taps and frames.
 */
package de.fentato.jelly.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.credits.CreditsScreen;
import de.fentato.jelly.screen.game.GameScreen;
import de.fentato.jelly.screen.like.LikeScreen;
import de.fentato.jelly.screen.menu.MenuScreen;

import org.junit.jupiter.api.Test;

class RateAndCreditsTest extends GameHarness {

	@Test
	void rateNowRatesSavesItAndOpensTheGame() {
		start();
		main.setScreen(new LikeScreen(main));
		// The upper button rates: the store call, the saved Rated flag and the switch to the game
		// all happen on the tap itself, with no frames.
		tap(360, 244);
		verify(play).rateGame();
		assertTrue(prefs().getBoolean("Rated"));
		assertInstanceOf(GameScreen.class, main.getScreen());
	}

	@Test
	void notNowOpensTheGameAndSavesNothing() {
		start();
		main.setScreen(new LikeScreen(main));
		// The lower button goes to the game without rating or saving anything.
		tap(360, 112);
		verify(play, never()).rateGame();
		assertFalse(prefs().getBoolean("Rated"));
		assertInstanceOf(GameScreen.class, main.getScreen());
	}

	@Test
	void theCreditsScrollThroughThenPayTheAchievementAndReturnToTheMenu() {
		when(play.isSignedIn()).thenReturn(true);
		start();
		main.setScreen(new CreditsScreen(main));
		// The credits achievement must not come within 1170 frames but must come within the next
		// ten, paying 300 coins. The screen then stays for a further 150 frames before the menu
		// shows.
		frames(1170);
		verify(play, never()).unlockAchievement("ACHIEVEMENT_ID_02");
		frames(10);
		verify(play).unlockAchievement("ACHIEVEMENT_ID_02");
		assertEquals(300, AssetLoader.jellyCoins);
		assertInstanceOf(CreditsScreen.class, main.getScreen());
		frames(150);
		assertInstanceOf(MenuScreen.class, main.getScreen());
	}

	@Test
	void aTapLeavesTheCreditsAtOnce() {
		start();
		main.setScreen(new CreditsScreen(main));
		// A single tap at the screen's centre leaves at once.
		tap(360, 640);
		assertInstanceOf(MenuScreen.class, main.getScreen());
	}
}
