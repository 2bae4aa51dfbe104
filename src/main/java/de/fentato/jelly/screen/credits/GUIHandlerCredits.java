/*
 * Stacks the credit lines at falling y offsets and advances them on each frame until the final
 * line passes its stop point. From then on, scrolling is frozen, an achievement is unlocked once,
 * and a timer decides when the menu screen replaces this one.
 */
package de.fentato.jelly.screen.credits;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.fentato.jelly.GUI.Effect.ScrollingText;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.menu.MenuScreen;

import java.util.ArrayList;

/**
 * GUIHandler of the credits screen. Scrolls the credit lines and returns
 * to the menu after the last line has scrolled through.
 * 
 * @see GUIHandler
 */
public class GUIHandlerCredits extends GUIHandler{

	ArrayList<ScrollingText> creditsText = new ArrayList<ScrollingText>();
	/**
	 * Kept in its own field because its isPastStopLine check ends the scrolling; at -750 it has
	 * the lowest offset of all lines.
	 */
	private ScrollingText lastLine = new ScrollingText(0,-750,0.5f, "sounds.example/placing-jellies");
	private Timer timer = new Timer(0, 150);
	/**
	 * Guards the unlock so it runs once, not on every frame after the stop line is passed.
	 */
	private boolean isAchievement = false;
	
	public GUIHandlerCredits(Main main) {
		super(main);

		// add textbox's
		creditsText.add(new ScrollingText(0,0, "Credits"));
		
		
		creditsText.add(new ScrollingText(0,-100,0.7f, "Special Thanks"));
		creditsText.add(new ScrollingText(0,-150,0.5f, "Sam Rivers | Music", Color.ROYAL));
		creditsText.add(new ScrollingText(0,-200,0.5f, "composer.example"));
		creditsText.add(new ScrollingText(0,-250,0.5f, "$  Thank you for the awesome music  $"));
		
		
		creditsText.add(new ScrollingText(0,-350,0.7f, "Produced by Example Games"));
		
		creditsText.add(new ScrollingText(0,-400,0.5f, "Alex Example | Developer",Color.ROYAL));

		creditsText.add(new ScrollingText(0,-500,0.5f, "Pat Artist | Art",Color.ROYAL));
		creditsText.add(new ScrollingText(0,-550,0.5f, "www.artist.example"));
		creditsText.add(new ScrollingText(0,-600,0.5f, "$  Thank you for the awesome free art  $"));
		
		
		creditsText.add(new ScrollingText(0,-700,0.5f, "Robin Sample | Sound: Placing Jellies",Color.ROYAL));
		
		
		creditsText.add(lastLine);
		
	}
	

	@Override
	public void update(float delta){
		if(lastLine.isPastStopLine()){
			if(!isAchievement){
				main.getAchievementHandler().unlockAchievement(1);
				isAchievement = true;
			}
			if(timer.update()){
				main.setScreen(new MenuScreen(main));
			}
		}else{
			// A line that leaves the screen is removed, and i is stepped back so the element
			// shifted into slot i is not skipped.
			for(int i=0; i<creditsText.size(); i++){
				ScrollingText tmpText = creditsText.get(i);
				tmpText.update();
				if(!tmpText.isOnScreen()){
					creditsText.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch){
		
		// The background is stretched over the whole virtual game area first so the text draws on
		// top of it.
		spriteBatch.draw(AssetLoader.textureGUIBackground_01, 0 , 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);
		for(int i=0; i<creditsText.size(); i++){
			creditsText.get(i).draw(spriteBatch);
		}
	
		super.draw(spriteBatch);
	}

}
