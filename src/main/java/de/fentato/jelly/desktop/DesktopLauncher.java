package de.fentato.jelly.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.fentato.jelly.Main;

/**
 * Starts the game in a portrait desktop window of 9:16. The window is not resizable, because
 * AssetLoader computes the screen scale once.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Jelly");
		config.setWindowedMode(450, 800);
		config.setResizable(false);
		new Lwjgl3Application(new Main(new DesktopPlayServices()), config);
	}
}
