/*
 * Spins a view half a turn, from 0 to 180 degrees, over 250 ms with one rotation animator on the
 * shared set.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class RotationAnimator extends AnimatorBase {

	public RotationAnimator() {
		defaultDuration = 250;
	}

	@Override public void setupAnimators(View view) {
		Animator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
		animatorSet.playTogether(rotationAnim);
	}
}
