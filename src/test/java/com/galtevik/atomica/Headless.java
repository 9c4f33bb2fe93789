package com.galtevik.atomica;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.galtevik.atomica.android.DesktopPlatform;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.newgame.NewGameUI;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;

/**
 * Test helper: starts AtomicaGame once per JVM under the headless backend, as the desktop launcher
 * does, with a GL stand-in. Frames and input run on the application's thread, one call at a time.
 */
public class Headless {
	public static AtomicaGame game;
	static HeadlessApplication app;
	public static MyInputPreProcessor input = new MyInputPreProcessor();
	/** Calls of Gdx.app.exit, which the application records instead of stopping. */
	public static int exits;
	/** Where the start ended: the scene and start-up step when the game first reached its menu. */
	public static Scene startScene;
	public static int startStep;

	public static GL20 gl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			String n = method.getName();
			if (n.equals("glCreateShader") || n.equals("glCreateProgram")) return 1;
			if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			Class<?> r = method.getReturnType();
			if (r == String.class) return "";
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == float.class) return 0f;
			return null;
		});
	}

	/** Starts the game to the main menu (once), the window then being 720x1280 pixels. */
	public static void start() {
		if (game == null) {
			Gdx.gl = Gdx.gl20 = gl();
			TCL.initialize(new DesktopPlatform());
			TCL.OS.name = Platform.OSName.desktop;
			game = new AtomicaGame();
			HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
			cfg.updatesPerSecond = 200;
			app = new HeadlessApplication(new ApplicationAdapter() {
				public void create() {
					game.create();
				}
			}, cfg);
			for (int i = 0; i < 1000 && SceneManager.currentScene != MainMenuScene.I; i++) {
				frames(1);
			}
			startScene = SceneManager.currentScene;
			startStep = GameInitializer.step;
			Application real = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] {Application.class}, (proxy, method, args) -> {
				if (method.getName().equals("exit")) {
					exits++;
					return null;
				}
				return method.invoke(real, args);
			});
			run(() -> game.resize(720, 1280));
		}
		frames(30);
	}

	/** Runs r on the application's thread and waits for it. */
	public static void run(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = new Throwable[1];
		Gdx.app.postRunnable(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		try {
			if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("timed out");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
		if (failure[0] != null) throw new AssertionError(failure[0]);
	}

	public static void frames(int n) {
		run(() -> {
			for (int i = 0; i < n; i++) game.render();
		});
	}

	static int px(float x) {
		return Math.round((x/C.wp + .5f)*720);
	}

	static int py(float y) {
		return Math.round((.5f - y/C.hp)*1280);
	}

	/** A touch down and up at world point x, y, a frame each, then a few frames for the scene. */
	public static void tap(float x, float y) {
		run(() -> input.touchDown(px(x), py(y), 0, 0));
		frames(1);
		run(() -> input.touchUp(px(x), py(y), 0, 0));
		frames(3);
	}

	public static void tap(MyButton b) {
		tap(b.x, b.y);
	}

	/** Marks the retire tutorial done for each test, so no tutorial text takes focus, and puts the flag back after. */
	public static TestRule retireTutorialDone() {
		return new ExternalResource() {
			boolean was;

			protected void before() {
				was = TutorialManager.completedRetireTutorial;
				TutorialManager.completedRetireTutorial = true;
			}

			protected void after() {
				TutorialManager.completedRetireTutorial = was;
			}
		};
	}

	/** Esc, as the desktop's keyboard sends it. */
	public static void esc() {
		run(() -> input.keyDown(Input.Keys.ESCAPE));
		frames(1);
	}

	/** From wherever the last test left the game, back to the main menu with no focus. */
	public static void toMainMenu() {
		start();
		run(() -> {
			C.focus = null;
			SceneManager.requestScene(MainMenuScene.I);
		});
		settle();
	}

	/** Frames until the requested scene change and its fade are over. */
	public static void settle() {
		for (int i = 0; i < 200 && (SceneManager.sceneRequested || SceneManager.fading != 0); i++) {
			frames(1);
		}
		frames(2);
	}

	/** The text a font cache lays out, with its spaces, lines run together. */
	public static String text(MyBitmapFontCache c) {
		StringBuilder s = new StringBuilder();
		for (GlyphRun r : c.g.runs)
			for (Glyph g : r.glyphs) s.append((char) g.id);
		return s.toString();
	}

	/** A character in slot id, made as "Play!" on the New Game screen makes it; on the app thread. */
	public static void character(String id, String name, DudeClass dc, boolean hard) {
		Stats.name = name;
		Stats.dc = dc;
		Stats.hard = hard;
		NewGameUI.initializeChar(id);
	}

}
