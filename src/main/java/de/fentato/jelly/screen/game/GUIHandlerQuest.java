/*
 * GUI for the quest log overlay, with one Exit button, a title, an explanatory text and the quest
 * handler's own drawing, all over a full-screen background.
 */
package de.fentato.jelly.screen.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Button.TextButton;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

public class GUIHandlerQuest extends GUIHandler {

	public GUIHandlerQuest(Main main) {
		super(main);
		
		super.addButton(new TextButton(286 , 96, 148, 148, AssetLoader.tRB_Play[0], AssetLoader.tR_Bubble[3], "Exit", ""));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.draw(AssetLoader.textureGUIBackground_01, 0 , 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);
		
		// The title is drawn at baseline y 1240, centred in a 720-wide box, and wraps if
		// needed.
		AssetLoader.bubbleFont.draw(spriteBatch, "Questlog", 0, 1240, AssetLoader.GAME_WIDTH, Align.center, true);
		// The shared font is shrunk and turned yellow only for the description text.
		AssetLoader.bubbleFont.getData().setScale(0.4f,  0.4f);
		AssetLoader.bubbleFont.setColor(Color.YELLOW);
		AssetLoader.bubbleFont.draw(spriteBatch, "Every day you will receive 'one' new quest. Play every day at least one round, after 24 hours exceeded, to gain a new quest.", 0, 1160, AssetLoader.GAME_WIDTH, Align.center, true);
		
		// Scale 1 and white are restored here so later draws, including the quest handler's, do
		// not inherit the small yellow style.
		AssetLoader.bubbleFont.getData().setScale(1f,  1f);
		AssetLoader.bubbleFont.setColor(Color.WHITE);

		
		main.getQuestHandler().draw(spriteBatch);
		
		super.draw(spriteBatch);
		
	}

}
