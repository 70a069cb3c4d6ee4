/*
 * Checks game rules directly against the level's Box2D world. make builds extra objects from the
 * same kind of map a level table holds, and fly places the javelin and steps the world by hand
 * until the flight is judged. Each test opens a level through PlayTest's helpers, and the
 * hand-stepped tests do their setup, stepping and assertions inside one run call. The rest play
 * through frames and check stars, loss timing, unlocking and the removal of finished objects.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.objects.BallBody;
import com.garsario.javelinhunt.objects.BearBody;
import com.garsario.javelinhunt.objects.GameObject;
import com.garsario.javelinhunt.objects.GlassBody;
import com.garsario.javelinhunt.objects.JavelinStatus;
import com.garsario.javelinhunt.objects.PlankBody;
import com.garsario.javelinhunt.services.SaveManager;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garsario.javelinhunt.GameHarness.*;
import static com.garsario.javelinhunt.screens.PlayTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** The rules the game rests on, on its own Box2D world: hits, filtering, stars, win and loss. */
class RulesTest
{
	/** An object as the level table describes it, built by name in the level's world. */
	static GameObject make(GameScreen screen, String type, float x, float y, float density, Object... sizes)
	{
		// Map.of is immutable, so it is copied into a HashMap, letting the name–value pairs in
		// sizes add entries or replace defaults such as bodyType 2; textureName is the type
		// without "Body", lowercased, so "GlassBody" gives "glass".
		Map<String, Object> map = new HashMap<String, Object>(Map.of("objectType", type, "position", List.of(x, y),
				"scale", 1, "bodyType", 2, "textureName", type.replace("Body", "").toLowerCase(),
				"FixtureDef", Map.of("density", density, "friction", 0.5, "isSensor", false)));
		for (int i = 0; i < sizes.length; i += 2)
			map.put((String) sizes[i], sizes[i + 1]);
		// The object is created in the javelin's world but not added to screen.objects; tests that
		// need the screen to track it add it themselves.
		return GameObject.create(map, screen.player.world);
	}

	/** Sends the javelin from (x, y) at the given angle and velocity and steps until a contact is judged. */
	static void fly(GameScreen screen, float x, float y, float angle, float vx, float vy)
	{
		screen.player.body.setTransform(x, y, angle);
		screen.player.body.setLinearVelocity(vx, vy);
		screen.player.body.setAngularVelocity(0f);
		screen.player.launched = true;
		World world = screen.player.world;
		// At most 30 steps of 1/60 s, half a second of flight, stopping as soon as launched clears
		// or glass is hit.
		for (int i = 0; i < 30 && screen.player.launched && !screen.player.glassHit; i++)
			world.step(1 / 60f, 8, 3);
	}

	@Test
	void onlyAFlyingTipHitsAndAHitIsRecordedOnce()
	{
		GameScreen screen = open(1, 1);
		run(() -> {
			// A bear 10.5 units ahead at flight height is struck by a level javelin moving 40
			// units/s: a live bear is speared and the flight ends.
			BearBody bear = (BearBody) make(screen, "BearBody", -4.5f, 25f, 1, "width", 2.5, "height", 2.5);
			fly(screen, -15f, 25f, 0f, 40f, 0f);
			assertEquals(JavelinStatus.SpearHitAnimal, screen.player.status);
			assertSame(bear, screen.spearedBear);
			assertFalse(screen.player.launched);
		});
		GameScreen again = open(1, 1);
		run(() -> {
			BearBody bear = (BearBody) make(again, "BearBody", -4.5f, 25f, 1, "width", 2.5, "height", 2.5);
			// A bear that is already dying leaves the status unset and spearedBear unchanged, yet
			// the flight still ends.
			bear.setDying(true, again);
			fly(again, -15f, 25f, 0f, 40f, 0f);
			assertEquals(JavelinStatus.NoStatus, again.player.status);
			assertNotSame(bear, again.spearedBear);
			assertFalse(again.player.launched);
			PlankBody plank = (PlankBody) make(again, "PlankBody", -4.5f, 15f, 5, "width", 0.8, "height", 6);
			fly(again, -15f, 15f, 0f, 40f, 0f);
			assertEquals(JavelinStatus.SpearHitPlank, again.player.status);
			assertSame(plank, again.plank);
			// A second flight at the dying bear's height keeps SpearHitPlank, because a recorded
			// status is not replaced.
			fly(again, -15f, 25f, 0f, 40f, 0f);
			assertEquals(JavelinStatus.SpearHitPlank, again.player.status);
		});
		GameScreen third = open(1, 1);
		run(() -> {
			GameObject seesaw = make(third, "SeesawBody", 0f, 30f, 2, "width", 10, "height", 0.5);
			fly(third, -15f, 30f, 0f, 40f, 0f);
			assertEquals(JavelinStatus.SpearHitSeesaw, third.player.status);
			assertSame(seesaw, third.seesaw);
			// The status is cleared by hand so the downward flight can record a ground hit; the
			// angle −π/2 points the tip down.
			third.player.status = JavelinStatus.NoStatus;
			fly(third, -15f, 12f, (float) -Math.PI / 2, 0f, -30f);
			assertEquals(JavelinStatus.SpearHitGround, third.player.status);
		});
	}

