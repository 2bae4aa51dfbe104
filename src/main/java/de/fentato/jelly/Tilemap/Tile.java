package de.fentato.jelly.Tilemap;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Effect.BubbleEffect;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.GUI.GUIHandlerGame;
import de.fentato.jelly.manager.AssetLoader;

import java.util.Random;

/**
 * The Class Tile represents one Tile of the game board. A tile has dimensions
 * and a position on the game board -> coordinates.
 */
public class Tile {

	/** The jelly. */
	private Jelly jelly;
	
	/** The width of the tile. */
	private int width = 128;
	
	/** The height. */
	private int height = 128;
	
	/** The texture region of the tile. */
	private TextureRegion tR_Tile = AssetLoader.tR_Tile[0];
	
	/** The is placed. */
	private boolean isPlaced = false;
	
	/** The type. */
	private int type = -1;
	
	/** The random. */
	private Random random = new Random();
	
	/** The bubble effect. */
	private BubbleEffect bubbleEffect = new BubbleEffect();

	/** The x position. */
	private int xPos;
	
	/** The y position. */
	private int yPos;

	/** The x tile. */
	private int xTile;
	
	/** The y tile. */
	private int yTile;

	/** The tilemap where the tile is contained. */
	private Tilemap tilemap;
	
	/** The gui handler. */
	private GUIHandlerGame guiHandler;

	/**
	 * Instantiates a new tile for the game board.
	 *
	 * @param xPos the x position on the screen
	 * @param yPos the y position on the screen
	 * @param xTile the x tile in the grid
	 * @param yTile the y tile in the grid
	 * @param tilemap the tilemap for request special methods
	 * @param guiHandler for the score
	 */
	public Tile(int xPos, int yPos, int xTile, int yTile, Tilemap tilemap, GUIHandler guiHandler) {
		this.xPos = xPos;
		this.yPos = yPos;
		this.xTile = xTile;
		this.yTile = yTile;
		this.tilemap = tilemap;
		// The handler passed in must be a GUIHandlerGame or this cast throws.
		this.guiHandler = (GUIHandlerGame) guiHandler;
	}

	/**
	 * Update method of the tile. Updates the bubble effect and if the tile has a jelly, this will be updated as well.
	 *
	 * @param delta the delta time
	 */
	public void update(float delta) {
		// The effect is updated even on an empty tile, so explosions finish after the jelly is
		// removed.
		bubbleEffect.update();

		if (jelly != null) {
			jelly.update(delta);
		}
	}

	/**
	 * Draw method of the tile.
	 * Tile will be drawn.
	 *
	 * @param spriteBatcher the sprite batcher
	 * @param runTime the run time
	 */
	public void draw(SpriteBatch spriteBatcher, float runTime) {
		spriteBatcher.draw(tR_Tile, xPos, yPos, width, height);
	}
	
	/**
	 * Draw jelly.
	 *
	 * @param spriteBatch the sprite batcher
	 * @param runTime the run time
	 */
	public void drawJelly(SpriteBatch spriteBatch, float runTime) {
		if (jelly != null) {
			jelly.draw(spriteBatch, runTime);
		}
		
		// Bubbles are drawn after the jelly so they appear on top, and they are drawn even on an
		// empty tile.
		bubbleEffect.draw(spriteBatch);
	}

	/**
	 * Checks if the tile is placed.
	 *
	 * @return true, if the tile has a jelly.
	 */
	public boolean isPlaced() {
		return isPlaced;
	}

	/**
	 * Sets the jelly and updates the gui score.
	 *
	 * @param jelly to be set on this tile
	 */
	public void setJelly(Jelly jelly) {
		// Setup jelly
		this.jelly = jelly;
		// The jelly must not be null. Placement scores 5 per level: type 0 gives 5, type 4 gives
		// 25.
		this.type = jelly.type;
		this.isPlaced = true;

		guiHandler.addScore((type + 1) * 5);
	}

	/**
	 * Update the check for this particular tile. The Tilemap and all its tiles have to check if there are tiles to destroy on the board.
	 */
	public void startCheck() {
		tilemap.startCheck(xTile, yTile);
	}

	/**
	 * Gets the type of the tile.
	 *
	 * @return type of the tile
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * Gets the jelly of the tile.
	 *
	 * @return the jelly
	 */
	public Jelly getJelly() {
		return this.jelly;
	}

	/**
	 * Upgrade method. Will be called, if a tile should switch to another type.
	 * Level ups are only possible until type 4 and will increase the score for every level.
	 * If level 4 gets upgraded, the tile will be set free again.
	 */
	public void upgrade() {
		if (jelly != null) {
			// The score is multiplied by the combo: upgrading to type 2 with combo 3 gives 3 * 5 *
			// 3 = 45.
			int combo = tilemap.getCombo();

			if (type < 4) {
				type++;
				jelly.setType(type);
				isPlaced = true;
				guiHandler.addScore((type + 1) * 5 * combo);
				bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion, false);
				// The upgraded jelly is lifted so it visibly falls back onto this tile.
				jelly.setFalling();
			} else {
				bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion, false);
				guiHandler.addScore((type + 1) * 5 * combo);

				type = -1;
				jelly = null;
				isPlaced = false;
			}
		}
	}

	/**
	 * Tile element will be destroyed.
	 * To update the gui score, we have to calculate the score.
	 */
	public void destroy() {
		// Destroying pays double the placement rate times the combo: type 4 with combo 2 gives 5 *
		// 10 * 2 = 100. Empty tiles (-1) are ignored.
		if (type != -1) {
			bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion, false);
			guiHandler.addScore((type + 1) * 10 * tilemap.getCombo());

			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}

	/**
	 * Destroy the tile after user touched the tile with the destroy function. No score is added.
	 */
	public void destroyClick() {
		// This clears the tile like destroy but adds no score.
		if (type != -1) {
			bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion, false);
			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}
	
	/**
	 * Destroy the tile because of a game over. No score is added.
	 */
	public void destroyGameOver() {
		if (type != -1) {
			bubbleEffect.addEffect(xPos, yPos, width, height, type, BubbleEffect.Type.Explosion, false);
			type = -1;
			jelly = null;
			isPlaced = false;
		}
	}
}
