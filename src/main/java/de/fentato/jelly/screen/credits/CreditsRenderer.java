/*
 * Renderer for the credits screen, built around a GUIHandlerCredits, which draws through the base
 * render unchanged.
 */
package de.fentato.jelly.screen.credits;

import de.fentato.jelly.Main;
import de.fentato.jelly.screen.Renderer;

public class CreditsRenderer extends Renderer{

	public CreditsRenderer(Main main) {
		super(main, new GUIHandlerCredits(main));
	}
	
	public void render(float delta, float runTime){
		super.render(delta, runTime);
	}

}
