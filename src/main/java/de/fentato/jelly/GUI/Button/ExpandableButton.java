package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;

/**
 * Button that can have multiple mini buttons
 *
 * If them button is not pressed, the mini buttons are inside the button
 * and cannot be used,
 * If the button is pressed, a animation will be started, and the mini
 * buttons will rich their end position,
 * all mini buttons can be used
 * If one mini button were touch, the mini button is returned as child button
 */
public class ExpandableButton extends Button {

    /**
     * Mini buttons are drawn and tested in list order; when several match a touch, the last one
     * wins as selected button.
     */
    private ArrayList<Button> buttonHiddenList = new ArrayList<>();
    private Button selectedButton = null;
    private SoundEffect sound = new SoundEffect(AssetLoader.sE_clickButton);

    private boolean animateExpand = false;
    private boolean animateCompact = false;
    private boolean isExpanded = false;

    /**
     * Create a new expandable button
     *
     * @param x : x Position
     * @param y : y Position
     * @param width : width of the button
     * @param height : height of the button
     * @param textureUp : texture region when button is not push
     * @param textureDown : texture Region when pressed
     * @param id : id of the button
     */
    public ExpandableButton(int x, int y, int width, int height,
                            TextureRegion textureUp,TextureRegion textureDown, String id) {
        super(x, y, width, height, textureUp, textureDown, id);
    }

    /**
     * Add new button to the expandable button
     * @param button : mini button
     */
    public void addButton(Button button) {
        // Set the position of the mini button to expandable button position
        button.setPosition(xPos, yPos);
        // Add mini button to button list
        buttonHiddenList.add(button);
    }

    /**
     * If the button was touch, mark it as pressed
     *
     * @param screenX : x position of the touch
     * @param screenY : y position of the touch
     * @return true if the boundary box of the expandable button contains.
     * False for touches on the mini buttons, which are remembered as selected button
     */
    @Override
    public boolean isTouchDown(int screenX, int screenY) {
        boolean result = true;
        // All touches are ignored while an expand or compact animation runs.
        if(!animateExpand && !animateCompact) {
            if (boundaryBox.contains(screenX, screenY)) {
                isPressed = true;
                sound.play();
                // A touch on the expandable button itself wins over the mini buttons below it.
                return result;
            }
            if (isExpanded){
                for (Button button : buttonHiddenList) {
                    // Mini buttons receive touches only when fully expanded.
                    if (button.isTouchDown(screenX, screenY)) {
                        selectedButton = button;
                    }
                }
            }
        }
        // Returns false both for mini button touches and for misses; the caller reads
        // getChildButton() to tell them apart.
        return false;
    }

    /**
     * Start the expand or compact animation, or remember the mini button that was pressed
     *
     * @param screenX : x position of the touch
     * @param screenY : y position of the touch
     * @return true if the boundary box of the expandable button contains.
     * False for touches on the mini buttons
     */
    @Override
    public boolean isTouchUp(int screenX, int screenY) {
        boolean result = true;
        // Each full tap on the expandable button toggles between expanding and compacting, and
        // clears any selected mini button.
        if(boundaryBox.contains(screenX,screenY) && (isPressed)) {
            if(!isExpanded) {
                animateExpand = true; animateCompact = false;
            }
            else {
                animateCompact = true; animateExpand = false;
            }
            selectedButton = null;
            isPressed = false;
        }
        else{
            if(isExpanded) {
                for (Button button: buttonHiddenList) {
                    // selectedButton is overwritten only on a successful release, so the value
                    // from touch down stays when the release misses.
                    if(button.isTouchUp(screenX,screenY)) {
                        selectedButton = button;
                    }
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Run the expand or compact animation,
     * otherwise update the bubble mini buttons if expandable button is expanded
     */
    public void update() {
        // Call every frame; the animation advances one step per call.
        if(animateExpand) {
            // The 0, 0 target is replaced by each mini button's origin inside animatePosition
            // while expanding.
            if (animatePosition(0, 0)) {
                isExpanded = true;
                animateExpand = false;
            }
        }
        else if(animateCompact) {
            // While compacting, the mini buttons move back onto this button's current position.
            if (animatePosition(xPos, yPos)) {
                isExpanded = false;
                animateCompact = false;
            }
        }
        else if(isExpanded) {
            for (Button button: buttonHiddenList) {
                // The exact class check leaves subclasses of BubbleButton without updates; bubble
                // buttons also get no updates during an animation.
                if(button.getClass().equals(BubbleButton.class)) {
                    ((BubbleButton)button).update();
                }
            }
        }
    }

    /**
     * Start an animation to move the mini button from
     * their old position to the end position
     *
     * @param xPos : end x position
     * @param yPos : end y position
     * @return true if the animation is end
     */
    public boolean animatePosition(int xPos, int yPos) {
        boolean allButtonInEndPosition = true;
        for(Button button : buttonHiddenList) {
            int xDest = 0;
            int yDest = 0;
            // While expanding, the passed target is replaced per button by that button's origin.
            if(animateExpand) {
                xPos = button.getXOrigin();
                yPos = button.getYOrigin();
            }
            boolean inEndPosition = true;
            int distanceX = Math.abs(button.getX()-xPos);
            int distanceY = Math.abs(button.getY()-yPos);
            if(button.getX() < xPos) {
                // Far away, each step covers a fifth of the distance; within 10 pixels it moves 1
                // pixel, so the button lands exactly on the target. Example: distance 100 moves
                // 20, then 16, then 12, and so on until under 10.
                if(distanceX<10) {
                    xDest++;
                }
                else {
                    xDest = distanceX/5;
                }
                inEndPosition = false;
            }
            else if(button.getX() > xPos) {
                if(distanceX < 10) {
                    xDest--;
                }
                else {
                    xDest -= distanceX / 5;
                }
                inEndPosition = false;
            }
            if(button.getY() < yPos) {
                if(distanceY<10) {
                    yDest++;
                }
                else {
                    yDest = distanceY/5;
                }
                inEndPosition = false;
            }
            else if(button.getY() > yPos) {
                if(distanceY<10) {
                    yDest--;
                }
                else {
                    yDest -= distanceY/5;
                }
                inEndPosition = false;
            }
            // Returns true only when every mini button already sat on its target at the start of
            // this call.
            if(!inEndPosition) {
                button.addPosition(xDest,yDest);
                allButtonInEndPosition = false;
            }
        }
        return allButtonInEndPosition;
    }

    /**
     * Draw the mini button if the expandable button is expanded
     * @param spriteBatcher : Spritebatch
     */
    @Override
    public void draw(SpriteBatch spriteBatcher) {
        // The mini buttons are drawn while pressed, expanding, expanded or compacting, because
        // isExpanded stays true until the compact animation ends.
        if(!isPressed && !animateExpand && !isExpanded) {
            spriteBatcher.draw(buttonUp,xPos,yPos,width,height);
        }
        else {
            for(Button button: buttonHiddenList) {
                button.draw(spriteBatcher);
            }
            // Drawn last so the expandable button covers mini buttons stacked beneath it.
            spriteBatcher.draw(buttonDown,xPos,yPos,width,height);
        }
    }

    // GET SET MEHTODS

    public Button getChildButton() {
        return selectedButton;
    }

    /**
     * isExpanded is set to true so that update() runs the compact animation and clears it at the
     * end, even when the button was not expanded.
     */
    public void setCompact() {
        isExpanded = true;
        animateExpand = false;
        animateCompact = true;
        selectedButton = null;
    }
}
