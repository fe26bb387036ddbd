package unnamed;

import android.view.View;

public class ScaleAnimator extends AnimatorBase {

	public ScaleAnimator() {
		defaultDuration = 200;
	}

	@Override public void setupAnimators(View view) {
		// Both axes grow together from 1 to 1.5, which makes the view 50% larger.
		cfv scaleXAnim = cgg.a(view, "scaleX", 1, 1.5f);
		cfv scaleYAnim = cgg.a(view, "scaleY", 1, 1.5f);
		animatorSet.a(scaleXAnim, scaleYAnim);
	}
}
