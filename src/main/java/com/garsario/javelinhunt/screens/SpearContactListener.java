/*
 * Decides in Box2D's pre-solve step what a javelin or heavy-ball contact means, recording the
 * outcome in GameScreen fields rather than altering the contact. For the javelin, a tip hit on
 * ground, a bear, an unbroken plank or a seesaw, while launched or faster than 4, sets
 * player.status, clears launched and stores the struck object. Any javelin fixture moving fast
 * breaks glass. A ball faster than 4 with mass over 300 breaks glass and planks and records bears
 * it hits in ballHitBear. The begin, end and post-solve callbacks do nothing.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.garsario.javelinhunt.objects.BallBody;
import com.garsario.javelinhunt.objects.BearBody;
import com.garsario.javelinhunt.objects.GlassBody;
import com.garsario.javelinhunt.objects.JavelinStatus;
import com.garsario.javelinhunt.objects.PlankBody;
import com.garsario.javelinhunt.objects.SeesawBody;

/**
 * Listening to the collision between the spears with animals, planks, glass, etc.
 */
class SpearContactListener implements ContactListener	{
    /** Referring to Gamescreen class */
    final GameScreen game;

    /**
     * Constructor for SpearContactListener class
     * @param game Referring to GameScreen class
     */
    SpearContactListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public void	beginContact(Contact contact) {
    }

    @Override
    public	void	endContact(Contact contact) {
    }

    @Override
    /** Changing the behaviour of javelins after hitting various obstacles */
    public	void	preSolve(Contact contact, Manifold	oldManifold) {
        Fixture	fx1	= null;

        // Every body needs non-null user data. o1.equals runs on each contact, and o2.equals runs
        // whenever o1 is not the javelin.
        Object o1	= contact.getFixtureA().getBody().getUserData();
        Object o2	= contact.getFixtureB().getBody().getUserData();

        Object spearObject = null;
        Object otherObject = null;

        // The javelin may be either fixture. fx1 keeps which of its fixtures touched, so only tip
        // contacts count as sticking hits.
        if (o1.equals(game.player))	{
            spearObject = o1;
            otherObject	= o2;
            fx1	= contact.getFixtureA();
        }	else	{
            if (o2.equals(game.player))		{
                otherObject = o1;
                spearObject	= o2;
                fx1	= contact.getFixtureB();
            }
        }

        if (spearObject	!= null) {
            // The status guards make the first ground, animal or plank hit final for this throw.
            // SpearHitSeesaw is not among them, so a later ground, bear or plank hit can replace
            // it. The speed test lets a javelin that is no longer launched still stick.
            if (otherObject == game.ground
                    && fx1 == game.player.tipFixture
                    && (game.player.launched || game.player.body.getLinearVelocity().len() > 4)
                    && game.player.status != JavelinStatus.SpearHitAnimal
                    && game.player.status != JavelinStatus.SpearHitPlank
                    && game.player.status != JavelinStatus.SpearHitGround)  {
                game.player.status = JavelinStatus.SpearHitGround;
                game.player.launched = false;
            }
            else if ((otherObject instanceof BearBody)
                    && fx1 == game.player.tipFixture
                    && (game.player.launched || game.player.body.getLinearVelocity().len() > 4)
                    && game.player.status != JavelinStatus.SpearHitPlank
                    && game.player.status != JavelinStatus.SpearHitAnimal
                    && game.player.status != JavelinStatus.SpearHitGround)  {
                // A dying bear is not recorded as speared. Clearing launched still stops a later
                // contact from marking the throw SpearNotHit.
                if (!((BearBody)otherObject).isDying()) {
                    game.player.status = JavelinStatus.SpearHitAnimal;
                    game.spearedBear = (BearBody)otherObject;
                }
                game.player.launched = false;
            }
            else if ((otherObject instanceof GlassBody)
                    && !((GlassBody) otherObject).isBroken()
                    && game.player.body.getLinearVelocity().len() > 4)	{
                ((GlassBody) otherObject).setBroken(true, game.game);
                // Glass reacts to any javelin fixture, not only the tip, and leaves status and
                // launched unchanged.
                game.player.glassHit = true;
            }
            else if ((otherObject instanceof PlankBody)
                    && !((PlankBody) otherObject).isBroken()
                    && fx1 == game.player.tipFixture
                    && (game.player.launched || game.player.body.getLinearVelocity().len() > 4)
                    && game.player.status != JavelinStatus.SpearHitPlank
                    && game.player.status != JavelinStatus.SpearHitAnimal
                    && game.player.status != JavelinStatus.SpearHitGround) {
                // The plank is kept so that a ball breaking it later can end the hit in the
                // game.
                game.player.status = JavelinStatus.SpearHitPlank;
                game.player.launched = false;
                game.plank = (PlankBody)otherObject;
            }
            else if ((otherObject instanceof SeesawBody)
                    && fx1 == game.player.tipFixture
                    && (game.player.launched || game.player.body.getLinearVelocity().len() > 4)
                    && game.player.status != JavelinStatus.SpearHitPlank
                    && game.player.status != JavelinStatus.SpearHitAnimal
                    && game.player.status != JavelinStatus.SpearHitGround) {
                game.player.status = JavelinStatus.SpearHitSeesaw;
                game.player.launched = false;
                game.seesaw = (SeesawBody)otherObject;
            } else if (game.player.launched)    {
                game.player.status = JavelinStatus.SpearNotHit;
                game.player.launched = false;
            }
        }

        // The ball check runs on the same contact independently of the javelin branch, reusing
        // otherObject.
        Object ballObject = null;
        if ((o1	instanceof BallBody))	{
            ballObject = o1;
            otherObject	= o2;
        } else if ((o2	instanceof BallBody))	{
            ballObject = o2;
            otherObject	= o1;
        }

        // For example, a ball at speed 5 with mass 350 counts. At speed 5 with mass 250, or at
        // speed 3, nothing happens.
        if (ballObject != null
                && ((BallBody)ballObject).body.getLinearVelocity().len() > 4
                && ((BallBody)ballObject).body.getMass() > 300.0f) {
            if (otherObject instanceof BearBody) {
                // A bear already stuck by the spear (spearedBear) is not also recorded as hit by the
                // ball.
                if (game.spearedBear != otherObject
                        && !((BearBody)otherObject).isDying()) {
                    game.ballHitBear = (BearBody) otherObject;
                }
            } else if (otherObject instanceof GlassBody) {
                // The isBroken guards make repeated contacts with the same object call setBroken
                // only once.
                if (!((GlassBody)otherObject).isBroken()) {
                    ((GlassBody)otherObject).setBroken(true, game.game);
                }
            } else if (otherObject instanceof PlankBody) {
                if (!((PlankBody)otherObject).isBroken()) {
                    // The comparison with game.plank happens before setBroken. It flags the case
                    // where the plank holding the javelin is the one being broken.
                    if (game.plank == otherObject) {
                        game.stuckPlankBroken = true;
                    }
                    ((PlankBody) otherObject).setBroken(true, game.game);
                }
            }
        }
    }

    @Override
    public	void	postSolve(Contact contact, ContactImpulse	impulse) {
    }
}
