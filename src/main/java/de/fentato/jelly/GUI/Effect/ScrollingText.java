package de.fentato.jelly.GUI.Effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.manager.AssetLoader;

/**
 * Scrolling text
 *
 * Scorlling text are moved up
 * till they reached an max Y Position.
 */
public class ScrollingText {

    private int xPos = 0, yPos = 0;
    /**
     * Moves up 1 pixel per update, so a text starting at y 0 leaves the screen after 1481 updates.
     */
    private int deltaY = 1;
    private float size = 1;
    private String text = "";
    private Color color = Color.WHITE;
    private boolean isOnScreen = true;

    /**
     * Create a new scrolling text
     *
     * @param x : x position
     * @param y : y position
     * @param size : size of the font
     * @param text : text to display
     */
    public ScrollingText(int x, int y, float size, String text) {
        xPos = x;
        yPos = y;
        this.size = size;
        this.text = text;
    }

    public ScrollingText(int x, int y, float size, String text, Color color) {
        xPos = x;
        yPos = y;
        this.size = size;
        this.text = text;
        this.color = color;
    }

    /**
     * Create a new scrolling text with the default size and color
     *
     * @param x : x position
     * @param y : y position
     * @param text : text to display
     */
    public ScrollingText(int x, int y, String text) {
        // Keeps the default scale 1 and white colour.
        xPos = x;
        yPos = y;
        this.text = text;
    }

    /**
     * Update the y position of the text till it reached y position, max
     */
    public void update() {
        yPos += deltaY;
        // Once off screen the text keeps moving; the caller decides when to discard it via
        // isOnScreen().
        if(yPos>1480) {
            isOnScreen = false;
        }
    }

    /**
     * Draw the scorlling text on spriteBatch
     * @param spriteBatch : spriteBatch of the game
     */
    public void draw(SpriteBatch spriteBatch) {
        // The font is shared, so colour and scale are set just for this draw.
        AssetLoader.bubbleFont.setColor(color);
        // Set the scorlling text size
        AssetLoader.bubbleFont.getData().setScale(size,size);
        // Centred and wrapped within a 720 pixel wide area starting at xPos.
        AssetLoader.bubbleFont.draw(spriteBatch,text,
                xPos,yPos,AssetLoader.GAME_WIDTH,Align.center, true);
        // Reset font
        AssetLoader.bubbleFont.getData().setScale(1,1);
        // Restores scale 1 and white, not the values in place before this call.
        AssetLoader.bubbleFont.setColor(Color.WHITE);
    }

    public boolean isOnScreen() {
        return isOnScreen;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Whether the text has moved up past y 426, the line where the credits stop scrolling.
     */
    public boolean isPastStopLine() {
        return (yPos>426);
    }

}
