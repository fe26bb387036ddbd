package unnamed;

import android.view.View;

public class RotationAnimator extends AnimatorBase {

	public RotationAnimator() {
		defaultDuration = 250;
	}

	@Override public void setupAnimators(View view) {
		// Rotates from 0 to 180 over defaultDuration, which is 250 unless setDuration changes it.
		cfv rotationAnim = cgg.a(view, "rotation", 0, 180);
		animatorSet.a(rotationAnim);
	}
}
