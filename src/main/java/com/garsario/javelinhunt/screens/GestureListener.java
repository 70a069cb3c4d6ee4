package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.math.Vector2;

/**
 * To notify about the gestures on the screen
 */
public interface	GestureListener	{
    /**
     * pointer is only ever 0 or 1, because the detector drops further fingers.
     */
    public boolean	touchDown(int x, int y, int pointer);

    /**
     * The detector uses this for a completed tap. The third argument carries the consecutive tap
     * count, not a mouse button.
     */
    public boolean	fling(int x, int y, int button);

    /**
     * This is called at most once per touch, with the touch-down position when fired by polling.
     */
    public boolean	longPress(int x, int y);

    /**
     * This is only called when a touch that became a long press is lifted.
     */
    public boolean	touchUp(int x, int y);

    /**
     * Finger drag
     * @param x x screen co-ordinate
     * @param y y screen co-ordinate
     * @param f change in x screen co-ordinate
     * @param g change in y screen co-ordinate
     * @return false for no action
     */
    public boolean	pan(int x, int y, float f, float g);

    public boolean	panStop(int x, int y, int f, int g);

    /**
     * One finger tap
     * @param x x screen co-ordinate
     * @param y y screen co-ordinate
     * @return false for no action
     */
    public boolean tap(int x, int y);

    /**
     * Called when the user is performing a pinch zoom gesture. The original distance is the distance at the start of
     * the zoom. The listener can return true to notify
     * that it has handled this event and no further processing should take place.
     * @param initialDistance the initial distance between the fingers
     * @param distance the current distance between the fingers
     * @return whether the event was handled.
     */
    public boolean zoom(float initialDistance, float distance);

    /**
     * Called when the user is performing a pinch zoom gesture. This is a more detailed version of {@link #zoom(float, float)}
     * with the distance of the pointers in the previous event as well as the current event.
     * @param initialPointer1 x and y screen co-ordinates of the initial position of the first finger
     * @param initialPointer2 x and y screen co-ordinates of the initial position of the second finger
     * @param pointer1 x and y screen co-ordinates of the current position of the first finger
     * @param pointer2 x and y screen co-ordinates of the current position of the second finger
     * @return whether the event was handled.
     */
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
}
