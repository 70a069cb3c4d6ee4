package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

/**
 * To confirm which interaction has taken place on the screen
 */
public class GestureDetector extends InputAdapter	{
    /** Size of the square for tap event */
    private final int tapSquareSize;
    /** Time interval between 2 taps */
    private final long tapCountInterval;
    /** Minimum duration for long press */
    private final long longPressDuration;
    /** Maximum time delay for 2 consecutive fling events */
    private long maxFlingDelay;
    /** Caters the tap, longpress, fling and drag events */
    private final GestureListener listener;

    /** X and Y screen co-ordinates */
    private int downX, downY;
    /** Time when touch is down */
    private long touchDownTime;
    /** Maintains the velocity of fling event */
    private final VelocityTracker velocityTracker = new VelocityTracker();
    /** Caters the taps on the screen */
    private boolean tapPending;
    /**
     * tapCount counts taps that each follow the previous one within tapCountInterval. lastTapTime
     * is in System.nanoTime units.
     */
    private int tapCount;
    private long lastTapTime;
    /** Detects whether long press event is fired or not */
    private boolean longPressFired;
    /** if the finger is dragged */
    private boolean panning;
    /** Detects whether fling is pending or not */
    private boolean flingPending;
    /** For pinch event of 2 fingers */
    private Vector2 pointer1 = new Vector2();
    private Vector2 pointer2 = new Vector2();
    private Vector2 initialPointer1 = new Vector2();
    private Vector2 initialPointer2 = new Vector2();

    /**
     * Constructor of Gesture Detector
     * @param tapSquareSize size of the square for tap event
     * @param tapCountInterval time interval between 2 taps
     * @param longPressDuration minimum threshold duration for long press
     * @param maxFlingDelay maximum delay between 2 consecutive flings
     * @param listener to acknowledge the gesture events
     */
    public GestureDetector(int tapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay,
                           GestureListener listener)	{
        this.tapSquareSize = tapSquareSize;
        // Seconds are converted to nanoseconds, for example 0.4 becomes 400000000.
        this.tapCountInterval = (long)(tapCountInterval * 1000000000l);
        this.longPressDuration = (long)(longPressDuration * 1000000000l);
        this.maxFlingDelay = (long)(maxFlingDelay * 1000000000l);
        this.listener = listener;
    }

    @Override
    public boolean	touchDown(int	x, int	y, int	pointer, int	button)	{
        // Only pointers 0 and 1 are tracked. Further fingers are ignored.
        if (pointer > 1) return false;

        boolean	result = false;

        if (pointer == 0)	{
            pointer1.set(x, y);
            touchDownTime = Gdx.input.getCurrentEventTime();
            velocityTracker.reset(x, y, touchDownTime);

            // If finger 1 is already down, a new finger 0 starts a two-finger pan rather than a
            // tap.
            if (Gdx.input.isTouched(1))	{
                tapPending = false;
                touchDownTime = 0;
                panning	= true;
                initialPointer1.set(pointer1);
            }
            else	{
                tapPending = true;
                panning	= false;
                longPressFired	= false;
                downX = x;
                downY = y;
            }
        }
        else	{
            pointer2.set(x, y);
            tapPending = false;
            touchDownTime = 0;
            panning	= true;
            initialPointer1.set(pointer1);
            initialPointer2.set(pointer2);
        }
        // The listener is reached for both tracked pointers, whichever branch ran.
        result = listener.touchDown(x, y, pointer);
        return result;
    }

