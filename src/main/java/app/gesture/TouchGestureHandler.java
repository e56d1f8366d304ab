/*
 * Turns raw touch events into gestures for a GestureListener. A first-pointer press becomes a tap,
 * long press, scroll or fling; a second pointer, or a press while button 1 is held, becomes a
 * pinch. touchDown, touchDragged and touchUp feed handlePress, handleMove and handleRelease, which
 * share the flags tracking, pinching, ignoreInput and wasMoving. VelocityTracker keeps the last
 * ten movement deltas with their time gaps, and handleRelease averages them into a fling speed.
 */
package app.gesture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

public final class TouchGestureHandler extends InputProcessor {
	/**
	 * A finger that stays within 20 pixels of the down point on each axis still counts as a tap.
	 */
	public final float touchSlopX, touchSlopY;
	/**
	 * In nanoseconds, compared with System.nanoTime gaps; 4E8 allows 0.4 seconds between taps that
	 * count together.
	 */
	public final long doubleTapTimeout;
	public final float longPressSeconds;
	public final long maxFlingAge;

	public final GestureListener listener;

	public final VelocityTracker velocity = new VelocityTracker();
	public final Vector2 firstPoint = new Vector2();
	public final Vector2 secondPoint = new Vector2();
	public final Vector2 savedFirst = new Vector2();
	public final Vector2 savedSecond = new Vector2();

	public long touchDownTime;
	public boolean ignoreInput;
	/**
	 * Set once scrolling starts; handleRelease reads it and clears it.
	 */
	public boolean wasMoving;

	public boolean pinching;
	public boolean tracking;
	public float downX, downY;
	public long lastTapTime;
	public float lastX, lastY;
	public int tapCount;
	public int lastTapButton;
	public int lastTapPointer;

	/**
	 * Fires after longPressSeconds unless movement, release or a pinch cancels it. It then sets
	 * ignoreInput, so the rest of that gesture yields no scroll, tap or fling.
	 */
	public final Timer.Task longPressTask = new Timer.Task() {
		@Override
		public void run () {
			if (!ignoreInput) {
				listener.onLongPress(firstPoint.x, firstPoint.y);
				ignoreInput = true;
			}
		}
	};

	public TouchGestureHandler (GestureListener inputListener) {
		touchSlopX = 20;
		touchSlopY = 20;
		doubleTapTimeout = (long)4E8f;
		longPressSeconds = 1.1f;
		maxFlingAge = (long)2.1474836E18f;
		this.listener = inputListener;
	}

	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		handlePress(screenX, screenY, pointer, button);
		// Returns false so that other input processors still see the press.
		return false;
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		return handleRelease(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		return handleMove(screenX, screenY, pointer);
	}

	/**
	 * Uses strict comparison, so a move of exactly 20 pixels on either axis already leaves the
	 * slop box.
	 */
	public boolean withinSlop (float x1, float y1, float x2, float y2) {
		return Math.abs(x1 - x2) < touchSlopX && Math.abs(y1 - y2) < touchSlopY;
	}

	public boolean handlePress (float x, float y, int pointer, int button) {
		// Only the first two pointers take part; pointer index 2 and above is ignored.
		if (pointer > 1) return false;
		boolean buttonHeld = false;
		if (pointer == 0) {
			firstPoint.x = x;
			firstPoint.y = y;
			// The down time also starts the velocity tracker's clock.
			touchDownTime = ((DefaultAndroidInput) Gdx.input).eventTime;
			velocity.reset(x, y, touchDownTime);

			// while button 1 is held, the press starts a pinch instead of a tap
			DefaultAndroidInput engine = (DefaultAndroidInput) Gdx.input;
			synchronized (engine) {
				buttonHeld = engine.buttons[1];
			}
			if (!buttonHeld) {
				tracking = true;
				pinching = false;
				ignoreInput = false;
				downX = x;
				downY = y;
				// The long press is scheduled only when the task has no timer attached.
				if (longPressTask.timer == null) {
					Timer.schedule(longPressTask, longPressSeconds);
				}
				listener.onPressStart(x);
				return false;
			}
		} else {
			secondPoint.x = x;
			secondPoint.y = y;
		}
		// Cancelling the pending task keeps onLongPress from running once a pinch has started.
		tracking = false;
		pinching = true;
		// The positions at pinch start stay fixed in savedFirst and savedSecond, so onPinch always
		// compares against them.
		savedFirst.set(firstPoint);
		savedSecond.set(secondPoint);
		longPressTask.cancel();
		listener.onPressStart(x);
		return false;
	}

	public boolean handleMove (float x, float y, int pointer) {
		if (pointer > 1) return false;
		// After a long press, moves are dropped until the next press resets ignoreInput.
		if (ignoreInput) return false;
		boolean processed = false;
		if (pointer == 0) {
			firstPoint.x = x;
			firstPoint.y = y;
		} else {
			secondPoint.x = x;
			secondPoint.y = y;
		}
		if (pinching) {
			if (listener != null) {
				boolean result = listener.onPinch(savedFirst, savedSecond, firstPoint, secondPoint);
				// onZoom is evaluated first, so it runs on every pinch move even when onPinch
				// already handled it.
				processed = listener.onZoom() || result;
			}
			return processed;
		}
		long timestamp = ((DefaultAndroidInput) Gdx.input).eventTime;
		velocity.addSample(x, y, timestamp);
		// Leaving the slop box ends tap tracking and cancels the long press. From then on, every
		// move is a scroll carrying the latest per-sample delta.
		if (tracking && !withinSlop(x, y, downX, downY)) {
			longPressTask.cancel();
			tracking = false;
		}
		if (!tracking) {
			wasMoving = true;
			return listener.onScroll(x, y, velocity.deltaX, velocity.deltaY);
		}
		return false;
	}

