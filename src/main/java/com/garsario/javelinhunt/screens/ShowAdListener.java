package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class ShowAdListener implements ClickListener
{
	final MenuScreen menu;

	ShowAdListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		// Delegates to the host's more-games action.
		menu.game.host.showMoreGames();
	}
	
}
