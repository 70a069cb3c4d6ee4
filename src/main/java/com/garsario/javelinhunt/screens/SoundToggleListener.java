package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

/**
 * Swaps the up and down regions on each click so the icon follows the audio state.
 */
class SoundToggleListener implements ClickListener {

	final GameScreen screen;

	SoundToggleListener(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Showing the checked region means audio gets paused. Otherwise audio resumes and the
		// music restarts.
		if (screen.musicButton.getImage().getRegion() == screen.musicButton.getStyle().regionChecked) {
			screen.musicButton.getStyle().regionDown = ResourceManager.getInstance().soundButtonRegion;
			screen.musicButton.getStyle().regionUp = ResourceManager.getInstance().soundMuteButtonRegion;
			ResourceManager.getInstance().setAudioPaused(true, screen.game);
		} else {
			screen.musicButton.getStyle().regionDown = ResourceManager.getInstance().soundMuteButtonRegion;
			screen.musicButton.getStyle().regionUp = ResourceManager.getInstance().soundButtonRegion;
			ResourceManager.getInstance().setAudioPaused(false, screen.game);
			ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), screen.game);
		}
	}
}
