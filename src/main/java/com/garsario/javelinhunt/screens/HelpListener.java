/*
 * Click listener for the menu's help button: it takes the play, more-games and share buttons off
 * the stage and adds the help panel and a back button, which BackToMenuListener reverses.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HelpListener extends ClickListener
{
	final MenuScreen menu;

	HelpListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		menu.playButton.remove();
		menu.adButton.remove();
		menu.noAdsButton.remove();
		
		menu.stage.addActor(menu.levelsPanel);
		menu.stage.addActor(menu.backButton);
	}
	
}
