/*
 * Turns touch events into scale callbacks in two modes. In pinch mode the span is the spread of
 * all active pointers around their average point. In stylus mode, entered while the stylus primary
 * button is held, the focus stays at the press point and only vertical movement counts.
 * onTouchEvent updates the shared span fields and calls onScaleBegin, onScale and onScaleEnd;
 * getScaleFactor reads those fields and is meant to be called from onScale.
 */
package com.lorretec.pdfeditor;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import provider.GestureListener;

/**
 * Detects pinch scaling and stylus-button scaling from touch events.
 */
public final class ScaleGestureHandler
{

	public interface ScaleListener
	{
		boolean onScale(ScaleGestureHandler detector);

		void onScaleBegin(ScaleGestureHandler detector);

		void onScaleEnd();
	}

	public final Context context;
	public final ScaleListener listener;
	/**
	 * Twice the platform touch slop; stylus scaling must travel this far before it begins.
	 */
	public final int doubleTouchSlop;
	/**
	 * Stays 0 below API 29, so any nonzero pinch span can start or sustain scaling there.
	 */
	public int spanSlop;
	public boolean gestureDetectorEnabled;
	public boolean multiTouchEnabled;
	public GestureDetector gestureDetector;
	// 0: normal scaling, 2: scaling driven by the stylus button
	public int scaleState = 0;
	/**
	 * Baseline span that the current span is compared with; onTouchEvent moves it up to global
	 * after each accepted onScale.
	 */
	public float minSpan;
	public float focusX;
	public float focusY;
	/**
	 * True when the stylus pointer is above its press point; this turns vertical drag direction
	 * into zoom in or out.
	 */
	public boolean focusAbove;
	public boolean scaling;
	/**
	 * Span measured on the latest event.
	 */
	public float global;
	public float startFocusX;
	public float startFocusY;
	public float lastSpan;

	public ScaleGestureHandler(Context context, ScaleListener listener)
	{
		this.context = context;
		this.listener = listener;
		ViewConfiguration configuration = ViewConfiguration.get(context);

		doubleTouchSlop = configuration.getScaledTouchSlop() * 2;
		if (Build.VERSION.SDK_INT >= 29)
		{
			spanSlop = 10;
		}
		int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
		if (targetSdkVersion > 18)
		{
			gestureDetectorEnabled = true;
			if (gestureDetector == null)
			{
				GestureListener gestureListener = new GestureListener(this);
				gestureDetector = new GestureDetector(context, gestureListener, null);
			}
		}

		if (targetSdkVersion > 22)
		{
			multiTouchEnabled = true;
		}

	}

	/**
	 * Pinch: global 300, minSpan 200 gives 1.5. Stylus: global 260, minSpan 200, pointer below the
	 * start gives 1 + |1 - 1.3| * 0.5 = 1.15. A stylus baseline at or below doubleTouchSlop yields
	 * 1.
	 */
	public final float getScaleFactor()
	{
		if (this.isScaling())
		{
			boolean scaleUp = this.focusAbove ? global < minSpan : global > minSpan;
			float spanDiff = Math.abs(1.0F - global / minSpan) * 0.5F;
			if (minSpan <= doubleTouchSlop)
			{
				return 1.0F;
			} else
			{
				return scaleUp ? 1.0F + spanDiff : 1.0F - spanDiff;
			}
		} else
		{
			return minSpan > 0.0F ? global / minSpan : 1.0F;
		}
	}

	public final boolean isScaling()
	{
		return this.scaleState != 0;
	}

