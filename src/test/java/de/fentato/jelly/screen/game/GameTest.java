/*
 * Plays the game screen: dragging and rotating pieces, matches and their score, game over, the
 * trashcan and destroy buttons, the quest log and leaving through home. Boards are built with
 * put(), which sets a jelly without matching, while place() goes through the selection so matching
 * and scoring follow. placed() then reads the 5x5 board row by row, with x for an occupied tile.
 * Tests that depend on particular quests write quests.json before start().
 */
package de.fentato.jelly.screen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;

import de.fentato.jelly.GUI.GUIHandlerGame;
import de.fentato.jelly.Tilemap.Jelly;
import de.fentato.jelly.Tilemap.Point;
import de.fentato.jelly.Tilemap.Tile;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.manager.statisticValues.Quest;
import de.fentato.jelly.screen.GameHarness;
import de.fentato.jelly.screen.menu.MenuScreen;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameTest extends GameHarness {

	private static final int TRASHCAN_X = 120, DESTROY_X = 600, BUTTON_Y = 152;

	private void openGame(String quests) {
		if (quests != null)
			Gdx.files.local("quests.json").writeString(quests, false);
		start();
		main.setScreen(new GameScreen(main));
		frames(2);
	}

	private GameRenderer game() {
		return (GameRenderer) renderer();
	}

	private Tile tile(int x, int y) {
		return game().tilemap.getTile(x, y);
	}

	private int score() {
		return ((GUIHandlerGame) renderer().getGUIHandler()).getScore();
	}

	private void put(int x, int y, int type) {
		tile(x, y).setJelly(new Jelly(0, 0, 128, 128, type));
	}

	/** Sets a jelly the way a released piece does it, so the matching runs. */
	private void place(int x, int y, int type) {
		game().tilemap.setSelection(new Point(x, y), new Point(-1, -1));
		game().tilemap.setJellies(new Jelly(0, 0, 128, 128, type), null);
	}

	private String placed() {
		StringBuilder board = new StringBuilder();
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 5; x++)
				board.append(tile(x, y).isPlaced() ? "x" : ".");
		return board.toString();
	}

	private void rollPair() {
		// Each frame with usedTrashcan set draws a new piece, until one is rotateable. After 100
		// tries the assertion fails.
		for (int i = 0; i < 100 && !game().getPickup().isRotateable(); i++) {
			AssetLoader.usedTrashcan = true;
			frames(1);
		}
		assertTrue(game().getPickup().isRotateable());
	}

	private Quest[] quests() {
		main.getQuestHandler().saveQuests();
		return new Json().fromJson(Quest[].class, Gdx.files.local("quests.json"));
	}

	@Test
	void aHeldPieceDraggedOntoAnEmptyTileLandsThereAndScores() {
		openGame(null);
		// The piece may be one jelly or two, so the expected score adds (type + 1) * 5 for each
		// filled tile among the first two of row 0. For example, types 0 and 2 give 5 + 15 = 20.
		dragPiece(104, 316);
		assertTrue(tile(0, 0).isPlaced());
		int expected = 0;
		for (int x = 0; x < 2; x++)
			if (tile(x, 0).isPlaced())
				expected += (tile(x, 0).getType() + 1) * 5;
		assertEquals(expected, score());
	}

	@Test
	void aTapRotatesAPairAndAReleaseOverAnOccupiedTileOrOffTheBoardChangesNothing() {
		openGame(null);
		rollPair();
		// One tap rotates the pair, so its drop at (104, 444) fills (1,0) and (0,1).
		tap(360, 96);
		frames(1);
		dragPiece(104, 444);
		assertEquals(".x..." + "x...." + "....." + "....." + ".....", placed());

		frames(1);
		int score = score();
		// A second drop there meets occupied tiles, and a drop at y 1100 misses the board. Both
		// must leave the tiles and the score as they were, while a drop at (360, 572) still lands
		// on (2,2).
		dragPiece(104, 444);
		dragPiece(360, 1100);
		assertEquals(".x..." + "x...." + "....." + "....." + ".....", placed());
		assertEquals(score, score());
		dragPiece(360, 572);
		assertTrue(tile(2, 2).isPlaced());
	}

	@Test
	void aLineOfThreeUpgradesThePlacedTileAndAChainCountsItsComboOnce() {
		// Types 7 and 8 are seeded in slots 0 and 1, so the chain's progress can be read from
		// them.
		openGame("[{type:7,maximal:50,reward:250},{type:8,maximal:500,reward:750},{type:0,maximal:225,reward:200}]");
		put(0, 0, 0);
		put(1, 0, 0);
		put(3, 0, 1);
		put(4, 0, 1);
		int score = score();
		// Replaces the bubble sound with a mock; the whole chain must never play it.
		Sound bubble = AssetLoader.sE_bubble = mock(Sound.class);
		place(2, 0, 0);
		frames(300);
		verify(bubble, never()).play(anyFloat());

		// The type 0 placed between two type 0 jellies becomes type 1. It then lines up with the
		// two type 1 jellies at x 3 and 4 and becomes type 2, and all four neighbours are cleared.
		assertEquals("..x.." + "....." + "....." + "....." + ".....", placed());
		assertEquals(2, tile(2, 0).getType());
		// placed 5, upgrade to 1 and two red destroyed at combo 1, upgrade to 2 and two yellow at combo 2
		assertEquals(5 + 2 * 5 + 2 * 10 + 3 * 5 * 2 + 2 * 20 * 2, score() - score);
		// One chain with two upgrades: the type 7 quest must count 1 and the type 8 quest 2.
		assertEquals(1, quests()[0].current);
		assertEquals(2, quests()[1].current);
	}

	@Test
	void twoInALineStayAndLinesThroughThePlacedTileClearInEveryDirectionOnce() {
		openGame(null);
		// Two type 1 jellies in a row stay. The placed (2,2) meets type 3 jellies in a vertical
		// line, (2,3) and (2,4), and in a diagonal, (3,3) and (4,4). Both lines clear together,
		// and (2,2) rises only once, from 3 to 4.
		put(0, 0, 1);
		place(1, 0, 1);
		put(2, 3, 3);
		put(2, 4, 3);
		put(3, 3, 3);
		put(4, 4, 3);
		place(2, 2, 3);
		frames(200);
		assertEquals("xx..." + "....." + "..x.." + "....." + ".....", placed());
		assertEquals(4, tile(2, 2).getType());
	}

	@Test
	void aTypeFourOriginClearsItsBlockCutAtTheBoardsEdge() {
		// The placed type 4 at (0,0) lines up with the two to its right. The block around it, cut
		// by the edges to columns 0 to 1 and rows 0 to 1, clears with the line, while (2,1) and
		// (0,2) outside it stay.
		openGame(null);
		put(1, 0, 4);
		put(2, 0, 4);
		put(0, 1, 2);
		put(1, 1, 3);
		put(2, 1, 0);
		put(0, 2, 1);
		place(0, 0, 4);
		frames(100);
		assertEquals("....." + "..x.." + "x...." + "....." + ".....", placed());
	}

	@Test
	void theGameIsOverOnlyWithAFullBoardOnceTheAnimationHasEnded() {
		openGame(null);
		// Fills all but (4,4) with (x + 2y) % 5, so neighbours in a row, column or diagonal never
		// share a type. For example, row 4 reads 3, 4, 0, 1.
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				if (x != 4 || y != 4)
					put(x, y, (x + 2 * y) % 5);
		// With (3,4) set to 0, the tiles (2,4), (3,4) and the placed (4,4) form a line of three
		// type 0, so the board is full only until that match clears.
		put(3, 4, 0);
		place(4, 4, 0);
		frames(1);
		assertFalse(game().isGameOver());
		frames(200);
		assertFalse(game().isGameOver());
		// Refilling the two cleared tiles fills the board again, and one frame is enough for the
		// game to end.
		put(2, 4, 3);
		put(3, 4, 4);
		frames(1);
		assertTrue(game().isGameOver());
	}

	@Test
	void eightTapsBringAPairBackAndAPairNeedsTwoFreeNeighbouringTiles() {
		openGame(null);
		rollPair();
		// The piece's own list, read by reflection, so its jellies' positions reflect each
		// rotation.
		List<Jelly> jellies = field(game().getPickup(), "jellies");
		int[] start = { jellies.get(0).getX(), jellies.get(0).getY(), jellies.get(1).getX(), jellies.get(1).getY() };
		for (int i = 0; i < 8; i++) {
			tap(360, 96);
			frames(1);
			int[] now = { jellies.get(0).getX(), jellies.get(0).getY(), jellies.get(1).getX(), jellies.get(1).getY() };
			// Only the eighth tap may restore the starting positions, so a pair takes eight
			// rotations to come back.
			assertEquals(i == 7, Arrays.equals(start, now));
		}

		// Every tile but (0,0) is filled, so no two free neighbouring tiles remain, and none of
		// the 40 draws may be a pair.
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				if (x + y > 0)
					put(x, y, (x + 2 * y) % 5);
		for (int i = 0; i < 40; i++) {
			AssetLoader.usedTrashcan = true;
			frames(1);
			assertFalse(game().getPickup().isRotateable());
		}
	}

	@Test
	void theTrashcanRerollsForHundredCoinsOnlyWhileThereAreEnough() {
		// 150 coins pay for one reroll at 100. At 50 coins the second tap must keep the same piece
		// list.
		prefs().putInteger("Coins", 150);
		openGame(null);
		Object piece = field(game().getPickup(), "jellies");
		tap(TRASHCAN_X, BUTTON_Y);
		frames(1);
		assertEquals(50, AssetLoader.jellyCoins);
		assertNotSame(piece, field(game().getPickup(), "jellies"));

		piece = field(game().getPickup(), "jellies");
		tap(TRASHCAN_X, BUTTON_Y);
		frames(1);
		assertEquals(50, AssetLoader.jellyCoins);
		assertSame(piece, field(game().getPickup(), "jellies"));
	}

	@Test
	void destroyModeRemovesTappedJelliesForTwoHundredCoinsUntilTheyRunShort() {
		// Each removal costs 200. After the second one, with 50 left, destroy mode ends and cannot
		// be entered again.
		prefs().putInteger("Coins", 450);
		openGame(null);
		put(2, 2, 0);
		put(1, 1, 3);
		tap(DESTROY_X, BUTTON_Y);
		frames(1);
		assertTrue(AssetLoader.usedDestroy);
		// The mode stays on after the first removal, so the second jelly is removed without
		// another tap on the button.
		tap(360, 700);
		frames(1);
		assertFalse(tile(2, 2).isPlaced());
		assertEquals(250, AssetLoader.jellyCoins);
		assertTrue(AssetLoader.usedDestroy);
		tap(232, 572);
		frames(1);
		assertFalse(tile(1, 1).isPlaced());
		assertEquals(50, AssetLoader.jellyCoins);
		assertFalse(AssetLoader.usedDestroy);

		tap(DESTROY_X, BUTTON_Y);
		frames(1);
		assertFalse(AssetLoader.usedDestroy);
	}

	@Test
	void theQuestLogShowsACompletedQuestPaysAndWaitsADayForTheNext() {
		prefs().putInteger("Coins", 150);
		openGame("[{type:10,current:4,maximal:5,reward:250},{type:0,maximal:225,reward:200},{type:1,maximal:175,reward:200}]");
		tap(548, 1216);
		assertTrue(game().isShowQuest());
		tap(360, 170);
		assertFalse(game().isShowQuest());

		// The type 10 quest needs one more step (4 of 5), which the reroll gives, so the coins
		// become 150 - 100 + 250 = 300.
		tap(TRASHCAN_X, BUTTON_Y);
		frames(1);
		assertEquals(150 - 100 + 250, AssetLoader.jellyCoins);
		assertTrue(((GUIHandlerGame) renderer().getGUIHandler()).isShowMission());
		assertEquals(200, quests()[0].getType());

		// Only one hour after the stored time, the finished slot keeps type 200. A stored time
		// more than 86400000 ms (one day) back makes the next opening of the log draw a new quest,
		// unlike the types in the other two slots.
		Gdx.files.local("time.json").writeString(Long.toString(TimeUtils.millis() - 3600000L), false);
		tap(548, 1216);
		assertEquals(200, quests()[0].getType());
		tap(360, 170);
		Gdx.files.local("time.json").writeString(Long.toString(TimeUtils.millis() - 86400001L), false);
		tap(548, 1216);
		int type = quests()[0].getType();
		assertTrue(type != 200 && type != 0 && type != 1, "new quest " + type);
	}

	@Test
	void homeEndsTheGamePaysCoinsSavesTheHighscoreAndReturnsToTheMenu() {
		when(play.isSignedIn()).thenReturn(true);
		// Types 17 and 18 are seeded, so the final score and its coin payout show up as quest
		// progress.
		openGame("[{type:17,maximal:100000,reward:750},{type:18,maximal:2000,reward:750},{type:0,maximal:225,reward:200}]");
		put(0, 0, 0);
		put(1, 0, 0);
		place(2, 0, 0);
		frames(100);
		((GUIHandlerGame) renderer().getGUIHandler()).addScore(1200);
		int score = score();

		// After 61 frames the game is over: coins are score / 100, and the highscore and quests
		// are saved. The score reaches the play services only after 136 more frames, together with
		// the switch to the menu.
		tap(656, 1216);
		frames(61);
		assertTrue(game().isGameOver());
		assertEquals(score / 100, AssetLoader.jellyCoins);
		assertEquals(score, prefs().getInteger("Highscore"));
		assertEquals(score, quests()[0].current);
		assertEquals(score / 100, quests()[1].current);
		verify(play).incrementAchievement("ACHIEVEMENT_ID_06", 1);
		verify(play, never()).submitScore(score);

		frames(136);
		verify(play).submitScore(score);
		assertInstanceOf(MenuScreen.class, main.getScreen());
	}
}
