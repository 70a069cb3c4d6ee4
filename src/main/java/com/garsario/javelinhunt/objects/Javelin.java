/*
 * A throwable javelin whose update runs a per-throw state machine keyed on status. On a hit,
 * update welds the player's body to the struck object and plays a sound. Once the javelin settles
 * or a timer runs out, it removes the weld, marks the javelin stuck and takes one from
 * gameScreen.javelinsLeft. draw acts only while grabbed: it shows the sprite, or the dying
 * animation once stuck, and after 0.25 s stuck it deactivates the body and raises needsReset.
 * Settling is found by comparing two body positions sampled a few updates apart.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.Map;

public class Javelin extends GameObject
{

    public boolean landed = false;
    public boolean launched = false;
    public boolean grabbed = false;
    public boolean ready = true;
    public boolean jointed = false;

    /**
     * Each hit branch in update returns this to NoStatus once its outcome is handled.
     */
    public JavelinStatus status = JavelinStatus.NoStatus;

    public boolean needsReset = false;
    public boolean stuck = false;

    private WeldJointDef weldDef = new WeldJointDef();
    private Joint joint = null;

    private Sprite sprite;

    private AnimatedSprite dyingAnimation;

    /**
     * Seconds spent stuck. It is added in draw rather than update, and the ground branch of update
     * reads it to time the joint release.
     */
    private float stuckTime = 0f;

    private int frameCount = 0;
    private int delayFrames = 0;

    // NaN until the second sample is taken, so no distance counts as settled before then.
    private Vector2 settledPosition = new Vector2(Float.NaN, Float.NaN);
    private Vector2 sampledPosition = new Vector2();

    public Fixture shaftFixture;
    public boolean glassHit = false;
    public Fixture tipFixture;

    public Javelin()
    {
        super();
    }

    public Javelin(World world)
    {
        super(world, 14.35f, 1.2f, 1.0f, "javelin", new BodyShape("Javelin"));

        this.sprite = new Sprite(ResourceManager.getInstance().javelinRegion);
        this.sprite.setSize(14.35f, 1.2f);
        // 6.175 is half the 12.35-unit shaft, so the sprite reaches 8.175 to the right, the far
        // end of the tip triangle.
        this.sprite.setOrigin(6.175f, 0.6f);

        this.dyingAnimation = new AnimatedSprite(ResourceManager.getInstance().animalAtlas, "javelinDying", 4);
        this.dyingAnimation.setFps(16);
        this.dyingAnimation.setLooping(false);
        this.dyingAnimation.setSize(14.35f, 1.2f);
        this.dyingAnimation.setOrigin(6.175f, 0.6f);

        // Group index -1 keeps this fixture from colliding with any fixture that shares group -1,
        // whatever their category and mask.
        FixtureDef fixtureDef = BodyFactory.createFixtureDef(8000f, 0.05f, 0.8f, false, (short) 2, (short) 3, (short) -1);
        this.body = BodyFactory.createBox(world, BodyType.DynamicBody, 0f, 0f, 12.35f * scale, 0.8f * scale, 0f, fixtureDef);
        this.body.setUserData(this);
        this.body.setBullet(true);
        super.configureBody();

        this.shaftFixture = this.body.getFixtureList().get(0);
        Transform transform = new Transform(new Vector2(), (float)Math.PI / -2f);
        // Rotating by -90° maps (x, y) to (y, -x), so (0, 6.175) becomes (6.175, 0), the shaft's
        // right end. The corners then become (6.175, 0.5), (6.175, -0.5) and (8.175, 0), a 2-unit
        // tip pointing along +x.
        transform.setPosition(transform.mul(new Vector2(0f, 6.175f)));
        Vector2[] v = new Vector2[]{transform.mul(new Vector2(-0.5f, 0f)), transform.mul(new Vector2(0.5f, 0f)), transform.mul(new Vector2(0f, 2f))};
        PolygonShape polygon = new PolygonShape();
        polygon.set(v);
        // Built from a shape and density alone, so the tip takes Box2D's default filter and
        // friction rather than the shaft's settings.
        this.tipFixture = body.createFixture(polygon, 8000f);
        polygon.dispose();
    }

    @Override
    public void update(float delta, GameScreen gameScreen)
    {
        // The ground spans x from -24 to 72. A launched or missed javelin beyond those bounds,
        // below 0 or above 40 is dropped and costs one javelin. The cleared flags stop this from
        // firing again on the next update.
        if ((((this.body.getPosition().x > 72f) || (this.body.getPosition().x < -28f)) || (this.body.getPosition().y < 0f) || (this.body.getPosition().y > 40)) && (this.launched || (this.status == JavelinStatus.SpearNotHit)))
        {
            this.needsReset = true;
            this.grabbed = false;
            this.launched = false;
            this.status = JavelinStatus.NoStatus;
            gameScreen.javelinsLeft--;
        }

        // settledPosition stays NaN until the first full sampling round, and any distance to NaN
        // fails the comparison, so this is false until then.
        if(this.status == JavelinStatus.SpearNotHit && sampledPosition.dst(settledPosition) < 0.01f)
        {
            this.status = JavelinStatus.NoStatus;
            this.stuck = true;
            gameScreen.javelinsLeft--;
            ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("fall_ground"), gameScreen.game);
        }

        if (this.status == JavelinStatus.SpearHitGround)
        {
            if (!this.jointed)
            {
                // The weld joins the player's body to the ground at the player's centre of mass.
                // stuck is set at once so that draw starts counting stuckTime.
                this.weldDef.initialize(gameScreen.player.body, gameScreen.ground.body, gameScreen.player.body.getWorldCenter());
                this.joint = this.world.createJoint(this.weldDef);
                this.jointed = true;
                this.stuck = true;
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_ground"), gameScreen.game);
            }
            // draw leaves stuckTime above 0.25 for this status, so this branch can release the
            // joint and zero the timer.
            if (this.jointed && stuckTime > 0.25f)
            {
                this.world.destroyJoint(joint);
                this.joint = null;
                status = JavelinStatus.NoStatus;
                this.jointed = false;
                gameScreen.javelinsLeft--;
                stuckTime = 0;
            }
        }

        if (this.status == JavelinStatus.SpearHitAnimal)
        {
            if (!this.jointed)
            {
                this.weldDef.initialize(gameScreen.player.body, gameScreen.spearedBear.body, gameScreen.player.body.getWorldCenter());
                this.joint = this.world.createJoint(this.weldDef);
                this.jointed = true;
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_animal"), gameScreen.game);
            }
            if (this.jointed && sampledPosition.dst(settledPosition) < 0.01f)
            {
                this.world.destroyJoint(this.joint);
                this.joint = null;
                this.jointed = false;
                this.stuck = true;
                gameScreen.javelinsLeft--;
                gameScreen.spearedBear.setDying(true, gameScreen);
                this.status = JavelinStatus.NoStatus;
            }
        }

        if (this.status == JavelinStatus.SpearHitPlank)
        {
            if (!this.jointed)
            {
                this.weldDef.initialize(gameScreen.player.body, gameScreen.plank.body, gameScreen.player.body.getWorldCenter());
                this.joint = this.world.createJoint(this.weldDef);
                this.jointed = true;
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), gameScreen.game);
            }
            // A ball breaking the plank also ends the hit. The plank is dropped and the flag is
            // cleared.
            if (this.jointed && (sampledPosition.dst(settledPosition) < 0.01f || gameScreen.stuckPlankBroken))
            {
                this.world.destroyJoint(this.joint);
                this.joint = null;
                // The plank reference is cleared, so a later plank hit needs gameScreen.plank set
                // again before its weld is built.
                gameScreen.plank = null;
                this.status = JavelinStatus.NoStatus;
                this.jointed = false;
                this.stuck = true;
                gameScreen.javelinsLeft--;
                gameScreen.stuckPlankBroken = false;
            }
        }

        if (this.status == JavelinStatus.SpearHitSeesaw)
        {
            if (!this.jointed)
            {
                this.weldDef.initialize(gameScreen.player.body, gameScreen.seesaw.body, gameScreen.player.body.getWorldCenter());
                this.joint = this.world.createJoint(this.weldDef);
                this.jointed = true;
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), gameScreen.game);
            }
            // Movement under 0.1 between samples counts as settled here, ten times the 0.01 used
            // for the other hits.
            if (this.jointed && sampledPosition.dst(settledPosition) < 0.1)
            {
                this.world.destroyJoint(this.joint);
                this.joint = null;
                this.status = JavelinStatus.NoStatus;
                this.jointed = false;
                this.stuck = true;
                gameScreen.javelinsLeft--;
            }
        }

        if(stuck)
            dyingAnimation.update(delta);

        // Sample the body position twice, a short delay apart, to tell when the javelin has stopped moving
        if(frameCount++ == 99)
        {
            // Runs once, when frameCount goes from 99 to 100. At 60 fps delayFrames is 12, so the
            // first sample is taken at 112 and the second at 124.
            delayFrames = (int)((float)Gdx.graphics.getFramesPerSecond() * 0.2f);
        }

        if(frameCount == (delayFrames + 100))
        {
            sampledPosition.set(body.getPosition());
        }

        if(frameCount == (delayFrames * 2 + 100))
        {
            // Going back to 101 rather than 0 skips the warm-up and keeps delayFrames. Samples
            // then repeat at 112 and 124, one round every 23 updates.
            frameCount = 101;
            settledPosition.set(body.getPosition());
        }


    }


    @Override
    public void loadExtras(Map loaderMap, World world)
    {

    }

    public void draw(SpriteBatch batch)
    {
        if (grabbed)
        {
            if(stuck)
            {
                // Set on every draw while stuck. At 60 fps about 16 draws pass before stuckTime
                // exceeds 0.25.
                body.setType(BodyType.StaticBody);
                stuckTime += Gdx.graphics.getDeltaTime();
                if (stuckTime > 0.25f)
                {
                    if (dyingAnimation.playing)
                        dyingAnimation.reset();
                    body.setActive(false);
                    grabbed = false;
                    this.stuck = false;
                    this.needsReset = true;
                    // For a ground hit stuckTime is kept, so update can see it pass 0.25, release
                    // the joint and reset the timer there.
                    if(this.status != JavelinStatus.SpearHitGround)
                        stuckTime = 0f;
                }
                else
                {
                    // A non-looping run that has already ended and reset itself is started again
                    // by the next draw.
                    if(!dyingAnimation.playing)
                        dyingAnimation.play();
                    // Offsets of 6.15 and 0.65 put the (6.175, 0.6) origin at about the body
                    // centre, so the rotation turns the image around the body.
                    dyingAnimation.setPosition(body.getPosition().x - 6.15f, body.getPosition().y - 0.65f);
                    dyingAnimation.setRotation((float)Math.toDegrees(body.getAngle()));
                    dyingAnimation.draw(batch);
                }

            }
            else
            {
                this.sprite.setPosition(this.body.getPosition().x - 6.15f, this.body.getPosition().y - 0.65f);
                this.sprite.setRotation((float) Math.toDegrees(this.body.getAngle()));
                this.sprite.draw(batch);
            }
        }
    }
}
