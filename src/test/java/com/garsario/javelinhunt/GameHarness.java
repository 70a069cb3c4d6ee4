package com.garsario.javelinhunt;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garsario.javelinhunt.desktop.DesktopHost;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the game once per test JVM, as the desktop launcher does, in a 768x512 window with its
 * preferences under target/, and gives a player's mouse through the window's own callbacks.
 */
public final class GameHarness
{
	public static final List<String> hostLog = Collections.synchronizedList(new ArrayList<String>());
	public static final List<Screen> screens = Collections.synchronizedList(new ArrayList<Screen>());
	private static JavelinGame game;
	/** The thread the application runs on; it ends when the program does. */
	public static Thread thread;

	public static synchronized JavelinGame game()
	{
		if (game == null) {
			deleteTree(new File("target/test-prefs"));
			game = new JavelinGame(new DesktopHost()) {
				@Override
				public void create()
				{
					Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
						@Override
						public void log(String tag, String message)
						{
							hostLog.add(message);
						}
					});
					super.create();
				}

				@Override
				public void setScreen(Screen screen)
				{
					screens.add(screen);
					super.setScreen(screen);
				}
			};
			thread = new Thread(() -> {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(768, 512);
				config.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
				new Lwjgl3Application(game, config);
			});
			thread.setDaemon(true);
			thread.start();
			waitUntil(() -> game.menuScreen != null && game.getScreen() == game.menuScreen, 30000);
		}
		return game;
	}

	private static void deleteTree(File file)
	{
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
	}

	/** Runs on the render thread, between frames, and hands back what it returns. */
	public static <T> T call(Callable<T> task)
	{
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		game();
		while (Gdx.app == null)
			Thread.onSpinWait();
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		try {
			if (!done.await(30, TimeUnit.SECONDS))
				throw new AssertionError("the render thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (result[1] != null)
			throw new AssertionError(result[1]);
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void run(Runnable task)
	{
		call(() -> {
			task.run();
			return null;
		});
	}

	public static void frames(int count)
	{
		for (int i = 0; i < count; i++)
			run(() -> {});
	}

	/** Checks the condition on the render thread once a frame until it holds. */
	public static void waitUntil(BooleanSupplier condition, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
		}
	}

	private static Object field(Object owner, String name)
	{
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The window's input queue, for events with chosen times. */
	public static InputEventQueue queue()
	{
		return call(() -> (InputEventQueue) field(Gdx.input, "eventQueue"));
	}

	private static long window()
	{
		return ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
	}

	/** Moves the mouse to stage coordinates (y up), as GLFW reports it, in one frame. */
	public static void moveTo(float x, float y)
	{
		run(() -> ((GLFWCursorPosCallback) field(Gdx.input, "cursorPosCallback")).invoke(window(), x, 512 - y));
	}

	public static void button(boolean press)
	{
		run(() -> ((GLFWMouseButtonCallback) field(Gdx.input, "mouseButtonCallback")).invoke(window(),
				GLFW.GLFW_MOUSE_BUTTON_LEFT, press ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0));
	}

	/** A click at stage coordinates. */
	public static void click(float x, float y)
	{
		moveTo(x, y);
		button(true);
		button(false);
		frames(2);
	}

	/** A click on the middle of an actor, wherever its stage has put it. */
	public static void click(Actor actor)
	{
		Vector2 middle = call(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		click(middle.x, middle.y);
	}

	/** Presses at (x, y), moves by (dx, dy) a frame for the given steps, and releases there. */
	public static void drag(float x, float y, float dx, float dy, int steps)
	{
		moveTo(x, y);
		button(true);
		for (int i = 1; i <= steps; i++)
			moveTo(x + dx * i, y + dy * i);
		button(false);
		frames(2);
	}
}
