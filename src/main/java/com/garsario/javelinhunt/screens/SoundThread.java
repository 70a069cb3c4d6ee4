/*
 * Thread that plays the loading screen's start sound once when run.
 */
package com.garsario.javelinhunt.screens;

class SoundThread extends Thread 
{
	final LoadingScreen audio;
	
	SoundThread (LoadingScreen audio)
	{
		this.audio = audio;
	}

	public void run () 
	{
		audio.startSound.play();
	}
	
}
