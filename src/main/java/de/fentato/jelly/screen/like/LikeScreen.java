/*
 * Builds the rating screen from its renderer, then makes an input handler sharing that renderer
 * the active libGDX input processor.
 */
package de.fentato.jelly.screen.like;

import com.badlogic.gdx.Gdx;

import de.fentato.jelly.Main;
import de.fentato.jelly.screen.MainScreen;

public class LikeScreen extends MainScreen {
    public LikeScreen(Main main) {
        super(main, new LikeRenderer(main));
        Gdx.input.setInputProcessor(new LikeInputHandler(main, renderer));
    }

}
