package com.garsario.javelinhunt;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.garsario.javelinhunt.screens.LoadingScreen;

/**
 * The game: opens the loading screen, which builds the other screens and stores them here.
 */
public class JavelinGame extends Game
{
	public final PlatformHost host;
	public Screen menuScreen;
	public Screen episodeSelectScreen;
	public Screen episode1Screen;
	public Screen episode2Screen;

	public JavelinGame(PlatformHost host)
	{
		this.host = host;
	}

	@Override
	public void create()
	{
		setScreen(new LoadingScreen(this));
	}
}
