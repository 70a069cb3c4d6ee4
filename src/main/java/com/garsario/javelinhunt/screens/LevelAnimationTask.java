/*
 * Runs on a background thread started by LevelClickListener to finish a tile press: after a pause
 * it sets the tile back to a resting scale, waits again, then posts the screen change to the
 * render thread. The tile's name picks the episode or the level.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class LevelAnimationTask implements Runnable
{
	final LevelClickListener listener;
	private final Actor target;

	LevelAnimationTask(LevelClickListener listener, Actor target) 
	{
		this.listener = listener;
		this.target = target;
	}

	@Override
	public void run() 
	{
		try 
		{
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Drops the enlarging action if it is still running, so the resting-scale action does not
		// compete with it.
		target.clearActions();
		
		if(listener.button.screen instanceof EpisodeSelectScreen)
		{
			// 0.85 matches the scale EpisodeSelectScreen gives its tiles when it builds them.
			target.addAction(Actions.scaleTo(0.85f, 0.85f, 0.05f));
		}
		if(listener.button.screen instanceof LevelSelectScreen)
		{
			target.addAction(Actions.scaleTo(1.2f, 1.2f, 0.05f));
		}
		
		try 
		{
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The actor name must parse as an int, otherwise parseInt throws NumberFormatException.
		// Switching screens makes GL calls, so it runs on the render thread.
		Gdx.app.postRunnable(() -> {
		if(listener.button.screen instanceof EpisodeSelectScreen)
		{
			((EpisodeSelectScreen)listener.button.screen).switchScreen(Integer.parseInt(target.getName()));
		}
		// levelIndex has to be set before enterGame is called, since it is the only value passed
		// to the level screen here.
		if(listener.button.screen instanceof LevelSelectScreen)
		{
			((LevelSelectScreen)listener.button.screen).levelIndex = Integer.parseInt(target.getName());
			((LevelSelectScreen)listener.button.screen).enterGame();
		}
		});
	}
}
