/*
 * Exercises the save singleton on the "javelinData" preferences: best stars per level, the unlock
 * total, and the sound and no-ads flags. Each test runs inside call, which takes a value, so each
 * lambda returns null.
 */
package com.garsario.javelinhunt.services;

import com.badlogic.gdx.Gdx;
import com.garsario.javelinhunt.JavelinGame;
import org.junit.jupiter.api.Test;

import static com.garsario.javelinhunt.GameHarness.call;
import static com.garsario.javelinhunt.GameHarness.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SaveManagerTest
{
	private final JavelinGame game = game();
	private final SaveManager save = SaveManager.getInstance();

	@Test
	void bestStarsAreKeptAndStoredEncrypted()
	{
		call(() -> {
			save.resetProgress(game);
			assertEquals(0, save.getLevelStars(7, game));
			// A lower score after a higher one is ignored; only a better score replaces the stored
			// one.
			save.updateLevelStars(7, 2, game);
			save.updateLevelStars(7, 1, game);
			assertEquals(2, save.getLevelStars(7, game));
			save.updateLevelStars(7, 3, game);
			assertEquals(3, save.getLevelStars(7, game));
			// Stars are stored under "LOT" plus the level number as ciphertext, and the host's
			// crypto decrypts them with that same key name.
			String stored = Gdx.app.getPreferences("javelinData").getString("LOT7");
			assertNotEquals("3", stored);
			assertEquals("3", game.host.getCrypto().decrypt(stored, "LOT7"));
			return null;
		});
	}

	@Test
	void unlockTotalStartsAtOneAndResetClearsAll()
	{
		call(() -> {
			save.setTotalStars(game, 65);
			save.updateLevelStars(65, 3, game);
			assertEquals(65, save.getTotalStars(game));
			// Reset sets the total to 1, not 0, and clears level stars; with the "LOTU" entry
			// removed, the total still reads 1.
			save.resetProgress(game);
			assertEquals(1, save.getTotalStars(game));
			assertEquals(0, save.getLevelStars(65, game));
			Gdx.app.getPreferences("javelinData").remove("LOTU");
			assertEquals(1, save.getTotalStars(game));
			return null;
		});
	}

	@Test
	void soundDefaultsOnAndNoAdsOffUntilSaved()
	{
		call(() -> {
			// Removing both keys brings back the defaults: sound on and no-ads off.
			Gdx.app.getPreferences("javelinData").remove("S");
			Gdx.app.getPreferences("javelinData").remove("NFT");
			assertTrue(save.isSoundEnabled(game));
			assertFalse(save.isNoAds(game));
			save.setSoundEnabled(false, game);
			save.setNoAds(true, game);
			assertFalse(save.isSoundEnabled(game));
			assertTrue(save.isNoAds(game));
			save.setSoundEnabled(true, game);
			save.setNoAds(false, game);
			assertTrue(save.isSoundEnabled(game));
			assertFalse(save.isNoAds(game));
			return null;
		});
	}
}
