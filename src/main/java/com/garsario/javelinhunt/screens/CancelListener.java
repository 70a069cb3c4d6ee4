/*
 * Click handler for MenuScreen. It reads that screen's stage, button and menuTable fields
 * directly, so they must be set before any click arrives.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelListener extends ClickListener
{
	final MenuScreen menu;

	CancelListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Closes the menu table and puts the four main buttons back.
	 */
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		// addActor moves an actor that already has a parent, so a repeated click cannot put a
		// button on the stage twice.
		menu.stage.addActor(menu.playButton);
		menu.stage.addActor(menu.creditsButton);
		menu.stage.addActor(menu.adButton);
		menu.stage.addActor(menu.noAdsButton);

		menu.menuTable.remove();
	}
}
