/*
 * Runs and draws one game round. Each update advances the game GUI, the quest overlay, the held
 * piece and the tile grid. It flags game over once the grid's animation has ended with no free
 * place left. Rendering draws the game GUI or a plain background, then the grid. After that it
 * draws either the rotate hint or destroy prompt with the held piece, or the game-over text. The
 * input handler reads and toggles the game-over and quest flags through the accessors.
 */
package de.fentato.jelly.screen.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.GUI.GUIHandlerGame;
import de.fentato.jelly.Main;
import de.fentato.jelly.Tilemap.PickupStructure;
import de.fentato.jelly.Tilemap.Tilemap;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.Renderer;

import java.util.Random;

/**
 * renderer which draws every single frame for the GameScreen
 * @see Renderer
 */
public class GameRenderer extends Renderer{

	Random random = new Random();
	
	GUIHandlerQuest guiQuest;
	
	private float rotation=0f;
	private boolean updatedMoney=false;
	Tilemap tilemap;
	private boolean isGameOver = false;
	private boolean showQuest = false;
	
	private SoundEffect soundGameOver = new SoundEffect(AssetLoader.sE_gameOver);
	
	PickupStructure pickupStructure;
	
	public GameRenderer(Main main) {
		super(main, new GUIHandlerGame(main));
		guiQuest = new GUIHandlerQuest(main);

		tilemap = new Tilemap(main, guiHandler, 5, 5, 380);
		pickupStructure = new PickupStructure(tilemap, main);
	}
	
	@Override
	public void update(float delta){
		super.update(delta);
		guiQuest.update(delta);
		pickupStructure.update(delta);
		
		tilemap.update(delta);

		// Waiting for the animation to end means a full grid only ends the round after its last
		// animation has finished.
		if(tilemap.isEndOfAnimation() && tilemap.countFreePlaces() == 0){
			isGameOver = true;
		}
	}
	
	@Override
	public void render(float delta, float runTime) {
		
		spriteBatch.setProjectionMatrix(camera.combined);
		
		spriteBatch.begin();
		
		if(!isShowQuest()){
			guiHandler.draw(spriteBatch);
		}else{
			spriteBatch.draw(AssetLoader.textureGUIBackground_01, 0 , 0, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);
		}
		
		tilemap.draw(spriteBatch, runTime);
		
		if(!isGameOver){

			if(!AssetLoader.usedDestroy){
				if(pickupStructure.isRotateable()){
					// Only a rotatable piece advances the icon by 0.5 degrees per frame, and it
					// wraps to 0 below -359; otherwise the icon is drawn still at its last angle.
					rotation -= 0.5;
					if(rotation < -359){
						rotation = 0f;
					}
					spriteBatch.draw(AssetLoader.textureGUIRotate, 230, 32, 128, 128, 256, 256, 1, 1, rotation, 0, 0, 256, 256, false, false);
				}else{
					spriteBatch.draw(AssetLoader.textureGUIRotate, 230, 32, 128, 128, 256, 256, 1, 1, rotation, 0, 0, 256, 256, false, false);

				}
			}else{
				AssetLoader.bubbleFont.setColor(Color.RED);
				AssetLoader.bubbleFont.draw(spriteBatch, "Click to destroy!", 0, 320, AssetLoader.GAME_WIDTH, Align.center, true);
				AssetLoader.bubbleFont.setColor(Color.WHITE);
			}
			pickupStructure.draw(spriteBatch, runTime);
		}else{
			AssetLoader.bubbleFont.setColor(Color.RED);
			AssetLoader.bubbleFont.draw(spriteBatch, "Game Over!", 0, 320, AssetLoader.GAME_WIDTH, Align.center, true);
			AssetLoader.bubbleFont.setColor(Color.WHITE);
			// updatedMoney makes the payout run once. Coins are the score divided by 100 in
			// integer division, so a score of 250 gives 2. The highscore, quests and achievement
			// are updated in the same pass.
			if(!updatedMoney){
				int newScore = ((GUIHandlerGame)guiHandler).getScore();
				AssetLoader.addMoney(newScore / 100);
				AssetLoader.saveHighscore(newScore);
				main.getQuestHandler().updateMission(newScore, 17);
				main.getQuestHandler().updateMission(newScore / 100, 18);
				main.getAchievementHandler().incrementAchievement(0, tilemap.getJellyPlopped());

				updatedMoney = true;
				AssetLoader.musGame.stop();
				
				soundGameOver.play(2);
				tilemap.destroyGameOver();
			}
		}
		


		// The version label is drawn at half scale at y 32, and the scale is reset afterwards
		// because the font is shared.
		AssetLoader.bubbleFont.getData().setScale(0.5f,  0.5f);
		AssetLoader.bubbleFont.draw(spriteBatch, AssetLoader.version + " ", 0, 32, AssetLoader.GAME_WIDTH, 0, true);		
		AssetLoader.bubbleFont.getData().setScale(1f,  1f);
		
		// The quest overlay is drawn last so it covers everything else drawn in this frame.
		if(showQuest){
			guiQuest.draw(spriteBatch);
		}
		
		spriteBatch.end();
		
	}
	public PickupStructure getPickup(){
		return pickupStructure;
	}
	public boolean isGameOver() {
		return isGameOver;
	}

	public void setGameOver() {
		this.isGameOver = true;
	}
	
	/**
	 * Toggles the overlay; the input handler calls it from the Quest button to open it and from
	 * the overlay's Exit button to close it.
	 */
	public void setShowQuest(){
		if(showQuest){
			showQuest = false;
		}else{
			showQuest = true;
		}
	}
	
	public boolean isShowQuest(){
		return this.showQuest;
	}
	
	public GUIHandlerQuest getGuiQuest(){
		return this.guiQuest;
	}

}
