package de.fentato.jelly.Tilemap;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.manager.AssetLoader;

import java.util.Random;

/**
 * The Class Jelly. Represents one jelly, which as a type between 0 and 4. The
 * type decides the color and the score-points.
 */
public class Jelly {

	/** The animation. */
	private Animation<TextureRegion> animation; // An animation object, which determines which frame to show
	
	/** The x offset of the jelly origin. */
	private int xOff;
	
	/** The x offset origin. */
	private int xOffOrig;
	
	/** The y offset of the jelly origin. */
	private int yOff;
	
	/** The y offset origin. */
	private int yOffOrig;

	/** The x position. */
	private int xPos = 0;
	
	/** The y position. */
	private int yPos = 0;

	/** The x origin. */
	private int xOrigin = 0;
	
	/** The y origin. */
	private int yOrigin = 0;

	/** The width of the jelly. */
	protected int width = 0;
	
	/** The height of the jelly. */
	protected int height = 0;

	/** The random. */
	private Random random = new Random();
	
	/** The jump speed. */
	private float jumpSpeed = 2.5f;
	
	/** The jump height. */
	private int jumpHeight = random.nextInt(10) + 40;
	
	/** The jump timer. */
	private Timer jumpTimer = new Timer(0, random.nextInt(250) + 400);
	
	/** The is jumping. */
	private boolean isJumping = false;
	
	/** The is falling. */
	private boolean isFalling = false;
	
	/** The sound place. */
	private SoundEffect sound_place = new SoundEffect(AssetLoader.sE_place);

	/** The type of the jelly. */
	protected int type;

	/**
	 * Instantiates a new jelly.
	 *
	 * @param x the x start position
	 * @param y the y start position
	 * @param width the width
	 * @param height the height
	 * @param type the type of the jelly (animation)
	 */
	public Jelly(int x, int y, int width, int height, int type) {
		// Position and origin start equal; the origin is the resting height that falls and jumps
		// return to.
		this.xPos = x;
		this.yPos = y;
		this.xOrigin = x;
		this.yOrigin = y;
		this.width = width;
		this.height = height;
		this.type = type;

		setAnimation();
	}

	/**
	 * Sets the animation for this jelly.
	 */
	private void setAnimation() {
		// Only types 0 to 4 pick a frame set, so any other type on the first call leaves no
		// animation and setPlayMode fails.
		if (type == 0) {
			// Frame duration is rolled between 2 and 4 seconds, so jellies of one type do not
			// animate in step.
			animation = new Animation(random.nextFloat() * 2f + 2f, AssetLoader.tR_Jelly_1);
		} else if (type == 1) {
			animation = new Animation(random.nextFloat() * 2f + 2f, AssetLoader.tR_Jelly_2);
		} else if (type == 2) {
			animation = new Animation(random.nextFloat() * 2f + 2f, AssetLoader.tR_Jelly_3);
		} else if (type == 3) {
			animation = new Animation(random.nextFloat() * 2f + 2f, AssetLoader.tR_Jelly_4);
		} else if (type == 4) {
			animation = new Animation(random.nextFloat() * 2f + 2f, AssetLoader.tR_Jelly_5);
		}

		animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	/**
	 * Update method of the jelly.
	 *
	 * @param delta the delta time
	 */
	public void update(float delta) {
		if (isFalling) {
			// The fall is 40 units per update and not scaled by delta. From the 2560 lift of
			// setFalling that takes 64 updates, then the jelly snaps to its origin and plays the
			// landing sound.
			if (yPos > yOrigin) {
				yPos -= 40;
			} else {
				yPos = yOrigin;
				sound_place.play(0.1f);
				isFalling = false;
			}
		}

		// A jump starts only while grounded. The timer is reset so the next jump waits a full
		// interval again.
		if (!isJumping && jumpTimer.update()) {
			jumpTimer.setTime(0);
			isJumping = true;
		}

		if (isJumping) {
			// yPos is an int, so the float step is truncated: a speed of 2.5 adds 2 per update.
			yPos += jumpSpeed;
			jumpSpeed -= 0.005f;

			// Once past the rolled jump height, the speed turns negative and the jelly descends
			// until it reaches its origin.
			if (yPos > yOrigin + jumpHeight) {
				jumpSpeed = -1.5f;
				if (jumpSpeed < -4f) {
					jumpSpeed = -4f;
				}
			} else if (yPos <= yOrigin) {
				isJumping = false;
				jumpSpeed = 2.5f;
				yPos = yOrigin;
				sound_place.play(0.1f);
			}
		}
	}

	/**
	 * Draw method of the jelly.
	 *
	 * @param spriteBatcher the sprite batcher
	 * @param runTime the run time of the game
	 */
	public void draw(SpriteBatch spriteBatcher, float runTime) {
		// Offsets only move the drawn image; getX and getY keep returning the resting position.
		spriteBatcher.draw(animation.getKeyFrame(runTime), xPos + xOff, yPos + yOff, width, height);
	}

	/**
	 * Gets the x position of the jelly.
	 *
	 * @return the x position
	 */
	public int getX() {
		return xPos;
	}

	/**
	 * Gets the y position of the jelly.
	 *
	 * @return the y yPosition
	 */
	public int getY() {
		return yPos;
	}

	/**
	 * Increments the position of the jelly.
	 *
	 * @param x the x increment
	 * @param y the y increment
	 */
	public void incrementPosition(int x, int y) {
		this.xPos += x;
		this.yPos += y;
	}

	/**
	 * Set the jelly falling. Moves the jelly far above its origin and lets it fall back down.
	 */
	public void setFalling() {
		// The lift is 128 * 20 = 2560 units above the current position.
		yPos += 128 * 20;
		isFalling = true;
	}

	/**
	 * Sets the type. The type decides the color of the jelly.
	 *
	 * @param type the new type
	 */
	public void setType(int type) {
		this.type = type;
		setAnimation();
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Checks if the jelly is falling.
	 *
	 * @return true, if the jelly is falling
	 */
	public boolean isFalling() {
		return isFalling;
	}

	/**
	 * Sets the offset for the jelly. 
	 *
	 * @param x the x offset
	 * @param y the y offset
	 */
	public void setOffset(int x, int y) {
		// The offset is the touch minus the offset origin. With an origin of 296 + 64 = 360 and a
		// touch at 500, xOff is 140 and the jelly is drawn at 436, centred on the finger.
		this.xOff = x - xOffOrig;
		this.yOff = y - yOffOrig;
	}

	/**
	 * Sets the offset origin that should be always around the touchpoint.
	 *
	 * @param x the new x offset origin
	 * @param y the new y offset origin
	 */
	public void setOffsetOrigin(int x, int y) {
		this.xOffOrig = x;
		this.yOffOrig = y;
	}

}
