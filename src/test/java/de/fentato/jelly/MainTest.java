/*
 * Tests what Main.create and dispose do with stored data: default preferences, the statistic and
 * quest files, highscore submission, achievement coins, coin and highscore saving, and quest
 * rewards. Each test starts from a cleared store, so preferences and files written before start()
 * act as an earlier session. Calling start() a second time builds a new Main that reads back what
 * the first one saved.
 */
package de.fentato.jelly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import de.fentato.jelly.manager.AchievementHandler;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.manager.statisticValues.Quest;
import de.fentato.jelly.manager.statisticValues.QuestHandler;
import de.fentato.jelly.screen.GameHarness;
import de.fentato.jelly.screen.menu.MenuScreen;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MainTest extends GameHarness {

	@Test
	void startWritesDefaultsAndSavesSubmitsTheHighscoreAndShowsTheMenu() {
		prefs().putInteger("Highscore", 500);
		prefs().flush();
		start();

		assertTrue(prefs().getBoolean("SFX") && prefs().getBoolean("Music") && prefs().getBoolean("LogIn"));
		assertFalse(prefs().getBoolean("Rated", true) || prefs().getBoolean("TutorialPlayed", true));
		assertEquals(0, prefs().getInteger("Coins", -1));
		assertEquals(500, prefs().getInteger("Highscore"));
		assertTrue(Gdx.files.local("statistic.json").exists());
		Quest[] quests = new Json().fromJson(Quest[].class, Gdx.files.local("quests.json"));
		// The three generated quests must all have different types.
		assertEquals(3, Arrays.stream(quests).mapToInt(Quest::getType).distinct().count());
		verify(play).submitScore(500);
		assertInstanceOf(MenuScreen.class, main.getScreen());
	}

	/**
	 * Writes the handler's current quests to quests.json and parses the file, so a test sees the
	 * state as it would be saved.
	 */
	private Quest[] quests() {
		main.getQuestHandler().saveQuests();
		return new Json().fromJson(Quest[].class, Gdx.files.local("quests.json"));
	}

	@Test
	void achievementsPayTheirCoinsOnceOnlyWhileSignedInAndEmptyIncrementsAreDropped() {
		start();
		AchievementHandler achievements = main.getAchievementHandler();
		// While not signed in, the unlock reaches neither the play services nor the coin count.
		achievements.unlockAchievement(1);
		verify(play, never()).unlockAchievement(anyString());
		assertEquals(0, AssetLoader.jellyCoins);

		when(play.isSignedIn()).thenReturn(true);
		// Ids 1 to 4 are each unlocked twice, yet the expected sum pays each id's coins once, and
		// ACHIEVEMENT_ID_05 must be sent exactly once.
		for (int round = 0; round < 2; round++)
			for (int id = 1; id <= 4; id++)
				achievements.unlockAchievement(id);
		assertEquals(300 + 50 + 25 + 300, AssetLoader.jellyCoins);
		verify(play).unlockAchievement("ACHIEVEMENT_ID_05");
		assertTrue(prefs().getBoolean("Achievement 4"));

		// Counts of zero or below must not reach the play services, while a count of 2 for id 1 is
		// sent as ACHIEVEMENT_ID_11.
		achievements.incrementAchievement(0, 0);
		achievements.incrementAchievement(0, -2);
		verify(play, never()).incrementAchievement(anyString(), anyInt());
		achievements.incrementAchievement(1, 2);
		verify(play).incrementAchievement("ACHIEVEMENT_ID_11", 2);
	}

	@Test
	void exitSavesOptionsStatisticsAndQuestsAndTheNextStartReadsThemBack() {
		// Seeds type 9 into the first slot, so updateMission(7, 9) below adds 7 to it and the
		// restart can show that progress was saved.
		Gdx.files.local("quests.json").writeString("[{type:9,maximal:500,reward:300},{type:0,maximal:225,reward:200},{type:1,maximal:175,reward:200}]", false);
		start();
		AssetLoader.optionSettings[0] = false;
		main.getStatisticHandler().addStatisticValue("GamesPlayed", 3);
		main.getQuestHandler().updateMission(7, 9);
		main.dispose();

		// The flag is set back to true before the second start, so only the stored value can make
		// it false again.
		AssetLoader.optionSettings[0] = true;
		start();
		assertFalse(AssetLoader.optionSettings[0]);
		assertEquals(3, main.getStatisticHandler().getValue("GamesPlayed"));
		assertEquals(7, quests()[0].current);
	}

	@Test
	void theHighscoreKeepsTheLargerAndCoinsPersist() {
		start();
		AssetLoader.saveHighscore(500);
		// A lower score must not replace a higher one.
		AssetLoader.saveHighscore(300);
		assertEquals(500, AssetLoader.getHighscore());
		AssetLoader.addMoney(120);
		// A negative amount subtracts, 120 - 20 = 100, and the restart shows the total was stored.
		AssetLoader.addMoney(-20);
		start();
		assertEquals(100, AssetLoader.jellyCoins);
	}

	@Test
	void aQuestPaysOnceAtItsGoalAndNoNewQuestTakesATypeAlreadyInASlot() {
		// The first quest is 1000 short of its goal: the first 5000 completes it and pays 750, and
		// the second must not pay again.
		Gdx.files.local("quests.json").writeString("[{type:17,current:99000,maximal:100000,reward:750},{type:5,maximal:20,reward:750},{type:6,maximal:1000,reward:500}]", false);
		start();
		QuestHandler quests = main.getQuestHandler();
		quests.updateMission(5000, 17);
		quests.updateMission(5000, 17);
		assertEquals(750, AssetLoader.jellyCoins);
		// The completed quest's slot is expected to hold type 200 afterwards.
		assertEquals(200, quests()[0].getType());

		// Types 5 and 6 still sit in the other two slots, so none of 200 draws may return either.
		for (int i = 0; i < 200; i++) {
			int type = quests.newRandomQuest().getType();
			assertTrue(type != 5 && type != 6, "new quest " + type);
		}
	}
}
