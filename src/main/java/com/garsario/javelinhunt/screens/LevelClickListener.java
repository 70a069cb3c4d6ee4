package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class LevelClickListener implements ClickListener
{
	final LevelButton button;

	LevelClickListener(LevelButton	lb)
	{
		this.button = lb;
	}
	
	
	
	@Override
	public void click(Actor actor, float x, float y)
	{
		
		// The grow differs by screen: 1.1 for episodes and 2 for levels. Buttons on other screens
		// do not grow.
		if(button.screen instanceof EpisodeSelectScreen)
		{
			actor.action(ScaleTo.$(1.1f, 1.1f, 0.05f));
		}
		if(button.screen instanceof LevelSelectScreen)
		{
			actor.action(ScaleTo.$(2f, 2f, 0.05f));
		}
		// Shrinking back and navigation run on a separate thread after short sleeps, so click
		// returns at once.
		new Thread(new LevelAnimationTask(this, actor)).start();
	}
}
