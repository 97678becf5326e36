// Stand-in for the phone that runs the game under Robolectric: its GL (answers what libGDX asks and
// draws nothing), its media info, and its GL thread's part (hands over the 800x480 surface and draws
// frames with the clock moving). Touches and keys go through the game view as on a device.
package br.com.zalriria.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import br.com.zalriria.gameworld.GameWorld;
import br.com.zalriria.midsquares.AndroidLauncher;
import br.com.zalriria.screens.GameScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public class Device {

	/** Texture handles bound since the last frame began, that is the textures a frame drew. */
	public final Set<Integer> boundTextures = new HashSet<Integer>();
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final Object gl;
	private int lastName;

	public Device() {
		// libGDX 1.5.5 ships its desktop natives for x86 alone.
		Assume.assumeTrue("libGDX 1.5.5 has x86 natives only",
				System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"));
		// A fresh games service for each start.
		Games.Leaderboards = new Leaderboards();
		Games.Achievements = new Achievements();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		gl = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glBindTexture")) {
						boundTextures.add((Integer) args[1]);
					} else if (name.startsWith("glGet") && args != null && args[args.length - 1] instanceof IntBuffer) {
						// Compile and link status, sizes and counts all read as 1.
						IntBuffer params = (IntBuffer) args[args.length - 1];
						params.put(params.position(), 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return name.startsWith("glGen") || name.startsWith("glCreate") ? ++lastName : 1;
					}
					return type == String.class ? "" : type == boolean.class ? false : null;
				});
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		Gdx.gl = Gdx.gl20 = (GL20) gl;
		graphics.onSurfaceChanged((GL10) gl, 800, 480);
		frame();
	}

	/** Draws one frame, as the GL thread does, then lets 16 ms pass on the device. */
	public void frame() {
		boundTextures.clear();
		graphics.onDrawFrame((GL10) gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A tap at a point of the 800x480 screen, seen by the game on the next frame. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** Sends the app to the background; the GL thread draws on until libGDX has paused. */
	public void pause() throws InterruptedException {
		AtomicBoolean paused = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!paused.get()) {
				graphics.onDrawFrame((GL10) gl);
				Thread.yield();
			}
		});
		glThread.start();
		controller.pause();
		paused.set(true);
		glThread.join();
	}

	public View view() {
		return graphics.getView();
	}

	/** The world of the game screen that the launcher's game shows. */
	public GameWorld world() throws ReflectiveOperationException {
		Field world = GameScreen.class.getDeclaredField("world");
		world.setAccessible(true);
		return (GameWorld) world.get(((Game) activity.getApplicationListener()).getScreen());
	}
}
