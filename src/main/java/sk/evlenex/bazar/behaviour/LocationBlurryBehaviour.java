/*
 * Fades the layers of a blurred overlay screen that shows a ListView over a blurred image and a
 * tinted color layer. onCreateView looks up the list, makes both background layers transparent,
 * then fades the color layer in to an opacity taken from a resource and the list to full opacity.
 * The blurred image stays transparent until setImage hands it a bitmap and fades it in. onClose
 * fades all three to zero together and reports start and end to the interaction listener from the
 * base class. onClose reads the list that onCreateView looks up, so onCreateView must run first.
 */
package sk.evlenex.bazar.behaviour;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.isbase.util.Logger;

public class LocationBlurryBehaviour extends BaseBlurryBehaviour {

    /**
     * Layout id of the list, kept from the constructor because the view can only be looked up once
     * onCreateView receives the inflated layout.
     */
    private int listViewId;
    /**
     * Assigned only in onCreateView and only when a behaviour context exists; onClose reads its
     * alpha, so it must be set by then.
     */
    private ListView listView;

    public LocationBlurryBehaviour(int backgroundResourceId, int backgroundId, int colorAplha, int listViewId) {
        super(backgroundResourceId, backgroundId, colorAplha);
        this.listViewId = listViewId;
    }


    @Override
    public void onClose() {
        // Every child animator starts from the view's current alpha rather than from 1, so closing
        // part-way through the opening fade continues from wherever each view is. Each uses a 500
        // ms exponential ease-out curve.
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
        // AnimatorSet.setDuration sets the length of every child, which matches the 500 ms given
        // to each Glider call.
        animator.setDuration(500L);
        animator.addListener(new AnimationEndListener() {
            @Override
            public void onEnd(Animator animator) {
                // The listener is read again when the animation finishes, so the one set at that
                // moment gets the call, and a null listener at end time is skipped.
                if (getInteractionListener() != null) {
                    getInteractionListener().onAnimationEnd();
                }
            }
        });
        // Start is reported before the animation runs, if an interaction listener is set.
        if (getInteractionListener() != null) {
            getInteractionListener().onAnimationStart();
        }
        animator.start();
    }

    @Override
    public void onCreateView(View view, ViewGroup parent) {
        // The base class runs first; the blurred image and color layer are read and reset here
        // only after it.
        super.onCreateView(view, parent);
        if (getBehaviourContext() != null) {
            // With a null context this lookup is skipped and the list field keeps its earlier
            // value.
            listView = view.findViewById(listViewId);
            // Both layers start fully transparent. The color layer fades in below, but the blurred
            // image stays at 0 until setImage fades it in.
            getBlurredImage().setAlpha(0.0f);
            getColorAlphaLayer().setAlpha(0.0f);
            AnimatorSet animator = new AnimatorSet();
            TypedValue alpha = new TypedValue();
            // The opacity is read as a TypedValue with references resolved. getFloat only gives a
            // meaningful number when the resource is declared as a float item. For example, a
            // value of 0.6 leaves the color layer 60 percent opaque.
            getBehaviourContext().getResources().getValue(R.dimen.blurry_fragment_alpha_layer_opacity, alpha, true);
            // The color layer and the list fade in together. The list ends fully opaque, while the
            // color layer ends at the resource opacity.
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
            // Without a context no view is looked up or animated here; only this info line is
            // logged.
            Logger.i(getLogTag(), "Context is null, action could not be performed");
        }
    }

    @Override
    public void setImage(Bitmap imageId) {
        // When no blurred image is available, the bitmap is dropped and nothing animates.
        if (getBlurredImage() != null) {
            getBlurredImage().setImageBitmap(imageId);
            // The image is reset to transparent before the fade, so each new bitmap appears from 0
            // to 1, even if an earlier image was already fully visible.
            getBlurredImage().setAlpha(0.0f);
            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 500.0f,
                            ObjectAnimator.ofFloat(
                                    getBlurredImage(),
                                    "alpha",
                                    getBlurredImage().getAlpha(),
                                    1.0f
                            )
                    )
            );
            animator.setDuration(500L);
            animator.start();
        }
    }
}
