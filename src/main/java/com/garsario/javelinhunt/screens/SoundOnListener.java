/*
 * The counterpart of SoundOffListener: it unmutes the audio and swaps the same two MenuScreen
 * buttons back.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

class SoundOnListener extends ClickListener
{
	final MenuScreen menu;

	SoundOnListener (MenuScreen menu)
	{
		this.menu = menu;
	}
	
	/**
	 * Resumes audio, restarts the menu music, and swaps in fullVersionButton, whose listener
	 * pauses it again.
	 */
	@Override
	public void clicked(InputEvent event, float fX, float fY)
	{
		// Unpausing must come first, because playMusic checks the saved flag and would do nothing
		// while sound is still off.
		ResourceManager.getInstance().setAudioPaused(false, menu.game);
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), menu.game);
		
		menu.stage.addActor(menu.fullVersionButton);
		menu.trialButton.remove();
	}
	
}
