/*
 * Drives the main menu. touchUp maps a released touch to a button; the sound, music and sign-in
 * switches act at once, but navigation buttons only record an action code. update waits for the
 * inherited timer to fire before carrying out that action, then rearms for the next touch. After
 * Play, the next screen depends on whether the tutorial has run, whether the player has rated, and
 * the GamesPlayed statistic.
 */
package de.fentato.jelly.screen.menu;

import de.fentato.jelly.GUI.Button.Button;
import de.fentato.jelly.GUI.Button.SwitchButton;
import de.fentato.jelly.GUI.GUIHandlerMenu;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.InputHandler;
import de.fentato.jelly.screen.Renderer;
import de.fentato.jelly.screen.credits.CreditsScreen;
import de.fentato.jelly.screen.game.GameScreen;
import de.fentato.jelly.screen.help.HelpScreen;
import de.fentato.jelly.screen.like.LikeScreen;

public class MenuInputHandler extends InputHandler {
    public MenuInputHandler(Main main, Renderer renderer) {
        super(main, renderer);
        AssetLoader.getHighscore();
    }

    @Override
    public boolean touchUp(int X, int Y, int pointer, int button) {
        // Touch Y counts from the top in libGDX, so it is flipped before scaling into GUI space.
        Y = AssetLoader.SCREEN_HEIGHT - Y;
        X = scaleX(X);
        Y = scaleY(Y);
        Button currentButton = null;

        //Ignore touches while a button action is pending
        if (!buttonPressed)
            currentButton = guiHandler.isTouchUp(X, Y);

        if (currentButton != null) {
            if (currentButton.getId().equals("Play")) {
                // Navigation only stores a code (1 Play, 2 leaderboard, 3 achievements, 4 help, 5
                // credits) for update to run once the timer fires. The raised flag blocks further
                // buttons until then.
                buttonPressed = true;
                currentAction = 1;
            } else if (currentButton.getId().equals("Highscore")) {
                buttonPressed = true;
                currentAction = 2;
            } else if (currentButton.getId().equals("Achievement")) {
                buttonPressed = true;
                currentAction = 3;
            } else if (currentButton.getId().equals("Help")) {
                buttonPressed = true;
                currentAction = 4;
            } else if (currentButton.getId().equals("Credits")) {
                buttonPressed = true;
                currentAction = 5;
            } else if (currentButton.getId().equals("SFX")) {
                AssetLoader.optionSettings[0] = ((SwitchButton) currentButton).isOn();
            } else if (currentButton.getId().equals("Music")) {
                AssetLoader.optionSettings[1] = ((SwitchButton) currentButton).isOn();

                // The menu track plays or stops right away to match the switch's new state.
                if (((SwitchButton) currentButton).isOn())
                    AssetLoader.musMenu.play();
                else
                    AssetLoader.musMenu.stop();
            } else if (currentButton.getId().equals("Google-Service")) {
                // Sign-in happens only when the player is neither signed in nor marked on. Any
                // other combination signs out and clears the setting, so a setting that is on
                // while signed out is also turned off.
                if (!main.getAchievementHandler().isSignedIn() && !AssetLoader.optionSettings[2]) {
                    main.getAchievementHandler().signIn();
                    AssetLoader.optionSettings[2] = true;
                } else {
                    main.getAchievementHandler().signOut();
                    AssetLoader.optionSettings[2] = false;
                }

                // The setting is stored first, then the switch is set to the stored value rather
                // than left in its own toggled state.
                AssetLoader.saveOption();
                ((SwitchButton) currentButton).setOn(AssetLoader.optionSettings[2]);
                ((GUIHandlerMenu) guiHandler).getMenuButton().setCompact();
            }
        }
        return false;
    }

    @Override
    public void update() {
        if (buttonPressed) {
            if (timer.update()) {
                // Cleared first so a flag from an earlier visit does not carry over; only the two
                // Play branches below set it again.
                AssetLoader.shouldShowAd = false;
                if (currentAction == 1) {
                    if (!AssetLoader.tutorialPlayed) {
                        AssetLoader.tutorialPlayed = true;
                        AssetLoader.saveOption();
                        main.setScreen(new HelpScreen(main));
                    } else if (!AssetLoader.hasRated && (main.getStatisticHandler().getValue("GamesPlayed") + 1) % 6 == 0) {
                        if((main.getStatisticHandler().getValue("GamesPlayed") + 1) % 2 == 0)
                            AssetLoader.shouldShowAd = true;
                        main.setScreen(new LikeScreen(main));
                    } else {
                        if((main.getStatisticHandler().getValue("GamesPlayed") + 1) % 2 == 0)
                            AssetLoader.shouldShowAd = true;
                        main.setScreen(new GameScreen(main));
                    }
                } else if (currentAction == 2) {
                    main.getAchievementHandler().showLeaderbord();
                } else if (currentAction == 3) {
                    main.getAchievementHandler().showAchievement();
                } else if (currentAction == 4) {
                    AssetLoader.tutorialPlayed = true;
                    AssetLoader.saveOption();
                    main.setScreen(new HelpScreen(main));
                } else if (currentAction == 5) {
                    main.setScreen(new CreditsScreen(main));
                }

                // Resetting the timer and the flag lets the next touch through. This matters for
                // the leaderboard and achievements, which leave the menu in place.
                timer.setTime(0);
                buttonPressed = false;
            }
        }
    }

}
