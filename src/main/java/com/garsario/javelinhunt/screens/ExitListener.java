package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class ExitListener implements ClickListener
{
	final MenuScreen menu;

	ExitListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Ends the application through libGDX.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		Gdx.app.exit();
	}

}
