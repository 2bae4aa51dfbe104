/*
 * Shows the rate-the-game reminder: a full-screen background and two long text buttons. Their
 * names, "Rate-Now" and "Rate-Later", identify which one isTouchUp returns.
 */
package de.fentato.jelly.GUI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.fentato.jelly.GUI.Button.TextButton;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

/**
 * GUI for reminder to rate the game
 */
public class GUIHandlerLike extends GUIHandler {

	public GUIHandlerLike(Main main) {
		super(main);

		// Rate the app
		super.addButton(new TextButton(104, 196, 512, 96, AssetLoader.tRB_LongButton[0], AssetLoader.tRB_LongButton[2],
				"Rate-Now", "Rate Now"));

		// Close reminder
		super.addButton(new TextButton(104, 64, 512, 96, AssetLoader.tRB_LongButton[1], AssetLoader.tRB_LongButton[2],
				"Rate-Later", "Not Now"));
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		// The background is drawn before the buttons so they appear above it.
		spriteBatch.draw(AssetLoader.textureGUILike, 0, 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);

		super.draw(spriteBatch);
	}

}
