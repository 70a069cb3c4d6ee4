package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class LevelsListener implements ClickListener
{
	final MenuScreen menu;

	LevelsListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * creditsButton stays on stage while the panel is open; BackToMenuListener restores the other
	 * three.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		menu.stage.removeActor(menu.playButton);
		menu.stage.removeActor(menu.adButton);
		menu.stage.removeActor(menu.noAdsButton);
		
		menu.stage.addActor(menu.levelsPanel);
		menu.stage.addActor(menu.backButton);
	}
	
}
