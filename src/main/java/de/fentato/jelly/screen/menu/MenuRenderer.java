/*
 * Draws the main menu by giving the base renderer a GUIHandlerMenu; render passes each frame
 * straight to the base class.
 */
package de.fentato.jelly.screen.menu;

import de.fentato.jelly.GUI.GUIHandlerMenu;
import de.fentato.jelly.Main;
import de.fentato.jelly.screen.Renderer;

public class MenuRenderer extends Renderer {
    public MenuRenderer(Main main) {
        super(main, new GUIHandlerMenu(main));
    }

    @Override
    public void render(float delta, float runTime) {
        super.render(delta, runTime);
    }

}
