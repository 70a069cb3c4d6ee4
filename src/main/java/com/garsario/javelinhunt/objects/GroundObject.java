/*
 * A static ground strip. The world constructor builds a 96 by 2 box centred at (24, 1), spanning x
 * from -24 to 72 and y from 0 to 2, and draw tiles its texture across it. update and loadExtras do
 * nothing.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class GroundObject extends GameObject
{

    public GroundObject()
    {
        super();
    }

    public GroundObject(World world, String textureName)
    {
        super(world, 96f, 2f, 1f, textureName, new BodyShape("GroundBody"));
        this.fixtureDef = BodyFactory.createFixtureDef(0, 0.05f, 0.5f, false, (short) 2, (short) 3, (short) 0);
        this.body = BodyFactory.createBox(world, BodyType.StaticBody, 24f, 1f, width, height, 0f, fixtureDef);
        this.body.setUserData(this);
    }

    @Override
    public void update(float delta, GameScreen gameScreen)
    {

    }

    @Override
    public void loadExtras(Map loaderMap, World world)
    {

    }

    @Override
    public void draw(SpriteBatch spriteBatch)
    {
        // Seven 14-unit tiles starting at x − 48 cover 98 units, from -24 to 74 for the
        // constructed box. That box has angle 0, so the origin arguments don't shift the tiles.
        for(int i = 0; i < 7; i++)
        {
            spriteBatch.draw(ResourceManager.getInstance().animalAtlas.findRegion(textureName),
                    (body.getPosition().x -width * scale / 2f + i * 14f)
                    , body.getPosition().y - (height * scale / 2f),
                    body.getPosition().x
                    , body.getPosition().y  , 14f, 2.1f, scale, scale, body.getAngle());
        }
    }

}
