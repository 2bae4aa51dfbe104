package de.fentato.jelly.screen.credits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.fentato.jelly.Main;
import de.fentato.jelly.screen.MainScreen;

/**
 * The CreditsScreen is an implementation of the "MainScreen" and the interface Screen.
 * It uses a CreditsRenderer and a CreditsInputHandler.
 * 
 * @see GUIHandlerCredits
 */
public class CreditsScreen extends MainScreen implements Screen{

	public CreditsScreen(Main main) {
		super(main, new CreditsRenderer(main));
		// The handler needs the renderer that super just stored, so it can only be registered
		// after the super call.
		Gdx.input.setInputProcessor(new CreditsInputHandler(main, renderer));
	}

}
