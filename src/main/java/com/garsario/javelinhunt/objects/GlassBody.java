/*
 * A glass game object drawn as a plain sprite until it breaks, then as a break animation at 1.3
 * times size that runs for a quarter second before the object removes itself. setBroken(true)
 * plays the glass-breaking sound. Later update calls count the time and, past 0.25 s, destroy the
 * body and pass the object to the screen through removedObjects and finishedObject.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class GlassBody extends GameObject {
	private Sprite sprite;
	private boolean broken = false;
	private AnimatedSprite breakAnimation;
	private float breakTime = 0.0f;
	@Override
	public void loadExtras(Map json, World world) {
		sprite = new Sprite(ResourceManager.getInstance().glassRegion);
		// The break frames come from animalAtlas under the texture name plus "Dying" and play once
		// at 16 fps.
		breakAnimation = new AnimatedSprite(ResourceManager.getInstance().animalAtlas, textureName + "Dying", 4);
		breakAnimation.setFps(16);
		breakAnimation.setLooping(false);
		resizeSprites();
	}
	private void resizeSprites() {
		sprite.setSize(width, height);
		sprite.setOrigin(width/2.0f, height/2.0f);
		breakAnimation.setSize(width, height);
		breakAnimation.setOrigin(width/2.0f, height/2.0f);
	}
	public void setBroken(boolean broken, JavelinGame game) {
		this.broken = broken;
		if(this.broken)
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("glass_break"), game);
	}
	public boolean isBroken(){
		return broken;
	}
	@Override
	public void update(float delta, GameScreen screen) {
		// Unbroken glass does nothing per frame; breakTime only starts counting after
		// setBroken(true).
		if (broken) {
			breakTime += delta;
			if (breakTime > 0.25f) {
				if(breakAnimation.playing) breakAnimation.reset();
				world.destroyBody(body);
				screen.removedObjects.add(this);
				screen.finishedObject = this;
			} else breakAnimation.update(delta);
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		if(broken){
			if (!breakAnimation.playing) breakAnimation.play();
			breakAnimation.setPosition(
					body.getPosition().x - width/2.0f,
					body.getPosition().y - height/2.0f);
			breakAnimation.setRotation((float) Math.toDegrees(body.getAngle()));
			// Scaling works around the centre origin set in resizeSprites, so a 2 by 1 glass
			// breaks across 2.6 by 1.3.
			breakAnimation.setScale(1.3f);
			breakAnimation.draw(batch);
		} else {
			sprite.setPosition(
					body.getPosition().x - width/2.0f,
					body.getPosition().y - height/2.0f);
			sprite.setRotation((float) Math.toDegrees(body.getAngle()));
			sprite.draw(batch);
		}
	}
}