	@Test
	void glassBreaksUnderTheFlightAndAShaftContactEndsIt()
	{
		GameScreen screen = open(1, 1);
		run(() -> {
			GlassBody glass = (GlassBody) make(screen, "GlassBody", -5f, 25f, 2, "width", 0.8, "height", 5);
			fly(screen, -15f, 25f, 0f, 40f, 0f);
			assertTrue(glass.isBroken());
			assertTrue(screen.player.glassHit);
			assertTrue(screen.player.launched);
			assertEquals(JavelinStatus.NoStatus, screen.player.status);
			// glassHit is cleared because fly stops at once while it is set.
			screen.player.glassHit = false;
			make(screen, "BearBody", -15f, 11f, 1, "width", 2.5, "height", 2.5);
			// Dropping sideways onto the bear below makes the shaft, not the tip, touch it; this
			// counts as a miss and ends the flight.
			fly(screen, -15f, 14f, 0f, 0f, -20f);
			assertEquals(JavelinStatus.SpearNotHit, screen.player.status);
			assertFalse(screen.player.launched);
			// No position has been sampled yet this level, so the miss is not yet settled.
			screen.player.update(0f, screen);
			assertEquals(JavelinStatus.SpearNotHit, screen.player.status);
		});
	}

	@Test
	void onlyAHeavyFastBallKillsBreaksAndPausesAStuckPlank()
	{
		GameScreen screen = open(1, 1);
		run(() -> {
			World world = screen.player.world;
			BearBody bear = (BearBody) make(screen, "BearBody", -10f, 30f, 1, "width", 2.5, "height", 2.5);
			// A density-10 ball dropped onto the bear at 20 units/s leaves ballHitBear null, while
			// the density-50 ball pushed up into it at the same speed sets it.
			GameObject light = make(screen, "BallBody", -10f, 34f, 10, "radius", 1.5);
			light.body.setLinearVelocity(0f, -20f);
			for (int i = 0; i < 20; i++)
				world.step(1 / 60f, 8, 3);
			assertNull(screen.ballHitBear);
			BallBody ball = (BallBody) make(screen, "BallBody", -10f, 24f, 50, "radius", 1.5);
			ball.body.setLinearVelocity(0f, 20f);
			for (int i = 0; i < 20 && screen.ballHitBear == null; i++)
				world.step(1 / 60f, 8, 3);
			assertSame(bear, screen.ballHitBear);
			GlassBody glass = (GlassBody) make(screen, "GlassBody", -2f, 19f, 2, "width", 0.8, "height", 2, "bodyType", 0);
			PlankBody plank = (PlankBody) make(screen, "PlankBody", 6f, 19f, 5, "width", 6, "height", 0.8, "bodyType", 0);
			// The plank is registered as screen.plank before the balls land, and the checks below
			// expect its break to set stuckPlankBroken.
			screen.plank = plank;
			for (GameObject falling : List.of(make(screen, "BallBody", -2f, 22f, 50, "radius", 1.5),
					make(screen, "BallBody", 6f, 22f, 50, "radius", 1.5)))
				falling.body.setLinearVelocity(0f, -20f);
			for (int i = 0; i < 30 && !plank.isBroken(); i++)
				world.step(1 / 60f, 8, 3);
			assertTrue(glass.isBroken());
			assertTrue(plank.isBroken());
			assertTrue(screen.stuckPlankBroken);
		});
	}

