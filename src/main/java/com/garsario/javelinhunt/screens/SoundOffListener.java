/*
 * Handles the click that mutes the menu. Audio pauses through ResourceManager, which also saves
 * the choice, and two MenuScreen buttons swap places on the stage so that the next click goes to
 * SoundOnListener's button.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class SoundOffListener extends ClickListener
{
	final MenuScreen menu;

	SoundOffListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		// Pauses audio and swaps in trialButton, whose listener resumes it.
		ResourceManager.getInstance().setAudioPaused(true, menu.game);
		
		menu.stage.addActor(menu.trialButton);
		menu.fullVersionButton.remove();
	}
	
}