	public final void onTouchEvent(MotionEvent event)
	{
		event.getEventTime();
		int action = event.getActionMasked();
		if (this.gestureDetectorEnabled)
		{
			gestureDetector.onTouchEvent(event);
		}

		int pointerCount = event.getPointerCount();
		boolean stylusButtonDown = (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
		boolean stylusScaleEnded = scaleState == 2 && !stylusButtonDown;
		// Up (1) or cancel (3) ends the stream, and so does releasing the stylus button during
		// stylus scaling.
		boolean streamComplete = action == 1 || action == 3 || stylusScaleEnded;
		// Down (0) also ends an active scale, because a new gesture begins. onScaleEnd is called
		// only if onScaleBegin was.
		if (scaling && (action == 0 || streamComplete))
		{
			listener.onScaleEnd();
			this.scaling = false;
			this.lastSpan = 0.0F;
			this.scaleState = 0;
		} else if (this.isScaling() && streamComplete)
		{
			this.scaling = false;
			this.lastSpan = 0.0F;
			this.scaleState = 0;
		}

		if (streamComplete)
		{
			return;
		}

		// Stylus mode records the press point as a fixed focus and resets lastSpan so the begin
		// check measures from zero.
		if (!scaling && multiTouchEnabled && !this.isScaling() && !streamComplete && stylusButtonDown)
		{
			this.startFocusX = event.getX();
			this.startFocusY = event.getY();
			this.scaleState = 2;
			this.lastSpan = 0.0F;
		}

		// Any change in the pointer set invalidates the span baselines.
		boolean configChanged = action == 0 || action == 6 || action == 5 || stylusScaleEnded;
		boolean pointerUp = action == 6;
		// On pointer up (6) the leaving pointer still appears in the event, so it is skipped and
		// the divisor shrinks.
		int skipIndex = pointerUp ? event.getActionIndex() : -1;
		int divisor = pointerCount;
		if (pointerUp)
		{
			divisor = pointerCount - 1;
		}
		float newFocusX;
		float newFocusY;
		if (this.isScaling())
		{
			newFocusX = startFocusX;
			newFocusY = startFocusY;
			if (event.getY() < newFocusY)
			{
				focusAbove = true;
			} else
			{
				focusAbove = false;
			}
		} else
		{
			float sumX = 0.0F;
			float sumY = 0.0F;
			for (int i = 0; i < pointerCount; ++i)
			{
				if (skipIndex != i)
				{
					sumX += event.getX(i);
					sumY += event.getY(i);
				}
			}

			// The focus is the average position of the remaining pointers.
			newFocusX = sumX / divisor;
			newFocusY = sumY / divisor;
		}

		float devSumX = 0.0F;
		float devSumY = 0.0F;

		for (int i = 0; i < pointerCount; ++i)
		{
			if (skipIndex != i)
			{
				devSumX += Math.abs(event.getX(i) - newFocusX);
				devSumY += Math.abs(event.getY(i) - newFocusY);
			}
		}

		// Doubled mean distance from the focus. Two fingers at x=100 and x=300 give focus 200,
		// deviations of 100 each, and a span of 200, the distance between them.
		float spanX = devSumX / divisor * 2.0F;
		float spanY = devSumY / divisor * 2.0F;
		float span;
		if (this.isScaling())
		{
			// Stylus scaling follows vertical drag only, so horizontal movement does not change
			// the scale.
			span = spanY;
		} else
		{
			span = (float) Math.hypot(spanX, spanY);
		}

		boolean wasInProgress = this.scaling;
		focusX = newFocusX;
		focusY = newFocusY;
		// A pinch ends when its span drops below spanSlop or the pointer set changes. A new begin
		// can then follow on this same event.
		if (!this.isScaling() && this.scaling && (span < spanSlop || configChanged))
		{
			listener.onScaleEnd();
			this.scaling = false;
			this.lastSpan = span;
		}

		if (configChanged)
		{
			global = span;
			minSpan = span;
			lastSpan = span;
		}

		int minSpanToStart = this.isScaling() ? doubleTouchSlop : spanSlop;
		// A new scale starts once the span clears the mode's threshold and either a scale was
		// running or the span has moved more than doubleTouchSlop from lastSpan.
		if (!scaling && span >= minSpanToStart && (wasInProgress || Math.abs(span - lastSpan) > (float) doubleTouchSlop))
		{
			global = span;
			minSpan = span;
			listener.onScaleBegin(this);
			scaling = true;
		}

		// Move (2) reports the step. If onScale returns false, minSpan keeps its old value and the
		// next factor accumulates from the older baseline.
		if (action == 2)
		{
			global = span;
			boolean updatePrevious = true;
			if (scaling)
			{
				updatePrevious = listener.onScale(this);
			}

			if (updatePrevious)
			{
				minSpan = global;
			}
		}

	}
}
