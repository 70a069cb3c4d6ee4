/*
 * Base for level objects that pair a Box2D body with drawing data. create reads "objectType" from
 * a loader map, instantiates that class by reflection through its no-argument constructor, and
 * calls load. load reads position, angle, scale, texture, body type and fixture settings, builds a
 * circle or box body, and finally passes the map to the subclass's loadExtras. The objectType
 * string doubles as the BodyShape type that picks the body form.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.data.NumberConverter;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.List;
import java.util.Map;

public abstract class GameObject
{
    public World world = null;
    public Body body = null;
    public BodyType bodyType;
    public BodyShape shape = null;
    public String textureName = null;
    public float scale = 0f;
    public float angle = 0f;
    public float width = 0f;
    public float height = 0f;
    protected FixtureDef fixtureDef;
    public Vector2 position = new Vector2();

    protected GameObject(){}
    public GameObject(World world, float width, float height, float scale, String textureName, BodyShape shapeType)
    {
        this.world = world;
        this.textureName = textureName;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.shape = shapeType;
    }

    /**
     * The body must already exist. Bullet mode turns on continuous collision for fast movers;
     * sleeping is allowed, but the body starts awake and active.
     */
    protected void configureBody()
    {
        body.setAngularDamping(0.1f);
        body.setLinearDamping(0.05f);
        body.setSleepingAllowed(true);
        body.setAwake(true);
        body.setBullet(true);
        body.setActive(true);
    }

    public GameObject setShapeType(String type)
    {
        shape = new BodyShape(type);
        return this;
    }

    public static GameObject create(Map loaderMap, World world)
    {
        try
        {
            String objectType = (String)loaderMap.get("objectType");
            // A name without a dot is looked up in this package, so "Javelin" resolves to
            // com.garsario.javelinhunt.objects.Javelin; a dotted name is used as a full class
            // name.
            Class<?> classRef = (objectType.indexOf('.') == -1) ? Class.forName("com.garsario.javelinhunt.objects." + objectType) : Class.forName(objectType);
            GameObject newObject = (GameObject)classRef.newInstance();
            newObject.load(loaderMap, world);
            return newObject;
        }
        catch(Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public void load(Map loaderMap, World world)
    {
        setShapeType((String) loaderMap.get("objectType"));
        this.world = world;
        this.position.x = NumberConverter.toFloat(((List) loaderMap.get("position")).get(0));
        this.position.y = NumberConverter.toFloat(((List) loaderMap.get("position")).get(1));
        this.angle = NumberConverter.toFloat(loaderMap.get("angle"));
        this.scale = NumberConverter.toFloat(loaderMap.get("scale"));
        this.textureName = (String) loaderMap.get("textureName");
        // The number is an index into BodyType in declaration order, so 0 is StaticBody and 2 is
        // DynamicBody; any index outside 0 to 2 throws.
        this.bodyType = BodyType.values()[NumberConverter.toInt(loaderMap.get("bodyType"))];
        final Map copy = (Map)loaderMap.get("FixtureDef");
        this.fixtureDef =
                BodyFactory.createFixtureDef(NumberConverter.toFloat( copy.get("density")),
                                NumberConverter.toFloat(copy.get("restitution")),
                                NumberConverter.toFloat(copy.get("friction")),
                                (Boolean) copy.get("isSensor"),
                                NumberConverter.toShort(copy.get("categoryBits")),
                                NumberConverter.toShort(copy.get("maskBits")),
                                NumberConverter.toShort(copy.get("groupIndex")));

        // For "PolygonBody" no body is made here, user data is not set and configureBody is
        // skipped, but loadExtras still runs.
        if (!this.shape.getType().equals("PolygonBody"))
        {
            if (this.shape.getType().equals("BallBody"))
            {
                // A radius of 1.5 with scale 2 stores width and height of 3 and builds a circle of
                // radius 3. The angle is 0 whatever the map says.
                this.height = this.width = NumberConverter.toFloat(loaderMap.get("radius")) * 2f;
                this.body = BodyFactory.createCircle(world,
                        this.bodyType, this.position.x,
                        this.position.y, scale * (this.width / 2.0f),
                        0.0f,
                        this.fixtureDef);
            }
            else
            {
                // Any other type becomes a box: width 4, height 2 and scale 0.5 give a 2 by 1
                // body, rotated by the map angle in degrees.
                this.width = NumberConverter.toFloat(loaderMap.get("width"));
                this.height = NumberConverter.toFloat(loaderMap.get("height"));
                this.body = BodyFactory.createBox(world, this.bodyType,
                        this.position.x,
                        this.position.y,
                        scale * this.width,
                        scale * this.height,
                        this.angle,
                        this.fixtureDef);
            }
            this.body.setUserData(this);
            configureBody();
        }
        loadExtras(loaderMap, world);
    }


    public abstract void update(float delta, GameScreen gameScreen);
    public abstract void draw(SpriteBatch spriteBatch);
    public abstract void loadExtras(Map loaderMap, World world);
}
