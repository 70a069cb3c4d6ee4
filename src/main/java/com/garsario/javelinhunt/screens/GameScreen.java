/*
 * Runs one level of a Box2D javelin game and owns its physics world, camera, sprite batch and UI
 * stage. The constructor builds the UI, then startLevel loads a level into a fresh World and
 * copies the loaded objects into objects. Each render frame steps physics unless the pause popup
 * is showing, updates every object, records the smoke trail, checks for a win or a loss, and then
 * draws the background layers, the world and the HUD. The listener classes get the screen and
 * change its package-visible fields (stage, tables, levelNumber, world2, levelEnded) directly.
 * startLevel creates a new World and appends to objects, so clearLevel must run before a different
 * level is started, as NextLevelListener does.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.garsario.javelinhunt.AdType;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.objects.BallBody;
import com.garsario.javelinhunt.objects.BearBody;
import com.garsario.javelinhunt.objects.BodyFactory;
import com.garsario.javelinhunt.objects.GameObject;
import com.garsario.javelinhunt.objects.GroundObject;
import com.garsario.javelinhunt.objects.Javelin;
import com.garsario.javelinhunt.objects.PlankBody;
import com.garsario.javelinhunt.objects.PolygonBody;
import com.garsario.javelinhunt.objects.SeesawBody;
import com.garsario.javelinhunt.services.SaveManager;

import java.util.ArrayList;
import java.util.List;

public class GameScreen implements Screen {

	public Javelin player = null;
	public GroundObject ground = null;
	public List<GameObject> removedObjects = new ArrayList<>();

	/**
	 * Two buffers take turns: one records the current throw and the other keeps the previous
	 * throw, so at most two smoke trails are drawn; 120 is only the starting capacity.
	 */
	private Array<Vector2> firstTrail = new Array<>(120);
	private Array<Vector2> secondTrail = new Array<>(120);

	/**
	 * Selects the buffer that launch() seeds and recordTrail extends.
	 */
	private boolean firstTrailActive = true;
	/**
	 * Stays true from startLevel until the first touch; while it is true, render slides the camera
	 * toward the launch point.
	 */
	private boolean firstTouch = true;
	/**
	 * Recomputed every frame by updateTurnState; a loss is only declared once this is true.
	 */
	private boolean ballsSettled = true;

	public boolean stuckPlankBroken = false;

	/**
	 * Distance the camera has slid left from x 48 at 5 units per second, so the slide reaches x 0
	 * after 48 / 5 = 9.6 seconds.
	 */
	private float slideOffset = 0f;
	/**
	 * Set once a win or loss popup has been shown, so updateTurnState doesn't show it again;
	 * NextLevelListener clears it.
	 */
	boolean levelEnded = false;

	Stage stage;
	ImageButton pauseButton;
	ImageButton musicButton;

	private ImageButton resumeButton;
	private ImageButton retryButton;
	private ImageButton homeButton;

	private ImageButton resetButton;
	private ImageButton exitButton;

	private ImageButton tryAgainButton;
	private ImageButton backButton;
	private ImageButton nextButton;

	Image moreComingImage;
	private Image levelClearedImage;
	private Image pausedImage;
	private Image levelFailedImage;

	Table resultTable;
	Table failTable;
	Table pauseTable;

	private BitmapFont font;

	private Image[] filledStars = new Image[3];
	private Image[] emptyStars = new Image[3];
	private TextureRegion[] backgroundRegions = new TextureRegion[3];

	private Sprite birdIcon;

	public ArrayList<GameObject> objects = new ArrayList<>();
	public int javelinsLeft = 0;
	public int bearCount = 0;

	/**
	 * Used as the x of the lily drawn at the launch spot and as the left limit for the camera
	 * follow in render.
	 */
	public int launchX = 0;

	public BearBody ballKilledBear = null;
	public BearBody ballHitBear = null;
	public BearBody spearedBear = null;

	public PlankBody plank = null;
	public SeesawBody seesaw = null;
	/**
	 * A non-null value tells updateObjects that removedObjects holds objects to drop this frame;
	 * both are reset after removal.
	 */
	public GameObject finishedObject = null;

	private Body platformBody;
	private FixtureDef platformDef;
	Fixture platformFixture;

	private World world;

	public JavelinGame game;

	ScaledCamera camera;

	private SpriteBatch batch;
	/**
	 * Holds the 1-based world number: setupWorld picks the ground texture by it, startLevel
	 * indexes bkgRegions with world2 - 1, and the save index uses it.
	 */
	int world2;
	int levelNumber;

	/**
	 * Star score of the latest win, from 0 to 3; startLevel resets it to 0.
	 */
	private int stars;

	private Body rightWallBody;
	private FixtureDef rightWallDef;
	Fixture rightWallFixture;

	private Body leftWallBody;
	private FixtureDef leftWallDef;
	private SpearAimListener inputHandler;
	GestureDetector gestureHandler;

	/**
	 * Creates the camera before startLevel because startLevel moves it. The aim listener and
	 * gesture handler are created after the level exists and are only installed as input in
	 * show().
	 */
	public GameScreen(final JavelinGame game, int world, int level) {

		this.game = game;

		camera = new ScaledCamera(48f, 32f);
		// startLevel replaces this position straight away with x 48.
		camera.position.set(0f, 16f, 0f);
		batch = new SpriteBatch();

		world2 = world;
		levelNumber = level;

		buildUi();
		startLevel(world, level);
		inputHandler = new SpearAimListener(this);
		gestureHandler = new GestureDetector(20, 0.5f, 2f, 0.15f, inputHandler);

	}

	private void buildUi() {

		// Popup sizes and positions below are in this 768 by 512 virtual space, stretched to the
		// real screen; each 400 by 280 popup is centred at (184, 116).
		stage = new Stage(new StretchViewport(768f, 512f));

		// A single sprite is reused for every remaining-javelin icon in drawHud, where only its x
		// changes per icon.
		birdIcon = new Sprite(ResourceManager.getInstance().javelinRegion);
		birdIcon.setSize(17f, 5f);
		birdIcon.setRotation(70f);
		birdIcon.setY(600f);

		// The drawables are up, down and checked; the checked one shows the mute image, and
		// SoundToggleListener swaps up and down on each click.
		musicButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().soundButtonRegion),
				new TextureRegionDrawable(ResourceManager.getInstance().soundMuteButtonRegion), new TextureRegionDrawable(ResourceManager.getInstance().soundMuteButtonRegion));
		musicButton.addListener(new SoundToggleListener(this));

		pauseButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().pauseButtonRegion));
		pauseButton.setX(0);
		pauseButton.setY(0);
		pauseButton.setScaleX(1);
		pauseButton.setScaleY(1);
		pauseButton.addListener(new PauseListener(this));

		resumeButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().arrowButtonRegion));
		resumeButton.addListener(new ResumeListener(this));

		retryButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().reloadButtonRegion));
		retryButton.addListener(new RestartListener(this));

		homeButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().menuButtonRegion));
		homeButton.addListener(new ExitAfterWinListener(this));

		resetButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().reloadButtonRegion));
		resetButton.addListener(new ResetAndRestartListener(this));

		exitButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().menuButtonRegion));
		exitButton.addListener(new ExitLevelListener(this));

		tryAgainButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().reloadButtonRegion));
		tryAgainButton.addListener(new RetryAfterLoseListener(this));

		backButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().menuButtonRegion));
		backButton.addListener(new ExitToMenuListener(this));

		nextButton = new ImageButton(new TextureRegionDrawable(ResourceManager.getInstance().doubleArrowButtonRegion));
		nextButton.addListener(new NextLevelListener(this));

		moreComingImage = new Image(ResourceManager.getInstance().moreComingRegion);
		levelClearedImage = new Image(ResourceManager.getInstance().levelClearedRegion);
		levelFailedImage = new Image(ResourceManager.getInstance().levelFailedRegion);
		pausedImage = new Image(ResourceManager.getInstance().pausedRegion);

		for (int i = 0; i < 3; i++) {
			filledStars[i] = new Image(ResourceManager.getInstance().scoreStarOnRegion);
			emptyStars[i] = new Image(ResourceManager.getInstance().scoreStarOffRegion);
		}

		resultTable = new Table();
		failTable = new Table();
		pauseTable = new Table();

		failTable.setBackground(new NinePatchDrawable(new NinePatch(ResourceManager.getInstance().popupBkgRegion)));
		failTable.defaults().pad(5);
		// The header image fills a centred row spanning 5 columns; the buttons go in the next row.
		failTable.row().center().colspan(5).padTop(50);
		failTable.add(levelFailedImage).space(30);
		failTable.row().expandX();
		failTable.add(backButton).space(20);
		failTable.add(tryAgainButton);
		failTable.setWidth(400f);
		failTable.setHeight(280f);
		failTable.setX((768f - failTable.getWidth()) / 2f);
		failTable.setY((512f - failTable.getHeight()) / 2f);

		pauseTable.setBackground(new NinePatchDrawable(new NinePatch(ResourceManager.getInstance().popupBkgRegion)));
		pauseTable.defaults().pad(5);
		pauseTable.row().center().colspan(5).padTop(50);
		pauseTable.add(pausedImage).space(40);
		pauseTable.row().expandX();
		pauseTable.add(musicButton).space(30);
		pauseTable.add(resetButton);
		pauseTable.add(exitButton);
		pauseTable.add(resumeButton).padRight(10);
		pauseTable.setWidth(400f);
		pauseTable.setHeight(280f);
		pauseTable.setX((768f - pauseTable.getWidth()) / 2f);
		pauseTable.setY((512f - pauseTable.getHeight()) / 2f);

		// The result table is filled when a level is won
		resultTable.setBackground(new NinePatchDrawable(new NinePatch(ResourceManager.getInstance().popupBkgRegion)));
		resultTable.defaults().pad(5);
		resultTable.setWidth(400f);
		resultTable.setHeight(280f);
		resultTable.setX((768f - resultTable.getWidth()) / 2f);
		resultTable.setY((512f - resultTable.getHeight()) / 2f);

		// Only the pause button is on the stage at first; the popups are added when they are
		// needed.
		stage.addActor(pauseButton);
	}

	private void setupWorld() {
		// Gravity pulls at 10 units per second squared downward, and the true flag lets resting
		// bodies sleep.
		world = new World(new Vector2(0f, -10f), true);

		player = new Javelin(world);

		// World 1 and world 2 have their own ground textures; any other world number uses the
		// third.
		if (world2 == 1)
			ground = new GroundObject(world, "ground1Tex");
		else if (world2 == 2)
			ground = new GroundObject(world, "ground2Tex");
		else
			ground = new GroundObject(world, "ground3Tex");


		rightWallDef = BodyFactory.createFixtureDef(0f, 0.05f, 0.5f, false,
				(short) 2, (short) 3, (short) 0);

		// Static side walls at x 73 and x -25 and a platform at y 41 enclose the play area.
		rightWallBody = BodyFactory.createBox(world, BodyType.StaticBody, 73f, 20f,
				1.8f, 40f, 0f, rightWallDef);
		// All three boundaries carry the ground object as user data, so code reading a body's user
		// data treats them as ground.
		rightWallBody.setUserData(ground);

		rightWallFixture = rightWallBody.getFixtureList().get(0);

		leftWallDef = BodyFactory.createFixtureDef(0f, 0.05f, 0.5f, false,
				(short) 2, (short) 3, (short) 0);
		leftWallBody = BodyFactory.createBox(world, BodyType.StaticBody, -25f, 20f,
				1.8f, 40f, 0f, leftWallDef);
		leftWallBody.setUserData(ground);

		platformDef = BodyFactory.createFixtureDef(0f, 0.05f, 0.5f, false,
				(short) 2, (short) 3, (short) 0);
		platformBody = BodyFactory.createBox(world, BodyType.StaticBody, 24f,
				41f, 96f, 1.8f, 0f, platformDef);
		platformBody.setUserData(ground);

		platformFixture = platformBody.getFixtureList().get(0);

		// Installed on every new World, because startLevel replaces the world each time.
		world.setContactListener(new SpearContactListener(this));
		world.setContactFilter(new CollisionFilter(this));
	}

	public void startLevel(int worldIndex, int levelIndex) {

		// The network-connection request goes out on every level start, restarts included.
		game.host.sendRequest(AdType.NETWORK_CONNECTION.code);
		setupWorld();
		// setupWorld runs first, because the loader adds the level's bodies to the new world.
		ResourceManager.getInstance().levelLoader.loadLevel(worldIndex, levelIndex, world);
		objects.addAll(ResourceManager.getInstance().levelLoader.objects);

		world2 = worldIndex;
		levelNumber = levelIndex;
		javelinsLeft = ResourceManager.getInstance().levelLoader.javelinCount;
		stars = 0;
		bearCount = 0;

		// Counts the loaded bears once; a win is declared when this counter reaches 0.
		for (GameObject o : objects)
			if (o instanceof BearBody) {
				bearCount++;
			}

		// Every three levels select the next of three background pairs, repeating after that:
		// levels 1 to 3 give 0, 4 to 6 give 1, 7 to 9 give 2, and level 10 gives 9 / 3 % 3 = 0.
		// Pair i uses middle-layer regions 2i and 2i + 1.
		int i = (levelNumber - 1) / 3 % 3;

		backgroundRegions[0] = ResourceManager.getInstance().bkgRegions[world2 - 1];
		backgroundRegions[1] = ResourceManager.getInstance().middleLayRegions[i * 2];
		backgroundRegions[2] = ResourceManager.getInstance().middleLayRegions[i * 2 + 1];

		firstTouch = true;

		// Each level opens over the targets at x 48, then render slides back to the launch point.
		camera.position.set(48f, 16f, 0f);
		slideOffset = 0f;

		firstTrailActive = true;
		firstTrail.clear();
		secondTrail.clear();
		ballsSettled = true;
	}

	/**
	 * Disposes the physics world and the PolygonBody resources, then empties this screen's lists
	 * and the loader's list that startLevel copies from.
	 */
	final void clearLevel() {

		world.dispose();
		world = null;

		for (GameObject o : objects)
			if (o instanceof PolygonBody)
				((PolygonBody) o).dispose();
		objects.clear();
		removedObjects.clear();
		ResourceManager.getInstance().levelLoader.objects.clear();
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Physics pauses only while the pause popup is on the stage; the win and fail popups don't
		// stop the simulation. The step uses 2 velocity and 2 position iterations.
		if (!stage.getActors().contains(pauseTable, true))
			world.step(Gdx.graphics.getDeltaTime(), 2, 2);

		stage.act(delta);
		inputHandler.applyInertia();

		final Vector2 playerPos = player.body.getPosition();

		// While the javelin is grabbed the camera follows it 8 units ahead: a javelin at x 20 puts
		// the camera at 28. Left of launchX the camera holds at 0, and from x 40 on it holds at
		// 48.
		if (player.grabbed) {
			if (playerPos.x < launchX)
				camera.position.set(0f, 16f, 0f);

			else if (playerPos.x < 40f)
				camera.position.set(playerPos.x + 8f, 16f, 0f);
			else
				camera.position.set(48f, 16f, 0f);

		}
		// Slide the camera from the targets back to the launch point until the first touch
		if (firstTouch) {
			// The slide runs after the follow code, so during the intro it overrides the follow
			// position.
			if (camera.position.x > 0f) {
				slideOffset += 5f * delta;
				camera.position.set(48f - slideOffset, 16f, 0f);
			} else
				camera.position.set(0f, 16f, 0f);
		}

		// The camera matrices are refreshed before updateObjects and drawWorld use them.
		camera.update();

		updateObjects(delta);
		drawWorld();
	}

	private void updateTurnState() {

		ballsSettled = true;

		// The balls count as settled only when every BallBody moves at 0.5 units per second or
		// less.
		for (GameObject o : objects) {
			if (o instanceof BallBody) {
				if (o.body.getLinearVelocity().len() > 0.5f)
					ballsSettled = false;
			}
		}

		if (!levelEnded) {

			// Level won: stars depend on the javelins left
			if (bearCount == 0 && !player.grabbed) {

				// Stars: 2 or more javelins left give 3, 1 gives 2, and
				// 0 gives 1. The save index is levelNumber + (world - 1) * 60, so world 2 level 5
				// is 65.
				if (javelinsLeft >= 2) {
					stars = 3;
					SaveManager.getInstance().updateLevelStars(levelNumber + (world2 - 1) * 60, 3, game);
				} else {
					stars = javelinsLeft == 1 ? 2 : 1;
					SaveManager.getInstance().updateLevelStars(levelNumber + (world2 - 1) * 60,
							stars, game);
				}

				SaveManager.getInstance().updateLevelStars(levelNumber + (world2 - 1) * 60, stars, game);

				// The stored total works as an unlock counter. Winning the level whose global
				// index equals the total raises it by one, so a total of 65 becomes 66 when world
				// 2 level 5 is won; replaying an earlier level leaves it unchanged.
				if (levelNumber + (world2 - 1) * 60 == SaveManager.getInstance().getTotalStars(game))
					SaveManager.getInstance().setTotalStars(game, SaveManager.getInstance().getTotalStars(game) + 1);

				// The table is rebuilt on every win so stars from an earlier level don't pile up.
				// Filled plus empty stars always total three, so stars must stay within 0..3.
				resultTable.clear();
				resultTable.row().center().colspan(5).padTop(8).padBottom(22);
				resultTable.add(levelClearedImage).space(30);
				resultTable.row().expandX().padTop(15);

				for (int i = 0; i < stars; i++) {
					resultTable.add(filledStars[i]);
				}
				for (int i = 0; i < 3 - stars; i++) {
					resultTable.add(emptyStars[i]);
				}

				resultTable.row();
				resultTable.add(homeButton).space(40);
				resultTable.add(retryButton);
				resultTable.add(nextButton).padRight(20);
				stage.addActor(resultTable);

				// MathUtils.random(2) returns 0, 1 or 2, so the interstitial is requested one time
				// in three and the video two times in three.
				switch (MathUtils.random(2)) {
				case 0:
					game.host.sendRequest(AdType.INTERSTITIAL.code);
					break;
				default:
					game.host.sendRequest(AdType.AC_VIDEO.code);
					break;
				}

				// Removing the pause button and giving input to the stage alone turns off aiming
				// gestures while the popup is showing.
				pauseButton.remove();
				levelEnded = true;
				Gdx.input.setInputProcessor(stage);
			}

			// Level lost: no javelins left, bears remain and the balls have stopped
			if (javelinsLeft <= 0 && bearCount != 0 && (ballsSettled)) {

				stage.addActor(failTable);

				// random(3) returns 0 to 3: an interstitial one time in four, a video one time in
				// four, and no request otherwise.
				switch (MathUtils.random(3)) {
				case 0:
					game.host.sendRequest(AdType.INTERSTITIAL.code);
					break;
				case 1:
					game.host.sendRequest(AdType.AC_VIDEO.code);
					break;
				default:
					break;
				}

				pauseButton.remove();
				levelEnded = true;
				Gdx.input.setInputProcessor(stage);
			}
		}
	}

	/**
	 * A trail is only extended once launch() has seeded it, and a new point is added only after
	 * the javelin has moved more than 1 unit from the last one. When the javelin is no longer in
	 * flight, the other buffer is cleared and becomes the active one, so the finished trail stays
	 * visible as the previous throw.
	 */
	private void recordTrail() {

		if (firstTrailActive) {

			if (firstTrail.size > 0) {

				if (player.launched && !player.landed) {

					if (player.body.getPosition().dst(firstTrail.get(firstTrail.size - 1)) > 1f) {

						firstTrail.add(new Vector2(player.body.getPosition()));
					}
				} else {
					firstTrailActive = false;
					secondTrail.clear();
				}
			}

		} else {

			if (secondTrail.size > 0) {

				if (player.launched && !player.landed) {

					if (player.body.getPosition().dst(secondTrail.get(secondTrail.size - 1)) > 1f) {

						secondTrail.add(new Vector2(player.body.getPosition()));
					}
				} else {
					firstTrailActive = true;
					firstTrail.clear();
				}
			}

		}
	}

	private void updateObjects(float delta) {
		// The font is created lazily on the first frame at scale 0.3, the scale drawHud restores
		// after drawing larger text.
		if (font == null) {
			font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"),
					Gdx.files.internal("data/theFont.png"), false);
			font.getData().setScale(0.3f);
		}

		for (GameObject o : objects) {
			// Each object gets the screen, so it can change counters or queue itself in
			// removedObjects while the list is being iterated.
			o.update(delta, this);
		}

		// Removal happens after the loop because removing inside the for-each would throw
		// ConcurrentModificationException. Every object finished this frame is in removedObjects.
		if (finishedObject != null) {
			objects.removeAll(removedObjects);
			removedObjects.clear();
			finishedObject = null;
		}

		// Any touch ends the opening camera slide.
		if ((firstTouch) && (Gdx.input.justTouched()))
			firstTouch = false;

		player.update(delta, this);
		recordTrail();
		ground.update(delta, this);

		// Runs last, so the win and loss checks see this frame's updated counters and ball speeds.
		updateTurnState();
	}

	private void drawBackground() {
		// The far layer is drawn opaque with blending off using factor 0.3; the two middle layers
		// use factor 0.7 with blending on, against 1 for the world itself.
		batch.setProjectionMatrix(camera.getScaledCombined(0.3f, 1f));
		batch.disableBlending();
		batch.begin();
		batch.draw(backgroundRegions[0], -24f, 0f, 64f, 32f);

		batch.end();
		batch.enableBlending();
		batch.setProjectionMatrix(camera.getScaledCombined(0.7f, 1f));
		batch.begin();
		batch.draw(backgroundRegions[1], -24f, 2f, 64f, 10f);

		batch.draw(backgroundRegions[2], 40f, 2f, 32f, 10f);
		batch.end();
	}

	private void drawTrail() {
		for (Vector2 smokePoint : firstTrail)
			batch.draw(ResourceManager.getInstance().smokeRegion, smokePoint.x, smokePoint.y, 0.2f, 0.2f);
		for (Vector2 smokePoint : secondTrail)
			batch.draw(ResourceManager.getInstance().smokeRegion, smokePoint.x, smokePoint.y, 0.2f, 0.2f);
	}

	private void drawHud() {
		stage.draw();

		stage.getBatch().begin();

		// The icons are hidden while the "more coming" image is shown. Icon i sits at x 460 + 15i
		// in stage coordinates, so three javelins are drawn at 460, 475 and 490.
		if (!stage.getActors().contains(moreComingImage, true))
			for (int i = 0; i < javelinsLeft; i++) {
				birdIcon.setX(i * 15 + 460);
				birdIcon.draw(stage.getBatch());
			}

		// The level number is drawn in yellow over any popup; the font scale is raised to 0.7 and
		// then set back to 0.3.
		if ((stage.getActors().contains(resultTable, true)) || (stage.getActors().contains(failTable, true))
				|| (stage.getActors().contains(pauseTable, true))) {
			font.getData().setScale(0.7f);
			font.setColor(new Color(235 / 255f, 235 / 255f, 0 / 255f, 255 / 255f));
			font.draw(stage.getBatch(), String.valueOf(levelNumber), 230f, 350f);
			font.getData().setScale(0.3f);
		}

		stage.getBatch().end();
	}

	private void drawWorld() {

		drawBackground();

		batch.setProjectionMatrix(camera.getScaledCombined(1f, 1f));

		batch.begin();

		// A 1 by 25 lily marks the launch spot at launchX.
		batch.draw(ResourceManager.getInstance().lilyRegion, launchX, 2f, 1f, 25f);

		for (GameObject o : objects) {
			o.draw(batch);
		}

		player.draw(batch);
		// The trail is drawn after the player, so the smoke sits on top of the javelin, and the
		// ground is drawn last over everything.
		drawTrail();
		ground.draw(batch);

		batch.end();

		drawHud();
	}

	public void launch(final int x, final int y, final float velx, final float vely) {

		Vector3 newLocation = new Vector3(x, y, 0f);
		// x and y arrive in screen coordinates and are turned into world coordinates here.
		camera.unproject(newLocation);

		player.landed = false;

		Vector2 center = player.body.getWorldCenter();

		// The lower the launch point, the stronger the upward impulse
		final float impulse = newLocation.y < 32f ? (float) (player.body.getMass()
				* 10f
				* Math.sqrt((32f - newLocation.y) / 5f) * 0.95) : 0f;

		float angle = (float) Math.atan(vely / velx);

		// If the drag velocity scaled by 5000 is weaker than that impulse, it is applied as is.
		// Otherwise the vertical part is limited to the impulse and the horizontal part keeps the
		// ratio velx / vely, so the direction does not change.
		if (impulse > vely * 5000f) {
			player.body.setTransform(newLocation.x, newLocation.y, angle);
			player.body.applyLinearImpulse((velx) * 5000f, (vely) * 5000f, center.x,
					center.y, true);
			// The angular velocity is reset first, so the spin comes only from the impulse, which
			// is -700000 times the launch angle.
			player.body.setAngularVelocity(0f);
			player.body.applyAngularImpulse(angle * (-700000f), true);
		} else {
			player.body.setTransform(newLocation.x, newLocation.y, angle);
			player.body.applyLinearImpulse((velx * impulse) / vely, impulse, center.x, center.y, true);
			player.body.setAngularVelocity(0f);
			player.body.applyAngularImpulse(angle * (-700000f), true);
		}

		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), game);

		// Seeds the active trail with the launch point, which recordTrail then measures its
		// distances from.
		if (firstTrailActive) {
			firstTrail.add(new Vector2(player.body.getPosition())); // record 1st
		} else {
			secondTrail.add(new Vector2(player.body.getPosition()));
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// The stage comes first in the multiplexer, so it gets taps on buttons before the gesture
		// handler uses them for aiming.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, gestureHandler));

		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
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
		// A level still loaded has its world and meshes released as clearLevel does.
		if (world != null)
			clearLevel();
		removedObjects.clear();
		batch.dispose();
		font.dispose();
		stage.dispose();
	}
}
