/*
 * Mutes or unmutes the game's audio from the music button in the pause popup. The button's own
 * click handling toggles its checked state first, so isChecked here already shows the new state.
 * Swapping the up and down images keeps the resting image matched to that state. Unmuting also
 * restarts the "birds" track that GameScreen.show() plays.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garsario.javelinhunt.ResourceManager;

class SoundToggleListener extends ClickListener {

	final GameScreen screen;

	SoundToggleListener(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (screen.musicButton.isChecked()) {
			screen.musicButton.getStyle().imageDown = new TextureRegionDrawable(ResourceManager.getInstance().soundButtonRegion);
			screen.musicButton.getStyle().imageUp = new TextureRegionDrawable(ResourceManager.getInstance().soundMuteButtonRegion);
			ResourceManager.getInstance().setAudioPaused(true, screen.game);
		} else {
			screen.musicButton.getStyle().imageDown = new TextureRegionDrawable(ResourceManager.getInstance().soundMuteButtonRegion);
			screen.musicButton.getStyle().imageUp = new TextureRegionDrawable(ResourceManager.getInstance().soundButtonRegion);
			ResourceManager.getInstance().setAudioPaused(false, screen.game);
			ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), screen.game);
		}
	}
}
