/*
 * Plays levels end to end through the shared game. open leaves any running level through its
 * restart and exit listeners and enters a level from its grid. The other helpers swipe the camera,
 * throw the javelin with a computed drag, find popup buttons by listener type, list bears and
 * count filled result stars. Tests drive input as a player would, wait for physics or popups, and
 * check the game screen's fields, the stage and the save. RulesTest imports these static helpers
 * and the static game, so changes here reach both classes.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.data.LevelLoader;
import com.garsario.javelinhunt.data.NumberConverter;
import com.garsario.javelinhunt.objects.BearBody;
import com.garsario.javelinhunt.objects.GameObject;
import com.garsario.javelinhunt.services.SaveManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garsario.javelinhunt.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

/** A level played, won, lost and left through its popups, with a player's mouse. */
class PlayTest
{
	/**
	 * Static so RulesTest, which imports this class's statics, plays on the same game.
	 */
	static final JavelinGame game = game();

	/** Leaves any level as its restart and menu buttons do, then opens the level from its grid. */
	static GameScreen open(int episode, int level)
	{
		// Both listeners are called directly with a null event and zero coordinates, so this works
		// only while their clicked methods ignore those arguments.
		run(() -> {
			if (game.getScreen() instanceof GameScreen) {
				new ResetAndRestartListener((GameScreen) game.getScreen()).clicked(null, 0, 0);
				new ExitLevelListener((GameScreen) game.getScreen()).clicked(null, 0, 0);
			}
			LevelSelectScreen grid = (LevelSelectScreen) (episode == 1 ? game.episode1Screen : game.episode2Screen);
			game.setScreen(grid);
			// levelIndex picks the level within the episode, so 1 opens its first level, and
			// enterGame switches the game to a GameScreen for it.
			grid.levelIndex = level;
			grid.enterGame();
		});
		// Read after run returns, so it yields the GameScreen that enterGame just made current.
		return (GameScreen) game.getScreen();
	}

	/** A swipe toward the launch side ends the opening slide and pans the view there. */
	static void swipeToLaunchSide(GameScreen screen)
	{
		drag(300, 300, 60, 0, 5);
		// Waits up to ten seconds for the camera to reach exactly x = 0.
		waitUntil(() -> screen.camera.position.x == 0f, 10000);
	}

	/** Grabs the javelin at (-10, 5) and flings it up along a line that drops onto (x, y). */
	static void throwAt(float x, float y)
	{
		// The formulas take gravity as 10 and a release height of 12.5; up is the vertical launch
		// speed that reaches 0.95² of the rise to 32, so up ≈ 18.76 and the flight peaks near 12.5
		// + 17.6 = 30.1.
		float releaseY = 5f + 7.5f;
		double up = 10 * Math.sqrt((32f - releaseY) / 5f) * 0.95;
		// Positive root of y = releaseY + up·t − 5t², which is the time the javelin needs to fall
		// back to the target height; for a target at y = 5 it is (18.76 + √(18.76² + 150)) / 10 ≈
		// 4.12.
		double time = (up + Math.sqrt(up * up + 20 * (releaseY - y))) / 10;
		// The horizontal speed needed is (x + 10) / time, so the drag's sideways part is 30 times
		// its ratio to up, set against an upward part of 30; a target at (10, 5) gives 30 · 20 /
		// 4.12 / 18.76 ≈ 7.8.
		drag(14 * 16, 5 * 16, (float) (30 * (x + 10) / time / up), 30, 4);
	}

