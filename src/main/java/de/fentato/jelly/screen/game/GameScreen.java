package de.fentato.jelly.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.fentato.jelly.GUI.GUIHandlerGame;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.MainScreen;
import de.fentato.jelly.screen.menu.MenuScreen;

/**
 * The GameScreen is an implementation of the "MainScreen" and the interface Screen.
 * It uses a GameRenderer and a GameInputHandler and returns to the menu
 * some time after the game is over.
 * 
 * @see GUIHandlerGame
 * @see MenuScreen
 */
public class GameScreen extends MainScreen implements Screen{

	/**
	 * This is the delay between game over and returning to the menu, counted by Timer.update.
	 */
	private Timer timer = new Timer(0, 135);

	
	public GameScreen(Main main) {
		super(main, new GameRenderer(main));
		// The handler is registered after super, so it gets the GameRenderer created there.
		Gdx.input.setInputProcessor(new GameInputHandler(main, renderer));
		main.getAchievementHandler().unlockAchievement(0);
		main.getStatisticHandler().addStatisticValue("GamesPlayed", 1);
		main.getAchievementHandler().incrementAchievement(1, 1);
		main.getQuestHandler().updateMission(1, 5);
		main.getQuestHandler().checkTime();
		
		//start new game so, load another interstital
		if(AssetLoader.shouldShowAd){
			main.playServices.showOrLoadInterstital();
		}
	}


	@Override
	public void render(float delta){
		
		super.render(delta);
		if(((GameRenderer) renderer).isGameOver()){
			if(timer.update()){
				// The score is submitted once, when the delay ends, just before leaving for the
				// menu.
				main.getAchievementHandler().submitScore(((GUIHandlerGame)renderer.getGUIHandler()).getScore());
				//show ad if there is one
				if(AssetLoader.shouldShowAd && AssetLoader.adLoaded){
					main.playServices.showOrLoadInterstital();	
					// adLoaded is cleared so the same loaded interstitial is not shown again.
					AssetLoader.adLoaded = false;
				}
				main.setScreen(new MenuScreen(main));
			}
		}
	}
}
