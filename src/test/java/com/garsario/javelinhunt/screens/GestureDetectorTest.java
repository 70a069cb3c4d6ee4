/*
 * Tests GestureDetector by installing it as the input processor, pushing timed events into the
 * window's InputEventQueue, and recording each listener call as a string. detect saves the current
 * processor, runs the events, gives two frames for delivery and restores the old processor. It
 * then returns the recorded calls. The tests show which callback reports what: a tap count comes
 * through fling, each drag sample through panStop, and the release velocity through pan.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.InputProcessor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.garsario.javelinhunt.GameHarness.call;
import static com.garsario.javelinhunt.GameHarness.frames;
import static com.garsario.javelinhunt.GameHarness.game;
import static com.garsario.javelinhunt.GameHarness.queue;
import static com.garsario.javelinhunt.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The detector as GameScreen builds it, fed through the window's input queue with chosen times. */
class GestureDetectorTest
{
	/**
	 * Nanoseconds per millisecond, since queue timestamps are in nanoseconds.
	 */
	private static final long MS = 1000000L;
	/**
	 * Shared by the detect calls of one test, so a test clears it between two calls.
	 */
	private final List<String> calls = new ArrayList<String>();

	private List<String> detect(Runnable events)
	{
		game();
		InputProcessor before = call(() -> Gdx.input.getInputProcessor());
		// Each callback returns the result of calls.add, which is always true, so every event
		// counts as handled.
		run(() -> Gdx.input.setInputProcessor(new GestureDetector(20, 0.5f, 2f, 0.15f, new GestureAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer) { return calls.add("down " + x + "," + y); }
			@Override
			public boolean fling(int x, int y, int count) { return calls.add("tapCount " + count); }
			@Override
			public boolean longPress(int x, int y) { return calls.add("longPress " + x + "," + y); }
			@Override
			public boolean touchUp(int x, int y) { return calls.add("up " + x + "," + y); }
			@Override
			public boolean pan(int x, int y, float vx, float vy) { return calls.add("pan " + x + "," + y + " " + vx + "," + vy); }
			@Override
			public boolean panStop(int x, int y, int dx, int dy) { return calls.add("drag " + x + "," + y + " " + dx + "," + dy); }
			@Override
			public boolean tap(int x, int y) { return calls.add("tap " + x + "," + y); }
			@Override
			public boolean zoom(float initial, float distance) { return calls.add("zoom " + initial + "," + distance); }
		})));
		events.run();
		// Two frames let the backend drain the queue into the detector before it is swapped out.
		frames(2);
		// Restoring the earlier processor leaves the game's own input as it was for later tests.
		run(() -> Gdx.input.setInputProcessor(before));
		return calls;
	}

	@Test
	void quickTouchesInsideTheSquareCountAsTaps()
	{
		InputEventQueue q = queue();
		// Two quick touches 100 ms apart land within 5 pixels of each other, so the second raises
		// the count to 2. Neither tap nor touchUp is called.
		assertEquals(List.of("down 100,100", "tapCount 1", "down 105,95", "tapCount 2"), detect(() -> {
			q.touchDown(100, 100, 0, 0, 0);
			q.touchUp(101, 101, 0, 0, 50 * MS);
			q.touchDown(105, 95, 0, 0, 100 * MS);
			q.touchUp(105, 95, 0, 0, 150 * MS);
		}));
	}

	@Test
	void aStillFingerBecomesALongPressAndReportsItsLift()
	{
		InputEventQueue q = queue();
		// Held for 2100 ms with a 2-pixel move, the touch is reported as a long press at the
		// dragged position, and the lift then arrives through touchUp.
		assertEquals(List.of("down 100,100", "longPress 102,100", "up 102,100"), detect(() -> {
			q.touchDown(100, 100, 0, 0, 0);
			q.touchDragged(102, 100, 0, 2100 * MS);
			q.touchUp(102, 100, 0, 0, 2200 * MS);
		}));
	}

	@Test
	void dragSamplesGoToPanStopAndTheReleaseReportsItsVelocity()
	{
		InputEventQueue q = queue();
		// Each drag sample gives its position and its step from the last point. The release gives
		// velocity: 30 pixels in 10 ms is 3000 per second in x, and -10 is -1000 in y.
		assertEquals(List.of("down 100,300", "drag 130,290 30,-10", "drag 160,280 30,-10",
				"pan 190,270 3000.0,-1000.0"), detect(() -> {
					q.touchDown(100, 300, 0, 0, 0);
					q.touchDragged(130, 290, 0, 10 * MS);
					frames(2); // the queue keeps only the last drag of a frame, so let one frame drain it
					q.touchDragged(160, 280, 0, 20 * MS);
					q.touchUp(190, 270, 0, 0, 30 * MS);
				}));
		calls.clear();
		// With a 490 ms pause before lifting, the release is reported as a tap at the lift point,
		// not as a pan with velocity.
		assertEquals(List.of("down 100,300", "drag 130,300 30,0", "tap 130,300"), detect(() -> {
			q.touchDown(100, 300, 0, 0, 0);
			q.touchDragged(130, 300, 0, 10 * MS);
			q.touchUp(130, 300, 0, 0, 500 * MS);
		}));
	}

	@Test
	void aDragOrASecondFingerEndsTheLongPressAndAPinchStartsFromBothFingers()
	{
		InputEventQueue q = queue();
		// Forces the long-press check by hand after the events have been delivered.
		Runnable poll = () -> run(() -> ((GestureDetector) Gdx.input.getInputProcessor()).fireLongPressIfNeeded());
		// Timestamps are set 3000 ms before the render thread's clock, so at the poll both touches
		// have been down about three seconds, yet neither case reports a long press.
		long before = call(System::nanoTime) - 3000 * MS;
		// The 30-pixel drag cancels the long press, so the poll adds no call.
		assertEquals(List.of("down 100,300", "drag 130,300 30,0"), detect(() -> {
			q.touchDown(100, 300, 0, 0, before);
			q.touchDragged(130, 300, 0, before + 10 * MS);
			frames(2);
			poll.run();
		}));
		calls.clear();
		// A second finger, pointer 1, starts a pinch. Both fingers are at y 100, so the initial
		// distance is 100, and moving pointer 1 to x 300 makes the current distance 200.
		assertEquals(List.of("down 100,100", "down 200,100", "zoom 100.0,200.0"), detect(() -> {
			q.touchDown(100, 100, 0, 0, before);
			q.touchDown(200, 100, 1, 0, before + 10 * MS);
			q.touchDragged(300, 100, 1, before + 20 * MS);
			frames(2);
			poll.run();
		}));
	}
}
