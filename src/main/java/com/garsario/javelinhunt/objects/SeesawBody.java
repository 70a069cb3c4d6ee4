/*
 * A seesaw made of two Box2D bodies: the inherited plank body and body2, a static 1 by 1 pivot
 * box. loadExtras creates body2 below the plank and joins the two bodies with a revolute joint at
 * the plank's centre. draw renders the rotating plank sprite, then the upright pivot sprite.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class SeesawBody extends GameObject {
	public Body body2;
	private Sprite plankSprite;
	private Sprite pivotSprite;
	
	@Override
	public void update(float delta, GameScreen screen) {
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		plankSprite.setPosition(body.getPosition().x - width/2.0f, body.getPosition().y - height/2.0f);
		plankSprite.setRotation((float) Math.toDegrees(body.getAngle()));
		plankSprite.draw(batch);
		pivotSprite.setPosition(body2.getPosition().x - 0.5f, body2.getPosition().y - 0.5f);
		pivotSprite.setRotation(0.0f);
		pivotSprite.draw(batch);
	}

	@Override
	public void loadExtras(Map json, World world) {
		plankSprite = new Sprite(ResourceManager.getInstance().seesawRegion);
		plankSprite.setSize(width, height);
		plankSprite.setOrigin(width/2.0f, height/2.0f);
		FixtureDef keyFixtureDef = BodyFactory.createFixtureDef(1000.0f, 0.05f, 400.0f, false,
				(short)2,
				(short) 3,
				(short) -1);
		// The pivot's centre sits half a unit below the plank's lower edge; with position.y 5 and
		// height 0.4, it lands at 4.3.
		body2 = BodyFactory.createBox(this.world, BodyType.StaticBody,
				position.x, position.y - height/2.0f - 0.5f, 1.0f, 1.0f, 0.0f, keyFixtureDef);
		body2.setUserData(this);
		pivotSprite = new Sprite(ResourceManager.getInstance().seesawBaseRegion);
		pivotSprite.setSize(1.0f, 1.0f);
		pivotSprite.setOrigin(0.5f, 0.5f);
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Anchoring at position lets the plank tip around its own centre on the fixed pivot.
		revoluteJointDef.initialize(body, body2, position);
		this.world.createJoint(revoluteJointDef);
	}

}
