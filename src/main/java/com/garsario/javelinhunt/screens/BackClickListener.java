package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * Back button: returns to game.optionsScreen, the episode select screen built in LoadingScreen.
 */
class BackClickListener implements ClickListener{
	private final LevelSelectScreen owner;
	BackClickListener(LevelSelectScreen owner) {
		this.owner = owner;
		
	}
	@Override
	public void click(Actor actor, float x, float y) {
		owner.game.setScreen(owner.game.optionsScreen);
	}
}