	public boolean handleRelease (float x, float y, int pointer, int button) {
		if (pointer > 1) return false;
		boolean result = false;
		// A release outside the slop box is never a tap, even if no move events arrived in
		// between.
		if (tracking && !withinSlop(x, y, downX, downY)) tracking = false;
		boolean wasPanning = wasMoving;
		wasMoving = false;
		longPressTask.cancel();
		// The long press already consumed this gesture, so nothing else is reported.
		if (ignoreInput) return false;
		if (tracking) {
			// A tap with the same button and pointer, under 0.4 s after the last one and within 20
			// pixels of it, keeps counting, so a second tap makes tapCount 2; otherwise counting
			// restarts at 1.
			if (lastTapButton != button || lastTapPointer != pointer || System.nanoTime() - lastTapTime > doubleTapTimeout
					|| !withinSlop(x, y, lastX, lastY)) {
				tapCount = 0;
			}
			tapCount++;
			lastTapTime = System.nanoTime();
			lastX = x;
			lastY = y;
			lastTapButton = button;
			lastTapPointer = pointer;
			touchDownTime = 0;
			return listener.onTap(x, y);
		}
		if (pinching) {
			pinching = false;
			listener.onPinchStop();
			wasMoving = true;
			// The finger still down becomes the anchor for further scrolling: lifting pointer 0
			// restarts velocity at the second point, and lifting pointer 1 restarts it at the
			// first.
			Vector2 point = (pointer == 0 ? secondPoint : firstPoint);
			velocity.reset(point.x, point.y, ((DefaultAndroidInput) Gdx.input).eventTime);
			return false;
		}
		// wasMoving was cleared just above, so this fires on any release that ends a scroll.
		if (wasPanning && !wasMoving) {
			result = listener.onPanStop(x, y);
		}
		long timeStamp = ((DefaultAndroidInput) Gdx.input).eventTime;
		// Adds the release as a final sample, then divides the mean delta of up to ten samples by
		// their mean time gap in seconds. For example, deltas averaging 12 pixels over 8,000,000
		// ns gaps give 12 / 0.008 = 1500 pixels per second.
		if (timeStamp - touchDownTime <= maxFlingAge) {
			velocity.addSample(x, y, timeStamp);

			float vx = 0;
			int count = Math.min(10, velocity.sampleCount);
			for (int i = 0; i < count; i++) {
				vx += velocity.deltaXs[i];
			}
			vx /= count;
			long time = 0;
			count = Math.min(10, velocity.sampleCount);
			for (int i = 0; i < count; i++) {
				time += velocity.sampleTimes[i];
			}
			time = count == 0 ? 0 : time / count;
			float timeSeconds = time / 1E9f;
			float velocityX = timeSeconds == 0 ? 0 : vx / timeSeconds;
			float vy = 0;
			count = Math.min(10, velocity.sampleCount);
			for (int i = 0; i < count; i++) {
				vy += velocity.deltaYs[i];
			}
			vy /= count;
			time = 0;
			count = Math.min(10, velocity.sampleCount);
			for (int i = 0; i < count; i++) {
				time += velocity.sampleTimes[i];
			}
			time = count == 0 ? 0 : time / count;
			timeSeconds = time / 1E9f;
			float velocityY = timeSeconds == 0 ? 0 : vy / timeSeconds;
			result = listener.onFling(velocityX, velocityY) || result;
		}
		touchDownTime = 0;
		return result;
	}

	public static final class VelocityTracker {
		public float lastX, lastY;
		public float deltaX, deltaY;
		public long lastTime;

		public int sampleCount;
		public final float[] deltaXs = new float[10];
		public final float[] deltaYs = new float[10];
		public final long[] sampleTimes = new long[10];

		/**
		 * Starts a new gesture at this point and time with all ten slots zeroed.
		 */
		public void reset (float x, float y, long nanos) {
			lastX = x;
			lastY = y;
			deltaX = 0;
			deltaY = 0;
			sampleCount = 0;
			for (int i = 0; i < 10; i++) {
				deltaXs[i] = 0;
				deltaYs[i] = 0;
				sampleTimes[i] = 0;
			}
			lastTime = nanos;
		}

		/**
		 * deltaX and deltaY keep only the latest step, which onScroll receives; the arrays keep up
		 * to ten steps for fling averaging.
		 */
		public void addSample (float x, float y, long nanos) {
			deltaX = x - lastX;
			deltaY = y - lastY;
			lastX = x;
			lastY = y;
			long timeElapsed = nanos - lastTime;
			lastTime = nanos;
			// ring buffer of the last 10 samples
			int index = sampleCount % 10;
			deltaXs[index] = deltaX;
			deltaYs[index] = deltaY;
			sampleTimes[index] = timeElapsed;
			sampleCount++;
		}
	}

	/**
	 * Receives the recognised gestures; the boolean results become the return values of touchUp
	 * and touchDragged.
	 */
	public interface GestureListener {
		public void onPressStart (float x);

		public boolean onPanStop (float x, float y);

		public void onLongPress (float x, float y);

		public boolean onTap (float x, float y);

		public boolean onFling (float velocityX, float velocityY);

		public boolean onScroll (float x, float y, float deltaX, float deltaY);

		public boolean onPinch (Vector2 initialFirstPoint, Vector2 initialSecondPoint, Vector2 firstPoint,
				Vector2 secondPoint);

		public boolean onZoom ();

		public void onPinchStop ();
	}
}
