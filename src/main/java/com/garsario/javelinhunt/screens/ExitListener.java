/*
 * Click listener that quits the application through Gdx.app.exit when the exit button inside the
 * menu's quit popup table is pressed.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitListener extends ClickListener
{
	final MenuScreen menu;

	ExitListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		Gdx.app.exit();
	}

}
