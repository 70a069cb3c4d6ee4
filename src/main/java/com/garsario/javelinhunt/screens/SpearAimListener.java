/*
 * Turns the gestures reported by GestureDetector into javelin aiming and camera scrolling.
 * touchDown grabs the javelin when the touch lands in the launch area, panStop moves it while
 * held, and pan, called on release with the release velocity, launches it. The player flags ready,
 * needsReset, grabbed and launched, shared with GameScreen and SpearContactListener, gate each
 * step. With nothing grabbed, drags scroll the camera instead, and applyInertia decays the stored
 * release velocity into a glide.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Monitoring touch events, to aim and launch the javelin
 */
class SpearAimListener extends GestureAdapter {
    /** Referring to GameScreen class */
    final GameScreen game;
    /** Dragging the screen or not */
    boolean dragging = false;
    /** Drag speed used for inertial scrolling of the view */
    float dragX, dragY;

    /**
     * Constructor of SpearAimListener class
     * @param game Referring to GameScreen class
     */
    SpearAimListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public boolean	touchDown(int x, int y, int pointer)	{
        // Screen pixels are unprojected into world units so they can be compared with launchX and
        // the y = 4 floor.
        Vector3 tp = new Vector3(x,y,0);
        game.camera.unproject(tp);
        // A grab is allowed only left of launchX, above y = 4, when the spear is ready or awaiting
        // reset, not in flight, and javelins remain.
        if (tp.x < game.launchX
                && tp.y > 4
                && (game.player.ready || game.player.needsReset)
                && !game.player.launched
                && game.javelinsLeft > 0)	{
            game.player.grabbed = true;
            if (game.player.needsReset)  {
                game.player.needsReset = false;
            }
            // The body is made static while held, so setTransform pins it under the finger without
            // gravity acting. It becomes dynamic again only at launch in pan.
            game.player.body.setActive(true);
            game.player.body.setType(BodyType.StaticBody);
            game.player.ready = true;
            game.player.body.setAwake(true);
            game.player.body.setTransform(tp.x, tp.y, 0);
        }
        // Any new touch cancels a glide left over from an earlier drag.
        dragging = false;
        return false;
    }

    @Override
    public	boolean	fling(int x, int y, int button)	{
        Vector3 tp = new Vector3(x,y,0);
        game.camera.unproject(tp);
        // A tap without a drag just drops the grab. The javelin stays ready where it was placed.
        if (game.player.ready)  {
            game.player.grabbed = false;
        }
        return false;
    }

    @Override
    public	boolean	longPress(int x, int y)	{
        return false;
    }

    @Override
    public	boolean	touchUp(int x, int y)	{
        Vector3 tp = new Vector3(x,y,0);
        game.camera.unproject(tp);
        if (game.player.ready)  {
            game.player.grabbed = false;
        }
        return false;
    }

    @Override
    public	boolean	pan(int x, int y, float	dx, float	dy)	{
        // A grabbed release inside the launch area launches the javelin. dy is negated because
        // screen y grows downward while world y grows upward.
        if (game.player.grabbed)  {
            Vector3 tp = new Vector3(x,y,0);
            game.camera.unproject(tp);
            if ((game.player.ready || game.player.needsReset)
                    && !game.player.launched)	{
                if (tp.x < game.launchX
                        && tp.y > 4)	{
                    game.player.body.setType(BodyType.DynamicBody);
                    game.player.ready = false;
                    game.launch(x, y, dx, -dy);
                    game.player.launched = true;
                }
                else {
                    // Releasing outside the launch area drops the grab without launching.
                    game.player.grabbed = false;
                }
            }
        } else {
            // Stores half the release velocity for the glide. For example, 600 px/s in x gives
            // dragX = 300.
            dragging = true;
            dragX = dx * 0.5f;
            dragY = dy * 0.5f;
        }
        return false;
    }

    @Override
    public	boolean	panStop(int x, int y, int f, int g)	{
        if (!game.player.grabbed) {
            // panning the view
            game.camera.position.add(-f, 0, 0);
            if (game.camera.position.x < 0) {
                game.camera.position.x = 0;
            }
            if (game.camera.position.x > 48) {
                game.camera.position.x = 48;
            }
        } else if (!game.player.launched)    {
            // While the javelin is held, it follows the finger only inside the launch area.
            // Outside that area it stays at its last spot.
            Vector3 tp = new Vector3(x,y,0);
            game.camera.unproject(tp);
            if (tp.x < game.launchX
                    && tp.y > 4
                    && (game.player.ready || game.player.needsReset))	{
                game.player.body.setTransform(tp.x, tp.y, 0);
            }
        }
        return false;
    }

    @Override
    public boolean tap(int x, int y) {
        Vector3 tp = new Vector3(x,y,0);
        game.camera.unproject(tp);
        if (game.player.ready) {
            game.player.grabbed = false;
        }
        return false;

    }

    /**
     * Each call scales the speed by 0.98 and moves the camera by -dragX times the frame time. With
     * dragX = 300 at 1/60 s, the first call moves 294 × 1/60 = 4.9 units toward smaller x. dragY
     * decays but never moves the camera.
     */
    public void applyInertia() {
        if (dragging) {
            dragX *= 0.98f;
            dragY *= 0.98f;
            // horizontal
            game.camera.position.add(-dragX * Gdx.graphics.getDeltaTime(), 0, 0);
            if (game.camera.position.x < 0) {
                game.camera.position.x = 0;
            }
            if (game.camera.position.x > 48) {
                game.camera.position.x = 48;
            }
            if (Math.abs(dragX) < 0.01f) {
                dragX = 0;
            }
            if (Math.abs(dragY) < 0.01f) {
                dragY = 0;
            }
        } else {
            // With no glide active, the pending long press is checked here, so a finger held still
            // can fire it. touchDragged would only report it on movement.
            game.gestureHandler.fireLongPressIfNeeded();
        }
    }
}
