/*
 * Image that stretches its texture region to the region's own pixel size, keeps the owning screen
 * and installs a LevelClickListener; its name holds the number that the click later parses as an
 * int.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

public class LevelButton extends Image {
	
	Screen screen;

	public LevelButton (String name, Screen screen, TextureRegion tex) {
		super(new TextureRegionDrawable(tex), Scaling.stretch, 1); setName(name);
		this.setWidth(tex.getRegionWidth());
		this.setHeight(tex.getRegionHeight());
		this.screen = screen;
		addListener(new LevelClickListener(this));
	}

}
