package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class MenuTableListener implements ClickListener
{
	final MenuScreen menu;

	MenuTableListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Hides the main buttons and opens the menu table, as Back does in render.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		menu.stage.removeActor(menu.playButton);
		menu.stage.removeActor(menu.creditsButton);
		menu.stage.removeActor(menu.adButton);
		menu.stage.removeActor(menu.noAdsButton);
		
		menu.stage.addActor(menu.menuTable);
	}
}
