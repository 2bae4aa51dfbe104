/*
 * Handles touches on the rating prompt: a released touch is mapped into GUI space and matched to a
 * button. That button either opens the rating page and records that the player rated, or skips
 * straight to a new game. Both choices end on a fresh GameScreen.
 */
package de.fentato.jelly.screen.like;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.InputHandler;
import de.fentato.jelly.screen.Renderer;
import de.fentato.jelly.screen.game.GameScreen;

public class LikeInputHandler extends InputHandler {
    public LikeInputHandler(Main main, Renderer renderer) {
        super(main, renderer);
    }

    @Override
    public boolean touchUp(int X, int Y, int pointer, int button) {
        // libGDX counts touch Y from the top edge, so it is flipped to count from the bottom
        // before scaling.
        Y = AssetLoader.SCREEN_HEIGHT - Y;
        X = scaleX(X);
        Y = scaleY(Y);
        Button currentButton = null;

        //Ignore touches while a button action is pending
        if (!buttonPressed)
            currentButton = guiHandler.isTouchUp(X, Y);

        if (currentButton != null) {
            if (currentButton.getId().equals("Rate-Now")) {
                main.playServices.rateGame();
                // Once hasRated is set, MenuInputHandler no longer routes Play through this
                // screen.
                AssetLoader.hasRated = true;
                AssetLoader.saveOption();
                main.setScreen(new GameScreen(main));
            } else if (currentButton.getId().equals("Rate-Later")) {
                main.setScreen(new GameScreen(main));
            }
        }
        return false;
    }

}
