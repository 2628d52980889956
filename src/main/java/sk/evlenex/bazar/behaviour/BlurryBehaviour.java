/*
 * Slides a fragment in from below and back out, together with a blurred background. onCreateView
 * pushes the root view down by the display height and the blurred image up by the same amount.
 * onViewCreated animates both back to zero over 500 ms with ease-out, and onClose animates them
 * out to those offsets, wrapped in the listener's start and end callbacks.
 */
package sk.evlenex.bazar.behaviour;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class BlurryBehaviour extends BaseBlurryBehaviour {
	public BlurryBehaviour(int blurredLayoutId, int blueLayerId, int redLayerId) {
		super(blurredLayoutId, blueLayerId, redLayerId);
	}


	@Override
	public void onCreateView(View v, ViewGroup mainLayout) {
		super.onCreateView(v, mainLayout);
		// Without a context the offsets stay at zero, so onViewCreated animates from 0 to 0 and
		// the view simply appears.
		if(getBehaviourContext() != null) {
			v.setTranslationY(Utils.getDisplayHeight(getBehaviourContext()));
			getBlurredImage().setTranslationY(-Utils.getDisplayHeight(getBehaviourContext()));
		}else{
			Logger.i(getLogTag(), "Context is null, action could not be performed");
		}

	}

	@Override
	public void onViewCreated() {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				Glider.glide(Skill.ExpoEaseOut,500f, ObjectAnimator.ofFloat(getRootView(), "translationY", getRootView().getTranslationY(), 0)),
				Glider.glide(Skill.ExpoEaseOut,500f, ObjectAnimator.ofFloat(getBlurredImage(), "translationY", getBlurredImage().getTranslationY(), 0))
		);

		set.setDuration(500);
		set.start();

	}

	@Override
	public void onClose() {
		// When the animation cannot run, the listener still gets onAnimationEnd, so a caller
		// waiting for the close still completes.
		if(getBehaviourContext() != null && getRootView() != null) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(getRootView(), "translationY", getRootView().getTranslationY(), Utils.getDisplayHeight(getBehaviourContext()))),
					Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(getBlurredImage(), "translationY", getBlurredImage().getTranslationY(), -Utils.getDisplayHeight(getBehaviourContext())))
			);
			set.setDuration(500);
			set.addListener(new AnimationEndListener() {
				@Override
				public void onEnd(Animator animation) {
					if (getInteractionListener() != null) {
						getInteractionListener().onAnimationEnd();
					}
				}
			});
			// Sent before start so the listener hears the start before any end callback.
			if (getInteractionListener() != null) {
				getInteractionListener().onAnimationStart();
			}
			set.start();
		}else{
			Logger.i(getLogTag(), "Context is null, animation could not be performed");
			if(getInteractionListener() != null){
				getInteractionListener().onAnimationEnd();
			}
		}
	}
}
