/*
 * A scrolling grid of the 60 levels of one episode. show rebuilds the grid each time the screen
 * appears, counting unlocked levels from the saved star total and placing a button with its star
 * icon for each unlocked level and a lock for the rest. render then draws the level numbers over
 * the buttons until a level is chosen. enterGame creates the GameScreen on first use, reuses it
 * afterwards, and switches to it with the chosen episode and levelIndex.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.services.SaveManager;

public class LevelSelectScreen implements Screen {

	JavelinGame game;
	private Stage stage;
	private GameScreen gameScreen = null;
	private BitmapFont font;
	private Table table;
	private Image backButton;
	private ScrollPane scrollPane;
	private Image lockedImage;
	private LevelButton lastButton;
	private int episode = 0;
	int levelIndex = 0;
	private TextureRegion[] starIcons = new TextureRegion[4];
	private int unlockedLevels;
	private boolean started = false; //selected a level, now we are in waiting mode
	/**
	 * Stays false until show has filled the table; render draws nothing until then.
	 */
	private boolean ready = false;
	private Image loadingImage;
	public LevelSelectScreen(JavelinGame game, int episode) {
		this.game = game;
		// The stage uses a fixed 768 by 512 space stretched to the window, and render's text
		// placement relies on that 512.
		stage = new Stage(new StretchViewport(768.0f, 512.0f));
		font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"), Gdx.files.internal("data/theFont.png"), false);
		font.getData().setScale(0.5f);
		font.setColor(Color.GREEN);
		this.episode = episode;
		for (int i = 0; i < 4; i += 1) {
			starIcons[i] = ResourceManager.getInstance().starRegions[i];
		}
		loadingImage = new Image(ResourceManager.getInstance().loadingRegion);
		table = new Table();
		table.setBackground(new NinePatchDrawable(new NinePatch(ResourceManager.getInstance().episodeBackgroundRegion)));
		table.pad(80,5,30,5);
		scrollPane = new ScrollPane(table);
		scrollPane.setY(0);
		scrollPane.setX(0);
		scrollPane.setWidth(768.0f);
		scrollPane.setHeight(512.0f);
		stage.addActor(scrollPane);
		backButton = new Image(ResourceManager.getInstance().backButtonRegion);
		backButton.addListener(new BackClickListener(this));
		backButton.setY(0);
		backButton.setX(0);
		stage.addActor(backButton);
	}
	public void enterGame() {
		started = true;
		stage.addActor(loadingImage);
		ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("episodeLevel"));
		if (gameScreen == null) {
			// Only the first entry constructs a GameScreen; later entries reuse it through
			// startLevel.
			gameScreen = new GameScreen(game, episode, levelIndex);
		}
		else
			gameScreen.startLevel(episode, levelIndex);
		loadingImage.remove();
		game.setScreen(gameScreen);
	}
	@Override
	public void render(float delta) {
		if (ready) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			stage.act(delta);
			stage.draw();
			stage.getBatch().begin();
			if (!started) {
			int javCount;
			// Caps the numbers drawn at the 60 levels per episode; a zero or negative count draws
			// none.
			javCount = Math.min(unlockedLevels, 60);
			for (int i = 1; i <= javCount; i += 1) { //draw level numbers
				if (i < 10) { //1 character
					// findActor looks each number up by actor name, so each unlocked level's actor
					// must carry its number as its name; single digits shift 25 units right, two
					// digits 15.
					font.draw(stage.getBatch(), String.valueOf(i), stage.getRoot().findActor(String.valueOf(i)).getX() + 25,
							stage.getRoot().findActor(String.valueOf(i)).getY() % 512 + scrollPane.getScrollY() - 30);
				}
				else { //2 characters
					// Levels 31 to 60 move down a further 512 units: for i = 31, (i-1)/30 is 1,
					// while for i = 30 it is 0.
					font.draw(stage.getBatch(), String.valueOf(i), stage.getRoot().findActor(String.valueOf(i)).getX() + 15,
							stage.getRoot().findActor(String.valueOf(i)).getY() % 512 - (i-1)/30*512 + scrollPane.getScrollY() - 30);
				}
			}
			}
			stage.getBatch().end();
		}
	}
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		started = false;
		ready = false;
		Gdx.input.setInputProcessor(stage);
		if (!ResourceManager.getInstance().getMusic("episodeLevel").isPlaying())
			ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"), game);
		
		table.clear();

		// Each earlier episode accounts for 60 stars, so with 75 stars in total, episode 2 shows
		// 15 unlocked levels.
		unlockedLevels = SaveManager.getInstance().getTotalStars(game) - (episode-1)*60;
		for (int i =1; i <= 60; i+=1) {
			// Starts a new row at levels 1, 7, 13 and so on, giving 10 rows of 6.
			if ((i-1)%6 == 0)
				table.row().expandX();
			if (i <= unlockedLevels) {
				// getLevelStars indexes the four star icons, so it must return 0 to 3; levels are
				// numbered across episodes, so level 5 of episode 2 is 65.
				lastButton = new LevelButton(String.valueOf(i), this,
					starIcons[SaveManager.getInstance().getLevelStars((episode-1)*60+i, game)]);
				table.add(lastButton).pad(20);
				lastButton.addAction(Actions.scaleTo(1.2f,1.2f,0.05f));
			}
			else {
				lockedImage = new Image(ResourceManager.getInstance().lockRegion);
				table.add(lockedImage).pad(20);
				lockedImage.addAction(Actions.scaleTo(1.2f,1.2f,0.05f));
			}
		}
		ready = true;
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
		stage.dispose();
		font.dispose();
		if (gameScreen != null)
			gameScreen.dispose();

	}

}
