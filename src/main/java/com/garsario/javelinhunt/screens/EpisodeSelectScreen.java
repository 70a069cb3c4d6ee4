/*
 * Shows a scrollable row of episode tiles over a scaled background on a 768 by 512 stretched
 * stage, and routes a tile click to the matching episode screen. The constructor builds the stage
 * and its actors once. show makes this stage the input processor and starts the episode music each
 * time the screen appears. A click on a tile goes through LevelClickListener and then
 * LevelAnimationTask, which calls switchScreen with the tile's name parsed as an int.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;

public class EpisodeSelectScreen implements Screen 
{
	private Stage stage;	
	JavelinGame game;
	private Image background;
	private Image backButton;
	private ScrollPane levelScroll;

	public EpisodeSelectScreen(JavelinGame game)
	{
		this.game = game;
		
		// All positions and sizes below are in this fixed 768 by 512 world, not in window pixels.
		stage = new Stage(new StretchViewport(768.0f, 512.0f));
		
		background = new Image(ResourceManager.getInstance().episodeBackgroundRegion);
		background.setScaleY(1.6f);
		background.setScaleX(1.6f);
		stage.addActor(background);
		
		buildUi();
	}

	private void buildUi()
	{
		backButton = new Image(ResourceManager.getInstance().backButtonRegion);
		backButton.addListener(new EpisodeBackListener(this));
		backButton.setPosition(0, 0);
		
		Table table = new Table();
        levelScroll = new ScrollPane(table);
        levelScroll.setY(0);
        levelScroll.setX(0);
        levelScroll.setWidth(768.0f);
        levelScroll.setHeight(512.0f);
        
        stage.addActor(levelScroll);
        
        table.row().expandX();
		// The names "1", "2" and "3" are what LevelAnimationTask parses into the switchScreen
		// argument; tile 3 uses the coming-soon region, and switchScreen maps 3 to no screen.
		LevelButton levelImage = new LevelButton("1", this, ResourceManager.getInstance().episode1Region);
		table.add(levelImage).pad(10);
		// Shrinks each tile to 0.85 over 0.05 seconds, the same resting scale LevelAnimationTask
		// sets after a press.
		levelImage.addAction(Actions.scaleTo(0.85f, 0.85f, 0.05f));
		
		levelImage =  new LevelButton("2", this, ResourceManager.getInstance().episode2Region);
		table.add(levelImage).pad(10);
		levelImage.addAction(Actions.scaleTo(0.85f, 0.85f, 0.05f));
		
		levelImage =  new LevelButton("3", this, ResourceManager.getInstance().episodeComingRegion);
		table.add(levelImage).pad(10);
		levelImage.addAction(Actions.scaleTo(0.85f, 0.85f, 0.05f));
		
		// Added after the scroll pane so it draws above it and is hit first by touches.
		stage.addActor(backButton);
	}

	@Override
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);		
		stage.draw();

	}
	/**
	 * Maps an episode number to a screen: 1 goes to episode1Screen and 2 goes to episode2Screen. Any
	 * other value is ignored.
	 */
	public void switchScreen (int which)
	{
		switch ( which )
		{
		case 1:
			game.setScreen(game.episode1Screen);
			break;
		case 2:
			game.setScreen(game.episode2Screen);
			break;
		default:
			break;
		}	
	}

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show() 
	{
		// Repeated on every show because each screen installs its own stage as the input
		// processor.
		Gdx.input.setInputProcessor(stage);
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"),game);
	}

	@Override
	public void hide() 
	{
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{
		stage.dispose();
	}

}
