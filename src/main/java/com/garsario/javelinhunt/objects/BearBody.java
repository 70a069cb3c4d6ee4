/*
 * A bear game object that shows an idle animation until it is set dying, then plays a death
 * animation once and removes itself. setDying(true) plays a sound and lowers the screen's
 * bearCount. After that, update counts time and, once more than a quarter second has passed,
 * destroys the body and hands the bear to the screen through removedObjects and finishedObject.
 * draw starts whichever animation matches the current state.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class BearBody extends GameObject {
	private AnimatedSprite idleAnimation;
	private AnimatedSprite dyingAnimation;
	private boolean dying = false;
	private float dyingTime = 0.0f;

	@Override
	public void loadExtras(Map json, World world) {
		idleAnimation = new AnimatedSprite(ResourceManager.getInstance().animalAtlas, textureName, 4);
		idleAnimation.setFps(4);
		// The death frames come from the same atlas under the texture name plus "Dying"; at 16 fps
		// the 0.25 s before removal covers 4 frames.
		dyingAnimation = new AnimatedSprite(ResourceManager.getInstance().animalAtlas, textureName + "Dying", 4);
		dyingAnimation.setFps(16);
		dyingAnimation.setLooping(false);
		resizeAnimations();
	}
	private void resizeAnimations() {
		idleAnimation.setSize(width, height);
		idleAnimation.setOrigin(width/2.0f, height/2.0f);
		dyingAnimation.setSize(width, height);
		dyingAnimation.setOrigin(width/2.0f, height/2.0f);			
	}
	public boolean isDying() {
		return dying;
	}
	/**
	 * Each call with true lowers bearCount again, so it must run once per bear; the ballKilledBear
	 * check in BallBody keeps it to one call per hit bear.
	 */
	public void setDying(boolean dying, GameScreen screen) {
		this.dying = dying;
		if (this.dying) {
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("dying"), screen.game);
			screen.bearCount -= 1;
		}
			
	}
	@Override
	public void update(float delta, GameScreen screen) {
		if (dying) {
			dyingTime += delta;
			if (dyingTime > 0.25f) {
				if(dyingAnimation.playing) dyingAnimation.reset();
				world.destroyBody(body);
				screen.removedObjects.add(this);
				screen.finishedObject = this;
			} else dyingAnimation.update(delta);
		}
		else idleAnimation.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (dying) {
			idleAnimation.reset();
			if (!dyingAnimation.playing) dyingAnimation.play();
			dyingAnimation.setPosition( body.getPosition().x - width/2.0f, body.getPosition().y - height/2.0f);
			dyingAnimation.setRotation((float) Math.toDegrees(body.getAngle()));
			dyingAnimation.draw(batch);
		} else {
			if (!idleAnimation.playing) idleAnimation.play();
			idleAnimation.setPosition( body.getPosition().x - width/2.0f, body.getPosition().y - height/2.0f);
			idleAnimation.setRotation((float) Math.toDegrees(body.getAngle()));
			idleAnimation.draw(batch);
		}
				
	}
	
}
