package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Subclasses add animators in setupAnimators. start resets the target, applies timing and the
 * listener, then runs the set.
 */
public abstract class AnimatorBase {
	protected cfy animatorSet;
	protected long defaultDuration = 200;
	private long duration;
	private Interpolator interpolator;
	private AnimatorListener listener;

	public AnimatorBase() {
		animatorSet = new cfy();
	}

	public abstract void setupAnimators(View view);

	public interface AnimatorListener {
		void onAnimationStart(cfv animation);

		void onAnimationEnd(cfv animation);

		void onAnimationCancel(cfv animation);

		void onAnimationRepeat(cfv animation);
	}

	/**
	 * Applied before setupAnimators on every run, so each start begins from the same values.
	 */
	public static void resetViewState(View target) {
		cgr.a(target, 1f);
		cgr.g(target, 1f);
		cgr.h(target, 1f);
		cgr.i(target, 0.0f);
		cgr.j(target, 0.0f);
		cgr.d(target, 0);
		cgr.f(target, 0);
		cgr.e(target, 0);
	}

	protected void animate(View target) {
		resetViewState(target);
		setupAnimators(target);
		// defaultDuration is always applied. Subclass constructors set it, and setDuration
		// overwrites it.
		animatorSet.c(defaultDuration);
		if (interpolator != null) {
			animatorSet.a(interpolator);
		}
		// The value from setStartDelay is applied only when positive; 0 leaves it unset.
		if (duration > 0) {
			animatorSet.a(duration);
		}
		// Without a listener, no adapter is attached.
		if (listener != null) {
			animatorSet.a(new cfv.a() {
				@Override
				public void a(cfv animator) {
					listener.onAnimationStart(animator);
				}

				@Override
				public void b(cfv animator) {
					listener.onAnimationEnd(animator);
				}

				@Override
				public void c(cfv animator) {
					listener.onAnimationCancel(animator);
				}

				@Override
				public void d(cfv animator) {
					listener.onAnimationRepeat(animator);
				}
			});
		}
		animatorSet.a(target);
		animatorSet.a();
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
