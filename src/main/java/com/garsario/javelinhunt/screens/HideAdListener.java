package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class HideAdListener implements ClickListener
{
	final MenuScreen menu;

	HideAdListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		// Delegates to the host's share action.
		menu.game.host.share();
	}
	
}
