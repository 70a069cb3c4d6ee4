/*
 * Click listener on the menu's share button that forwards the click to the platform host's share
 * method and changes no stage state.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HideAdListener extends ClickListener
{
	final MenuScreen menu;

	HideAdListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		menu.game.host.share();
	}
	
}
