/*
 * Drives the menu with taps and frames. It covers the play button's choice of tutorial, game, ad
 * or rate prompt, the delayed play-service buttons, and the expandable options menu with its
 * sound, music and sign-in switches. Button actions wait for the input handler's 60-frame timer,
 * so the tests check after 30 frames that nothing happened yet and after 61 that it did.
 */
package de.fentato.jelly.screen.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.audio.Music;

import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.GameHarness;
import de.fentato.jelly.screen.game.GameScreen;
import de.fentato.jelly.screen.help.HelpScreen;
import de.fentato.jelly.screen.like.LikeScreen;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

class MenuTest extends GameHarness {

	private static final int PLAY_X = 360, PLAY_Y = 304;

	@Test
	void playOpensTheTutorialOnTheFirstStart() {
		start();
		tap(PLAY_X, PLAY_Y);
		frames(30);
		assertInstanceOf(MenuScreen.class, main.getScreen());
		frames(31);
		assertInstanceOf(HelpScreen.class, main.getScreen());
		// The first play also saves TutorialPlayed, so later starts skip the tutorial.
		assertTrue(prefs().getBoolean("TutorialPlayed"));
	}

	@Test
	void playOpensTheGameAndAsksForAnAdWhenTheNextGameCountIsEven() {
		prefs().putBoolean("TutorialPlayed", true);
		start();
		// One game was counted before, so this is game 2, an even count, which asks for an
		// interstitial.
		main.getStatisticHandler().addStatisticValue("GamesPlayed", 1);
		tap(PLAY_X, PLAY_Y);
		frames(61);
		assertInstanceOf(GameScreen.class, main.getScreen());
		verify(play).showOrLoadInterstital();
	}

	@Test
	void playOpensTheRatePromptEverySixthGameUntilRated() {
		prefs().putBoolean("TutorialPlayed", true);
		start();
		// With five played games, this is the sixth, which opens the rate prompt. After Rated is
		// saved and Main is started again, the same count opens the game.
		main.getStatisticHandler().addStatisticValue("GamesPlayed", 5);
		tap(PLAY_X, PLAY_Y);
		frames(61);
		assertInstanceOf(LikeScreen.class, main.getScreen());

		prefs().putBoolean("Rated", true);
		start();
		main.getStatisticHandler().addStatisticValue("GamesPlayed", 5);
		tap(PLAY_X, PLAY_Y);
		frames(61);
		assertInstanceOf(GameScreen.class, main.getScreen());
	}

	@Test
	void highscoreAndAchievementButtonsOpenThePlayServicesAfterTheDelay() {
		start();
		tap(184, 160);
		frames(30);
		verify(play, never()).showScore();
		frames(31);
		verify(play).showScore();
		// the bubble is still bursting: a second tap on its place opens nothing
		tap(184, 160);
		frames(61);
		verify(play).showScore();
		// The achievement button at (532, 160) works after the same delay.
		tap(532, 160);
		frames(61);
		verify(play).showAchievement();
	}

	@Test
	void menuButtonExpandsAndItsSwitchesSetSoundMusicAndSignIn() {
		start();
		Music music = mock(Music.class);
		AssetLoader.musMenu = music;
		// The sound switch is tapped before the menu button at (64, 1216) has expanded the row, so
		// the setting must stay true.
		tap(168, 1216);
		assertTrue(AssetLoader.optionSettings[0], "mini buttons answer only when expanded");

		tap(64, 1216);
		// 100 frames let the expansion finish before the switches are tapped.
		frames(100);
		tap(168, 1216);
		assertFalse(AssetLoader.optionSettings[0]);
		// Music off, then on: the menu music must stop and then play, in that order.
		tap(272, 1216);
		tap(272, 1216);
		InOrder order = inOrder(music);
		order.verify(music).stop();
		order.verify(music).play();

		// LogIn is on but the stand-in starts signed out: the first tap signs out and saves LogIn off.
		tap(376, 1216);
		assertFalse(prefs().getBoolean("LogIn"));
		verify(play, never()).signIn();
		frames(100);
		tap(168, 1216);
		assertFalse(AssetLoader.optionSettings[0], "the menu collapsed");

		tap(64, 1216);
		frames(100);
		// While the play services still report signed out, this tap calls signIn and saves LogIn
		// on.
		tap(376, 1216);
		verify(play).signIn();
		assertTrue(prefs().getBoolean("LogIn"));

		// Once the play services report signed in, the same switch signs out and saves LogIn off.
		when(play.isSignedIn()).thenReturn(true);
		frames(100);
		tap(64, 1216);
		frames(100);
		tap(376, 1216);
		verify(play).signOut();
		assertEquals(false, prefs().getBoolean("LogIn"));
	}
}
