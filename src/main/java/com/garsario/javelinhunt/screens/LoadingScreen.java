/*
 * A splash screen that loads shared resources and builds the menu and selection screens over its
 * first render calls. The first frame only draws the splash and sets pendingStart, so the splash
 * is visible before the loading work starts. The second frame starts a SoundThread, initialises
 * ResourceManager and creates the screens. The third switches to the menu and stops startSound.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;

public class LoadingScreen implements Screen {
	private JavelinGame game;
	private Stage stage;
	private Image splashImage;
	private boolean pendingStart = false;
	private boolean loaded = false;
	private boolean started = false;
	Sound startSound;
	public LoadingScreen(JavelinGame game) {
		this.game = game;
		stage = new Stage(new StretchViewport(768.0f, 512.0f));
		splashImage = new Image(new Texture(Gdx.files.internal("data/loadingAlone.png")));
		startSound = Gdx.audio.newSound(Gdx.files.internal("ms/start_sound.mp3"));
		stage.addActor(splashImage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
		// Checked before the loading block, so the switch comes one frame after loading, not in
		// the same call.
		if(started) {
			game.setScreen(game.menuScreen);
			startSound.stop();
		}
		if(pendingStart) {
			new SoundThread(this).start();
			ResourceManager.getInstance().init();
			game.menuScreen = new MenuScreen(game);
			game.episodeSelectScreen = new EpisodeSelectScreen(game);
			// episode1Screen and episode2Screen hold the level select screens for episodes 1 and 2.
			game.episode1Screen = new LevelSelectScreen(game, 1);
			game.episode2Screen = new LevelSelectScreen(game, 2);
			loaded = true;
			started = true;
			pendingStart = false;
		}
		// Takes effect on the first frame only; once loaded is true, pendingStart is never set
		// again.
		if(!loaded)
			pendingStart = true;
		

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Also frees the splash texture created in the constructor, reached through the image's
		// drawable.
		stage.dispose();
		startSound.dispose();
		((TextureRegionDrawable) splashImage.getDrawable()).getRegion().getTexture().dispose();

	}

}
