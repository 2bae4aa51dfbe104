/*
 * Builds the tutorial screen from a HelpRenderer and points libGDX input at a HelpInputHandler
 * that shares that renderer.
 */
package de.fentato.jelly.screen.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.fentato.jelly.Main;
import de.fentato.jelly.screen.MainScreen;

public class HelpScreen extends MainScreen implements Screen {

	public HelpScreen(Main main) {
		super(main, new HelpRenderer(main));
		Gdx.input.setInputProcessor(new HelpInputHandler(main, renderer));
		// Raises GamesPlayed from 0 to 1; any nonzero count is left unchanged.
		if(main.getStatisticHandler().getValue("GamesPlayed") == 0)
			main.getStatisticHandler().addStatisticValue("GamesPlayed", 1);
	}

}
