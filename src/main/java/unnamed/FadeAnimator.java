/*
 * Fades a view from transparent to fully opaque over 200 ms by adding one alpha animator to the
 * shared set.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FadeAnimator extends AnimatorBase {

	public FadeAnimator() {
		defaultDuration = 200;
	}

	@Override public void setupAnimators(View view) {
		Animator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		animatorSet.playTogether(alphaAnim);
	}
}
