package de.fentato.jelly.screen.credits;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.InputHandler;
import de.fentato.jelly.screen.Renderer;
import de.fentato.jelly.screen.menu.MenuScreen;

/**
 * InputHandler which collects all important touch events for the CreditsScreen
 * 
 * @see InputHandler
 */
public class CreditsInputHandler extends InputHandler{

	public CreditsInputHandler(Main main, Renderer renderer) {
		super(main, renderer);
	}
	
	/***
	 * called when a touch on the screen is released; returns to the menu
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		
		// this hack is to transfer the touch coordinates from "Android"-world to the GUI-coordinates-system
		int dy = AssetLoader.SCREEN_HEIGHT - screenY;
		// Screen y grows downward, so it is flipped against SCREEN_HEIGHT before scaling. For
		// example, a height of 1920 and a screenY of 1820 give dy 100.
		int tx = scaleX(screenX);
		int ty = scaleY(dy);
		
		Button currentButton = null;
		//check if there is a button under the touch point, when there is no buttonPressed
		if(!buttonPressed){
				currentButton = guiHandler.isTouchUp(tx, ty);
		}
		
		// Any released touch leaves the credits for the menu, whether or not a button was under
		// it.
		main.setScreen(new MenuScreen(main));
		return false;
	}

	@Override
	public void update(){		
		
		//checking the time. When the time is over, the pending action is handled
		if(buttonPressed && timer.update()){	
			if(currentAction == 1){
			}
			// Resetting the timer and the flag lets the next press start a fresh delay.
			timer.setTime(0);
			buttonPressed = false;
		}
	}

}
