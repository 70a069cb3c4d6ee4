/*
 * Back-button handler for EpisodeSelectScreen. It reaches the game through the screen's game field
 * and the audio through the shared ResourceManager.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class EpisodeBackListener extends ClickListener
{
	final EpisodeSelectScreen screen;

	EpisodeBackListener(EpisodeSelectScreen screen)
	{
		this.screen = screen;
	}
	
	/**
	 * Stops the episode music that show() started, then returns to menuScreen.
	 */
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		// Stopped before setScreen, so this track does not keep playing into the next screen.
		ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("episodeLevel"));
		screen.game.setScreen(screen.game.menuScreen);
	}
	
	
}
