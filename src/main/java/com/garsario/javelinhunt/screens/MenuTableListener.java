package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuTableListener extends ClickListener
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
	public void clicked(InputEvent event, float fX, float fY)
	{
		menu.playButton.remove();
		menu.creditsButton.remove();
		menu.adButton.remove();
		menu.noAdsButton.remove();
		
		menu.stage.addActor(menu.menuTable);
	}
}
