/*
 * Starts a tile press: it enlarges the clicked tile, to 1.1 on the episode screen and 2 on the
 * level screen, then hands the rest to a LevelAnimationTask on a new thread.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelClickListener extends ClickListener
{
	final LevelButton button;

	LevelClickListener(LevelButton	lb)
	{
		this.button = lb;
	}
	
	
	
	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		
		if(button.screen instanceof EpisodeSelectScreen)
		{
			event.getListenerActor().addAction(Actions.scaleTo(1.1f, 1.1f, 0.05f));
		}
		if(button.screen instanceof LevelSelectScreen)
		{
			event.getListenerActor().addAction(Actions.scaleTo(2f, 2f, 0.05f));
		}
		// One new thread per click, so this handler returns at once while the task sleeps between
		// steps.
		new Thread(new LevelAnimationTask(this, event.getListenerActor())).start();
	}
}
