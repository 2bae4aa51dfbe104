package de.fentato.jelly.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.fentato.jelly.Main;

/**
 * Starts the game in a portrait desktop window of 9:16. The window is not resizable, because
 * AssetLoader computes the screen scale once, and frames are held at 60 a second, since the game's
 * timers count frames.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Jelly");
		config.setWindowedMode(450, 800);
		config.setResizable(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Main(new DesktopPlayServices()), config);
	}
}
