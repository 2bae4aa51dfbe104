/*
 * Routes touch input on the tutorial screen. Each event's y is flipped to a bottom-up origin and
 * scaled, then offered to the GUI buttons and to the renderer's current pickup structure.
 * Releasing a button only records an action; the screen change happens later in update, once the
 * inherited timer fires.
 */
package de.fentato.jelly.screen.help;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.InputHandler;
import de.fentato.jelly.screen.Renderer;
import de.fentato.jelly.screen.game.GameScreen;
import de.fentato.jelly.screen.menu.MenuScreen;

public class HelpInputHandler extends InputHandler {

	public HelpInputHandler(Main main, Renderer renderer) {
		super(main, renderer);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		int newY = AssetLoader.SCREEN_HEIGHT - screenY;
		
		int x = scaleX(screenX);
		int y = scaleY(newY);
			
		// While a button action is pending, more button presses are ignored, but the board still
		// receives every touch.
		if(!buttonPressed)
				guiHandler.isTouchDown(x, y);
		
		((HelpRenderer)renderer).getPickup().isTouchDown(x, y);
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int newY = AssetLoader.SCREEN_HEIGHT - screenY;
		
		int x = scaleX(screenX);
		int y = scaleY(newY);
		
		Button currentButton = null;
		if(!buttonPressed)
			currentButton = guiHandler.isTouchUp(x, y);
		
		// Home maps to action 1 (menu) and Play to action 2 (game); any other id does nothing.
		if(currentButton != null)
		{
			if(currentButton.getId().equals("Home"))
			{
				buttonPressed = true;
				currentAction = 1;
			}
			else if(currentButton.getId().equals("Play"))
			{
				buttonPressed = true;
				currentAction = 2;
			}
		}
		
		((HelpRenderer)renderer).getPickup().isTouchUp(x, y);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		int newY = AssetLoader.SCREEN_HEIGHT - screenY;
		
		int x = scaleX(screenX);
		int y = scaleY(newY);
		
		((HelpRenderer)renderer).getPickup().holdStructure(x, y);
		
		return false;
	}

	@Override
	public void update()
	{
		// The screen switch waits for timer.update() to return true. The timer and flag are reset
		// afterwards so a later press starts a fresh delay.
		if(buttonPressed && timer.update())
		{
			if(currentAction == 1)
				main.setScreen(new MenuScreen(main));
			else if(currentAction == 2)
				main.setScreen(new GameScreen(main));
			
			timer.setTime(0);
			buttonPressed = false;
		}
	}
}
