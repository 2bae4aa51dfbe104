/*
 * Draws and animates the in-game heads-up display: background, score, coin counter, trashcan and
 * destroy prices, plus four buttons registered with the base handler. Each update moves the shown
 * score and coin values a step toward their targets. When the quest-completed flag is set, update
 * starts a bubble effect and a red "Completed Mission" banner that replaces the score until the
 * timer runs out. The constructor stops the menu music and starts the game track.
 */
package de.fentato.jelly.GUI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Button.BubbleButton;
import de.fentato.jelly.GUI.Button.SimpleButton;
import de.fentato.jelly.GUI.Button.SwitchButton;
import de.fentato.jelly.GUI.Button.TextButton;
import de.fentato.jelly.GUI.Effect.BubbleEffect;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

public class GUIHandlerGame extends GUIHandler {

	private int currentScore;
	private int newScore;
	/**
	 * Starting the shown coins equal to the target keeps the counter from animating up from zero
	 * on the first frame.
	 */
	private int currentMoney = AssetLoader.jellyCoins;
	private int newMoney = AssetLoader.jellyCoins;
	private BubbleEffect bEffect = new BubbleEffect();
	/**
	 * Timer.update counts one per call from 0 and reports finished once the count passes 110, so
	 * the banner lasts 111 updates.
	 */
	Timer timer = new Timer(0, 110);

	/**
	 * Show mission completed Effect
	 */
	private boolean showMission = false;

	public GUIHandlerGame(Main main) {
		super(main);

		if (AssetLoader.musMenu.isPlaying())
			AssetLoader.musMenu.stop();

		// The same flag seeds the Music switch in the menu, so game music only plays when music is
		// enabled.
		if (AssetLoader.optionSettings[1] && !AssetLoader.musGame.isPlaying()) {
			AssetLoader.musGame.play();
			AssetLoader.musGame.setLooping(true);
		}

		// Home-Button
		super.addButton(new BubbleButton(608, 1168, 96, 96, AssetLoader.tRB_Home[0], 1, "Home"));
		// Trashcan-Button
		super.addButton(new SimpleButton(64, 96, 112, 112, AssetLoader.tRB_Trashcan[0], AssetLoader.tRB_Trashcan[1],
				"Trashcan"));
		// Destroyer-Button
		super.addButton(new SwitchButton(544, 96, 112, 112, AssetLoader.tRB_No[0], AssetLoader.tRB_No[1], true,
				"Destroy"));
		// Questinformation-Button
		super.addButton(new TextButton(500, 1168, 96, 96, AssetLoader.tR_Bubble[2], AssetLoader.tR_Bubble[1], "Quest",
				"Q"));
	}

	@Override
	public void update(float delta) {

		// ------------------------------------
		// Mission complete notify
		if (!isShowMission() && AssetLoader.questCompleted) {
			// Two bubbles at each upper corner frame the banner.
			bEffect.addEffect(58, 1080, 64, 64, 2, BubbleEffect.Type.Button);
			bEffect.addEffect(70, 1100, 64, 64, 0, BubbleEffect.Type.Button);
			bEffect.addEffect(600, 1080, 64, 64, 2, BubbleEffect.Type.Button);
			bEffect.addEffect(620, 1100, 64, 64, 0, BubbleEffect.Type.Button);
			showMission = true;
			// A finished Timer keeps returning true from update, so a new one is needed or the
			// next banner would end after one frame.
			timer = new Timer(0, 110);
			// Clearing the shared flag makes this block run once per completed quest.
			AssetLoader.questCompleted = false;
		}

		// ------------------------------------
		// Target amount of Jellycoins

		newMoney = AssetLoader.jellyCoins;

		// ------------------------------------
		// the fancy explosion counter
		if (currentScore < newScore / 2) {
			// With a target of 100 the shown score goes 20, 40, 60 by fifths, then 70, 80 by
			// tenths, then climbs by 1 to 100. Math.max(1, ...) keeps it moving when the target is
			// under 5 or 10.
			currentScore += Math.max(1, newScore / 5);
		} else if (currentScore < newScore / 2 + newScore / 4) {
			currentScore += Math.max(1, newScore / 10);
		} else {
			if (currentScore < newScore)
				currentScore += 1;
		}

		// ------------------------------------
		// Differenz zwischen aktuellem Geld und neuem
		int difference = Math.abs(currentMoney - newMoney);
		// Each update closes a quarter of the gap. From 0 to 100 the steps are +25, then +18, and
		// so on; once the gap is under 4, the quarter is 0 and the count moves by 1.
		if (currentMoney < newMoney) {
			if (difference / 4 == 0) {
				currentMoney += 1;
			} else {
				currentMoney += difference / 4;
			}

		}

		if (currentMoney > newMoney) {
			if (difference / 4 == 0) {
				currentMoney -= 1;
			} else {
				currentMoney -= difference / 4;
			}
		}

		// The effect and timer advance only while the banner is shown.
		if (showMission) {
			bEffect.update();
			if (timer.update()) {
				showMission = false;
			}
		}

		// The base update then animates the bubble and expandable buttons.
		super.update(delta);

	}

	public void draw(SpriteBatch spriteBatch) {

		// The background is drawn first so the text and buttons land on top of it.
		spriteBatch.draw(AssetLoader.textureGUIBackground_01, 0, 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);

		if (!showMission) {
			AssetLoader.bubbleFont.draw(spriteBatch, "" + currentScore, 0, 1140, AssetLoader.GAME_WIDTH, Align.center, true);
		} else {
			bEffect.draw(spriteBatch);
			AssetLoader.bubbleFont.setColor(Color.RED);
			AssetLoader.bubbleFont.draw(spriteBatch, "Completed Mission", 0, 1140, AssetLoader.GAME_WIDTH, Align.center, true);
			// The font is shared through AssetLoader, so its color goes back to white for every
			// later draw.
			AssetLoader.bubbleFont.setColor(Color.WHITE);
		}

		// Jelly-Coins
		AssetLoader.bubbleFont.getData().setScale(0.8f, 0.8f);
		AssetLoader.bubbleFont.draw(spriteBatch, "" + currentMoney + " $", 32, 1240);
		AssetLoader.bubbleFont.getData().setScale(0.5f, 0.5f);
		// Trash-able price
		AssetLoader.bubbleFont.draw(spriteBatch, "" + AssetLoader.useTrashcanPrice + " $", 64, 90, 96,
				Align.center, true);
		// Destroy-able price
		AssetLoader.bubbleFont.draw(spriteBatch, "" + AssetLoader.useDestroyPrice + " $", 544, 90, 96,
				Align.center, true);
		// Resetting the shared font scale to 1 keeps other screens from inheriting the 0.5 size.
		AssetLoader.bubbleFont.getData().setScale(1.0f, 1.0f);

		// Draw Buttons

		super.draw(spriteBatch);
	}

	/**
	 * Add score for calculation the amount of explosed bubbles for focus <br>
	 * Will not be set the new field but add
	 */
	public void addScore(int score) {
		// This adds to the target rather than setting it; update then lets the shown score catch
		// up.
		this.newScore += score;
	}

	/**
	 * Returns the target total, not the partly animated value that is drawn.
	 */
	public int getScore() {
		return newScore;
	}

	public boolean isShowMission() {
		return showMission;
	}

}
