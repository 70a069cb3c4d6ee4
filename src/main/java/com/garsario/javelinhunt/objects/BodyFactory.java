/*
 * Builds Box2D bodies from a caller-supplied FixtureDef. createFixtureDef fills in density,
 * restitution, friction, the sensor flag and the collision filter. Each create method makes a body
 * in the given world, attaches a box, a circle or a set of triangles as fixtures, then disposes
 * the temporary shape. Each one overwrites def.shape before creating its fixture, so one def can
 * be passed to several calls.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.List;

/**
 * Helper class responsible for creating physics Bodies and their FixtureDef
 */
public class BodyFactory
{
    public static FixtureDef createFixtureDef(float density, float restitution, float friction, boolean isSensor, short categoryBits, short maskBits, short groupIndex)
    {
        FixtureDef result = new FixtureDef();

        result.density = density;
        result.restitution = restitution;
        result.friction = friction;
        result.isSensor = isSensor;
        result.filter.categoryBits = categoryBits;
        result.filter.maskBits = maskBits;
        result.filter.groupIndex = groupIndex;

        return result;
    }

    public static Body createBox(World world, BodyType type, float x, float y, float width, float height, float angle, FixtureDef def)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half-extents, so width and height are full sizes: a 4 by 2 box spans ±2
        // by ±1 around the body origin.
        polygonShape.setAsBox(width / 2, height / 2);
        def.shape = polygonShape;
        body.createFixture(def);
        // The angle argument is in degrees. The transform is set after the fixture, which moves
        // the body from the BodyDef's default origin to (x, y).
        body.setTransform(x, y, (float)Math.toRadians(angle));
        // Box2D copies the shape into the fixture, so the shape can be freed here.
        polygonShape.dispose();
        return body;
    }

    public static Body createCircle(World world, BodyType type, float x, float y, float radius, float angle, FixtureDef def)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius);
        def.shape = circleShape;
        body.createFixture(def);
        body.setTransform(x, y, (float)Math.toRadians(angle));
        circleShape.dispose();
        return body;
    }

    public static Body createPolygon(World world, List<Vector2> vertices, BodyType type, FixtureDef def)
    {
        // Vertices are read three at a time and each triple becomes its own triangle fixture. The
        // body stays at the world origin. The count must be a multiple of three, or List.get runs
        // past the end and throws.
        Vector2[] tri = new Vector2[3];
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        int len = vertices.size();
        int i = 0;
        PolygonShape polygon = new PolygonShape();
        while(i < len)
        {
            // Each triple is stored reversed: vertices a, b, c, d, e, f give the triangles (c, b,
            // a) and (f, e, d).
            tri[2] = (Vector2) vertices.get(i++);
            tri[1] = (Vector2) vertices.get(i++);
            tri[0] = (Vector2) vertices.get(i++);
            polygon.set(tri);
            def.shape = polygon;
            body.createFixture(def);
        }
        polygon.dispose();
        return body;
    }
}
