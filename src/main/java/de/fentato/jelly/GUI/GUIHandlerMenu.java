/*
 * Builds and draws the main menu: five bubble buttons and an expandable menu button holding SFX,
 * Music and Google-Service switches. It also shows the Google Play status, the version, the coins
 * and the highscore. The constructor stops the game music and loops the menu music when the music
 * setting is on. getMenuButton lets callers reach the expandable button and its switches.
 */
package de.fentato.jelly.GUI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Button.BubbleButton;
import de.fentato.jelly.GUI.Button.ExpandableButton;
import de.fentato.jelly.GUI.Button.SwitchButton;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

/**
 * This GUI is holding the menu and showing the options
 */
public class GUIHandlerMenu extends GUIHandler {

	private ExpandableButton menuButton;

	public GUIHandlerMenu(Main main) {
		super(main);

		// Play-Button
		super.addButton(new BubbleButton(232, 176, 256, 256, AssetLoader.tRB_Play[0], 0, "Play"));

		// Highscore-Button
		super.addButton(new BubbleButton(104, 80, 160, 160, AssetLoader.tRB_Highscore[0], 1, "Highscore"));

		// Achievement-Button
		super.addButton(new BubbleButton(452, 80, 160, 160, AssetLoader.tRB_Achievement[0], 1, "Achievement"));

		// Help-Buttom
		super.addButton(new BubbleButton(296, 32, 128, 128, AssetLoader.tRB_Help[0], 2, "Help"));

		// Credits-Button
		super.addButton(new BubbleButton(608, 1168, 96, 96, AssetLoader.tRB_Like[0], 1, "Credits"));

		if (AssetLoader.musGame.isPlaying())
			AssetLoader.musGame.stop();

		// Index 1 of the settings is the same flag that seeds the Music switch below.
		if (AssetLoader.optionSettings[1] && !AssetLoader.musMenu.isPlaying()) {
			AssetLoader.musMenu.play();
			AssetLoader.musMenu.setLooping(true);
		}

		// Expandable-Button
		// > initial button
		menuButton = new ExpandableButton(16, 1168, 96, 96, AssetLoader.tRB_Menu[0], AssetLoader.tRB_Menu[1], "Menu");
		// > Google-Service-Button
		GoogleServiceButton = new SwitchButton(328, 1168, 96, 96, AssetLoader.tRB_GoogleService[0],
				AssetLoader.tRB_GoogleService[1], AssetLoader.optionSettings[2], "Google-Service");
		// > SFX-Button
		menuButton.addButton(new SwitchButton(120, 1168, 96, 96, AssetLoader.tRB_SFX[0], AssetLoader.tRB_SFX[1],
				AssetLoader.optionSettings[0], "SFX"));
		// > Music-Button
		menuButton.addButton(new SwitchButton(224, 1168, 96, 96, AssetLoader.tRB_Music[0], AssetLoader.tRB_Music[1],
				AssetLoader.optionSettings[1], "Music"));
		// Only menuButton goes into the base list. Its three switches are reached through it,
		// since the base isTouchUp returns its child button.
		menuButton.addButton(GoogleServiceButton);

		super.addButton(menuButton);

	}

	/**
	 * The field refers to the same switch placed inside menuButton.
	 */
	private SwitchButton GoogleServiceButton;

	public void draw(SpriteBatch spriteBatch) {

		spriteBatch.draw(AssetLoader.textureGUIBackground_02, 0, 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);

		AssetLoader.bubbleFont.getData().setScale(0.5f, 0.5f);

		// Indicator of the Google Play connection
		if (AssetLoader.onlineGooglePlay) {
			AssetLoader.bubbleFont.draw(spriteBatch, "Google Play - online", 4, 32);
		} else {
			AssetLoader.bubbleFont.draw(spriteBatch, "Google Play - offline", 4, 32);
		}

		// Show current Version
		AssetLoader.bubbleFont.draw(spriteBatch, AssetLoader.version + " ", 0, 32, AssetLoader.GAME_WIDTH, 0, true);

		// Show Jellycoins
		AssetLoader.bubbleFont.getData().setScale(0.9f, 0.9f);
		// Coins are shown straight from AssetLoader, without the eased counter the in-game display
		// uses.
		AssetLoader.bubbleFont.draw(spriteBatch, "" + AssetLoader.jellyCoins + " $", 0, 1240, AssetLoader.GAME_WIDTH, Align.center,
				true);
		// The scale goes back to 1 so the highscore and later text use full size.
		AssetLoader.bubbleFont.getData().setScale(1.0f, 1.0f);

		// Show Highscore
		if (AssetLoader.highscore > 0) {
			// The highscore is hidden until it is above zero.
			AssetLoader.bubbleFont.draw(spriteBatch, "" + AssetLoader.highscore, 0, 512, AssetLoader.GAME_WIDTH, Align.center,
					true);
		}

		// The buttons are drawn last, on top of the text.
		super.draw(spriteBatch);

	}

	/**
	 * Getter method of the menu button
	 * 
	 * @return the expandable menu button
	 */
	public ExpandableButton getMenuButton() {
		return menuButton;
	}

}
