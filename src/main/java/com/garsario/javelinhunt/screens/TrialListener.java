package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class TrialListener implements ClickListener
{
	final MenuScreen menu;

	TrialListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Resumes audio, restarts the menu music, and swaps in fullVersionButton, whose listener
	 * pauses it again.
	 */
	@Override
	public void click (Actor actor,float fX,float fY )
	{
		ResourceManager.getInstance().setAudioPaused(false, menu.game);
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), menu.game);
		
		menu.stage.addActor(menu.fullVersionButton);
		menu.stage.removeActor(menu.trialButton);
	}
	
}
