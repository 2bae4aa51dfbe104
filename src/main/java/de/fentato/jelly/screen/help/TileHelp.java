/*
 * One cell of the help-screen grid: it draws its tile background and holds at most one jelly, with
 * type -1 meaning empty. setJelly fills the cell. upgrade raises the type and empties the cell
 * after type 4, and each clearing method shows a bubble explosion first. update and drawJelly pass
 * each frame on to the jelly and to the bubble effect.
 */
package de.fentato.jelly.screen.help;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Effect.BubbleEffect;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.Tilemap.Jelly;
import de.fentato.jelly.manager.AssetLoader;

import java.util.Random;

public class TileHelp {
	
	private Jelly jelly;
	private int width = 128;
	private int height = 128;
	
	private TextureRegion tR_Tile = AssetLoader.tR_Tile[0];
	
	private boolean isPlaced = false;
	private int type = -1;
	
	private Random random = new Random();
	private BubbleEffect bubbleEffect;
	
	private int xPos;
	private int yPos;
	
	private int xTile;
	private int yTile;
	
	private TilemapHelp tilemap;
	private GUIHandlerHelp guiHandler;
	
	/**
	 * The handler must be a GUIHandlerHelp, or the cast throws a ClassCastException.
	 */
	public TileHelp(int x, int y, int xTile, int yTile, TilemapHelp tilemap, GUIHandler guiHandler){
		bubbleEffect = new BubbleEffect();
		xPos = x;
		yPos = y;

		this.xTile = xTile;
		this.yTile = yTile;
		
		this.tilemap = tilemap;
		this.guiHandler = (GUIHandlerHelp)guiHandler;
	}
	
	public void update(float delta){
		bubbleEffect.update();
		if(jelly!=null){
			jelly.update(delta);
		}
	}
	public void draw(SpriteBatch spriteBatcher, float runTime){		
		spriteBatcher.draw(tR_Tile, xPos, yPos, width, height);
		   
	}
	public void drawJelly(SpriteBatch spriteBatch, float runTime) {
		if(jelly!=null){
			jelly.draw(spriteBatch,runTime);
		}
		bubbleEffect.draw(spriteBatch);
	}
	public boolean isPlaced() {
		return isPlaced;
	}
	/**
	 * Reads the type from the jelly, so the jelly must not be null.
	 */
	public void setJelly(Jelly jelly){
		this.jelly = jelly;
		type = jelly.getType();
		isPlaced = true;
	}
	
	public void startCheck() {
		tilemap.startCheck(xTile, yTile);
	}
	
	public int getType() {
		return type;
	}
	
	public Jelly getJelly() {
		return jelly;
	}

	/**
	 * Below type 4 the jelly moves one type up (for example, 2 becomes 3), and the explosion uses
	 * the new type. At type 4 the explosion plays and the cell is emptied. An empty cell is left
	 * unchanged.
	 */
	public void upgrade() {
		if (jelly != null) {
			if (type < 4) {
				type++;
				jelly.setType(type);
				isPlaced = true;
				bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion);
				jelly.setFalling();
			} else {
				bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion);
				
				type = -1;
				jelly = null;
				isPlaced = false;
			}
		}
	}

	/**
	 * Does nothing on an empty cell, so no effect plays there.
	 */
	public void destroy() {
		if (type != -1) {
			bubbleEffect.addEffect(xPos, yPos, width, height, type,
					BubbleEffect.Type.Explosion);
			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}

	public void destroyClick() {
		if(type!=-1){
			bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion);
			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}
	public void destroyGameOver(){
		if(type!=-1){
			bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion);
			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}
}
