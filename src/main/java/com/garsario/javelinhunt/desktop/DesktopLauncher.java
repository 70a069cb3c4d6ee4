/*
 * Builds the LWJGL3 window configuration and hands it, with a JavelinGame bound to a DesktopHost,
 * to the desktop backend.
 */
package com.garsario.javelinhunt.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.garsario.javelinhunt.JavelinGame;

/**
 * Starts the game in a 768x512 desktop window.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Javelin Hunt");
		config.setWindowedMode(768, 512);
		// The Lwjgl3Application constructor runs the game loop and returns only when the window
		// closes.
		new Lwjgl3Application(new JavelinGame(new DesktopHost()), config);
	}
}
