/*
 * Assembles the main menu from a MenuRenderer and a MenuInputHandler sharing it, and makes that
 * handler the current libGDX input processor.
 */
package de.fentato.jelly.screen.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.fentato.jelly.Main;
import de.fentato.jelly.screen.MainScreen;

public class MenuScreen extends MainScreen implements Screen{
    public MenuScreen(Main main) {
        super(main, new MenuRenderer(main));
        Gdx.input.setInputProcessor(new MenuInputHandler(main, renderer));
    }

}
