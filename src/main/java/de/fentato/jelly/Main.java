package de.fentato.jelly;

import com.badlogic.gdx.Game;

import de.fentato.jelly.manager.AchievementHandler;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.manager.statisticValues.QuestHandler;
import de.fentato.jelly.manager.statisticValues.StatisticHandler;
import de.fentato.jelly.screen.menu.MenuScreen;

/**
 * Main is the entry class for the application, it contains some very important
 * objects. This class holds the following content:
 * <ul>
 * <li>AchievementHandler: To control the Achievement Service</li>
 * <li>StatisticHandler: To control the statistic</li>
 * <li>QuestHandler: To control the Quests</li>
 * </ul>
 */
public class Main extends Game {

	private AchievementHandler achievementHandler;
	private QuestHandler questHandler;
	private StatisticHandler statisticHandler;

	// Useful fields for the application
	/**
	 * API-Method of GooglePlayService
	 */
	public PlayServices playServices;

	/**
	 * The platform-specific PlayServices implementation is handed in here and kept in a public
	 * field.
	 */
	public Main(PlayServices playServices) {
		this.playServices = playServices;
	}

	/**
	 * Create and call the specific methodes for new object
	 */
	@Override
	public void create() {
		// Assets are loaded before the handlers are created and before the stored highscore is
		// read below.
		new AssetLoader(); // Load assets
		achievementHandler = new AchievementHandler(this); // instance
															// achievement
															// handler
		statisticHandler = new StatisticHandler(); // instance statistic handler
		questHandler = new QuestHandler(); // instance quest handler

		// The stored highscore is submitted again on every start.
		achievementHandler.submitScore(AssetLoader.getHighscore()); // transfer
																	// the
																	// highscore
		
		setScreen(new MenuScreen(this)); // set start screen
	}

	/**
	 * method ensures, that when foremost call the dispose-method will storing
	 * all options, statistic and quests.
	 */
	@Override
	public void dispose() {
		// Options, statistics and quests are saved before the current screen is disposed.
		AssetLoader.saveOption();
		statisticHandler.saveStatistic();
		questHandler.saveQuests();
		getScreen().dispose();
	}

	/**
	 * Get instance
	 */
	public AchievementHandler getAchievementHandler() {
		return achievementHandler;
	}

	/**
	 * Get instance
	 */
	public StatisticHandler getStatisticHandler() {
		return statisticHandler;
	}

	/**
	 * Get instance
	 */
	public QuestHandler getQuestHandler() {
		return questHandler;
	}

}