	@Test
	void theJavelinPassesOnlyTheRightWallAndThePlatform()
	{
		GameScreen screen = open(1, 1);
		run(() -> {
			// The javelin is tested first against the wall and second against the platform, and
			// ground against wall must still collide, so only the javelin is let through.
			CollisionFilter filter = new CollisionFilter(screen);
			Fixture ground = screen.ground.body.getFixtureList().get(0);
			for (Fixture javelin : List.of(screen.player.shaftFixture, screen.player.tipFixture)) {
				assertFalse(filter.shouldCollide(javelin, screen.rightWallFixture));
				assertFalse(filter.shouldCollide(screen.platformFixture, javelin));
				assertTrue(filter.shouldCollide(javelin, ground));
			}
			assertTrue(filter.shouldCollide(ground, screen.rightWallFixture));
		});
	}

	@Test
	void starsFollowTheJavelinsLeftOnceTheJavelinIsReleased()
	{
		// With 0, 1 or 2 javelins left the popup must show left + 1 filled stars, so 2 left gives
		// 3; while the javelin is still grabbed, no result shows even though every bear is dying.
		for (int left = 0; left <= 2; left++) {
			GameScreen screen = open(1, 1);
			// Copied so the lambda gets an effectively final value.
			int javelins = left;
			run(() -> {
				screen.javelinsLeft = javelins;
				screen.player.grabbed = true;
				bears(screen).forEach(bear -> bear.setDying(true, screen));
			});
			frames(5);
			assertFalse(shown(screen, screen.resultTable));
			run(() -> screen.player.grabbed = false);
			waitUntil(() -> screen.stage.getActors().contains(screen.resultTable, true), 5000);
			assertEquals(left + 1, filledStars(screen));
		}
	}

	@Test
	void aLossWaitsForTheBallsToSettle()
	{
		GameScreen screen = open(1, 4);
		// Expects level 4 of episode 1 to hold a ball; it is kicked upward in the same call that
		// runs the javelins out.
		GameObject ball = call(() -> {
			for (GameObject o : screen.objects)
				if (o instanceof BallBody) {
					o.body.setLinearVelocity(0f, 15f);
					screen.javelinsLeft = 0;
					return o;
				}
			return null;
		});
		frames(3);
		assertFalse(shown(screen, screen.failTable));
		waitUntil(() -> screen.stage.getActors().contains(screen.failTable, true), 20000);
		// By the time the fail popup appears, the ball's speed must be at most 0.5.
		assertTrue(call(() -> ball.body.getLinearVelocity().len() <= 0.5f));
	}

	@Test
	void winningAnEpisodeTwoLevelUnlocksTheNext()
	{
		run(() -> {
			SaveManager.getInstance().resetProgress(game());
			SaveManager.getInstance().setTotalStars(game(), 61);
		});
		// From a total of 61, winning episode-2 level 1 raises the total to 62 and saves three
		// stars under level 61.
		killBears(open(2, 1));
		assertEquals(62, SaveManager.getInstance().getTotalStars(game()));
		assertEquals(3, SaveManager.getInstance().getLevelStars(61, game()));
	}

	@Test
	void objectsFinishingInTheSameFrameAreAllRemoved()
	{
		GameScreen screen = open(1, 1);
		// The body count before anything is added, compared again once both panes are gone.
		int bodies = call(() -> screen.player.world.getBodyCount());
		List<GameObject> panes = call(() -> {
			GameObject first = make(screen, "GlassBody", -5f, 4.5f, 2, "width", 0.8, "height", 5);
			GameObject second = make(screen, "GlassBody", -8f, 4.5f, 2, "width", 0.8, "height", 5);
			screen.objects.add(first);
			screen.objects.add(second);
			((GlassBody) first).setBroken(true, screen.game);
			((GlassBody) second).setBroken(true, screen.game);
			return List.of(first, second);
		});
		// Both panes broke in the same frame; each must leave objects, and ten frames later the
		// world must hold as many bodies as before, so both bodies were destroyed.
		waitUntil(() -> !screen.objects.contains(panes.get(0)) && !screen.objects.contains(panes.get(1)), 5000);
		frames(10);
		assertEquals(bodies, (int) call(() -> screen.player.world.getBodyCount()));
	}
}
