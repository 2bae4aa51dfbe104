/*
 * Draws the rating prompt by handing a GUIHandlerLike to the base renderer, and passes each frame
 * straight through to the base render.
 */
package de.fentato.jelly.screen.like;

import de.fentato.jelly.GUI.GUIHandlerLike;
import de.fentato.jelly.Main;
import de.fentato.jelly.screen.Renderer;

public class LikeRenderer extends Renderer {
    public LikeRenderer(Main main) {
        super(main, new GUIHandlerLike(main));
    }

    @Override
    public void render(float delta, float runTime) {
        super.render(delta, runTime);
    }

}
