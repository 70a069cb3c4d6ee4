package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Back button: returns to game.episodeSelectScreen, the episode select screen built in LoadingScreen.
 */
class BackClickListener extends ClickListener{
	private final LevelSelectScreen owner;
	BackClickListener(LevelSelectScreen owner) {
		this.owner = owner;
		
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.game.setScreen(owner.game.episodeSelectScreen);
	}
}
