package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import de.fentato.jelly.GUI.Effect.BubbleEffect;
import de.fentato.jelly.GUI.Timer;

/**
 * Bubble buttons are a custom tap type button.
 * When tapped, the button bursts into a bubble effect and
 * becomes usable again once the effect is over and the timer ran out.
 */
public class BubbleButton extends Button {

    /**
     * This flag is separate from the isPressed in Button and lasts the whole burst; Button's own
     * flag marks the touch down that the next touch up may complete.
     */
    private boolean isPressed = false;
    private boolean isBubbled = false;
    private BubbleEffect bEffect = new BubbleEffect();
    /**
     * Reset to 0 on each burst; it decides, with the bubble effect, when the button can be tapped
     * again.
     */
    private Timer timer = new Timer(0,140);
    private int type = 0;

    /**
     * Create a new BubbleButton
     * @param x : x position of the button
     * @param y : y position of the button
     * @param width : width of the button
     * @param height : height of the button
     * @param texture : textureRegion of the button
     * @param type : type of the button texture
     * @param id : id of the button
     */
    public BubbleButton(int x, int y, int width, int height,
                        TextureRegion texture,int type, String id){
        // The same region is passed as both textures, so buttonDown is never a different image.
        super(x, y, width, height, texture, texture, id);
        this.type = type;
        boundaryBox = new Rectangle(x, y, width, height);
    }

    /**
     * Check if the bubble was touch in the boundary box of the button
     * @param screenX : x position
     * @param screenY : y position
     * @return true if button was touch
     */
    @Override
    public boolean isTouchDown(int screenX, int screenY) {
        boolean result = false;
        // Touches are ignored while the button is bubbled, so a second tap cannot stack another
        // effect on a running one.
        if(boundaryBox.contains(screenX,screenY) && !isBubbled) {
            /**
             * A bubble was touch,
             * activate the isPressed and isBubbled boolean,
             * reset timer and create animation
             */
            isPressed = true;
            super.isPressed = true;
            isBubbled = true;
            timer.setTime(0);
            bEffect.addEffect(xPos,yPos,width,height,type, BubbleEffect.Type.Button);
            result = true;
        }
        return result;
    }

    @Override
    public boolean isTouchUp(int screenX, int screenY) {
        // Only the touch down that started the burst completes a tap; isPressed stays true until
        // update() ends the burst.
        return super.isTouchUp(screenX, screenY);
    }

    /**
     * Must be called every frame, or the button never becomes usable again.
     */
    public void update() {
        // Update animation
        bEffect.update();
        /**
         * Check if all bubbles of this button are destroyed,
         * check if timer update
         * reset isPress and isBubbled
         */
        if(bEffect.isEmpty() && timer.update()) {
            isBubbled = false;
            isPressed = false;
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatcher) {
        // While pressed, only the bubbles are drawn in place of the button texture.
        if(isPressed) {
            bEffect.draw(spriteBatcher);
        }
        else {
            spriteBatcher.draw(buttonUp, xPos, yPos, width, height);
        }
    }
}
