package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Basic button
 *
 * A button that can be push
 */
public class Button {

    protected int xPos = 0;
    protected int yPos = 0;
    /**
     * Fixed at construction; setPosition and addPosition never change them, and ExpandableButton
     * uses them as the expanded position.
     */
    protected int xOrigin = 0;
    protected int yOrigin = 0;
    protected int width = 0;
    protected int height = 0;
    protected String id = "";

    protected boolean isPressed = false;

    protected TextureRegion buttonUp;
    protected TextureRegion buttonDown;

    protected Rectangle boundaryBox;

    /**
     * Create a new button
     *
     * @param x : x position of the button
     * @param y : y position of the button
     * @param width : width of the button
     * @param height : height of the button
     * @param textureUp : texture region when button is not push
     * @param textureDown : texture Region when pressed
     * @param id : id of the button
     */
    public Button(int x, int y, int width, int height,
                  TextureRegion textureUp,TextureRegion textureDown, String id) {
        xPos = x;
        yPos = y;
        xOrigin = x;
        yOrigin = y;
        this.width = width;
        this.height = height;
        buttonUp = textureUp;
        buttonDown = textureDown;
        this.id = id;
        // The box is built once here and is not moved by setPosition or addPosition, so touch
        // tests keep using this rectangle.
        boundaryBox = new Rectangle(x,y,width,height);
    }

    /**
     * Check if the button was touch down in the Boundary box of the button
     *
     * @param screenX : x position of the touch
     * @param screenY : y position of the touch
     * @return true if the touch was in the Boundary box of the button
     */
    public boolean isTouchDown(int screenX, int screenY) {
        // True on any touch down inside the box, whether or not the button was already pressed.
        boolean result = true;
        if(boundaryBox.contains(screenX,screenY)) {
            isPressed = true;
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * Check if the button was touch up in the Boundary box of the button
     * A button was only press if the touchDown method was in the Boundary box
     * before the touchUp method
     *
     * @param screenX : x position of the touch
     * @param screenY : y position of the touch
     * @return true if the touch was in the Boundary box of the button
     */
    public boolean isTouchUp(int screenX, int screenY) {
        boolean result = false;
        // A press counts only if the same button saw the touch down inside its box.
        if(boundaryBox.contains(screenX,screenY) && isPressed) {
            isPressed = false;
            result = true;
        }
        else {
            // A release outside the box cancels the press, so the next release inside it does not
            // count.
            isPressed = false;
        }
        return result;
    }

    /**
     * Draw the button on the sprite batch
     * @param spriteBatch : sprite batch
     */
    public void draw(SpriteBatch spriteBatch) {
        // The down texture is shown only between a touch down and the following touch up.
        if(isPressed) {
            spriteBatch.draw(buttonDown,xPos,yPos,width,height);
        }
        else {
            spriteBatch.draw(buttonUp,xPos,yPos,width,height);
        }
    }

    // GET SET METHODS

    public String getId() {
        return id;
    }

    /**
     * Moves only the drawn position, not the boundary box or the origin.
     */
    public void setPosition(int x, int y) {
        xPos = x;
        yPos = y;
    }

    /**
     * Relative move used for animation steps, for example addPosition(-20, 0) shifts the button 20
     * to the left.
     */
    public void addPosition(int x, int y) {
        xPos += x;
        yPos += y;
    }

    public int getX() {
        return xPos;
    }

    public int getY() {
        return yPos;
    }

    public int getXOrigin() {
        return xOrigin;
    }

    public int getYOrigin() {
        return yOrigin;
    }
}
