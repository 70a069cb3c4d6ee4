/*
 * Click listener on the menu's more-games button that forwards the click to the platform host's
 * showMoreGames method.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowAdListener extends ClickListener
{
	final MenuScreen menu;

	ShowAdListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		menu.game.host.showMoreGames();
	}
	
}
