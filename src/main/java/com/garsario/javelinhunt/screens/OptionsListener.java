package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class OptionsListener implements ClickListener
{
	final MenuScreen menu;

	OptionsListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Closes the menu table and puts the four main buttons back.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		menu.stage.addActor(menu.playButton);
		menu.stage.addActor(menu.creditsButton);
		menu.stage.addActor(menu.adButton);
		menu.stage.addActor(menu.noAdsButton);

		menu.stage.removeActor(menu.menuTable);
	}
}
