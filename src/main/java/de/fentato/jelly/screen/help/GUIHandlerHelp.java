/*
 * Draws the tutorial's fixed layer: the background, a scaled "Tutorial" header and the text for
 * the current task step, while button handling is left to GUIHandler. The step number is kept here
 * and passed to the linked HelpRenderer through setTask, so the board changes along with the text.
 * If no renderer is linked, setTask leaves for the menu screen instead. Reaching step 4 unlocks an
 * achievement and adds a Play button, both on the first draw only.
 */
package de.fentato.jelly.screen.help;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Button.BubbleButton;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.menu.MenuScreen;

public class GUIHandlerHelp extends GUIHandler {

	/**
	 * Set by HelpRenderer right after it builds this handler. setTask relies on it being non-null
	 * to forward step changes instead of leaving the tutorial.
	 */
	HelpRenderer renderer;
	
	/**
	 * Tutorial step, from 0 to 4 in the draw branches. Any other value draws only the background,
	 * header and buttons.
	 */
	private int task = 0;
	/**
	 * Makes the step-4 side effects happen once, because draw runs every frame.
	 */
	private boolean firstTime = true;
	
	public GUIHandlerHelp(Main main) {
		super(main);
		// The id "Home" is what HelpInputHandler matches to return to the menu.
		super.addButton(new BubbleButton(608, 1168, 96, 96, AssetLoader.tRB_Home[0], 1, "Home"));
		
	}

	@Override
	public void update(float delta) {
		super.update(delta);		
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		
		spriteBatch.draw(AssetLoader.textureGUIBackground_01, 0, 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);
		
		// Draw header
		AssetLoader.bubbleFont.getData().setScale(0.8f, 0.8f);
		AssetLoader.bubbleFont.draw(spriteBatch, "Tutorial", 0, 1152, AssetLoader.GAME_WIDTH, Align.center, true);
		// Body text uses half scale. The font is shared through AssetLoader, so every scale and
		// color change here is undone before draw returns.
		AssetLoader.bubbleFont.getData().setScale(0.5f, 0.5f);
		
		if(task == 0)
		{
			AssetLoader.bubbleFont.draw(spriteBatch, "You can combine Jellies, if the row contains at least three of the same type. Click and hold the red Jellie to pick it up and move your finger to the free space. Release your finger if the field is higlighted in green.", 32, 1024, 656, Align.center, true);
			// Hints are yellow, and the color goes back to white right after so later text does
			// not inherit it.
			AssetLoader.bubbleFont.setColor(Color.YELLOW);
			AssetLoader.bubbleFont.draw(spriteBatch, "HINT: Look at the number of bubbles on their head.", 32, 880, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
			spriteBatch.draw(AssetLoader.textureGUIHelp, 64, 680, 562, 112);
		}
		else if(task == 1)
		{
			AssetLoader.bubbleFont.draw(spriteBatch, "If you combine Jellies good, you will gain a combo multiplier. Your points are increased by that multiplier. After the combo finished, the multiplier is reset.", 32, 980, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.YELLOW);
			AssetLoader.bubbleFont.draw(spriteBatch, "HINT: The last placed Jelly will spawn the new one.", 32, 860, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
		}
		else if(task == 2)
		{
			AssetLoader.bubbleFont.draw(spriteBatch, "If you have to place two Jellies, you can rotate them. Just tap inside the circle to rotate both Jellies.", 32, 1010, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.YELLOW);
			AssetLoader.bubbleFont.draw(spriteBatch, "HINT: You get a combo multiplier, if you combine two different Jellies at the same time. If the color is the same, you will not get a combo.", 32, 935, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
		}
		else if(task == 3)
		{
			AssetLoader.bubbleFont.draw(spriteBatch, "Combining the rarest Jellies will result in an explosion. Freeing all tiles around the last placed.", 32, 1024, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
		}
		else if(task == 4)
		{
			AssetLoader.bubbleFont.draw(spriteBatch, "Your score will result in Jelly-Coins: $", 32, 1024, 656, Align.center, true);
			spriteBatch.draw(AssetLoader.tRB_Trashcan[0], 328, 880, 64, 64);
			AssetLoader.bubbleFont.draw(spriteBatch, "Reroll the Jellies (might result in the same)", 32, 860, 656, Align.center, true);
			spriteBatch.draw(AssetLoader.tRB_No[0], 328, 730, 64, 64);
			AssetLoader.bubbleFont.draw(spriteBatch, "Click on one Jellie to remove it", 32, 710, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.YELLOW);
			AssetLoader.bubbleFont.draw(spriteBatch, "HINT: You only get $ " + " if you play the game or complete some achievements.", 32, 630, 656, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
			// Without this flag, the achievement call would repeat and a new Play button would be
			// appended on every frame spent on step 4.
			if(firstTime)
			{
				firstTime = false;
				this.main.getAchievementHandler().unlockAchievement(4);
				super.addButton(new BubbleButton(232, 176, 256, 256, AssetLoader.tRB_Play[0], 0, "Play"));
			}
		}
		
		
		// Restores the shared font to full scale before GUIHandler's own drawing.
		AssetLoader.bubbleFont.getData().setScale(1f, 1f);
	
		super.draw(spriteBatch);
	}

	/**
	 * Stores the step. With a renderer linked, the renderer rebuilds the board for that step; with
	 * none, the tutorial is replaced by a new MenuScreen.
	 */
	public void setTask(int task) {
		this.task = task;
		if(renderer != null)
			renderer.setTask(task);
		else
			main.setScreen(new MenuScreen(main));
	}
	
	public int getTask() {
		return task;
	}

	public void setRenderer(HelpRenderer renderer) {
		this.renderer = renderer;
	}


	
}
