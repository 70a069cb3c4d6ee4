/*
 * Main menu on a 768 by 512 stretched stage: a background, play, help, more-games and share
 * buttons, a back button that opens a quit popup, and one sound toggle picked from the saved
 * setting. The listeners in this package reach the package-private fields and swap actors on and
 * off the stage, so the help panel and the popup appear when added and vanish when removed. render
 * also opens the popup on the hardware back key, and show starts the menu music and may request an
 * ad.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.garsario.javelinhunt.AdType;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.services.SaveManager;

public class MenuScreen implements Screen 
{
	Stage stage;
	private Image titleImage;
	Image playButton;
	Image creditsButton;
	Image adButton;
	Image noAdsButton;
	Image fullVersionButton;
	Image trialButton;
	private Image menuButton;
	private Image cancelButton;
	private Image exitButton;
	private Image backgroundImage;
	/**
	 * Help content image that HelpListener adds and BackToMenuListener removes; render checks
	 * whether it is on the stage to keep the back-key popup from opening over it.
	 */
	Image levelsPanel;
	Image backButton;
	/**
	 * Quit popup holding a title, an exit button and a cancel button; MenuTableListener or the
	 * back key adds it to the stage.
	 */
	Table menuTable;
	JavelinGame game;

	public MenuScreen(JavelinGame game)
	{
		this.game = game;
		
		stage = new Stage(new StretchViewport(768.0f, 512.0f));
		
        cancelButton = new Image(ResourceManager.getInstance().cancelButtonRegion);
        cancelButton.addListener(new CancelListener(this));
        
        exitButton = new Image(ResourceManager.getInstance().quitButtonRegion);
        exitButton.addListener(new ExitListener(this));
		
		playButton = new Image(ResourceManager.getInstance().playButtonRegion);
		playButton.addListener(new PlayListener(this));
		
		creditsButton = new Image(ResourceManager.getInstance().helpButtonRegion);
		creditsButton.addListener(new HelpListener(this));
		
		adButton = new Image(ResourceManager.getInstance().moreGamesButtonRegion);
		adButton.addListener(new ShowAdListener(this));
		
		noAdsButton = new Image(ResourceManager.getInstance().shareButtonRegion);
		noAdsButton.addListener(new HideAdListener(this));
		
		backButton =  new Image(ResourceManager.getInstance().backButtonRegion);
		backButton.addListener(new BackToMenuListener(this));
		
		menuButton =  new Image(ResourceManager.getInstance().backButtonRegion);
		menuButton.addListener(new MenuTableListener(this));
		
		// fullVersionButton shows the sound-on region with a SoundOffListener and trialButton the
		// mute region with a SoundOnListener; both sit at 708, 452.
		fullVersionButton = new Image(ResourceManager.getInstance().soundButtonRegion);
		fullVersionButton.addListener(new SoundOffListener(this));
		
		trialButton = new Image(ResourceManager.getInstance().soundMuteButtonRegion);
		trialButton.addListener(new SoundOnListener(this));
		
		levelsPanel = new Image(ResourceManager.getInstance().helpContentRegion);
		backgroundImage = new Image(ResourceManager.getInstance().mainMenuBackgroundRegion);
		
		titleImage = new Image(ResourceManager.getInstance().ruQuitRegion);
		
		playButton.setX(530);
		playButton.setY(400);
		creditsButton.setX(530);
		creditsButton.setY(320);
		noAdsButton.setX(530);
		noAdsButton.setY(240);
		adButton.setX(464);
		adButton.setY(160);
		fullVersionButton.setX(708); trialButton.setX(708);
		fullVersionButton.setY(452); trialButton.setY(452);
		menuButton.setY(0);
		menuButton.setX(0);
		
		menuTable = new Table();
		menuTable.setBackground(new NinePatchDrawable(new NinePatch(ResourceManager.getInstance().popupBkgRegion)));
		menuTable.defaults().pad(5);
		menuTable.row().center().colspan(5).padTop(35);
		menuTable.add(titleImage);
		menuTable.row().expandX();
		menuTable.add(exitButton);
		menuTable.add(cancelButton);
		menuTable.setWidth(420);
        menuTable.setHeight(260);
        // Centers the 420 by 260 popup: x = (768 - 420) / 2 = 174 and y = (512 - 260) / 2 = 126.
        menuTable.setX((768.0f - menuTable.getWidth()) / 2);
        menuTable.setY((512.0f - menuTable.getHeight()) / 2);
        
		// The background goes first so every later actor draws above it and is hit before it.
		stage.addActor(backgroundImage);
		stage.addActor(playButton);
		stage.addActor(creditsButton);
		stage.addActor(adButton);
		stage.addActor(noAdsButton);
		stage.addActor(menuButton);
		// Only one sound icon is put on the stage, chosen from the setting read at construction
		// time.
		if (SaveManager.getInstance().isSoundEnabled(game))
		{
			stage.addActor(fullVersionButton);
		}
		else
		{
			stage.addActor(trialButton);
		}
	}
	
	@Override
	public void render(float delta) 
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// isKeyPressed stays true on every frame the key is held, so the contains checks stop the
		// popup from being added again each frame and keep it away while the help panel is open.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !stage.getActors().contains(levelsPanel, true) && !stage.getActors().contains(menuTable, true))
		{
			stage.addActor(menuTable);
		}
		
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show() 
	{
		// Catching the back key stops Android from handling it itself, so render can turn it into
		// the quit popup.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(stage);
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"),game);
		
		// random(3) returns 0 to 3 inclusive: 0 shows an interstitial, 1 or 2 a video ad, and 3
		// nothing, so about one show in four, two in four and one in four.
		switch ( MathUtils.random(3) )
		{
		case 0:
			game.host.showAd(AdType.INTERSTITIAL.code);
			break;
		case 1:
		case 2:
			game.host.showAd(AdType.AC_VIDEO.code);
			break;
		default:
			break;
		}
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
