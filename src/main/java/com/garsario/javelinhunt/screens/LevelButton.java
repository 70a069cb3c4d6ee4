package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class LevelButton extends Image {
	
	Screen screen;

	/**
	 * The name is parsed as an int by LevelAnimationTask, so it must be a decimal integer string.
	 */
	public LevelButton (String name, Screen screen, TextureRegion tex) {
		super(tex, Scaling.stretch, 1, name);
		// Sized to the texture region's pixel dimensions.
		this.width = tex.getRegionWidth();
		this.height = tex.getRegionHeight();
		this.screen = screen;
		setClickListener(new LevelClickListener(this));
	}

}
