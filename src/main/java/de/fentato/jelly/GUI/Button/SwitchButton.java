package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.manager.AssetLoader;

/**
 * Button class that will be the switch between on/off,up/down, left/right ect.
 */
public class SwitchButton extends Button {
    /**
     *    ON : buttonUp, OFF : buttonDown
     */
    private boolean isOn = true;
    /**
     * The click sound plays on touch down, before it is known whether the release will toggle.
     */
    private SoundEffect sound = new SoundEffect(AssetLoader.sE_clickButton);

    /**
     * New Switch Button
     * @param x : x position
     * @param y : y Position
     * @param width : width
     * @param height : Height
     * @param textureUp : Texture if on = true
     * @param textureDown : texture if on = false
     * @param id : button id
     */
    public SwitchButton(int x, int y, int width, int height,
                        TextureRegion textureUp, TextureRegion textureDown, boolean isOn,String id){
        super(x, y, width, height, textureUp, textureDown, id);
        this.isOn = isOn;
    }

    /**
     * Only tests the box, ignoring the press state and without toggling.
     */
    public boolean isClicked(int screenX, int screenY) {
        return boundaryBox.contains(screenX,screenY);
    }

    @Override
    public boolean isTouchDown(int screenX, int screenY) {
        boolean result = true;
        if(boundaryBox.contains(screenX,screenY)) {
            isPressed = true;
            sound.play();
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isTouchUp(int screenX, int screenY) {
        boolean result = true;
        // Toggles only on a release inside the box after a touch down inside it; any other release
        // only cancels the press.
        if(boundaryBox.contains(screenX,screenY) && (isPressed)) {
            isPressed = false;
            if(isOn) {
                isOn = false;
            }
            else {
                isOn = true;
            }
        }
        else {
            isPressed = false;
            result = false;
        }
        return result;
    }

    @Override
    public void draw(SpriteBatch spriteBatcher) {
        // Drawing follows isOn, not isPressed, so a held press shows no visual change.
        if(!isOn) {
            spriteBatcher.draw(buttonDown,xPos,yPos,width,height);
        }
        else {
            spriteBatcher.draw(buttonUp,xPos,yPos,width,height);
        }
    }

    // GET SET METHODE
    public boolean isOn() {
        return isOn;
    }

    /**
     * Sets the state without sound and without changing the press state.
     */
    public void setOn(boolean on) {
        isOn = on;
    }
}
