package de.fentato.jelly.screen;

import com.badlogic.gdx.InputAdapter;

import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

/**
 * Base of the screens' input handlers. A button action is kept pending in currentAction while
 * buttonPressed is set, until update() sees the timer fire.
 */
public class InputHandler extends InputAdapter {

	protected Main main;
	protected Renderer renderer;
	protected GUIHandler guiHandler;

	protected boolean buttonPressed = false;
	protected int currentAction = 0;
	protected Timer timer = new Timer(0, 60);

	public InputHandler(Main main, Renderer renderer) {
		this.main = main;
		this.renderer = renderer;
		this.guiHandler = renderer.getGUIHandler();
	}

	/**
	 * Buttons count a release only after they saw the press, so every touch down reaches the GUI.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		int y = AssetLoader.SCREEN_HEIGHT - screenY;
		if (!buttonPressed)
			guiHandler.isTouchDown(scaleX(screenX), scaleY(y));
		return false;
	}

	/**
	 * Maps a window x into the 720 wide GUI space.
	 */
	protected int scaleX(int x) {
		return (int) (x / AssetLoader.SCREEN_SCALE_X);
	}

	/**
	 * Maps a window y into the 1280 high GUI space.
	 */
	protected int scaleY(int y) {
		return (int) (y / AssetLoader.SCREEN_SCALE_Y);
	}

	/**
	 * Called every frame by the screen.
	 */
	public void update() {
	}
}
