/*
 * Plays the four tutorial pages, checking the board after each move and the page counter after the
 * pause that follows, then tests destroy mode and the home button. board() writes each tile as its
 * type + 1, row by row, so a type of -1 prints 0.
 */
package de.fentato.jelly.screen.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.GameHarness;
import de.fentato.jelly.screen.game.GameScreen;
import de.fentato.jelly.screen.menu.MenuScreen;

import org.junit.jupiter.api.Test;

class TutorialTest extends GameHarness {

	private HelpRenderer help() {
		return (HelpRenderer) renderer();
	}

	private String board() {
		TilemapHelp tilemap = help().tilemap;
		StringBuilder board = new StringBuilder();
		for (int y = 0; y < tilemap.getMapHeight(); y++)
			for (int x = 0; x < tilemap.getMapWidth(); x++)
				board.append(tilemap.getTile(x, y).getType() + 1);
		return board.toString();
	}

	private int page() {
		return ((GUIHandlerHelp) renderer().getGUIHandler()).getTask();
	}

	private void openTutorial() {
		start();
		main.setScreen(new HelpScreen(main));
		frames(2);
	}

	@Test
	void eachPageIsSolvedByItsMoveAndTheLastPageOpensTheGame() {
		when(play.isSignedIn()).thenReturn(true);
		openTutorial();
		// Opening the tutorial is expected to count as a played game.
		assertEquals(1, main.getStatisticHandler().getValue("GamesPlayed"));

		// page 0: the red jelly between the two reds
		dragPiece(360, 312);
		frames(100);
		assertEquals("020", board());
		frames(60);
		assertEquals(1, page());

		// page 1: the centre completes all four lines, one after the other
		dragPiece(360, 440);
		frames(360);
		assertEquals("000" + "050" + "000", board());
		frames(30);
		assertEquals(2, page());

		// page 2: the pair turned five times puts red at (2,0) and yellow at (1,1)
		for (int i = 0; i < 5; i++) {
			tap(360, 96);
			frames(1);
		}
		dragPiece(360, 440);
		frames(120);
		assertEquals("002" + "030" + "440", board());
		frames(40);
		assertEquals(3, page());

		// page 3: the blue jelly next to the two blues explodes
		dragPiece(424, 440);
		frames(100);
		assertEquals("1000" + "1000" + "2000" + "0141", board());
		frames(60);
		assertEquals(4, page());

		frames(1);
		// ACHIEVEMENT_ID_05 must have been sent once the last page is reached. A tap at (360, 304)
		// then opens the game after 61 frames.
		verify(play).unlockAchievement("ACHIEVEMENT_ID_05");
		tap(360, 304);
		frames(61);
		assertInstanceOf(GameScreen.class, main.getScreen());
	}

	@Test
	void destroyModeTakesAJellyForExactlyThePriceAndEnds() {
		// With exactly 200 coins, one tap in destroy mode removes a jelly, leaves 0 coins and ends
		// the mode.
		prefs().putInteger("Coins", 200);
		openTutorial();
		AssetLoader.usedDestroy = true;
		tap(232, 456);
		frames(1);
		assertEquals("001", board());
		assertEquals(0, AssetLoader.jellyCoins);
		assertFalse(AssetLoader.usedDestroy);
	}

	@Test
	void homeLeavesTheTutorialForTheMenu() {
		openTutorial();
		// Home, like the other delayed buttons, switches screens only after 61 frames.
		tap(656, 1216);
		frames(61);
		assertInstanceOf(MenuScreen.class, main.getScreen());
	}
}
