package de.fentato.jelly.screen.game;

import com.badlogic.gdx.InputProcessor;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.GUI.Button.SwitchButton;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.InputHandler;
import de.fentato.jelly.screen.Renderer;

/**
 * InputHandler which collects all important touch events for the GameScreen
 * 
 * @see InputHandler
 */
public class GameInputHandler extends InputHandler implements InputProcessor{
	
	/**
	 * This is remembered from the last Destroy press so update can keep its on/off look in step
	 * with AssetLoader.usedDestroy.
	 */
	SwitchButton destroyButton;
	
	public GameInputHandler(Main main, Renderer renderer) {
		super(main, renderer);
	}
	
	/***
	 * called, as soon as there is a "point" on the screen
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		
		// this hack is to transfer the touch coordinates from "Android"-world to the GUI-coordinates-system
		int dy = AssetLoader.SCREEN_HEIGHT - screenY;
		// y is flipped against SCREEN_HEIGHT, then both coordinates are scaled into the 720x1280
		// GUI space.
		int tx = scaleX(screenX);
		int ty = scaleY(dy);
		
		// While the quest log is shown, only its buttons get touches, and the game GUI and the
		// pickup are left alone.
		if(((GameRenderer)renderer).isShowQuest()){
			if(!buttonPressed){
				((GameRenderer)renderer).getGuiQuest().isTouchDown(tx, ty);
			}
			
		}else{
			// After game over, no touches reach the game GUI or the pickup.
			if(!((GameRenderer)renderer).isGameOver()){
				if(!buttonPressed){
					guiHandler.isTouchDown(tx, ty);
				}
				((GameRenderer)renderer).getPickup().isTouchDown(tx, ty);
			}

		}
		return false;
	}
	
	/***
	 * called when a touch on the screen is released
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		
		int dy = AssetLoader.SCREEN_HEIGHT - screenY;
		int tx = scaleX(screenX);
		int ty = scaleY(dy);
		
		Button currentButton = null;

		if(((GameRenderer)renderer).isShowQuest()){
			if(!buttonPressed){
				currentButton = ((GameRenderer)renderer).getGuiQuest().isTouchUp(tx, ty);
				
			}
			// Closing the quest log also clears destroy mode.
			if(currentButton != null && currentButton.getId().equals("Exit")){
				((GameRenderer)renderer).setShowQuest();
				AssetLoader.usedDestroy = false;

			}
		}else{
			if(!((GameRenderer)renderer).isGameOver()){
				if(!buttonPressed){
					currentButton = guiHandler.isTouchUp(tx, ty);
				}
				
				if(currentButton != null){
					// Home does not end the game at once. It sets a pending action that update
					// runs when the timer expires.
					if(currentButton.getId().equals("Home")){
						buttonPressed = true;
						currentAction = 1;					
					}else{
						// The trashcan can be bought only while usedTrashcan is false. Coins are
						// checked first, so paying never takes the balance below zero.
						if(!AssetLoader.usedTrashcan && currentButton.getId().equals("Trashcan")){
							if(AssetLoader.jellyCoins >= AssetLoader.useTrashcanPrice){
								main.getQuestHandler().updateMission(1, 10);
				        		AssetLoader.usedTrashcan = true;
				        		AssetLoader.addMoney(-AssetLoader.useTrashcanPrice);
							}
			        	}else if(currentButton.getId().equals("Destroy")){
							destroyButton = (SwitchButton) currentButton;
							if(AssetLoader.jellyCoins >= AssetLoader.useDestroyPrice){
								// The switch state before this tap decides the mode: off turns
								// destroy on, and on turns it off.
								if(!((SwitchButton)currentButton).isOn()){
					        		AssetLoader.usedDestroy = true;
					        	}else{
					        		AssetLoader.usedDestroy = false;
					        	}
							}
			        	}else if(currentButton.getId().equals("Quest")){
							((GameRenderer)renderer).setShowQuest();
			        		// Opening the quest log also clears destroy mode, the same as closing
			        		// it.
			        		AssetLoader.usedDestroy = false;
			        		main.getQuestHandler().checkTime();
			        	}
					}
				}
				((GameRenderer)renderer).getPickup().isTouchUp(tx, ty);
			}

		}
		return false;
	}
	
	/***
	 * called, when there is a touch but the finger is moving
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		int dy = AssetLoader.SCREEN_HEIGHT - screenY;
		int tx = scaleX(screenX);
		int ty = scaleY(dy);

		if(!((GameRenderer)renderer).isShowQuest()){
			((GameRenderer)renderer).getPickup().holdStructure(tx, ty);
		}

		return false;
	}

	/***
	 * keeps the destroy button in sync and ends the game once the
	 * delay after pressing "Home" has passed
	 */
	@Override
	public void update(){		
		
		if(destroyButton != null){
			// The button shows on while destroy mode is off, the inverse of usedDestroy.
			destroyButton.setOn(!AssetLoader.usedDestroy);
		}
		
		//checking the time. When the time is over, the pending action is handled
		if(buttonPressed && timer.update()){	
			if(currentAction == 1){
				((GameRenderer)renderer).setGameOver();
				AssetLoader.usedDestroy = false;
			}
			// These are reset so the next press starts a fresh delay.
			timer.setTime(0);
			buttonPressed = false;
		}
	}

}
