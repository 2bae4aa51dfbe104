/*
 * Runs the piece of one or two jellies that the player drags from above the board onto the
 * help-screen tilemap. A touch inside the piece's box starts a press. While the press lasts,
 * update counts the timer; once the timer fires, the press becomes a hold, and holdStructure then
 * makes the jellies follow the finger and marks the target tiles. Letting go without a hold turns
 * a pair. Letting go of a hold over free tiles hands the jellies to the tilemap, and the next
 * update rolls a random new piece. In destroy mode a tap clears a tile for coins instead.
 */
package de.fentato.jelly.screen.help;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Tilemap.Jelly;
import de.fentato.jelly.Tilemap.Point;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

public class PickupStructureHelp {

	/**
	 * Touch area of the piece, a square of numberOfJellies*jellySize whose y starts half a jelly
	 * before yPos. It is rebuilt every update, so it follows xPos and yPos while dragging.
	 */
	private Rectangle boundaryBox;
	
	private int xPos = 0;
	private int yPos = 0;
	
	/**
	 * Resting spot the piece snaps back to in update whenever it is neither pressed nor held.
	 */
	private int xPosOrigin = 0;
	private int yPosOrigin = 0;
	
	/**
	 * Last touch point, set on touch down and on every drag; update uses it to place the jellies
	 * when a hold begins.
	 */
	private int sX = 0;
	private int sY = 0;
	
	private int numberOfJellies= 0;
	
	/**
	 * Pair orientation 0 to 7, advanced one step per tap by rotate. Even values are straight (side
	 * by side or stacked) and odd values are diagonal halfway steps.
	 */
	private int rotation = 0;

	private TilemapHelp tilemap;
	
	/**
	 * Hold delay: it ticks only while pressed and is reset to zero on every release.
	 */
	private Timer timer = new Timer(0,8);
	
	private ArrayList<Jelly> jellies = new ArrayList<Jelly>();
	
	private boolean isPressed = false; 
	private boolean isHold = false; 
	private boolean isPlaceable = false;
	private boolean isRotateable = false;
	private boolean isVisible = true;
	/**
	 * Set once a piece is placed; the next update then rolls a new piece and clears the flag.
	 */
	private boolean shouldRollRandom = false;
	
	private Random random = new Random();
	
	private SoundEffect sound_place;
	private SoundEffect sound_rotate;
	
	/**
	 * Default only; the constructor replaces it with the tilemap's jelly width.
	 */
	private int jellySize = 128;
	
	public PickupStructureHelp(TilemapHelp tilemap){

		sound_place = new SoundEffect(AssetLoader.sE_place);
		sound_rotate = new SoundEffect(AssetLoader.sE_rotate);
		
		this.tilemap = tilemap;
		jellySize = tilemap.getJellyWidth();
		xPos = (AssetLoader.GAME_WIDTH - jellySize*1)/2;
		yPos = 96;
		xPosOrigin = xPos;
		yPosOrigin = yPos;
		
		// Tasks 0 and 1 start with one type-0 jelly, task 2 with a pair of types 0 and 1, and task
		// 3 with one type-4 jelly; any other task value installs no piece.
		if(tilemap.getCurrentTask()== 0 || tilemap.getCurrentTask()== 1){
			setJelly(new Jelly(xPos,yPos,jellySize,jellySize,0), null,1);
		}else if(tilemap.getCurrentTask()== 2){
			xPos = (AssetLoader.GAME_WIDTH - jellySize*2)/2;
			yPos = 96;
			xPosOrigin = xPos;
			yPosOrigin = yPos;
			setJelly(new Jelly(xPos,yPos,jellySize,jellySize,0), new Jelly(xPos+jellySize,yPos,jellySize,jellySize,1),2);
		}else if(tilemap.getCurrentTask()== 3){
			setJelly(new Jelly(xPos,yPos,jellySize,jellySize,4), null,1);
		}
	}
	
