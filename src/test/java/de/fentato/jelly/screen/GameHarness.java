/*
 * Base for the game tests: a static block starts a headless libGDX application once per JVM and
 * installs mocked GL, graphics and input, so Main runs without a window. Each test begins and ends
 * with cleared preferences, deleted save files and reset AssetLoader flags. A test then calls
 * start() to build Main, steps it with frames(), and sends touches through helpers that turn GUI
 * coordinates into window ones for the input processor the current screen installed.
 */
package de.fentato.jelly.screen;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import de.fentato.jelly.Main;
import de.fentato.jelly.PlayServices;
import de.fentato.jelly.manager.AssetLoader;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the game on the headless backend in a 450x800 window, as the desktop launcher opens it.
 * Frames pass through main.render() and touches go to the input processor the screen set.
 */
public abstract class GameHarness {

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so the game advances only when a
		// test calls frames().
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// GL calls return defaults, except that shader and program creation return handle 1 and
		// status queries report a successful compile and link. This lets shader programs build
		// without a GPU.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
				return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				((IntBuffer) invocation.getArgument(2)).put(0,
						pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			return RETURNS_DEFAULTS.answer(invocation);
		});
		// Matches the 450x800 desktop window and fixes each frame at 1/60 s.
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(450);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		// MockInput gets a working processor slot because MainScreen.show reads back the processor
		// a screen set, and the touch helpers send to it.
		Gdx.input = new MockInput() {
			InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	protected static final String[] SAVES = { "quests.json", "time.json", "statistic.json" };

	protected PlayServices play = mock(PlayServices.class);
	protected Main main;

	/**
	 * Running both before and after every test keeps one test's saves, coins and flags from
	 * reaching the next, because AssetLoader keeps these flags in static fields.
	 */
	@BeforeEach
	@AfterEach
	void clearSaves() {
		prefs().clear();
		prefs().flush();
		for (String save : SAVES)
			Gdx.files.local(save).delete();
		AssetLoader.usedDestroy = AssetLoader.usedTrashcan = AssetLoader.questCompleted = false;
		AssetLoader.adLoaded = AssetLoader.shouldShowAd = AssetLoader.onlineGooglePlay = false;
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences("FentaTo.Jelly");
	}

	/** Creates Main as the launcher does; saves and preferences are set up before. */
	protected Main start() {
		// Each call makes a fresh Main; the previous one is replaced without being disposed.
		main = new Main(play);
		main.create();
		return main;
	}

	protected Renderer renderer() {
		return ((MainScreen) main.getScreen()).renderer;
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++)
			main.render();
	}

	// Touches arrive in window coordinates, y down; the arguments are GUI coordinates, y up.
	protected void down(int x, int y) {
		// Example: GUI (360, 96) becomes window (225, 740), since 360*450/720 = 225 and 800 -
		// 96*800/1280 = 740, with integer division.
		input().touchDown(x * 450 / 720, 800 - y * 800 / 1280, 0, 0);
	}

	protected void drag(int x, int y) {
		input().touchDragged(x * 450 / 720, 800 - y * 800 / 1280, 0);
	}

	protected void up(int x, int y) {
		input().touchUp(x * 450 / 720, 800 - y * 800 / 1280, 0, 0);
	}

	protected void tap(int x, int y) {
		down(x, y);
		up(x, y);
	}

	/** Presses the piece, holds it until it is picked up, drags it to (x, y) and releases it. */
	protected void dragPiece(int x, int y) {
		// Ten frames of holding pass before the drag, and one frame after the drag and after the
		// release gives the game an update to act on each.
		down(360, 96);
		frames(10);
		drag(x, y);
		frames(1);
		up(x, y);
		frames(1);
	}

	private InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
