package com.garsario.javelinhunt;

/**
 * The requests the game hands to the platform side, each by its int code.
 */
public enum AdType
{
	NETWORK_CONNECTION(0),
	INTERSTITIAL(1),
	AC_VIDEO(2);

	public final int code;

	AdType(int code)
	{
		this.code = code;
	}
}