	/**
	 * Installs a fixed piece. A number of 1 keeps only the first jelly; any other value adds both.
	 * The piece is recentred; for example, with a game width of 768 and jellySize 128, a pair gets
	 * xPos (768-256)/2 = 256. Rotation resets to 0 to match the side-by-side layout passed in.
	 */
	public void setJelly(Jelly jelly1, Jelly jelly2, int number){
		rotation = 0;
		numberOfJellies= number;
		xPos = (AssetLoader.GAME_WIDTH - numberOfJellies*jellySize)/2;
		yPos = 96;
		xPosOrigin = xPos;
		yPosOrigin = yPos;
		jellies = new ArrayList<Jelly>();
		if(numberOfJellies==1){
			isRotateable = false;
			jellies.add(jelly1);
		}else{
			isRotateable = true;
			jellies.add(jelly1);
			jellies.add(jelly2);
		}
		boundaryBox = new Rectangle(xPos,yPos-(jellySize/2),numberOfJellies*jellySize,numberOfJellies*jellySize);
		shouldRollRandom = false;
	}
	
	/**
	 * Allows a pair only when countDoubleFree reports a spot for one, and then picks one or two
	 * jellies with even odds; otherwise the piece is a single. The second jelly is offset one
	 * jelly width to the right.
	 */
	public void rollRandom(){
		rotation = 0;
		if(tilemap.countDoubleFree()>0){
			numberOfJellies = random.nextInt(2)+1;
		}else{
			numberOfJellies = 1;
		}
		xPos = (AssetLoader.GAME_WIDTH - numberOfJellies*jellySize)/2;
		yPos = 96;
		xPosOrigin = xPos;
		yPosOrigin = yPos;
		jellies = new ArrayList<Jelly>();
		if(numberOfJellies==1){
			isRotateable = false;
			jellies.add(randomJelly(0));
		}else{
			isRotateable = true;
			jellies.add(randomJelly(0));
			jellies.add(randomJelly(jellySize));
		}
		boundaryBox = new Rectangle(xPos,yPos-(jellySize/2),numberOfJellies*jellySize,numberOfJellies*jellySize);
		shouldRollRandom = false;
	}
	
	/**
	 * Picks a type from a roll of 0 to 99: 35% type 0, 30% type 1, 20% type 2, 12% type 3 and 3%
	 * type 4. Each earlier branch returns, so the ranges never overlap.
	 */
	private Jelly randomJelly(int xOff){
		int roll = random.nextInt(100);
		if(roll<35){
			return new Jelly(xPos+xOff,yPos,jellySize,jellySize,0);
		}else if(roll<65){
			return new Jelly(xPos+xOff,yPos,jellySize,jellySize,1);
		}if(roll<85){
			return new Jelly(xPos+xOff,yPos,jellySize,jellySize,2);
		}else if(roll<97){
			return new Jelly(xPos+xOff,yPos,jellySize,jellySize,3);
		}
		return new Jelly(xPos+xOff,yPos,jellySize,jellySize,4);
	}

	/**
	 * Returns true only when a press on the piece starts; a tap in destroy mode returns false even
	 * if it destroys a tile. Picking up is blocked while the piece is hidden, in destroy mode, or
	 * once the task is completed.
	 */
	public boolean isTouchDown(int screenX, int screenY) {
		if(isVisible && !AssetLoader.usedDestroy && !tilemap.isTaskCompleted()){
			// Clears any tile highlight left over from an earlier drag.
			tilemap.setSelection(new Point(-1,-1), new Point(-1,-1));
			
			if(boundaryBox.contains(screenX, screenY)){
				isPressed = true;
	
				sX = screenX;
				sY = screenY;
				
				// sX and sY were just set to the touch point, so screenX - sX and screenY - sY are
				// zero. The offset origin is therefore the jelly position moved half a jelly up in
				// x and half a jelly down in y.
				if (numberOfJellies == 1) {
					int handXOffset = tilemap.getJellyWidth() / 2;
					int handYOffset = -tilemap.getJellyWidth() / 2;
					jellies.get(0).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset,
							jellies.get(0).getY() + screenY - sY + handYOffset);

				} else {
					int handXOffset = tilemap.getJellyWidth() / 2;
					int handYOffset = -tilemap.getJellyWidth() / 2;
					// Takes the origin from the jelly on the anchor tile. In rotations 0, 1, 6 and
					// 7, getRotationJelly_1 returns the anchor unchanged, so jelly 0 sits there;
					// in rotations 2 to 5, getRotationJelly_2 does, so jelly 1 sits there. Both
					// jellies share that origin and so move as one.
					if (rotation == 0 || rotation == 1 || rotation == 6 || rotation == 7) {
						jellies.get(0).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset,
								jellies.get(0).getY() + screenY - sY + handYOffset);
						jellies.get(1).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset,
								jellies.get(0).getY() + screenY - sY + handYOffset);
					} else {
						jellies.get(0).setOffsetOrigin(jellies.get(1).getX() + screenX - sX + handXOffset,
								jellies.get(1).getY() + screenY - sY + handYOffset);
						jellies.get(1).setOffsetOrigin(jellies.get(1).getX() + screenX - sX + handXOffset,
								jellies.get(1).getY() + screenY - sY + handYOffset);
					}
				}

