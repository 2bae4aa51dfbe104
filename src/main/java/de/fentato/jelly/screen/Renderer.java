/*
 * Base renderer for one screen: it owns a camera sized to the virtual game resolution and a sprite
 * batch, forwards updates to its GUIHandler, and draws that handler in one batch pass.
 */
package de.fentato.jelly.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

public class Renderer {
	
	protected Main main;
	protected GUIHandler guiHandler;
	protected OrthographicCamera camera;
	protected SpriteBatch spriteBatch;
	
	public Renderer(Main main, GUIHandler guiHandler){
		this.main = main;
		this.guiHandler = guiHandler;
		
		// virtual resolution of the GUI
		camera = new OrthographicCamera();
		camera.setToOrtho(false, AssetLoader.GAME_WIDTH, AssetLoader.GAME_HEIGHT);
		
		spriteBatch = new SpriteBatch();
	}
	
	public void update(float delta){
		guiHandler.update(delta);
	}

	
	public void render(float delta, float runTime){
		
		// The projection is set on every frame so that drawing uses the virtual game coordinates
		// instead of window pixels.
		spriteBatch.setProjectionMatrix(camera.combined);
		
		spriteBatch.begin();

		guiHandler.draw(spriteBatch);
		
		spriteBatch.end();	
	}
	
	public GUIHandler getGUIHandler(){
		return guiHandler;
	}
}
