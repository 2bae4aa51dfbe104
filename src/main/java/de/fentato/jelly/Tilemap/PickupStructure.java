package de.fentato.jelly.Tilemap;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * The Class PickupStructure is the structure that can be picked up from the
 * user and placed on the tilemap. It can contain 1 or 2 jellies.
 */
public class PickupStructure {
	
	/** The boundary box. */
	private Rectangle boundaryBox;
	
	/** The x position. */
	private int xPos = 0;
	
	/** The y position. */
	private int yPos = 0;

	/** The x position origin. */
	private int xPosOrigin = 0;
	
	/** The y position origin. */
	private int yPosOrigin = 0;

	/** The start x position. */
	private int sX = 0;
	
	/** The start y position. */
	private int sY = 0;
	
	/** The number of jellies. */
	private int numberOfJellies = 0;
	
	/** The rotation of the structure. */
	private int rotation = 0;

	/** The timer. */
	private Timer timer = new Timer(0, 8);

	/** The jellies contained by the structure. */
	private ArrayList<Jelly> jellies = new ArrayList<Jelly>();

	/** The is pressed. */
	private boolean isPressed = false;
	
	/** The is hold. */
	private boolean isHold = false;
	
	/** The is placeable. */
	private boolean isPlaceable = false;
	
	/** The is rotateable. */
	private boolean isRotateable = false;
	
	/** The is visible. */
	private boolean isVisible = true;

	/** The should roll random. */
	private boolean shouldRollRandom = false;

	/** The random. */
	private Random random = new Random();

	/** The sound place. */
	private SoundEffect sound_place = new SoundEffect(AssetLoader.sE_place);
	
	/** The sound rotate. */
	private SoundEffect sound_rotate = new SoundEffect(AssetLoader.sE_rotate);

	/** The jelly size. */
	private int jellySize = 128;

	/** The tilemap. */
	private Tilemap tilemap;
	
	/** The main. */
	private Main main;

	/**
	 * Instantiates a new pickup structure.
	 *
	 * @param tilemap the tilemap to get the informations of the jellies
	 * @param main to update the missions of the quest handler
	 */
	public PickupStructure(Tilemap tilemap, Main main) {
		this.tilemap = tilemap;
		this.main = main;

		// The jelly size follows the board's tile size; 128 only holds until this line.
		jellySize = tilemap.getJellyWidth();

		rollRandom();
	}

	/**
	 * Roll a random structure. This method creates the jellies and the rotation.
	 */
	public void rollRandom() {
		rotation = 0;

		// A two-jelly piece is rolled only when the tilemap reports a free double slot; otherwise
		// the piece is always a single jelly.
		if (tilemap.countDoubleFree() > 0) {
			numberOfJellies = random.nextInt(2) + 1;
		} else {
			numberOfJellies = 1;
		}

		// This centres the piece in a 720-wide layout: one 128 jelly gives x = 296, two give x =
		// 232.
		xPos = (AssetLoader.GAME_WIDTH - (numberOfJellies * jellySize)) / 2;
		yPos = 96;

		xPosOrigin = xPos;
		yPosOrigin = yPos;

		jellies = new ArrayList<Jelly>();

		if (numberOfJellies == 1) {
			isRotateable = false;
			jellies.add(randomJelly(0));
		} else {
			isRotateable = true;
			jellies.add(randomJelly(0));
			jellies.add(randomJelly(jellySize));

			// The tilemap is told whether both jellies share a type.
			tilemap.setSameType(jellies.get(0).getType() == jellies.get(1).getType());
		}

		// The touch box is square, one jelly size per jelly, and starts half a jelly below yPos.
		// Two 128 jellies at (232, 96) give a 256x256 box from (232, 32).
		boundaryBox = new Rectangle(xPos, yPos - jellySize / 2, numberOfJellies * jellySize, numberOfJellies * jellySize);

		shouldRollRandom = false;
	}

