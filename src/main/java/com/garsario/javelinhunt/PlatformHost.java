package com.garsario.javelinhunt;

import com.garsario.javelinhunt.exceptions.Decryptor;

/**
 * The platform side the game runs on: its crypto helper, and its ad, share and more-games
 * services.
 */
public interface PlatformHost
{
	Decryptor getCrypto();

	void sendRequest(int code);

	void showAd(int code);

	void share();

	void showMoreGames();
}
