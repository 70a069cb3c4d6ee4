package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class PlayListener implements ClickListener
{
	final MenuScreen menu;

	PlayListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Stops the menu music before switching; show() starts it again when this menu returns.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("game_start"));
		menu.game.setScreen(menu.game.optionsScreen);
	}
	
}
