package de.fentato.jelly.GUI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.fentato.jelly.GUI.Button.BubbleButton;
import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.GUI.Button.ExpandableButton;
import de.fentato.jelly.Main;

import java.util.ArrayList;

/**
 * GUI-handler maintance functions of the GUI-Class. Are providing basic methods
 * for specific GUI classes for implementing unclutter. If GUI need some nodes
 * he has the main instance, to request it.
 */
public class GUIHandler {

	protected Main main;

	public GUIHandler(Main main) {
		this.main = main;
	}

	// --------------------------------------------- //
	// ************ Button - Section **************** //
	// --------------------------------------------- //

	// ---- Main Button list for very specific GUI's
	private ArrayList<Button> buttonList = new ArrayList<Button>();

	/**
	 * Add button to list to make the update or draw methods working.
	 * 
	 * @param button
	 */
	public void addButton(Button button) {
		// List order is both draw order and touch priority: later buttons draw on top, earlier
		// ones win on touch up.
		buttonList.add(button);
	}

	/**
	 * Looking for touch down at Buttons
	 * 
	 * @param screenX
	 * @param screenY
	 */
	public void isTouchDown(int screenX, int screenY) {

		// Every button gets the touch down, with no early exit.
		for (Button tempButton : buttonList) {
			tempButton.isTouchDown(screenX, screenY);
		}
	}

	/**
	 * Looking for touch up at Buttons
	 * 
	 * @param screenX
	 * @param screenY
	 * 
	 * @return the released button, or null
	 */
	public Button isTouchUp(int screenX, int screenY) {

		// The first button that reports a release is returned.
		for (Button tempButton : buttonList) {
			//if its an ExpandButton, we have to reach the instance
			if (tempButton.getClass().equals(ExpandableButton.class)) {
				tempButton.isTouchUp(screenX, screenY);
				return ((ExpandableButton) tempButton).getChildButton();
			}
			// return current pressed button and exit the loop
			if (tempButton.isTouchUp(screenX, screenY))
				return tempButton;
		}
		return null;
	}

	public void update(float delta) {
		// Update bubble boundary
		for (Button tempButton : buttonList) {
			// Exact class match, so only BubbleButton and ExpandableButton themselves get updated
			// here.
			if (tempButton.getClass().equals(BubbleButton.class)) {
				((BubbleButton) tempButton).update();
			}
			if (tempButton.getClass().equals(ExpandableButton.class)) {
				((ExpandableButton) tempButton).update();
			}
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		// Draw Buttons
		for (Button tempButton : buttonList) {
			tempButton.draw(spriteBatch);
		}
	}

}