	/**
	 * Depth-first search that checks each child's own listeners before descending into it,
	 * returning the first actor with a listener of the type, or null when none has one.
	 */
	static Actor withListener(Group group, Class<? extends EventListener> type)
	{
		for (Actor child : group.getChildren()) {
			for (EventListener listener : child.getListeners())
				if (type.isInstance(listener))
					return child;
			Actor found = child instanceof Group ? withListener((Group) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static boolean shown(GameScreen screen, Actor actor)
	{
		// Compared by identity against the stage's top-level actors only.
		return call(() -> screen.stage.getActors().contains(actor, true));
	}

	static List<BearBody> bears(GameScreen screen)
	{
		List<BearBody> bears = new ArrayList<BearBody>();
		// Keeps only BearBody objects, in the order screen.objects holds them.
		for (GameObject o : screen.objects)
			if (o instanceof BearBody)
				bears.add((BearBody) o);
		return bears;
	}

	static void killBears(GameScreen screen)
	{
		// Marks every bear dying at once, then waits up to five seconds for the result popup.
		run(() -> bears(screen).forEach(bear -> bear.setDying(true, screen)));
		waitUntil(() -> screen.stage.getActors().contains(screen.resultTable, true), 5000);
	}

	static int filledStars(GameScreen screen)
	{
		// Counts Images in the result popup drawn with the filled star region; every Image there
		// must use a TextureRegionDrawable, or the cast fails.
		return call(() -> {
			int n = 0;
			for (Actor a : screen.resultTable.getChildren())
				if (a instanceof Image && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()
						== ResourceManager.getInstance().scoreStarOnRegion)
					n++;
			return n;
		});
	}

	@Test
	void aLevelBuildsTheTablesObjectsAndTheCameraSlidesToTheLaunchSide()
	{
		// Level 4 of episode 1 is entry index 3 in the loaded table's level list.
		GameScreen screen = open(1, 4);
		Map entry = (Map) ((List) ((Map) LevelLoader.episodes.get(0)).get("levels")).get(3);
		List<String> expected = new ArrayList<String>();
		for (Object element : (List) entry.get("elements"))
			expected.add((String) ((Map) element).get("objectType"));
		List<String> built = call(() -> {
			List<String> names = new ArrayList<String>();
			screen.objects.forEach(o -> names.add(o.getClass().getSimpleName()));
			return names;
		});
		// The built objects must match the table's elements type for type and in the same order.
		assertEquals(expected, built);
		assertEquals(call(() -> bears(screen).size()), call(() -> screen.bearCount));
		assertEquals(NumberConverter.toInt(entry.get("javelins")), (int) call(() -> screen.javelinsLeft));
		assertNotNull(screen.ground);
		float start = call(() -> screen.camera.position.x);
		frames(20);
		// The camera starts at x ≤ 48, and 20 frames later it has moved left.
		assertTrue(start <= 48f && call(() -> screen.camera.position.x) < start);
	}

	@Test
	void aTouchLeftOfTheLineGrabsTheJavelinAndADragThrowsIt()
	{
		GameScreen screen = open(1, 1);
		swipeToLaunchSide(screen);
		// A press here grabs the javelin; moving straight up then drags its body to (-14, 7).
		moveTo(160, 80);
		button(true);
		assertTrue(call(() -> screen.player.grabbed));
		moveTo(160, 112);
		assertTrue(call(() -> screen.player.body.getPosition().epsilonEquals(-14f, 7f, 1e-4f)));
		moveTo(180, 142);
		moveTo(200, 172);
		button(false);
		assertTrue(call(() -> screen.player.launched));
		Vector2 velocity = call(() -> new Vector2(screen.player.body.getLinearVelocity()));
		assertTrue(velocity.x > 0 && velocity.y > 0);
		// needsReset marks the throw as over; the wait allows up to 30 seconds for the flight.
		waitUntil(() -> screen.player.needsReset, 30000);
		swipeToLaunchSide(screen);
		// A short leftward drag pulls the camera off x = 0; once released it is between 0 and 48
		// and keeps moving right over the next frames.
		drag(600, 300, -10, 0, 3);
		float released = call(() -> screen.camera.position.x);
		frames(5);
		assertTrue(released > 0 && released < 48 && call(() -> screen.camera.position.x) > released);
		// After the reset a new javelin can be grabbed at the same point; the button is then
		// released in place.
		swipeToLaunchSide(screen);
		moveTo(160, 80);
		button(true);
		assertTrue(call(() -> screen.player.grabbed));
		button(false);
	}

	@Test
	void aJavelinThrownAtABearKillsIt()
	{
		GameScreen screen = open(1, 1);
		BearBody bear = call(() -> bears(screen).get(0));
		swipeToLaunchSide(screen);
		// The bear's centre is the target; the wait allows 90 seconds for the bear to start dying.
		throwAt(call(() -> bear.body.getPosition().x), call(() -> bear.body.getPosition().y));
		waitUntil(() -> bear.isDying(), 90000);
		assertSame(bear, screen.spearedBear);
		// The dying bear must leave objects, and by then bearCount has dropped to 0.
		waitUntil(() -> !screen.objects.contains(bear), 5000);
		assertEquals(0, (int) call(() -> screen.bearCount));
	}

	@Test
	void winningShowsStarsSavesThemUnlocksTheNextAndAsksForAnAd()
	{
		// Reset first so level 1 is won from a fresh save: its stars become 3, and the total,
		// which starts at 1, becomes 2.
		run(() -> SaveManager.getInstance().resetProgress(game));
		GameScreen screen = open(1, 1);
		hostLog.clear();
		killBears(screen);
		assertEquals(3, filledStars(screen));
		assertEquals(3, SaveManager.getInstance().getLevelStars(1, game));
		assertEquals(2, SaveManager.getInstance().getTotalStars(game));
		// Either request message satisfies the check.
		assertTrue(hostLog.contains("request 1") || hostLog.contains("request 2"));
		// While the result popup is up, the stage alone takes input rather than the multiplexer
		// used during play.
		assertSame(screen.stage, call(() -> Gdx.input.getInputProcessor()));
	}

	@Test
	void throwingEveryJavelinIntoTheGroundLosesTheLevel()
	{
		GameScreen screen = open(1, 1);
		swipeToLaunchSide(screen);
		// Three straight-down drags from the grab point, each waiting for the count to drop;
		// expected is copied because the lambda needs an effectively final value.
		for (int left = 2; left >= 0; left--) {
			drag(224, 192, 0, -30, 4);
			int expected = left;
			waitUntil(() -> screen.javelinsLeft == expected && !screen.player.grabbed, 30000);
		}
		waitUntil(() -> screen.stage.getActors().contains(screen.failTable, true), 10000);
		// The bear is never hit, so the loss comes from running out of javelins.
		assertEquals(1, (int) call(() -> screen.bearCount));
	}

	@Test
	void thePausePopupFreezesPhysicsTogglesSoundRestartsAndLeaves()
	{
		GameScreen screen = open(1, 1);
		BearBody bear = call(() -> bears(screen).get(0));
		// The top-left button opens the pause popup; a velocity set while paused must leave the
		// bear in place after ten frames.
		click(28, 28);
		assertTrue(shown(screen, screen.pauseTable));
		assertSame(screen.stage, call(() -> Gdx.input.getInputProcessor()));
		float y = call(() -> {
			bear.body.setLinearVelocity(0f, 5f);
			return bear.body.getPosition().y;
		});
		frames(10);
		assertEquals(y, (float) call(() -> bear.body.getPosition().y));
		run(() -> SaveManager.getInstance().setSoundEnabled(true, game));
		click(withListener(screen.pauseTable, SoundToggleListener.class));
		assertFalse(SaveManager.getInstance().isSoundEnabled(game));
		click(withListener(screen.pauseTable, SoundToggleListener.class));
		assertTrue(SaveManager.getInstance().isSoundEnabled(game));
		click(withListener(screen.pauseTable, ResumeListener.class));
		assertFalse(shown(screen, screen.pauseTable));
		// After resume, input goes through a multiplexer again and the bear moves under the
		// velocity set earlier.
		assertInstanceOf(InputMultiplexer.class, call(() -> Gdx.input.getInputProcessor()));
		frames(5);
		assertNotEquals(y, (float) call(() -> bear.body.getPosition().y));
		// Setting one javelin left makes the restart visible, because it must bring the count back
		// to 3.
		run(() -> screen.javelinsLeft = 1);
		click(28, 28);
		click(withListener(screen.pauseTable, ResetAndRestartListener.class));
		assertFalse(shown(screen, screen.pauseTable));
		assertEquals(3, (int) call(() -> screen.javelinsLeft));
		click(28, 28);
		click(withListener(screen.pauseTable, ExitLevelListener.class));
		assertSame(game.episode1Screen, call(game::getScreen));
	}

	@Test
	void theResultPopupGoesOnReplaysOrLeaves()
	{
		run(() -> SaveManager.getInstance().resetProgress(game));
		GameScreen screen = open(1, 1);
		killBears(screen);
		click(withListener(screen.resultTable, NextLevelListener.class));
		// Next keeps the same GameScreen, moves it to level 2, hides the popup and puts the pause
		// button back on the stage.
		assertEquals(2, screen.levelNumber);
		assertFalse(shown(screen, screen.resultTable));
		assertTrue(shown(screen, screen.pauseButton));
		killBears(screen);
		click(withListener(screen.resultTable, RestartListener.class));
		assertEquals(2, screen.levelNumber);
		assertFalse(screen.levelEnded);
		killBears(screen);
		click(withListener(screen.resultTable, ExitAfterWinListener.class));
		assertSame(game.episode1Screen, call(game::getScreen));
		// With a total of 60, level 60 of episode 1 can be won, and Next from there goes to
		// episode 2, level 1.
		run(() -> SaveManager.getInstance().setTotalStars(game, 60));
		screen = open(1, 60);
		killBears(screen);
		click(withListener(screen.resultTable, NextLevelListener.class));
		assertEquals(2, screen.world2);
		assertEquals(1, screen.levelNumber);
		// With 120, Next from episode 2 level 60 wraps to episode 1 level 1 and puts
		// moreComingImage on the stage.
		run(() -> SaveManager.getInstance().setTotalStars(game, 120));
		screen = open(2, 60);
		killBears(screen);
		click(withListener(screen.resultTable, NextLevelListener.class));
		assertEquals(1, screen.world2);
		assertEquals(1, screen.levelNumber);
		assertTrue(shown(screen, screen.moreComingImage));
	}

	@Test
	void theFailPopupRetriesOrLeaves()
	{
		GameScreen screen = open(2, 3);
		// Zero javelins with a bear left brings up the fail popup; retry must restore three
		// javelins, and exit goes back to the episode-2 grid.
		run(() -> screen.javelinsLeft = 0);
		waitUntil(() -> screen.stage.getActors().contains(screen.failTable, true), 5000);
		click(withListener(screen.failTable, RetryAfterLoseListener.class));
		assertFalse(shown(screen, screen.failTable));
		assertEquals(3, (int) call(() -> screen.javelinsLeft));
		run(() -> screen.javelinsLeft = 0);
		waitUntil(() -> screen.stage.getActors().contains(screen.failTable, true), 5000);
		click(withListener(screen.failTable, ExitToMenuListener.class));
		assertSame(game.episode2Screen, call(game::getScreen));
	}
}
