package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Defining filter behaviour for all objects
 */
class CollisionFilter implements ContactFilter {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor of CollisionFilter class
     * @param game Referencing to GameScreen class
     */
    CollisionFilter(GameScreen game) {
        this.game = game;
    }

    /**
     * A ContactFilter replaces Box2D's default filtering, so category and mask bits are not
     * consulted here. Every pair not excluded below collides.
     */
    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {

        // The javelin doesn't collide with the right wall and the platform
        if ((fixtureA == game.player.shaftFixture
                || fixtureA == game.player.tipFixture)
                && (fixtureB == game.rightWallFixture
                || fixtureB == game.platformFixture)) {
            return false;	// Skip the collision response for this object only
        }
        // This is the mirror of the check above, needed because the pair can arrive in either
        // order.
        if ((fixtureA == game.rightWallFixture
                || fixtureA == game.platformFixture)
                && (fixtureB == game.player.shaftFixture
                || fixtureB == game.player.tipFixture)) {
            return false; // Skip for the other collision as well
        }

        return true;
    }
}
