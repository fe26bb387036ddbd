/*
 * Runs a property animation on a view through one shared AnimatorSet, with each subclass adding
 * its animators in setupAnimators. Callers set duration, start delay, interpolator and listener
 * with the chained setters, then call start, which goes to animate. animate resets the view to
 * rest values, builds the animators, applies the stored settings and starts the set. The public
 * AnimatorListener reaches the library through an adapter kept in listenerAdapter.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class AnimatorBase {
	/**
	 * Created once in the constructor and reused for every start, so settings and listeners
	 * applied in animate stay on it between runs.
	 */
	protected AnimatorSet animatorSet;
	/**
	 * Applied as the set's duration in milliseconds; subclass constructors overwrite it and
	 * setDuration replaces it.
	 */
	protected long defaultDuration = 200;
	/**
	 * Holds the value from setStartDelay; animate applies it as the start delay only when it is
	 * above zero, so 0 or a negative value means no delay.
	 */
	private long duration;
	private Interpolator interpolator;
	private AnimatorListener listener;
	/**
	 * Keeps the adapter added on the last run so it can be removed before a new one is added.
	 */
	private Animator.AnimatorListener listenerAdapter;

	public AnimatorBase() {
		animatorSet = new AnimatorSet();
	}

	public abstract void setupAnimators(View view);

	public interface AnimatorListener {
		void onAnimationStart(Animator animation);

		void onAnimationEnd(Animator animation);

		void onAnimationCancel(Animator animation);

		void onAnimationRepeat(Animator animation);
	}

	/**
	 * Sets full opacity, unit scale, no offset and no rotation, so each run starts from the same
	 * state wherever a previous run left the view.
	 */
	public static void resetViewState(View target) {
		ViewHelper.setAlpha(target, 1f);
		ViewHelper.setScaleX(target, 1f);
		ViewHelper.setScaleY(target, 1f);
		ViewHelper.setTranslationX(target, 0.0f);
		ViewHelper.setTranslationY(target, 0.0f);
		ViewHelper.setRotation(target, 0);
		ViewHelper.setRotationY(target, 0);
		ViewHelper.setRotationX(target, 0);
	}

	protected void animate(View target) {
		resetViewState(target);
		setupAnimators(target);
		animatorSet.setDuration(defaultDuration);
		if (interpolator != null) {
			animatorSet.setInterpolator(interpolator);
		}
		if (duration > 0) {
			animatorSet.setStartDelay(duration);
		}
		// The old adapter is removed even when listener is now null, so a listener cleared with
		// setListener(null) stops getting callbacks from this set.
		if (listenerAdapter != null) {
			animatorSet.removeListener(listenerAdapter);
			listenerAdapter = null;
		}
		if (listener != null) {
			listenerAdapter = new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					listener.onAnimationStart(animator);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					listener.onAnimationEnd(animator);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					listener.onAnimationCancel(animator);
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
					listener.onAnimationRepeat(animator);
				}
			};
			animatorSet.addListener(listenerAdapter);
		}
		// Passes the view to the child animators just before the set starts.
		animatorSet.setTarget(target);
		animatorSet.start();
	}

	public AnimatorBase setDuration(long duration) {
		defaultDuration = duration;
		return this;
	}

	public AnimatorBase setStartDelay(long duration) {
		this.duration = duration;
		return this;
	}

	public AnimatorBase setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public AnimatorBase setListener(AnimatorListener listener) {
		this.listener = listener;
		return this;
	}

	public void start(View target) {
		animate(target);
	}
}
