/*
 * Enlarges a view from normal size to one and a half times on both axes, playing the scaleX and
 * scaleY animators together over 200 ms.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleAnimator extends AnimatorBase {

	public ScaleAnimator() {
		defaultDuration = 200;
	}

	@Override public void setupAnimators(View view) {
		Animator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
		Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f);
		animatorSet.playTogether(scaleXAnim, scaleYAnim);
	}
}
