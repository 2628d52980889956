/*
 * Fades the layers of a blurred overlay screen whose foreground is any View found by id, in front
 * of a blurred image and a tinted color layer. onCreateView looks up that view and makes both
 * background layers transparent whether or not a context exists. Only the fade-in of the color
 * layer, to a resource opacity, and of the foreground view, to full opacity, needs the context.
 * setImage later fades a new bitmap into the blurred image. onClose fades everything to zero and
 * brackets the animation with start and end callbacks to the base class's interaction listener.
 */
package sk.evlenex.bazar.behaviour;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.isbase.util.Logger;

public class WordWhispererBlurryBehaviour extends BaseBlurryBehaviour {

    /**
     * Id of the foreground view, resolved against the inflated layout in onCreateView.
     */
    private int listViewId;
    /**
     * Typed as a plain View, so any view that supports alpha can serve as the foreground, not only
     * a list.
     */
    private View listView;

    public WordWhispererBlurryBehaviour(int backgroundResourceId, int backgroundId, int colorAplha, int listViewId) {
        super(backgroundResourceId, backgroundId, colorAplha);
        this.listViewId = listViewId;
    }

    @Override
    public void onClose() {
        // Each fade starts from the view's current alpha, so a close issued during the opening
        // animation continues from wherever each view is.
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(
                Glider.glide(Skill.ExpoEaseOut, 500.0f,
                        ObjectAnimator.ofFloat(
                                getBlurredImage(),
                                "alpha",
                                getBlurredImage().getAlpha(),
                                0.0f
                        )
                ),
                Glider.glide(Skill.ExpoEaseOut, 500.0f,
                        ObjectAnimator.ofFloat(
                                getColorAlphaLayer(),
                                "alpha",
                                getColorAlphaLayer().getAlpha(),
                                0.0f
                        )
                ),
                Glider.glide(Skill.ExpoEaseOut, 500.0f,
                        ObjectAnimator.ofFloat(
                                listView,
                                "alpha",
                                listView.getAlpha(),
                                0.0f)
                )
        );
        // This overrides the length of all three children with the same 500 ms their easing was
        // set up for.
        animator.setDuration(500L);
        animator.addListener(new AnimationEndListener() {
            @Override
            public void onEnd(Animator animator) {
                // The listener is looked up when the animation ends, not when it was scheduled, so
                // a null listener at that point is skipped.
                if (getInteractionListener() != null) {
                    getInteractionListener().onAnimationEnd();
                }
            }
        });
        // onAnimationStart is reported synchronously, before start is called, so the listener sees
        // it before the first frame.
        if (getInteractionListener() != null) {
            getInteractionListener().onAnimationStart();
        }
        animator.start();
    }

    @Override
    public void onCreateView(View view, ViewGroup parent) {
        super.onCreateView(view, parent);
        // The lookup happens before the context check, so the foreground view is found even when
        // the fade-in is skipped.
        listView = view.findViewById(listViewId);
        // Both layers are zeroed unconditionally; with a null context they stay transparent, since
        // nothing fades them back in.
        getBlurredImage().setAlpha(0.0f);
        getColorAlphaLayer().setAlpha(0.0f);
        if (getBehaviourContext() != null) {
            AnimatorSet animator = new AnimatorSet();
            TypedValue alpha = new TypedValue();
            // The resource must be a float item for getFloat to give a real opacity. For example,
            // 0.6 fades the color layer to 60 percent.
            getBehaviourContext().getResources().getValue(R.dimen.blurry_fragment_alpha_layer_opacity, alpha, true);
            // The color layer stops at the resource opacity, while the foreground view goes to 1.
            animator.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 500.0f,
                            ObjectAnimator.ofFloat(
                                    getColorAlphaLayer(),
                                    "alpha",
                                    getColorAlphaLayer().getAlpha(),
                                    alpha.getFloat()
                            )
                    ),
                    Glider.glide(Skill.ExpoEaseOut, 500.0f,
                            ObjectAnimator.ofFloat(
                                    listView,
                                    "alpha",
                                    listView.getAlpha(),
                                    1.0f)
                    )
            );
            animator.setDuration(500L);
            animator.start();
        } else {
            // Only logged; the layers zeroed above stay transparent and the foreground view keeps
            // its current alpha.
            Logger.i(getLogTag(), "Context is not available, background could not be changed");
        }
    }

    @Override
    public void setImage(Bitmap imageId) {
        // With no blurred image view the bitmap is ignored.
        if (getBlurredImage() != null) {
            getBlurredImage().setImageBitmap(imageId);
            // Forcing alpha to 0 first makes each new bitmap fade in from fully transparent,
            // regardless of what was shown before.
            getBlurredImage().setAlpha(0.0f);
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(Glider.glide(Skill.ExpoEaseOut, 500.0f,
                    ObjectAnimator.ofFloat(
                            getBlurredImage(),
                            "alpha",
                            getBlurredImage().getAlpha(),
                            1.0f
                    )
            ));
            animator.setDuration(500L);
            animator.start();
        }
    }
}