	/**
	 * Creates a new random Jelly.
	 *
	 * @param xOff the x offset
	 * @return the jelly
	 */
	private Jelly randomJelly(int xOff) {
		// Cumulative thresholds give type 0 35%, type 1 30%, type 2 20%, type 3 12% and type 4 3%.
		int roll =  random.nextInt(100);

		return roll < 35 ? new Jelly(xPos + xOff, yPos, jellySize, jellySize, 0)
				: roll < 65 ? new Jelly(xPos + xOff, yPos, jellySize, jellySize, 1)
						: roll < 85 ? new Jelly(xPos + xOff, yPos, jellySize, jellySize, 2)
								: roll < 97 ? new Jelly(xPos + xOff, yPos, jellySize, jellySize, 3)
										: new Jelly(xPos + xOff, yPos, jellySize, jellySize, 4);
	}

	/**
	 * Gets called if the user touched the screen. Method first checks if the structure was touched, 
	 * otherwise if the user used the destroy function.
	 *
	 * @param screenX the x coordinate of the touchpoint
	 * @param screenY the y coordinate of the touchpoint
	 * @return true, if the structure was touched
	 */
	public boolean isTouchDown(int screenX, int screenY) {
		// The piece can only be grabbed while it is shown and destroy mode is off.
		if (isVisible && !AssetLoader.usedDestroy) {
			tilemap.setSelection(new Point(-1, -1), new Point(-1, -1));

			if (boundaryBox.contains(screenX, screenY)) {
				isPressed = true;
				sX = screenX;
				sY = screenY;
				
				if(numberOfJellies == 1) {
					int handXOffset = tilemap.getJellyWidth() / 2;
					int handYOffset = -tilemap.getJellyWidth() / 2;
					jellies.get(0).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset, jellies.get(0).getY() + screenY - sY + handYOffset);
				} else {
					int handXOffset = tilemap.getJellyWidth() / 2;
					int handYOffset = -tilemap.getJellyWidth() / 2;
					// In rotations 0, 1, 6 and 7 jelly 0 is the hand anchor, otherwise jelly 1.
					// Both jellies get the same origin so they move as one piece.
					if (rotation == 0 || rotation == 1 || rotation == 6 || rotation == 7) {
						jellies.get(0).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset, jellies.get(0).getY() + screenY - sY + handYOffset);
						jellies.get(1).setOffsetOrigin(jellies.get(0).getX() + screenX - sX + handXOffset, jellies.get(0).getY() + screenY - sY + handYOffset);
					} else {
						jellies.get(0).setOffsetOrigin(jellies.get(1).getX() + screenX - sX + handXOffset, jellies.get(1).getY() + screenY - sY + handYOffset);
						jellies.get(1).setOffsetOrigin(jellies.get(1).getX() + screenX - sX + handXOffset, jellies.get(1).getY() + screenY - sY + handYOffset);
					}
				}
				
				return true;
			}
		}

		// A destroy click only works while the player can still pay for it.
		if (AssetLoader.usedDestroy && AssetLoader.jellyCoins >= AssetLoader.useDestroyPrice) {
			int xTile = (screenX - tilemap.getXStart()) / tilemap.getTileWidth();
			int yTile = (screenY - tilemap.getYStart()) / tilemap.getTileWidth();
			
			// Integer division truncates toward zero, so -50 / 128 would give tile 0. Forcing -1
			// keeps touches left of or above the board off it.
			if (screenX - tilemap.getXStart() < 0) {
				xTile = -1;
			}
			
			if (screenY - tilemap.getYStart() < 0) {
				yTile = -1;
			}

			if (xTile >= 0 && xTile < tilemap.getMapWidth() && yTile >= 0 && yTile < tilemap.getMapHeight()) {
					tilemap.getTile(xTile, yTile).destroyClick();
					AssetLoader.addMoney(-AssetLoader.useDestroyPrice);
					main.getQuestHandler().updateMission(1, 11);
					
					// Destroy mode ends as soon as the next use can no longer be paid.
					if(AssetLoader.jellyCoins < AssetLoader.useDestroyPrice) AssetLoader.usedDestroy = false;
			}
		}

		return false;
	}

	/**
	 * Gets called if the used did not touch anymore. Method restores the previous state.
	 * If the state is pressed and the structure is not hold, then the structure rotates.
	 * If not, the jelly will be set on the tilemap.
	 *
	 * @param screenX the x coordinate of the touchpoint
	 * @param screenY the y coordinate of the touchpoint
	 * @return true, if the structure was pressed and released inside its boundary
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		// Only a release inside the box after a press counts; any other release just cancels.
		if (boundaryBox.contains(screenX, screenY) && isPressed) {
			isPressed = false;

			// A tap released before the hold timer fires rotates the piece. A single jelly does
			// not move, so the mission and sound apply to pairs only.
			if (!isHold) {
				rotate();
				
				if(numberOfJellies == 2) {
					main.getQuestHandler().updateMission(1, 9);
					sound_rotate.play(1f);
				}
			} else {
				if (numberOfJellies == 1) {
					// A jelly is placed only on an empty tile inside the map; otherwise the piece
					// stays and update snaps it back.
					if (tilemap.getSelectionPoint_1().getX() >= 0 && tilemap.getSelectionPoint_1().getX() < tilemap.getMapWidth() && tilemap.getSelectionPoint_1().getY() >= 0
							&& tilemap.getSelectionPoint_1().getY() < tilemap.getMapHeight()) {

						if (!tilemap.getTile(tilemap.getSelectionPoint_1().getX(), tilemap.getSelectionPoint_1().getY()).isPlaced()) {
							sound_place.play(1f);
							tilemap.setJellies(jellies.get(0), null);
							shouldRollRandom = true;
							isVisible = false;
						}
					}
				} else {
					if (tilemap.getSelectionPoint_1().getX() >= 0 && tilemap.getSelectionPoint_1().getX() < tilemap.getMapWidth() && tilemap.getSelectionPoint_1().getY() >= 0
							&& tilemap.getSelectionPoint_1().getY() < tilemap.getMapHeight()) {
						if (tilemap.getSelectionPoint_2().getX() >= 0 && tilemap.getSelectionPoint_2().getX() < tilemap.getMapWidth() && tilemap.getSelectionPoint_2().getY() >= 0
								&& tilemap.getSelectionPoint_2().getY() < tilemap.getMapHeight()) {
							if (!tilemap.getTile(tilemap.getSelectionPoint_1().getX(), tilemap.getSelectionPoint_1().getY()).isPlaced()) {
								if (!tilemap.getTile(tilemap.getSelectionPoint_2().getX(), tilemap.getSelectionPoint_2().getY()).isPlaced()) {
									sound_place.play(1f);
									tilemap.setJellies(jellies.get(0), jellies.get(1));
									// The new piece is rolled on the next update, not here.
									shouldRollRandom = true;
									isVisible = false;
								}
							}
						}
					}
				}
			}

			// Both branches clear press, hold, timer and selection so the next touch starts fresh.
			isHold = false;
			timer.setTime(0);
			tilemap.setSelection(new Point(-1, -1), new Point(-1, -1));
			return true;
		} else {
			isPressed = false;
			isHold = false;
			timer.setTime(0);
			tilemap.setSelection(new Point(-1, -1), new Point(-1, -1));
			return false;
		}
	}

	/**
	 * Method had to be called every frame while the user hold the structure. 
	 * Sets the offsets for the jellies and sets the selection of the field of the tilemap.
	 *
	 * @param screenX the x coordinate of the position
	 * @param screenY the y coordinate of the position
	 */
	public void holdStructure(int screenX, int screenY) {
		if (isHold) {
			// The touch box is rebuilt from xPos each update, so it follows the finger.
			xPos = screenX - 32;
			yPos = screenY;
			
			sX = screenX;
			sY = screenY;
			
			// The tile is picked one tile width away in y from the finger, and this shifted y is
			// also passed to setOffset.
			screenY += tilemap.getTileWidth();
			
			int xTile = (screenX - tilemap.getXStart()) / tilemap.getTileWidth();
			int yTile = (screenY - tilemap.getYStart()) / tilemap.getTileWidth();

			if (screenX - tilemap.getXStart() < 0) {
				xTile = -1;
			}
			if (screenY - tilemap.getYStart() < 0) {
				yTile = -1;
			}
			
			if (numberOfJellies == 1) {
				jellies.get(0).setOffset(screenX, screenY);
				tilemap.setSelection(new Point(xTile, yTile), new Point(-1, -1));
			} else {
				jellies.get(0).setOffset(screenX, screenY);
				jellies.get(1).setOffset(screenX, screenY);
				// The touched tile becomes the pair of target tiles for the current rotation.
				tilemap.setSelection(getRotationJelly_1(new Point(xTile, yTile), rotation), getRotationJelly_2(new Point(xTile, yTile), rotation));
			}
		}
	}

	/**
	 * Gets the rotation point of the first jelly. Cause the touchpoint has to be always at the middle.
	 * @param point the point to translate
	 * @param rotation the rotation
	 * @return the rotation jelly_1
	 */
	private Point getRotationJelly_1(Point point, int rotation) {
		// For touch tile (3,4), rotation 0 gives (3,4) and (4,4), and rotation 2 gives (3,5) and
		// (3,4). Values outside 0 to 7 give (-1,-1), which the placement bounds check rejects.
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
	 * Gets the rotation point of the second jelly. Cause the touchpoint has to be always at the middle.
	 * @param point the point to translate
	 * @param rotation the rotation
	 * @return the rotation jelly_2
	 */
	private Point getRotationJelly_2(Point point, int rotation) {
		// This is the partner of getRotationJelly_1 and must be kept in step with it for each
		// rotation value.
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
	 * Rotate the structure.
	 */
	private void rotate() {
		// Eight steps of half a jelly, moved in opposite directions, bring both jellies back to
		// their start after rotation 7.
		if (numberOfJellies == 2) {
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
	 * Update method of the structure. Sets if the structure is completely placed 
	 * so that there is a new structure to place.
	 *
	 * @param delta the delta time
	 */
	public void update(float delta) {
		// The box is rebuilt every frame from the current position; rollRandom below rebuilds it
		// again for a new piece.
		boundaryBox = new Rectangle(xPos, yPos - jellySize / 2, numberOfJellies * jellySize, numberOfJellies * jellySize);

		// The trashcan flag is consumed here, so one use rolls exactly one new piece.
		if (shouldRollRandom || AssetLoader.usedTrashcan) {
			rollRandom();
			AssetLoader.usedTrashcan = false;
		}

		// Visibility is recomputed every frame from the tilemap, overriding the false set on
		// placement.
		isVisible = tilemap.isEndOfAnimation();

		// A press turns into a hold once the timer fires while the press is still down.
		if (isPressed && timer.update()) {
			isHold = true;
			
			if (numberOfJellies == 1) {
				jellies.get(0).setOffset(sX, sY);
			} else {
				jellies.get(0).setOffset(sX, sY);
				jellies.get(1).setOffset(sX, sY);
			}
		}

		// When the piece is neither pressed nor held, it returns to its start slot and all drag
		// offsets are cleared.
		if (!isPressed) {
			if (!isPlaceable) {
				if (!isHold) {
					xPos = xPosOrigin;
					yPos = yPosOrigin;
					jellies.get(0).setOffsetOrigin(0, 0);
					jellies.get(0).setOffset(0, 0);
					
					sX = 0;
					sY = 0;
					
					if(numberOfJellies == 2) {
						jellies.get(1).setOffsetOrigin(0, 0);
						jellies.get(1).setOffset(0, 0);
					}
				}
			}
		}
	}

	/**
	 * Draw method of the structure.
	 *
	 * @param spriteBatcher the sprite batcher
	 * @param runTime the run time
	 */
	public void draw(SpriteBatch spriteBatcher, float runTime) {
		// The piece is hidden during destroy mode.
		if (!AssetLoader.usedDestroy) {
			if (isVisible && tilemap.isEndOfAnimation()) {
				for (Jelly j : jellies) {
					j.draw(spriteBatcher, runTime);
				}
			}
		}
	}

	/**
	 * Checks if the structure is rotateable.
	 *
	 * @return true, if the structure is rotateable
	 */
	public boolean isRotateable() {
		return isRotateable;
	}
}
