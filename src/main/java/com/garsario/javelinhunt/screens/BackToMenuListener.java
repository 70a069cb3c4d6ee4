package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackToMenuListener extends ClickListener
{
	final MenuScreen menu;

	BackToMenuListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Reverses HelpListener: the three buttons return, and the panel and back button go.
	 */
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		menu.stage.addActor(menu.playButton);
		menu.stage.addActor(menu.adButton);
		menu.stage.addActor(menu.noAdsButton);
		
		menu.levelsPanel.remove();
		menu.backButton.remove();
	}
	
}
