/*
 * Click listener on the play button that stops the menu music and switches to the episode select
 * screen.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class PlayListener extends ClickListener
{
	final MenuScreen menu;

	PlayListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		// Stops the track with the same name that MenuScreen.show started, since the episode
		// screen starts its own music in its show.
		ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("game_start"));
		menu.game.setScreen(menu.game.episodeSelectScreen);
	}
	
}
