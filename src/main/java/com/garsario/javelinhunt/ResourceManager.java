/*
 * Holds the game's shared assets. init fills the public region fields from one texture atlas,
 * opens the polygon texture, loads each name in SOUNDS and MUSIC from ms/<name>.mp3 into its map,
 * and builds the level loader. Screens and listeners read the fields directly and fetch audio by
 * name through getSound and getMusic, so init must have run before any of them. The play methods
 * check SaveManager's sound flag for the given game, and setAudioPaused writes that same flag, so
 * after a pause later play calls do nothing until sound is turned back on.
 */
package com.garsario.javelinhunt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garsario.javelinhunt.data.LevelLoader;
import com.garsario.javelinhunt.services.SaveManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton that loads every texture, region, sound, music track and the level
 * table once, in init, on the render thread.
 */
public class ResourceManager
{
	/**
	 * Set by the first getInstance call and then shared by every caller.
	 */
	private static ResourceManager instance = null;
	/**
	 * Base names of short effects. Each one is both the file ms/<name>.mp3 and its key in sounds,
	 * so a new sound needs its file and its name here.
	 */
	private static final String[] SOUNDS = { "dying", "fall_ground", "glass_break", "hit_animal", "hit_ground",
			"hit_plank", "launch", "plank_break" };
	/**
	 * Looping tracks, loaded the same way as SOUNDS but as streamed Music; callers look up birds,
	 * episodeLevel and game_start by these exact names.
	 */
	private static final String[] MUSIC = { "birds", "episodeLevel", "game_start" };

	/**
	 * Filled only by init, and setAudioPaused stops every value in it.
	 */
	private final Map<String, Sound> sounds = new HashMap<String, Sound>();
	private final Map<String, Music> music = new HashMap<String, Music>();

	public LevelLoader levelLoader;
	public TextureAtlas animalAtlas;
	public Texture polygonTexture;
	/**
	 * The array lengths decide how many indexed frames init reads: background 0 to 2, middleLayer
	 * 0 to 5 and stars 0 to 3. findRegion returns null for an index the atlas lacks, which would
	 * leave a null slot.
	 */
	public TextureRegion[] bkgRegions = new TextureRegion[3];
	public TextureRegion[] middleLayRegions = new TextureRegion[6];
	public TextureRegion[] starRegions = new TextureRegion[4];
	public TextureRegion javelinRegion, ballRegion, glassRegion, plankRegion, seesawRegion, seesawBaseRegion,
			lilyRegion, smokeRegion;
	public TextureRegion mainMenuBackgroundRegion, episodeBackgroundRegion, helpContentRegion, popupBkgRegion,
			loadingRegion, lockRegion, episode1Region, episode2Region, episodeComingRegion;
	public TextureRegion playButtonRegion, helpButtonRegion, moreGamesButtonRegion, shareButtonRegion,
			backButtonRegion, cancelButtonRegion, quitButtonRegion, soundButtonRegion, soundMuteButtonRegion,
			pauseButtonRegion, arrowButtonRegion, doubleArrowButtonRegion, reloadButtonRegion, menuButtonRegion;
	public TextureRegion ruQuitRegion, pausedRegion, levelClearedRegion, levelFailedRegion, moreComingRegion,
			scoreStarOnRegion, scoreStarOffRegion;

	/**
	 * Only the first call builds the object, and it does not call init, so some caller must call
	 * init once before any field is read.
	 */
	public static ResourceManager getInstance()
	{
		if (instance == null)
			instance = new ResourceManager();
		return instance;
	}

