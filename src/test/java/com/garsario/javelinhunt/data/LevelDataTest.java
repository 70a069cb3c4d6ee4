/*
 * Tests the level-data path. JsonConverter turns JSON text into plain lists and maps,
 * NumberConverter reads their numbers leniently, LevelLoader builds every level of the encrypted
 * table, and GameObject.create builds Box2D bodies from one object map. The tests that use Box2D
 * or loaded data start the game first and run their body inside call, on the render thread.
 */
package com.garsario.javelinhunt.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.objects.BallBody;
import com.garsario.javelinhunt.objects.GameObject;
import com.garsario.javelinhunt.objects.PlankBody;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.garsario.javelinhunt.GameHarness.call;
import static com.garsario.javelinhunt.GameHarness.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LevelDataTest
{
	@Test
	void jsonBecomesPlainListsAndMaps()
	{
		// Numbers come back as some boxed type, so they are read through NumberConverter and not
		// compared as objects.
		List list = JsonConverter.parseList("[{\"a\":[1,2.5,\"x\"],\"b\":null,\"c\":true}]");
		Map map = (Map) list.get(0);
		List a = (List) map.get("a");
		assertEquals(1, NumberConverter.toInt(a.get(0)));
		assertEquals(2.5f, NumberConverter.toFloat(a.get(1)));
		assertEquals("x", a.get(2));
		assertNull(map.get("b"));
		// A JSON null keeps its key, unlike a field that is absent.
		assertTrue(map.containsKey("b"));
		assertEquals(true, map.get("c"));
		// A top-level object and truncated input both throw.
		assertThrows(RuntimeException.class, () -> JsonConverter.parseList("{\"a\":1}"));
		assertThrows(RuntimeException.class, () -> JsonConverter.parseList("[1,"));
	}

	@Test
	void numbersTruncateAndAnythingElseGivesTheDefault()
	{
		// The fraction is dropped, 65535 wraps to -1 as a short, and a string is not parsed, so
		// "7" gives 0.
		assertEquals(2, NumberConverter.toInt(2.9));
		assertEquals(-1, NumberConverter.toShort(65535));
		assertEquals(1.5f, NumberConverter.toFloat(1.5));
		assertEquals(0, NumberConverter.toInt("7"));
		assertEquals(0f, NumberConverter.toFloat(null));
		// The two-argument form returns its default for null.
		assertEquals(4, NumberConverter.toInt(null, 4));
	}

	@Test
	void everyLevelOfTheEncryptedTableBuildsItsObjects()
	{
		game();
		Set<String> types = call(() -> {
			Set<String> seen = new HashSet<String>();
			LevelLoader loader = new LevelLoader();
			// The table must hold exactly two episodes, and each is checked for levels 1 to 60.
			assertEquals(2, LevelLoader.episodes.size());
			for (int episode = 1; episode <= 2; episode++)
				for (int level = 1; level <= 60; level++) {
					// A fresh world for each level keeps bodies from one level away from the next,
					// and dispose frees its native memory.
					World world = new World(new Vector2(0f, -10f), true);
					// The same loader is reused for all 120 levels, so its object list is cleared
					// by hand each time.
					loader.objects.clear();
					loader.loadLevel(episode, level, world);
					assertEquals(level, loader.level);
					assertTrue(loader.javelinCount > 0);
					boolean bear = false;
					for (GameObject o : loader.objects) {
						seen.add(o.getClass().getSimpleName());
						// Each body's user data must point back at the GameObject that owns it.
						assertEquals(o, o.body.getUserData());
						bear |= o.getClass().getSimpleName().equals("BearBody");
					}
					// Every level must contain at least one bear.
					assertTrue(bear, "a bear in level " + level);
					world.dispose();
				}
			return seen;
		});
		// Across all levels, the object classes must be exactly these six.
		assertEquals(Set.of("BearBody", "PlankBody", "GlassBody", "BallBody", "SeesawBody", "PolygonBody"), types);
	}

	@Test
	void createBuildsTheClassItsObjectTypeNames()
	{
		game();
		call(() -> {
			World world = new World(new Vector2(0f, -10f), true);
			Map fixture = Map.of("density", 50, "friction", 0.5, "isSensor", false);
			// A short objectType names a class in the objects package. Scale 2 doubles the radius,
			// so 1.5 becomes 3.
			GameObject ball = GameObject.create(Map.of("objectType", "BallBody", "position", List.of(3, 4), "scale", 2,
					"bodyType", 2, "FixtureDef", fixture, "radius", 1.5), world);
			assertInstanceOf(BallBody.class, ball);
			// bodyType 2 maps to DynamicBody.
			assertEquals(BodyType.DynamicBody, ball.body.getType());
			assertEquals(3f, ball.body.getFixtureList().get(0).getShape().getRadius(), 1e-4);
			// A fully qualified class name works as objectType too.
			GameObject plank = GameObject.create(Map.of("objectType", "com.garsario.javelinhunt.objects.PlankBody",
					"position", List.of(3, 4), "scale", 1, "textureName", "plank", "bodyType", 0, "FixtureDef", fixture,
					"width", 1, "height", 6, "angle", 90), world);
			assertInstanceOf(PlankBody.class, plank);
			// angle is given in degrees, so 90 becomes pi/2 radians.
			assertEquals(Math.PI / 2, plank.body.getAngle(), 1e-4);
			// An unknown type throws.
			assertThrows(RuntimeException.class, () -> GameObject.create(Map.of("objectType", "Dragon"), world));
			world.dispose();
			return null;
		});
	}
}
