package com.garsario.javelinhunt.desktop;

import com.badlogic.gdx.Gdx;
import com.garsario.javelinhunt.PlatformHost;
import com.garsario.javelinhunt.exceptions.Decryptor;

/**
 * Stand-in for the phone's platform side on the desktop: the crypto helper is real, while the ad,
 * share and more-games services only log what was asked.
 */
public class DesktopHost implements PlatformHost
{
	private static final byte[] key = new byte[20]; // placeholder key
	private final Decryptor crypto = new Decryptor(key, "app", "save");

	@Override
	public Decryptor getCrypto()
	{
		return crypto;
	}

	@Override
	public void sendRequest(int code)
	{
		Gdx.app.log("host", "request " + code);
	}

	@Override
	public void showAd(int code)
	{
		Gdx.app.log("host", "ad " + code);
	}

	@Override
	public void share()
	{
		Gdx.app.log("host", "share");
	}

	@Override
	public void showMoreGames()
	{
		Gdx.app.log("host", "more games");
	}
}