	public void init()
	{
		// Every region below is found in this one atlas by name. A name the atlas lacks gives a
		// null region, which shows up only where that region is drawn.
		animalAtlas = new TextureAtlas(Gdx.files.internal("data/game.atlas"));
		polygonTexture = new Texture(Gdx.files.internal("data/polygon.png"));
		// findRegion(name, i) picks the atlas entry with that name and index i.
		for (int i = 0; i < bkgRegions.length; i++)
			bkgRegions[i] = animalAtlas.findRegion("background", i);
		for (int i = 0; i < middleLayRegions.length; i++)
			middleLayRegions[i] = animalAtlas.findRegion("middleLayer", i);
		for (int i = 0; i < starRegions.length; i++)
			starRegions[i] = animalAtlas.findRegion("stars", i);
		javelinRegion = animalAtlas.findRegion("javelin");
		ballRegion = animalAtlas.findRegion("ball");
		glassRegion = animalAtlas.findRegion("glass");
		plankRegion = animalAtlas.findRegion("plank");
		seesawRegion = animalAtlas.findRegion("seesaw");
		seesawBaseRegion = animalAtlas.findRegion("seesawBase");
		lilyRegion = animalAtlas.findRegion("lily");
		smokeRegion = animalAtlas.findRegion("smoke");
		mainMenuBackgroundRegion = animalAtlas.findRegion("mainMenuBackground");
		episodeBackgroundRegion = animalAtlas.findRegion("episodeBackground");
		helpContentRegion = animalAtlas.findRegion("helpContent");
		popupBkgRegion = animalAtlas.findRegion("popupBkg");
		loadingRegion = animalAtlas.findRegion("loading");
		lockRegion = animalAtlas.findRegion("lock");
		episode1Region = animalAtlas.findRegion("episode1");
		episode2Region = animalAtlas.findRegion("episode2");
		episodeComingRegion = animalAtlas.findRegion("episodeComing");
		playButtonRegion = animalAtlas.findRegion("playButton");
		helpButtonRegion = animalAtlas.findRegion("helpButton");
		moreGamesButtonRegion = animalAtlas.findRegion("moreGamesButton");
		shareButtonRegion = animalAtlas.findRegion("shareButton");
		backButtonRegion = animalAtlas.findRegion("backButton");
		cancelButtonRegion = animalAtlas.findRegion("cancelButton");
		quitButtonRegion = animalAtlas.findRegion("quitButton");
		soundButtonRegion = animalAtlas.findRegion("soundButton");
		soundMuteButtonRegion = animalAtlas.findRegion("soundMuteButton");
		pauseButtonRegion = animalAtlas.findRegion("pauseButton");
		arrowButtonRegion = animalAtlas.findRegion("arrowButton");
		doubleArrowButtonRegion = animalAtlas.findRegion("doubleArrowButton");
		reloadButtonRegion = animalAtlas.findRegion("reloadButton");
		menuButtonRegion = animalAtlas.findRegion("menuButton");
		ruQuitRegion = animalAtlas.findRegion("ruQuit");
		pausedRegion = animalAtlas.findRegion("paused");
		levelClearedRegion = animalAtlas.findRegion("levelCleared");
		levelFailedRegion = animalAtlas.findRegion("levelFailed");
		moreComingRegion = animalAtlas.findRegion("moreComing");
		scoreStarOnRegion = animalAtlas.findRegion("scoreStarOn");
		scoreStarOffRegion = animalAtlas.findRegion("scoreStarOff");
		// Keys are the bare names; for example, "launch" maps to the sound loaded from
		// ms/launch.mp3.
		for (String name : SOUNDS)
			sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("ms/" + name + ".mp3")));
		for (String name : MUSIC)
			music.put(name, Gdx.audio.newMusic(Gdx.files.internal("ms/" + name + ".mp3")));
		// The last step of init, after all textures and audio are loaded.
		levelLoader = new LevelLoader();
	}

	/**
	 * Returns null for a name not listed in SOUNDS, and for any name before init has run.
	 */
	public Sound getSound(String name)
	{
		return sounds.get(name);
	}

	public Music getMusic(String name)
	{
		return music.get(name);
	}

	/** Plays only while sound is on. */
	public void playSound(Sound sound, JavelinGame game)
	{
		// The flag is read on every call, so a change made through setAudioPaused applies to the
		// very next sound.
		if (SaveManager.getInstance().isSoundEnabled(game))
			sound.play();
	}

	/** Loops the track, only while sound is on. */
	public void playMusic(Music track, JavelinGame game)
	{
		// Looping is set before play, so the track repeats from its first playback.
		if (SaveManager.getInstance().isSoundEnabled(game)) {
			track.setLooping(true);
			track.play();
		}
	}

	/**
	 * Stops the track whatever the sound flag says. A null track, such as getMusic gives for an
	 * unknown name, throws a NullPointerException here.
	 */
	public void stopMusicTrack(Music track)
	{
		track.stop();
	}

	/**
	 * Pausing stops every sound and track; resuming lets the callers start their track again. The
	 * choice is saved, so the next start keeps it.
	 */
	public void setAudioPaused(boolean paused, JavelinGame game)
	{
		if (paused) {
			for (Sound sound : sounds.values())
				sound.stop();
			for (Music track : music.values())
				track.stop();
		}
		// Written in both directions, after any stopping: false when pausing, true when resuming.
		SaveManager.getInstance().setSoundEnabled(!paused, game);
	}
}
