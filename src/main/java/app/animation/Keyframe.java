/*
 * Describes one animation segment: a start and end value over a frame range, with an optional
 * interpolator. It lazily converts that range into start and end fractions of the whole
 * composition's frame span. The two progress getters cache their results in public fields the
 * first time they run, so later changes to the composition's frame range are not picked up.
 * Keyframes without a composition report progress 0 to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
	public final LottieComposition composition;
	public final T startValue;
	public T endValue;
	public final Interpolator interpolator;

	public final float startFrame;
	public Float endFrame;

	/**
	 * Float.MIN_VALUE is the smallest positive float, and it serves as the not-yet-computed marker
	 * for both progress fields.
	 */
	public float startProgress = Float.MIN_VALUE;
	public float endProgress = Float.MIN_VALUE;

	// Sentinel values mark cached values that are not set yet
	public int cachedStartColor = 784923401;
	public int cachedEndColor = 784923401;
	public float pathStartX = -3.9876458E06F;
	public float pathStartY = -3.9876458E06F;
	public PointF pathCp1 = null;
	public PointF pathCp2 = null;


	public Keyframe(LottieComposition composition, T startValue, T endValue,
										Interpolator interpolator, float startFrame, Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	/**
	 * Builds a static keyframe with the same start and end value and no interpolator, so
	 * isStatic() returns true.
	 */
	public Keyframe(final T value) {
		composition = null;
		startValue = value;
		endValue = value;
		interpolator = null;
		startFrame = Float.MIN_VALUE;
		endFrame = Float.MAX_VALUE;
	}

	public final boolean isStatic() {
		return interpolator == null;
	}

	public final float getEndProgress() {
		if (composition == null) {
			return 1f;
		} else if (endProgress == Float.MIN_VALUE) {
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				// Example: with composition frames 0 to 100, startFrame 20 and endFrame 50, the
				// result is 0.2 + 30/100 = 0.5.
				float startProgress = getStartProgress();
				float endValueStartRatio = endFrame - startFrame;
				float durationFrames = composition.getEndFrame() - composition.getStartFrame();
				endProgress = startProgress + (endValueStartRatio / durationFrames);
			}
		}
		return endProgress;
	}

	public final float getStartProgress() {
		if (composition == null) {
			return 0f;
		} else if (startProgress == Float.MIN_VALUE) {
			float startFrameNorm = startFrame - composition.getStartFrame();
			float endToStartDuration = composition.getEndFrame() - composition.getStartFrame();
			startProgress = startFrameNorm / endToStartDuration;
		}
		return startProgress;
	}

	@Override
	public final String toString() {
		return "Keyframe{" +
				"startValue=" + startValue +
				", endValue=" + endValue +
				", startFrame=" + startFrame +
				", endFrame=" + endFrame +
				", interpolator=" + interpolator +
				'}';
	}
}