				return true;
							
			}
		}
		// A destroy click needs at least the price in coins. Destroy mode ends once coins fall
		// below the price.
		if(AssetLoader.usedDestroy && AssetLoader.jellyCoins>=AssetLoader.useDestroyPrice ){
			
			int xTile = (screenX - tilemap.getXStart()) / tilemap.getTileWidth();
	        int yTile = (screenY - tilemap.getYStart()) / tilemap.getTileWidth();

	        // Integer division truncates toward zero, so a tap 10 pixels left of the board would
	        // give -10/128 = 0 and hit column 0. Forcing -1 lets the bounds test below reject it.
	        if(screenX - tilemap.getXStart()<0){
	        	xTile = -1;
	        }
	        
	        if(screenY - tilemap.getYStart()<0){
	        	yTile = -1;
	        } 
	        
	      
	        if (xTile >= 0 && xTile < tilemap.getMapWidth() && yTile >= 0
	                && yTile < tilemap.getMapHeight()) {
	        	
	        	tilemap.getTile(xTile, yTile).destroyClick();
	        	// Coins are charged whenever a tile inside the map is hit, even if that tile was
	        	// empty.
	        	AssetLoader.addMoney(-AssetLoader.useDestroyPrice);
	        	if(AssetLoader.jellyCoins<AssetLoader.useDestroyPrice){
	        		AssetLoader.usedDestroy = false;
	        	}
	        }
		}
		return false;
	}

	/**
	 * Returns true only for a release inside the box that ends a press. Both paths clear the hold,
	 * reset the timer and drop the tile highlight.
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		if (boundaryBox.contains(screenX, screenY) && isPressed) {
			isPressed = false;
			// A release before the timer fired counts as a tap and turns the piece. rotate does
			// nothing to a single jelly, so only a pair plays the sound.
			if (!isHold) {
				rotate();
				if (numberOfJellies == 2) {
					sound_rotate.play(1f);
				}
			}else {
				// Places only if the selected tile lies on the map and is empty. An off-board or
				// (-1,-1) selection places nothing, and update then snaps the piece back.
				if(numberOfJellies==1){
					if (tilemap.getSelectionPoint_1().getX() >= 0
							&& tilemap.getSelectionPoint_1().getX() < tilemap.getMapWidth()
							&& tilemap.getSelectionPoint_1().getY() >= 0
							&& tilemap.getSelectionPoint_1().getY() < tilemap.getMapHeight()) {
						if (!tilemap.getTile(tilemap.getSelectionPoint_1().getX(), tilemap.getSelectionPoint_1().getY()).isPlaced()) {
							sound_place.play(1f);
							tilemap.setJellies(jellies.get(0), null);
							shouldRollRandom = true;
							isVisible = false;
						}
					}
				}else{
					// A pair needs both of its tiles on the map and both empty, so a pair half off
					// the board is not placed at all.
					if (tilemap.getSelectionPoint_1().getX()>=0 && tilemap.getSelectionPoint_1().getX()<tilemap.getMapWidth() &&
							tilemap.getSelectionPoint_1().getY()>=0 && tilemap.getSelectionPoint_1().getY()<tilemap.getMapHeight() &&
							tilemap.getSelectionPoint_2().getX()>=0 && tilemap.getSelectionPoint_2().getX()<tilemap.getMapWidth() &&
							tilemap.getSelectionPoint_2().getY()>=0 && tilemap.getSelectionPoint_2().getY()<tilemap.getMapHeight()
							){
	        					
						if(!tilemap.getTile(tilemap.getSelectionPoint_1().getX(), tilemap.getSelectionPoint_1().getY()).isPlaced() &&
						   !tilemap.getTile(tilemap.getSelectionPoint_2().getX(), tilemap.getSelectionPoint_2().getY()).isPlaced()	
		        			
		        					){
							sound_place.play(1f);										
							tilemap.setJellies(jellies.get(0), jellies.get(1));
							shouldRollRandom = true;
							isVisible = false;
						}			
	     				
					}
				}
			}
			isHold = false;
			timer.setTime(0);
			tilemap.setSelection(new Point(-1,-1), new Point(-1,-1));
			return true;
			
		} else {
			isPressed = false;
			isHold = false;
			timer.setTime(0);
			tilemap.setSelection(new Point(-1,-1), new Point(-1,-1));
			return false;
		}

	}

	/**
	 * Called on drag, and does nothing until update has turned the press into a hold. It moves the
	 * box with the finger and marks the tiles the piece would take.
	 */
	public void holdStructure(int screenX, int screenY) {

		if (isHold) {
			xPos = (screenX-32);
			yPos = (screenY);
			
			sX = screenX;
			sY = screenY;
			
			// Probes one tile width further along y than the finger, so the marked tile is one row
			// away from the touch point.
			screenY+=tilemap.getTileWidth();
			
			int xTile = (screenX - tilemap.getXStart()) / tilemap.getTileWidth();
	        int yTile = (screenY - tilemap.getYStart()) / tilemap.getTileWidth();

	        if(screenX - tilemap.getXStart()<0){
	        	xTile = -1;
	        }
	        
	        if(screenY - tilemap.getYStart()<0){
	        	yTile = -1;
	        }      
	        
	        if(numberOfJellies==1){
	        	jellies.get(0).setOffset(screenX, screenY);
	        	tilemap.setSelection(new Point(xTile, yTile), new Point(-1,-1));
	        }else{
	        	jellies.get(0).setOffset(screenX, screenY);
	        	jellies.get(1).setOffset(screenX, screenY);
	        	// The anchor tile goes through the rotation tables to give each jelly's tile; for
	        	// example, at rotation 3 jelly 0 takes (x+1, y+1) and jelly 1 takes (x, y).
	        	tilemap.setSelection(getRotationJelly_1(new Point(xTile,yTile), rotation),getRotationJelly_2(new Point(xTile,yTile), rotation));
	        	
	        }
			
		}
	
	}
	
	/**
	 * Tile of jelly 0 for an anchor tile and rotation. Unknown rotations give (-1,-1), which the
	 * bounds checks in isTouchUp treat as off the map.
	 */
	private Point getRotationJelly_1(Point point, int rotation) {

		switch (rotation) {
		case 0:
			return new Point(point.getX(), point.getY());
		case 1:
			return new Point(point.getX(), point.getY());
		case 2:
			return new Point(point.getX(), point.getY() + 1);
		case 3:
			return new Point(point.getX() + 1, point.getY() + 1);
		case 4:
			return new Point(point.getX() + 1, point.getY());
		case 5:
			return new Point(point.getX() + 1, point.getY() - 1);
		case 6:
			return new Point(point.getX(), point.getY());
		case 7:
			return new Point(point.getX(), point.getY());
		default:
			return new Point(-1, -1);
		}
	}

	/**
	 * Counterpart for jelly 1; in every rotation one of the two tables returns the anchor itself.
	 */
	private Point getRotationJelly_2(Point point, int rotation) {

		switch (rotation) {
		case 0:
			return new Point(point.getX() + 1, point.getY());
		case 1:
			return new Point(point.getX() + 1, point.getY() - 1);
		case 2:
			return new Point(point.getX(), point.getY());
		case 3:
			return new Point(point.getX(), point.getY());
		case 4:
			return new Point(point.getX(), point.getY());
		case 5:
			return new Point(point.getX(), point.getY());
		case 6:
			return new Point(point.getX(), point.getY() + 1);
		case 7:
			return new Point(point.getX() + 1, point.getY() + 1);
		default:
			return new Point(-1, -1);
		}
	}
	
	
	/**
	 * Each tap shifts the two jellies half a jelly in opposite directions, so two taps make a
	 * quarter turn. With S = jellySize, jelly 0 at (0,0) and jelly 1 at (S,0), rotation 2 puts
	 * both at x = S/2, one over the other. Rotation 4 swaps them to (S,0) and (0,0). After step 7
	 * the shifts sum to zero, back at the start.
	 */
	private void rotate(){
		if(numberOfJellies==2){
			if (rotation == 0) {
				jellies.get(0).incrementPosition(0, jellySize / 2);
				jellies.get(1).incrementPosition(0, -jellySize / 2);
				rotation = 1;
			} else if (rotation == 1) {
				jellies.get(0).incrementPosition(jellySize / 2, 0);
				jellies.get(1).incrementPosition(-jellySize / 2, 0);
				rotation = 2;
			} else if (rotation == 2) {
				jellies.get(0).incrementPosition(jellySize / 2, 0);
				jellies.get(1).incrementPosition(-jellySize / 2, 0);
				rotation = 3;
			} else if (rotation == 3) {
				jellies.get(0).incrementPosition(0, -jellySize / 2);
				jellies.get(1).incrementPosition(0, jellySize / 2);
				rotation = 4;
			} else if (rotation == 4) {
				jellies.get(0).incrementPosition(0, -jellySize / 2);
				jellies.get(1).incrementPosition(0, jellySize / 2);
				rotation = 5;
			} else if (rotation == 5) {
				jellies.get(0).incrementPosition(-jellySize / 2, 0);
				jellies.get(1).incrementPosition(jellySize / 2, 0);
				rotation = 6;
			} else if (rotation == 6) {
				jellies.get(0).incrementPosition(-jellySize / 2, 0);
				jellies.get(1).incrementPosition(jellySize / 2, 0);
				rotation = 7;
			} else if (rotation == 7) {
				jellies.get(0).incrementPosition(0, jellySize / 2);
				jellies.get(1).incrementPosition(0, -jellySize / 2);
				rotation = 0;
			}
			
		}
		
		
	}
	
	/**
	 * Runs every frame. It rebuilds the box from the current position, and rolls a new piece after
	 * a placement or after the trash can was used.
	 */
	public void update(float delta){
		boundaryBox = new Rectangle(xPos,yPos-(jellySize/2),numberOfJellies*jellySize,numberOfJellies*jellySize);
		if(shouldRollRandom || AssetLoader.usedTrashcan){
			rollRandom();
			AssetLoader.usedTrashcan = false;
		}
		// Visibility follows the tilemap animation, so a piece hidden on placement shows again
		// once that animation has ended.
		isVisible = tilemap.isEndOfAnimation();
		// The timer ticks only while pressed. When it fires, the press becomes a hold and the
		// jellies jump to the last touch point.
		if(isPressed){
			if(timer.update()){
				isHold = true;
				if(numberOfJellies==1){
					jellies.get(0).setOffset(sX, sY);
				}else{
					jellies.get(0).setOffset(sX, sY);
					jellies.get(1).setOffset(sX, sY);
				}
			}
		}
		// With nothing pressed or held, the piece returns to its resting spot and all drag offsets
		// are cleared, which also undoes a failed drop.
		if(!isPressed && !isPlaceable && !isHold){
			xPos = xPosOrigin;
			yPos = yPosOrigin;
			jellies.get(0).setOffsetOrigin(0,0);
			jellies.get(0).setOffset(0,0);
			sX = 0;
			sY = 0;
			if(numberOfJellies==2){
				jellies.get(1).setOffsetOrigin(0,0);
				jellies.get(1).setOffset(0,0);
			}
		}
	}
	/**
	 * Hidden in destroy mode and while the tilemap animation is still running.
	 */
	public void draw(SpriteBatch spriteBatcher, float runTime){	
		if(!AssetLoader.usedDestroy && isVisible && tilemap.isEndOfAnimation()){
			for(Jelly j : jellies){
				j.draw(spriteBatcher,runTime);
			}
		}
	}
	public boolean isRotateable() {
		return isRotateable;
	}
	
}