    @Override
    public boolean	touchDragged(int	x, int	y, int	pointer)	{
        if (pointer > 1) return false;
        boolean	result = false;
        if (panning) {
            // panning finger 1 or 2?
            if (pointer == 0) {
                pointer1.set(x, y);
            } else {
                pointer2.set(x, y);
            }
            if (listener != null) {
                // handling pinch
                boolean	handled = listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
                // The non-short-circuit | makes zoom run even when pinch already handled the
                // event.
                result = handled | listener.zoom(initialPointer1.dst(initialPointer2) , pointer1.dst(pointer2));
            }
        }	else	{
            velocityTracker.addSample(x, y, Gdx.input.getCurrentEventTime());
            // check if finger moved out of tap square
            if (tapPending && (Math.abs(x - downX) >= tapSquareSize
                    || Math.abs(y - downY) >= tapSquareSize)) {
                tapPending = false;
                touchDownTime = 0;
            }
            if (tapPending) {
                // no, check for long press
                if (!longPressFired
                        && Gdx.input.getCurrentEventTime() - touchDownTime > longPressDuration) {
                    longPressFired = true;
                    result = listener.longPress(x, y);
                }
            } else {
                // no, dragging
                flingPending = true;
                // panStop receives the last position and the per-sample delta in pixels; the
                // release reports pan with the velocity.
                result = listener.panStop(velocityTracker.lastX, velocityTracker.lastY, velocityTracker.deltaX, velocityTracker.deltaY);
            }
        }
        return result;
    }

    @Override
    public boolean	touchUp(int	x, int	y, int	pointer, int	button)	{
        if (pointer > 1) return false;
        boolean	result = false;
        // A touch that stayed in the tap square without a long press is reported through fling,
        // with the running tap count as its third argument.
        if (tapPending	&& !longPressFired) {
            // For example, with a 0.4 s interval, taps 0.3 s apart count 1, 2, 3, and a 0.5 s gap
            // restarts at 1.
            if (System.nanoTime() - lastTapTime > tapCountInterval) {
                tapCount = 0;
            }
            tapCount++;
            lastTapTime = System.nanoTime();
            touchDownTime	= 0;
            result = listener.fling(downX, downY, tapCount);
        }	else if (panning) {
            // When one finger of a two-finger pan lifts, tracking restarts from the other finger's
            // last position. This keeps the remaining single-finger drag from jumping.
            panning = false;
            flingPending = true;
            if (pointer == 0) {
                velocityTracker.reset((int) pointer2.x, (int) pointer2.y, Gdx.input.getCurrentEventTime());
            } else {
                velocityTracker.reset((int) pointer1.x, (int) pointer1.y, Gdx.input.getCurrentEventTime());
            }
        }	else if (tapPending && longPressFired)	{
            touchDownTime	= 0;
            result = listener.touchUp(x, y);
        }	else	{
            touchDownTime	= 0;
            // fling or pan stop?
            long	time = Gdx.input.getCurrentEventTime();
            // A lift within maxFlingDelay of the last sample reports pan with the averaged
            // velocity in pixels per second. A later lift reports tap, provided a drag preceded
            // it.
            if (time - velocityTracker.lastTime < maxFlingDelay) {
                velocityTracker.addSample(x, y, time);
                result = listener.pan(x, y, velocityTracker.getVelocityX(), velocityTracker.getVelocityY());
            }
            else if (flingPending) {
                flingPending = false;
                touchDownTime = 0;
                // tap
                result = listener.tap(x, y);
            }
        }
        return result;
    }

    /**
     * @return whether the user touch has been inactive for the duration long enough to be a long press.
     */
    public boolean isLongPressed() {
        return exceedsLongPressDuration(longPressDuration);
    }

    /**
     * @return whether the user touch has been inactive for the given duration
     */
    public boolean exceedsLongPressDuration(float duration) {
        // touchDownTime 0 means no press is pending. duration is in nanoseconds.
        return touchDownTime != 0 && System.nanoTime() - touchDownTime > duration;
    }

    /**
     * Tell the GestureDetector to fire longPress if the longPressDuration has been passed and a long press is pending
     */
    public void fireLongPressIfNeeded() {
        // This fires at most once per touch, since longPressFired is cleared only by a new
        // single-finger touchDown.
        if (isLongPressed() && !longPressFired) {
            longPressFired = true;
            listener.longPress(downX, downY);
        }
    }
}
