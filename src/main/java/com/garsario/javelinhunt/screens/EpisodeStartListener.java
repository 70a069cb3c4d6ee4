package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class EpisodeStartListener implements ClickListener
{
	final EpisodeSelectScreen screen;

	EpisodeStartListener(EpisodeSelectScreen screen)
	{
		this.screen = screen;
	}
	
	/**
	 * Stops the episode music that show() started, then returns to splashScreen.
	 */
	@Override
	public void click(Actor actor, float fX, float fY)
	{
		ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("episodeLevel"));
		screen.game.setScreen(screen.game.splashScreen);
	}
	
	
}
