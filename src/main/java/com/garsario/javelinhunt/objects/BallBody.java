/*
 * A ball game object whose sprite follows its physics body and which kills the bear it has hit.
 * The screen records a hit in ballHitBear; update turns it into a dying bear and keeps it in
 * ballKilledBear.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class BallBody extends GameObject {
	private Sprite sprite;
	private float halfSize;
	@Override
	public void update(float delta, GameScreen screen) {
		// Kills a newly hit bear once, then keeps it as ballKilledBear. Hitting the same bear again is
		// skipped.
		if (screen.ballHitBear != null && screen.ballHitBear != screen.ballKilledBear) {
			screen.ballHitBear.setDying(true, screen);
			screen.ballKilledBear = screen.ballHitBear;
			screen.ballHitBear = null;
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		sprite.setPosition(body.getPosition().x - halfSize, body.getPosition().y - halfSize);
		sprite.setRotation((float) Math.toDegrees(body.getAngle()));
		sprite.draw(batch);
	}

	@Override
	public void loadExtras(Map json, World world) {
		// halfSize comes from width alone and serves as both the x and y offset and the origin, so
		// the sprite centres on the body only when width equals height.
		halfSize = width/2.0f;
		sprite = new Sprite(ResourceManager.getInstance().ballRegion);
		sprite.setSize(width, height);
		sprite.setOrigin(halfSize, halfSize);
	}

}
