/*
 * Animates a view's layout height from its height at construction to a target by rewriting its
 * layout params on each frame.
 */
package sk.evlenex.bazar.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeHeightAnimation extends Animation {
	private int height;
	private int startHeight;
	private View view;

	public ResizeHeightAnimation(View view, final int height) {
		this.view = view;
		this.height = height;
		// Read at construction, so a view that has not yet been laid out starts from 0.
		startHeight = view.getHeight();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Height grows linearly with interpolated time: from 100 to 300 at 0.5 it is 100 +
		// (int)(200 * 0.5) = 200.
		lp.height = startHeight + (int) ((height - startHeight) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
