package de.fentato.jelly.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import de.fentato.jelly.Main;

/**
 * Base of every screen: each frame it updates the renderer and the screen's input handler, then
 * draws. The subclasses hand their input handler to Gdx.input, so it is taken from there on show.
 */
public class MainScreen implements Screen {

	protected Main main;
	protected Renderer renderer;
	private InputHandler inputHandler;
	private float runTime = 0;

	public MainScreen(Main main, Renderer renderer) {
		this.main = main;
		this.renderer = renderer;
	}

	@Override
	public void show() {
		inputHandler = (InputHandler) Gdx.input.getInputProcessor();
	}

	@Override
	public void render(float delta) {
		runTime += delta;
		renderer.update(delta);
		inputHandler.update();
		renderer.render(delta, runTime);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
