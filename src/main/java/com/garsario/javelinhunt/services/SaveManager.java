/*
 * Lazy singleton over the preferences store named javelinData. It keeps level stars, the total
 * star count, the sound setting and the no-ads flag as strings encrypted by the host's crypto,
 * with each value's preference key passed to encrypt and decrypt as the second argument. Every
 * setter encrypts and flushes at once; every getter reads the stored string, or an encrypted
 * default when the key is missing, then decrypts and parses it.
 */
package com.garsario.javelinhunt.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garsario.javelinhunt.exceptions.CryptoException;
import com.garsario.javelinhunt.JavelinGame;

public class SaveManager 
{
	static SaveManager instance = null;
	private static Preferences prefs;
	private String value;
	private String result;
	
	public static SaveManager getInstance() 
	{
		// Not synchronized; prefs is opened only on the first call, so every instance method
		// relies on getInstance having run first.
		if(instance == null)
		{
			instance = new SaveManager();
			prefs = Gdx.app.getPreferences("javelinData");
		}
		return instance;
	}
	
	public void resetProgress(JavelinGame game)
	{
		// Writes 0 stars under keys LOT1 through LOT120, then sets the total under LOTU to 1.
		for (int i=1; i <= 120; i++ )
		{
			value = game.host.getCrypto().encrypt("0", "LOT"+i);
			prefs.putString("LOT"+i, value);
		}
		//totalstars
		value = game.host.getCrypto().encrypt("1", "LOTU");
		prefs.putString("LOTU", value);
		prefs.flush();
	}
	
	public int getLevelStars(int level, JavelinGame game)
	{
		value = prefs.getString("LOT"+level, game.host.getCrypto().encrypt("0", "LOT"+level));
		try {
			result = game.host.getCrypto().decrypt(value, "LOT"+level);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		
		// If decrypt throws, result keeps the value from the previous read through this instance,
		// or null on the first read, and parseInt then parses that.
		return Integer.parseInt(result);
	}
	
	public int getTotalStars(JavelinGame game)
	{
		value = prefs.getString("LOTU", game.host.getCrypto().encrypt("1", "LOTU"));
		try {
			result = game.host.getCrypto().decrypt(value,"LOTU");
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return Integer.parseInt(result);
	}
	
	public void setTotalStars(JavelinGame game, int stars)
	{
		value = game.host.getCrypto().encrypt(String.valueOf(stars),"LOTU");
		prefs.putString("LOTU", value);
		prefs.flush();
	}
	
	public void setSoundEnabled(boolean isSound, JavelinGame game)
	{
		value = game.host.getCrypto().encrypt(String.valueOf(isSound), "S");
		prefs.putString("S", value);
		prefs.flush();
	}
	
	public boolean isSoundEnabled(JavelinGame game)
	{
		value = prefs.getString("S", game.host.getCrypto().encrypt("true","S"));
		try {
			result = game.host.getCrypto().decrypt(value, "S");
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		// parseBoolean yields true only for the text "true" in any case; null or anything else
		// gives false.
		return Boolean.parseBoolean(result);
	}
	
	public void setNoAds(boolean removeAds, JavelinGame game)
	{
		value = game.host.getCrypto().encrypt(String.valueOf(removeAds), "NFT");
		prefs.putString("NFT", value);
		prefs.flush();
	}
	
	public boolean isNoAds(JavelinGame game)
	{
		value = prefs.getString("NFT", game.host.getCrypto().encrypt("false","NFT"));
		try {
			result = game.host.getCrypto().decrypt(value,"NFT");
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return Boolean.parseBoolean(result);
	}
	
	public boolean updateLevelStars(int level, int stars, JavelinGame game)
	{
		int levelStars = getLevelStars(level, game);
		// Keeps the best score only: with 2 stored and stars 1 nothing is written, with stars 3
		// the value 3 is saved; the method returns true either way.
		if ( levelStars < stars)
		{
			value = game.host.getCrypto().encrypt(String.valueOf(stars), "LOT"+level);
			prefs.putString("LOT"+level, value);
			prefs.flush();
		}
		return true;
	}
}
