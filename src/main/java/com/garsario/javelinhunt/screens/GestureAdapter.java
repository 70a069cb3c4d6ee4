/*
 * Implements every GestureListener method as a no-op that returns false, reporting the gesture as
 * unhandled. Subclasses such as SpearAimListener override only the gestures they use.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.math.Vector2;

/**
 * Default no-op implementations of all gestures
 */
public class GestureAdapter implements GestureListener {
    @Override
    public boolean	touchDown(int	x, int	y, int	pointer) {
        return false;
    }

    /**
     * GestureDetector calls fling for a completed tap, passing the running tap count as the third
     * argument.
     */
    @Override
    public	boolean	fling(int	x, int	y, int	button) {
        return false;
    }

    @Override
    public	boolean	longPress(int	x, int	y) {
        return false;
    }

    @Override
    public	boolean	touchUp(int	x, int	y) {
        return false;
    }

    /**
     * GestureDetector calls pan on release with the velocity, while panStop gets the per-sample
     * pixel deltas during a drag.
     */
    @Override
    public	boolean	pan(int	x, int	y, float	f, float	g) {
        return false;
    }

    @Override
    public	boolean	panStop(int	x, int	y, int	f, int	g) {
        return false;
    }

    @Override
    public boolean tap(int x, int y) {
        return false;
    }

    @Override
    public boolean zoom(float	distance, float	distance2) {
        return false;
    }

    @Override
    public boolean pinch(Vector2	v, Vector2	v2, Vector2	v3, Vector2	v4) {
        return false;
    }
}
