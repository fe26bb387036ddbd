package unnamed;

import android.view.View;

public class FadeAnimator extends AnimatorBase {

	/**
	 * Keeps the base default of 200; setDuration may still override it.
	 */
	public FadeAnimator() {
		defaultDuration = 200;
	}

	@Override public void setupAnimators(View view) {
		cfv alphaAnim = cgg.a(view, "alpha", 1, 1);
		animatorSet.a(alphaAnim);
	}
}
